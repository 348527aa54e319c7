/*
 * Shows a right-aligned dialog for editing one product taken from a supplied array. It fills in
 * name, description, model code, price, dates, discount and special rows, and an image gallery.
 * initialize must run first: it stores the context and session in static fields, configures the
 * global image loader, shows the dialog and then calls initViews, which looks up the views and
 * binds the product data. Discount and special rows share one tag-reading click listener, and
 * showEditDialog reuses a single option layout for four modes. Camera (101) and gallery (201)
 * results come back through handleActivityResult, are downscaled into photoPath and uploaded.
 */
package com.garlalor.qdm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore.MediaColumns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import com.garlalor.qdm.adapter.AppPreferences;
import com.garlalor.qdm.adapter.Product;
import com.garlalor.qdm.adapter.ProductDiscount;
import com.garlalor.qdm.adapter.ProductImage;
import com.garlalor.qdm.adapter.ProductLoadListener;
import com.garlalor.qdm.adapter.ProductSpecial;
import com.garlalor.qdm.adapter.StringCallback;
import com.garlalor.qdm.common.DialogUtils;
import com.garlalor.qdm.common.ScreenMetrics;
import com.garlalor.qdm.common.upload.UploadTask;
import com.garlalor.qdm.wheel.WheelListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.feras.ecogallery.EcoGallery;

/**
 * Dialog for editing an existing product
 *
 */
public final class ProductDetailActivity extends Activity {
	
	/* activity objects */
	static Context context;
	/**
	 * Static so that the static image helpers can read the domain and token for uploads.
	 * initialize creates it.
	 */
	static AppPreferences sessionStore;
	
	private String domain;
	/**
	 * Obtained in initialize. Its network info is queried there, but nothing in this class keeps
	 * the answer.
	 */
	private ConnectivityManager connectivityManager;
	
	/**
	 * Window of mainDialog. Every view of the edit form is looked up through it, so it must be set
	 * before initViews runs.
	 */
	private Window dialogWindow;
	/**
	 * Static so that handleActivityResult and the click listener can switch between this edit
	 * panel and the image picker panel. Only one of the two is visible at a time.
	 */
	static LinearLayout detailLayout;
    static LinearLayout imagePickerLayout;
    
	private Button saveButton;
	private Button cancelButton;
	private Button deleteButton;
	
	/* edit text*/
	EditText nameInput;
	EditText descriptionInput;
	EditText codeInput;
	EditText priceInput;
	
	/* buttons */
	private ImageButton addDiscountButton;
	private ImageButton addSpecialButton;
	private ImageButton galleryButton;
	private ImageButton cameraButton;
	private ImageButton closeImagePickerButton;
    private ImageButton openImagePickerButton;
    
	/* Gallery */
	private EcoGallery galleryView;
	/**
	 * Static, so it is replaced each time initViews runs for a newly opened product.
	 */
	static ProductAdapter galleryAdapter;
	com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener imageCacheStrategy;
	
	/**
	 * Number of gallery slots, main image included. The click listener compares it with the
	 * picture limit before opening the picker. Being static, it keeps the count of the most
	 * recently opened product.
	 */
	static int imageCount = 0;
	private ImageLoaderConfiguration imageLoader;
	/**
	 * Display settings built in initialize: stub, error and empty placeholders, memory and disk
	 * caching, exact scaling, and a fade-in display with 0 duration.
	 */
	DisplayImageOptions displayOptions; 

	/* product groups */
	Product[] products;
	/**
	 * Gallery contents with the main image in slot 0. Filled in initViews and static like
	 * imageCount.
	 */
	static ProductImage[] galleryItems;
	ProductLoadListener productCallback;
	
	/* cache */
	ProductDiscount[] discounts;
	ProductSpecial[] specials;
	
	/* temporary variables */
	String resultMessage;
	String selectedGroupId;
	/**
	 * Holds the most recent update or delete task. Each new task replaces the reference before it
	 * is started.
	 */
	AsyncTask currentTask;
	/**
	 * Index into products of the product being edited. All product reads go through it.
	 */
	int selectedIndex;
	
	/* xml */
	TextView primaryValueView;
	TextView secondaryValueView;
	LinearLayout discountContainer;
	LinearLayout specialContainer;
	
	/* dialog */
	Dialog mainDialog;
	/**
	 * Created anew on every showEditDialog call. Its four input views below are re-bound to the
	 * new window each time.
	 */
	Dialog optionDialog;
	EditText dialogInputOne;
	EditText dialogInputTwo;
	TextView dialogValueOne;
	TextView dialogValueTwo;
	
	/* spinner */
	private ArrayAdapter spinnerAdapter;
	private Spinner groupSpinner;
	/**
	 * groupLabels and groupIds are parallel lists: the label at index j belongs to the group id
	 * at index j. Both come from the same unchanged map in initViews, so their orders match.
	 */
	private List groupLabels;
	List groupIds;
	private Map groupMap;
	
	/* preferences */
	private SharedPreferences memberPreferences;
	{
		// Empty defaults, so the lists are never null. initViews replaces all three from the
		// member_group preferences before any discount or special row is rendered.
		groupLabels = new ArrayList();
		groupIds = new ArrayList();
		groupMap = new HashMap();
	}
	

	/**
	 * Receives the result of every UploadTask started by processImageFile. It is static because
	 * that method is static.
	 */
	private static StringCallback uploadListener = new AddProductCallback();
	/**
	 * Single scratch file for images. The camera writes here, and compressImage overwrites it with
	 * the downscaled JPEG before upload, whatever the image's source.
	 */
	static String photoPath = Environment.getExternalStorageDirectory()
			.toString() + "/camera.jpg";
	
	/**
	 * One listener serves the buttons and date fields of both the edit dialog and the option
	 * dialog, branching on view id.
	 */
	private View.OnClickListener clickListener = new ProductDetailClickListener(this);
	
	/**
	 * Attached to every discount and special row. It tells rows apart by their type and index
	 * tags.
	 */
	private View.OnClickListener itemClickListener = new TagClickListener(this);
	
	/**
	 * Add and edit listener pairs for discounts and specials. showEditDialog attaches one pair to
	 * both OK and cancel, according to its mode.
	 */
	private View.OnClickListener addDiscountListener = new AddProductDialogListener(this);
	
	private View.OnClickListener editDiscountListener = new EditProductClickListener(this);
	
	private View.OnClickListener addSpecialListener = new AddAddressDialogListener(this);
	
	private View.OnClickListener editSpecialListener = new EditAddressClickListener(this);
	
	private AdapterView.OnItemSelectedListener spinnerSelectListener = 
			new CategorySelectedListener(this);


	/**
	 * primaryWheel and secondaryWheel serve the option dialog's start and end dates. tertiaryWheel
	 * and quaternaryWheel serve the product's available and unavailable dates, as the click
	 * listener wires them.
	 */
	WheelListener primaryWheel = new DatePickedListener(this);

	WheelListener secondaryWheel = new DiscountDateListener(this);
	
	WheelListener tertiaryWheel = new SpecialDateListener(this);

	WheelListener quaternaryWheel = new ProductDateListener(this);
	
	public ProductDetailActivity() {
		imageCacheStrategy = new FadeInImageLoadListener();
	}

	/**
	 * Valid only after initialize has stored the context. The cast throws ClassCastException if
	 * that context is not an Activity.
	 */
	protected static Activity getActivity() {
		return (Activity) context;
	}

	/**
	 * Stores the delete task in currentTask and then starts it. AsyncTask.execute returns without
	 * waiting for the task to finish.
	 */
	static String deleteProduct(ProductDetailActivity activity, String productId) {
		activity.currentTask = new ProductDeleteTask(activity, productId);
		activity.currentTask.execute((Void) null, (Void) null, (Void) null);
		return activity.resultMessage;
	}

	/**
	 * Downscales the image file so its longer side is near 1024 px, rewrites it as a quality-60
	 * JPEG at photoPath, and returns that path.
	 */
	private static String compressImage(String imageUri) {

		// Get the dimensions of the View
		BitmapFactory.Options options = new BitmapFactory.Options();

		// Decode first with inJustDecodeBounds=true to check dimensions
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, decodeFile returns no bitmap and only fills outWidth and
		// outHeight.
		BitmapFactory.decodeFile(imageUri, options);

		// Calculate inSampleSize
		int inSampleSize = 1;
		// The sample size comes from the longer side divided by 1024, rounded; a square image uses
		// its width. Example: 3000x2000 gives round(2.93) = 3. The decoder rounds a sample size
		// down to a power of two, so it decodes at half size, 1500x1000. A side up to 1535 rounds
		// to 1 and keeps full size.
		if (options.outHeight > options.outWidth) {
			if (options.outHeight > 1024) {
				inSampleSize = Math.round((float) options.outHeight / 1024);
			}
		} else {
			if (options.outWidth > 1024) {
				inSampleSize = Math.round((float) options.outWidth / 1024);
			}

		}

		options.inSampleSize = inSampleSize;

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;

		// Second, real decode, using the sample size set above.
		Bitmap bmp = BitmapFactory.decodeFile(imageUri, options);

		// Any exception while writing is caught and printed, including one from a null bitmap
		// after a failed decode. photoPath is returned either way, and processImageFile then
		// checks that the file exists.
		try {
			FileOutputStream out = new FileOutputStream(photoPath);
			try {
				bmp.compress(Bitmap.CompressFormat.JPEG, 60, out);
			} finally {
				// The inner finally closes the stream even when compress throws.
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return photoPath;
	}
	
	/**
	 * Completes picker requests started by the click listener: 101 for the camera and 201 for the
	 * gallery. Other codes are ignored. Every handled path ends with the edit panel shown again
	 * and the picker hidden.
	 */
	public static void handleActivityResult(int requestCode, int resultCode,
			Intent data) {
		
		switch (requestCode) {
		case 101: // picture from camera
			DialogUtils.sendNotification(context, "ProductAdd", "Camera", "finish");
			// The camera was told to write to photoPath, so that file is the input.
			// processImageFile skips it unless resultCode is RESULT_OK.
			processImageFile(resultCode, photoPath);
			break;
		case 201: // picture from gallery
			DialogUtils.sendNotification(context, "ProductAdd", "Gallery", "finish");
			if (data != null) {
				Uri uri = data.getData();

				// Asks the content resolver for the file-path column of the picked content URI.
				String[] filePathColumn = { MediaColumns.DATA };

				Cursor cursor = context.getContentResolver().query(uri,
						filePathColumn, null, null, null);
				String abspath = null;

				// When the resolver returns no row, the code falls back to the URI's own path. The
				// cursor is closed on both branches.
				if (cursor != null && cursor.moveToFirst()) {
					int column_index = cursor
							.getColumnIndexOrThrow(MediaColumns.DATA);
					abspath = cursor.getString(column_index);
					cursor.close();
				} else {
					if (cursor != null)
						cursor.close();
					abspath = uri.getPath();
				}
				// Reached when neither the resolver nor the URI yields a path. The user is told,
				// and the edit panel is restored without an upload.
				if (abspath == null) // cursor null and uri null
				{
					// cannot get the correct path of the image file
					Toast.makeText(context, "上傳失敗，請回報您選擇的圖庫ＡＰＰ已利改善！",
							Toast.LENGTH_LONG).show();
					detailLayout.setVisibility(View.VISIBLE);
					imagePickerLayout.setVisibility(View.GONE);
					break;
				}

				processImageFile(resultCode, abspath);

			} else {
				// A null result intent is reported as no picture chosen.
				Toast.makeText(context, "未選擇圖片", Toast.LENGTH_LONG).show();
				detailLayout.setVisibility(View.VISIBLE);
				imagePickerLayout.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Only on RESULT_OK does it compress the image and, if the output file exists, upload it with
	 * the session's domain and token. Any other result code skips straight to restoring the edit
	 * panel.
	 */
	private static void processImageFile(int resultCode, String imagePath) {
		if (resultCode == Activity.RESULT_OK) {

			// compressImage always returns photoPath itself, so this assignment leaves the path
			// unchanged. It also means the source file is read before the same path is
			// overwritten.
			photoPath = compressImage(imagePath);

			File file = new File(photoPath);

			if (file.exists()) {
				// upload image to server & database
				new UploadTask(context, file, sessionStore.getDomain(),
						sessionStore.getToken(), uploadListener).execute();
			} else
				Toast.makeText(context, "file not exists", Toast.LENGTH_LONG)
						.show();
		}
		detailLayout.setVisibility(View.VISIBLE);
		imagePickerLayout.setVisibility(View.GONE);
	}

	/** dynamically adjust layout according to screen metrics */
	private void initViews() {
		// Background
		RelativeLayout bg = (RelativeLayout) dialogWindow.findViewById(R.id.product_detail_bg);
		
		// alignment to right and set width
		Bitmap timesimg = BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_edit_bg_center);
		// timesimg is decoded only for its width, which sets both this right-pinned, full-height
		// background and the gallery width further down.
		FrameLayout.LayoutParams bg_params = new FrameLayout.LayoutParams(
				timesimg.getWidth(),
				ScreenMetrics.getScreenHeight());

		bg_params.gravity = Gravity.RIGHT;
		bg.setLayoutParams(bg_params);
		
		// Image Picker Layout
		imagePickerLayout = (LinearLayout) dialogWindow.findViewById(R.id.toggle_panel);
		// Product Detail Edit Layout 
		detailLayout = (LinearLayout) dialogWindow.findViewById(R.id.input_panel);
		// By Default Image Picker is hidden
		imagePickerLayout.setVisibility(View.GONE);
		
		/* Basic Product Information */
		
		nameInput = (EditText) dialogWindow.findViewById(R.id.input_name);
		descriptionInput = (EditText) dialogWindow.findViewById(R.id.input_model);
		codeInput = (EditText) dialogWindow.findViewById(R.id.input_code);
		priceInput = (EditText) dialogWindow.findViewById(R.id.input_price);
		primaryValueView = (TextView) dialogWindow.findViewById(R.id.input_available_date);
		secondaryValueView = (TextView) dialogWindow.findViewById(R.id.input_unavailable_date);
		
		/* Image Picker Button */
		addDiscountButton = (ImageButton) dialogWindow.findViewById(R.id.add_discount);
		addSpecialButton = (ImageButton) dialogWindow.findViewById(R.id.add_special);
		galleryButton = (ImageButton) dialogWindow.findViewById(R.id.add_from_library);
		cameraButton = (ImageButton) dialogWindow.findViewById(R.id.take_a_picture);
		closeImagePickerButton = (ImageButton) dialogWindow.findViewById(R.id.image_picker_close_button);
		openImagePickerButton = (ImageButton) dialogWindow.findViewById(R.id.image_picker_button);
		
		// Add button listeners
		addDiscountButton.setOnClickListener(clickListener);
		addSpecialButton.setOnClickListener(clickListener);
		galleryButton.setOnClickListener(clickListener);
		cameraButton.setOnClickListener(clickListener);
		closeImagePickerButton.setOnClickListener(clickListener);
		openImagePickerButton.setOnClickListener(clickListener);

		// Every product read goes through products[selectedIndex], so initialize must store a
		// valid index before calling this method.
		nameInput.setText(products[selectedIndex].getName());
		descriptionInput.setText(products[selectedIndex].getDescription());
		codeInput.setText(products[selectedIndex].getModel());

		// Get customer groups
		groupMap = (HashMap) memberPreferences.getAll();
		groupLabels = new ArrayList(groupMap.values());
		groupIds = new ArrayList(groupMap.keySet());
		
		/* Discount Options(optional) */
		discountContainer = (LinearLayout) dialogWindow.findViewById(R.id.product_discount_container);
		// Groups are loaded above because both render calls look up each row's label in groupIds.
		discounts = products[selectedIndex].getDiscounts();
		renderDiscounts();
		
		/* Special Options(optional) */
		specialContainer = (LinearLayout) dialogWindow.findViewById(R.id.product_special_container);
		specials = products[selectedIndex].getSpecials();
		renderSpecials();
		
		priceInput.setText(products[selectedIndex].getPrice());
		primaryValueView.setText(products[selectedIndex].getAvailableDate());
		primaryValueView.setOnClickListener(clickListener);
		secondaryValueView.setText(products[selectedIndex].getUnavailableDate());
		secondaryValueView.setOnClickListener(clickListener);
		
		/* Setup Gallery */
		galleryView = (EcoGallery) dialogWindow.findViewById(R.id.img_gallery);
		// Gallery height is 3/5 of the screen width, then 9/10 of that, using integer division
		// left to right. Example: 1080 * 3 = 3240, / 5 = 648, * 9 = 5832, / 10 = 583.
		RelativeLayout.LayoutParams gallery_Params = new RelativeLayout.LayoutParams(
				timesimg.getWidth(),
				(ScreenMetrics.getScreenWidth() * 3 / 5 * 9 / 10));
		galleryView.setLayoutParams(gallery_Params);

		// Slot 0 holds the main image, followed by getImageCount() extra images. imageCount is set
		// to that total in the same expression, so two extra images give 3. getImages()
		// must hold at least getImageCount() entries.
		galleryItems = new ProductImage[imageCount = products[selectedIndex].getImageCount() + 1];
		ProductImage mainImage = new ProductImage();
		mainImage.setReviewImg(products[selectedIndex].getReviewImageUrl());
		mainImage.setRealImg(products[selectedIndex].getRealImageUrl());
		galleryItems[0] = mainImage;
		ProductImage[] additionalImages = products[selectedIndex].getImages();
		
		// Copies getImageCount() extra images into slots 1 onward, leaving slot 0 for the main
		// image.
		for (int i = 0; i < products[selectedIndex].getImageCount(); i++) {
			galleryItems[i + 1] = additionalImages[i];
		}
		
		galleryAdapter = new ProductAdapter(this, context);
		galleryView.a(galleryAdapter);
		galleryView.a((android.widget.AdapterView.OnItemClickListener) null);
		
		/* Button for This Module */
		cancelButton = (Button) dialogWindow.findViewById(R.id.product_cancel_button);
		cancelButton.setOnClickListener(clickListener);
		saveButton = (Button) dialogWindow.findViewById(R.id.product_save_button);
		saveButton.setOnClickListener(clickListener);
		deleteButton = (Button) dialogWindow.findViewById(R.id.product_delete_button);
		deleteButton.setOnClickListener(clickListener);
	}
	
	/**
	 * functions for displaying customer discount options
	 */
	final void renderDiscounts() {
		// Appends one white row per discount to discountContainer, putting a faded connector image
		// before every row after the first. Rows are added, not replaced; nothing here clears the
		// container. A null discounts array renders nothing.
		if (discounts != null) {

			for (int i = 0; i < discounts.length; i++) {

				String customerGroup = "";

				// Linear search over the parallel group lists. A discount whose id matches no
				// loaded group keeps an empty label. getCustomerGroupId must not be null, since
				// equals is called on it.
				for (int j = 0; j < groupLabels.size(); j++) {

					if (discounts[i].getCustomerGroupId().equals(groupIds.get(j)))
						customerGroup = (String) groupLabels.get(j);
				}

				// connector between discount options
				LinearLayout.LayoutParams modifyActionLayout = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

				// horizontal up-down connector
				if (i > 0) {
					ImageView orImage = new ImageView(this.context);
					modifyActionLayout.leftMargin = (int) DialogUtils.dpToPx(25f, context);
					orImage.setLayoutParams(modifyActionLayout);
					orImage.setImageResource(R.drawable.or_horizontal);

					// setImageAlpha exists from API 16. Older versions use setAlpha, and both are
					// given 100 out of 255.
					if (Build.VERSION.SDK_INT > 15) {
						orImage.setImageAlpha(100);
					} else
						orImage.setAlpha(100);

					discountContainer.addView(orImage);
				}

				// discount option
				modifyActionLayout = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

				TextView customGroupTextView = new TextView(this.context);
				customGroupTextView.setLayoutParams(modifyActionLayout);
				customGroupTextView.setPadding(
						(int) DialogUtils.dpToPx(10f, context),
						(int) DialogUtils.dpToPx(5f, context), 0,
						(int) DialogUtils.dpToPx(5f, context));
				customGroupTextView.setBackgroundColor(Color.WHITE);
				customGroupTextView.setTextColor(Color.BLACK);
				customGroupTextView.setTextSize(12f);
				customGroupTextView.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.circle, 0, 0, 0); // customer_group_icon
				customGroupTextView.setCompoundDrawablePadding(10);

				customGroupTextView
						.setText(customerGroup
								+ "/"
								+ this.context.getResources().getText(R.string.lable_quantity)
								+ discounts[i].getQuantity()
								+ "/"
								+ this.context.getResources().getText(R.string.lable_unit_price)
								+ discounts[i].getPrice()
								+ "\n"
								+ discounts[i].getDateStart()
								+ "~"
								+ discounts[i].getDateEnd());

				// Type and index tags let the shared item listener tell a discount row from a
				// special row and find its position in discounts or specials.
				customGroupTextView.setTag(R.id.tag_type, // discount is 1 while special is 2
						1);
				customGroupTextView.setTag(R.id.tag_index, i);
				customGroupTextView.setOnClickListener(itemClickListener);

				discountContainer.addView(customGroupTextView);
			}
		}
	}
	
	/** 
	 * functions for rendering customer special options
	 */
	final void renderSpecials() {
		// Same layout as renderDiscounts but without a quantity. Rows go to specialContainer, and
		// a null specials array renders nothing.
		if (specials != null) {

			for (int i = 0; i < specials.length; i++) {

				String customerGroup = "";

				for (int j = 0; j < groupLabels.size(); j++) {

					if (specials[i].getCustomerGroupId().equals(groupIds.get(j)))
						customerGroup = (String) groupLabels.get(j);
				}
				
				/* connector between special options */
				LinearLayout.LayoutParams modifyActionLayout = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

				// horizontal up-down connector
				if (i > 0) {
					ImageView orImage = new ImageView(this.context);
					modifyActionLayout.leftMargin = (int) DialogUtils.dpToPx(25f, context);
					orImage.setLayoutParams(modifyActionLayout);
					orImage.setImageResource(R.drawable.or_horizontal);

					if (Build.VERSION.SDK_INT > 15) {
						orImage.setImageAlpha(100);
					} else
						orImage.setAlpha(100);

					specialContainer.addView(orImage);
				}

				// special option
				modifyActionLayout = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

				TextView customGroupTextView = new TextView(this.context);
				customGroupTextView.setLayoutParams(modifyActionLayout);
				customGroupTextView.setPadding(
						(int) DialogUtils.dpToPx(10f, context),
						(int) DialogUtils.dpToPx(5f, context), 0,
						(int) DialogUtils.dpToPx(5f, context));
				customGroupTextView.setBackgroundColor(Color.WHITE);
				customGroupTextView.setTextColor(Color.BLACK);
				customGroupTextView.setTextSize(12f);
				customGroupTextView.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.circle, 0, 0, 0); // customer_group_icon
				customGroupTextView.setCompoundDrawablePadding(10);

				customGroupTextView
						.setText(customerGroup
								+ "/"
								+ this.context.getResources().getText(
										R.string.lable_unit_price)
								+ specials[i].getPrice()
								+ "\n"
								+ specials[i].getDateStart()
								+ "~"
								+ specials[i].getDateEnd());

				// Type 2 sends the row listener to specials, and the index tag is the position in
				// that array.
				customGroupTextView.setTag(R.id.tag_type, // discount is 1 while special is 2
				2);
				customGroupTextView.setTag(R.id.tag_index, i);
				customGroupTextView.setOnClickListener(itemClickListener);
				
				specialContainer.addView(customGroupTextView);
			}
		}
	}
	
	/**
	 * Builds a new option dialog on each call and fills it for one of four modes: 1 edits
	 * discounts[i], 2 edits specials[i], 3 adds a discount and 4 adds a special. Discount modes
	 * show the quantity field, while special modes hide it. In edit modes cancel becomes delete
	 * and both buttons use the edit listener. In add modes cancel goes back and both buttons use
	 * the add listener. Both buttons carry i as their tag.
	 */
	protected final void showEditDialog(int type, int i) {
		//re-created dialog for special option or discount option
		optionDialog = new AlertDialog.Builder(context).create();
		optionDialog.show();

		Window window = optionDialog.getWindow();
		window.setContentView(R.layout.custom_option_dialog);
		window.setGravity(Gravity.CENTER);
		// Clearing FLAG_ALT_FOCUSABLE_IM allows the soft keyboard to appear for the dialog's text
		// fields.
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		LinearLayout inputPanel = (LinearLayout) window.findViewById(R.id.option_input_panel);
		
		// The panel is two thirds of the screen width; for example, 1080 gives 720.
		FrameLayout.LayoutParams panel_params = new FrameLayout.LayoutParams(
				ScreenMetrics.getScreenWidth() * 2 / 3,
				LayoutParams.WRAP_CONTENT);
		
		panel_params.gravity = Gravity.CENTER;
		inputPanel.setLayoutParams(panel_params);
		
		Button okButton = (Button) window.findViewById(R.id.option_ok_button);
		okButton.setTag(i);
		Button cancelButton = (Button) window.findViewById(R.id.option_cancel_button);
		cancelButton.setTag(i);

		// Spinner for customer groups
		groupSpinner = (Spinner) window.findViewById(R.id.popup_customer_group);
		// The adapter shows groupLabels as they are, so spinner position j corresponds to groupIds
		// index j.
		spinnerAdapter = new ArrayAdapter(context, R.layout.spinner_item,
				R.id.spinner_text, groupLabels);
		spinnerAdapter.setDropDownViewResource(R.layout.spinner_item);

		groupSpinner.setAdapter(spinnerAdapter);
		groupSpinner.setOnItemSelectedListener(spinnerSelectListener);

		// Quantity option
		dialogInputOne = (EditText) window
				.findViewById(R.id.popup_option_quantity);

		// Unit price option
		dialogInputTwo = (EditText) window
				.findViewById(R.id.popup_option_price);

		// Option start date
		dialogValueOne = (TextView) window
				.findViewById(R.id.popup_option_expiration);
		dialogValueOne.setOnClickListener(clickListener);
		// Option end date
		dialogValueTwo = (TextView) window
				.findViewById(R.id.popup_option_expiration2);
		dialogValueTwo.setOnClickListener(clickListener);

		TextView priceTextView = (TextView) window
				.findViewById(R.id.customer_group_title);
		TextView quantityTextView = (TextView) window
				.findViewById(R.id.popup_option_quantity_label);
		
		// These stay empty in the add modes and for any other type, so every field is cleared and
		// no group id is matched.
		String groupId = "";
		String quantity = "";
		String price = "";
		String dateStart="";
		String dateEnd="";
		// The five option edit text is bound to option data
		switch (type) {
		case 1: // discount
		case 3: // new
			dialogInputOne.setVisibility(View.VISIBLE);
			quantityTextView.setVisibility(View.VISIBLE);
			priceTextView.setText(R.string.thickbox_product_discount_title);

			if (type == 1) {

				groupId = discounts[i].getCustomerGroupId();
				quantity = discounts[i].getQuantity();
				price = discounts[i].getPrice();
				dateStart = discounts[i].getDateStart();
				dateEnd = discounts[i].getDateEnd();
				cancelButton
						.setText(R.string.button_delete);
				cancelButton
						.setOnClickListener(editDiscountListener);
				okButton.setOnClickListener(
				        editDiscountListener);

			} else if (type == 3) { // new
                
				cancelButton.setText(R.string.button_back);
				cancelButton.setOnClickListener(addDiscountListener);
				okButton.setOnClickListener(
				        addDiscountListener);
			}

			break;

		case 2: // special
		case 4: // new
			dialogInputOne.setVisibility(View.GONE);
			quantityTextView.setVisibility(View.GONE);
			priceTextView.setText(R.string.thickbox_product_special_title);

			if (type == 2) {

				groupId = specials[i].getCustomerGroupId();
				price = specials[i].getPrice();
				dateStart = specials[i].getDateStart();
				dateEnd = specials[i].getDateEnd();
				cancelButton
						.setText(R.string.button_delete);
				cancelButton
						.setOnClickListener(editSpecialListener);
				okButton.setOnClickListener(
				        editSpecialListener);

			} else if (type == 4) { // new

				cancelButton.setText(R.string.button_back);
				cancelButton
						.setOnClickListener(addSpecialListener);
				okButton.setOnClickListener(
				        addSpecialListener);

			}

			break;
		default:
			break;
		}

		// Selects the spinner entry whose id equals the option's group. With no match, the spinner
		// keeps its default selection.
		for (int j = 0; j < groupLabels.size(); j++) {
			if (groupId.equals(groupIds.get(j)))
				groupSpinner.setSelection(j, true);
		}
		dialogInputOne.setText(quantity);
		dialogInputTwo.setText(price);
		dialogValueOne.setText(dateStart);
		dialogValueTwo.setText(dateEnd);
	}

	/**
	 * Must be called before the other instance methods. It stores the products, position and
	 * callback, and puts the context in a static field that the static image helpers share. It
	 * then opens the member_group preferences, shows the main dialog on the right with a slide
	 * animation, and resets the global image loader before building the views.
	 */
	public final void initialize(Context context,
			Product[] products, ProductLoadListener productCallback,
			int position) {
		sessionStore = new AppPreferences(context);
		new ScreenMetrics(context);
		domain = sessionStore.getDomain();
		com.a.a.d.a("last_UI_action", "ProductDetail");
		com.a.a.d.a("domain", domain);
		this.products = products;
		ProductDetailActivity.context = context;
		selectedIndex = position;
		this.productCallback = productCallback;

		memberPreferences = ProductDetailActivity.context.getSharedPreferences(
				"member_group", Context.MODE_PRIVATE);

		connectivityManager = (ConnectivityManager) ProductDetailActivity.context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		connectivityManager.getActiveNetworkInfo();

		mainDialog = new AlertDialog.Builder(context).create();
		mainDialog.show();

		dialogWindow = mainDialog.getWindow();
		dialogWindow.setContentView(R.layout.product_edit_dialog);
		dialogWindow.setGravity(Gravity.RIGHT);
		dialogWindow.setWindowAnimations(R.style.PopupAnimationRight);
		// Cleared so that the edit form's text fields can bring up the soft keyboard.
		dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_error)
				.showImageOnFail(R.drawable.ic_empty).cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
				.displayer(
						new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(0)).build();
		
		// Loader tasks are processed newest first (LIFO), and disk cache file names are MD5 hashes
		// of the image URIs.
		imageLoader = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(3).denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
				.tasksProcessingOrder(
						com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO)
				.build();
		
		// The global ImageLoader is destroyed and then initialised with this configuration every
		// time a product dialog opens.
		ImageLoader.getInstance().destroy();
		
		ImageLoader.getInstance().init(imageLoader);

		DialogUtils.sendMessage(context, "&cd", "ProductDetail");

		// Runs last because it needs the dialog window, products, selectedIndex and
		// memberPreferences, all set above.
		initViews();
	}
}
