/*
 * Builds and drives the add-product dialog. initialize must run first: it sets the static context,
 * session and views that the listeners and handleActivityResult read. Camera or gallery results
 * arrive through handleActivityResult, are scaled into one JPEG file and uploaded, and
 * ImageAddListener adds each upload to images. Submit hands the fields to ProductInsertTask.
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
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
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
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import us.feras.ecogallery.EcoGallery;

public final class ProductAddActivity extends Activity {
	/**
	 * Set by initialize; supplies the domain and token for uploads and the insert request.
	 */
	static com.garlalor.qdm.adapter.AppPreferences session;
	private SharedPreferences preferences;
	/**
	 * images and imageCount are kept in step by ImageAddListener and ImageDeleteConfirmListener.
	 * Both are reset when a dialog opens and after an insert.
	 */
	static com.garlalor.qdm.adapter.ProductImage[] images = null;
	static int imageCount = 0;
	
	/**
	 * Cast to Activity by currentActivity and in initialize, so it must be an Activity.
	 */
	static Context context;
	protected static Activity currentActivity() { return (Activity)context; }
	private static EcoGallery gallery;
	/**
	 * Static so the add and delete listeners can refresh the gallery after changing images.
	 */
	static ImageGalleryAdapter galleryAdapter;
	
	private ArrayAdapter spinnerAdapter;
	private List categoryNames = new ArrayList<String>();
	/**
	 * Category ids in the same order as categoryNames, so a spinner position indexes both.
	 */
	List categoryIds = new ArrayList<String>();
	/**
	 * Empty until the spinner reports a selection.
	 */
	String selectedCategory = "";
	
	LinearLayout imageContainer;
	/**
	 * Static so processPickedImage and the click listener can swap the add button with the camera
	 * and gallery buttons.
	 */
	static ImageButton addButton, cameraButton, galleryButton;
	static ImageView hintImage;
	EditText nameField, modelField, priceField, quantityField;
	
	Dialog dialog;
	private Window window;
	private Button cancelButton, submitButton;
	
	private Spinner categorySpinner;
	private AdapterView.OnItemSelectedListener categorySelectListener = new CategorySelectListener(this);
	
	private ConnectivityManager connectivityManager;
	/**
	 * Request codes that handleActivityResult matches to tell camera results from gallery results.
	 */
	static final int CAMERA_REQUEST = 100;
	static final int GALLERY_REQUEST = 200;
	/**
	 * The camera writes here, and scaleAndSaveImage always writes here too, so gallery picks are
	 * also rewritten to this file before upload.
	 */
	static String imagePath = Environment
			.getExternalStorageDirectory().toString() + "/camera.jpg";
	private static com.garlalor.qdm.adapter.StringCallback imageListener = new ImageAddListener();
	DisplayImageOptions displayOptions;
	private ImageLoaderConfiguration imageLoaderConfig;
	com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener imageLoadListener = new FadeInImageListener();
	String response;
	String domain;
	/**
	 * Holds the running insert; ProductInsertTask sets it back to null when it finishes.
	 */
	AsyncTask task;
	com.garlalor.qdm.adapter.ProductLoadListener finishListener;
	com.garlalor.qdm.common.DateHelper dateHelper = new com.garlalor.qdm.common.DateHelper();
	
	/**
	 * Scales the image so its longer side is near 1024 pixels, saves it as JPEG quality 60 at
	 * imagePath and returns that path. Example: 3000x2000 gives 3000/1024 = 2.93, rounded to a
	 * sample size of 3; 1500 wide gives 1.46, rounded to 1, so no downscaling.
	 */
	private static String scaleAndSaveImage(String origPath) {
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// This pass only reads the dimensions into options and loads no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(origPath, options);

		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// A square image takes the width branch, which gives the same value.
		if (height > width) {
			if (height > 1024) {
				inSampleSize = Math.round(((float) height / 1024));
			}
		} else {
			if (width > 1024) {
				inSampleSize = Math.round(((float) width / 1024));
			}
		}

		options.inSampleSize = inSampleSize;

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(origPath, options);

		try {
			FileOutputStream out = new FileOutputStream(imagePath);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The fixed path comes back even if writing failed, so the caller's existence check sees
		// whatever file is there.
		return imagePath;
	}
	
	/**
	 * Only a RESULT_OK result is scaled and uploaded, through UploadTask to imageListener. Either
	 * way, the camera, gallery and hint views are hidden and the add button comes back. The
	 * parameter hides the static imagePath.
	 */
	private static void processPickedImage(int resultCode, String imagePath) {
		if (resultCode == RESULT_OK) {
			imagePath = scaleAndSaveImage(imagePath);

			File file = new File(imagePath);
			if (file.exists()) {
				com.garlalor.qdm.common.upload.UploadTask uploadTask = new com.garlalor.qdm.common.upload.UploadTask(context, file, session.getDomain(), session.getToken(),
						imageListener);
				uploadTask.execute(new String[0]);
			} else {
				Toast.makeText(context, "file not exists", Toast.LENGTH_LONG).show();
			}
		}
		
		cameraButton.setVisibility(View.GONE);
		galleryButton.setVisibility(View.GONE);
		hintImage.setVisibility(View.GONE);
		addButton.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Routes a finished pick by request code; other codes are ignored.
	 */
	public static void handleActivityResult(int requestCode, int resultCode,
			Intent data) {

		switch (requestCode) {

		case CAMERA_REQUEST:
			// The camera was told to write to imagePath, so that file is the one to process.
			com.garlalor.qdm.common.DialogUtils.sendNotification(context, "ProductAdd", "Camera", "finish");
			processPickedImage(resultCode, imagePath);
			break;

		case GALLERY_REQUEST:
			com.garlalor.qdm.common.DialogUtils.sendNotification(context, "ProductAdd", "Gallery", "finish");
			if (data != null) {
				Uri selectedImage = data.getData();
				// Looks up the file path through the DATA column. It uses the URI's own path when
				// the cursor is null or empty.
				String[] filePathColumn = { MediaStore.Images.Media.DATA };

				Cursor cursor = context.getContentResolver().query(selectedImage,
						filePathColumn, null, null, null);
				String fileName;

				if (null != cursor && cursor.moveToFirst()) {
					int columnIndex = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					fileName = cursor.getString(columnIndex);
					cursor.close();
				} else {
					if (cursor != null)
						cursor.close();
					fileName = selectedImage.getPath();
				}
				
				// With no path, nothing is uploaded and only the buttons are reset.
				if(fileName == null) {
					Toast.makeText(context, "上傳失敗，請回報您選擇的圖庫ＡＰＰ已利改善！", Toast.LENGTH_LONG).show();
					cameraButton.setVisibility(View.GONE);
					galleryButton.setVisibility(View.GONE);
					addButton.setVisibility(View.VISIBLE);
				} else processPickedImage(resultCode, fileName);
			} else {
				Toast.makeText(context, "未選擇圖片", Toast.LENGTH_LONG).show();
				cameraButton.setVisibility(View.GONE);
				galleryButton.setVisibility(View.GONE);
				addButton.setVisibility(View.VISIBLE);
			}
			
			break;

		}
	}
	
	/**
	 * Sets up shared state, the dialog and its views in order; every listener and result handler
	 * depends on what this sets.
	 */
	public void initialize(Context ctx, com.garlalor.qdm.adapter.ProductLoadListener listener) {
		session = new com.garlalor.qdm.adapter.AppPreferences(ctx);
		new com.garlalor.qdm.common.ScreenMetrics(ctx);
		
		domain = session.getDomain();
		com.a.a.d.a("last_UI_action", "ProductAdd");
		com.a.a.d.a("domain", domain);
		
		context = ctx;
		finishListener = listener;
		// A new dialog starts with no pictures.
		images = null;
		imageCount = 0;
		connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		connectivityManager.getActiveNetworkInfo();
		
		// The dialog is shown before its window gets the layout, so the views below are looked up
		// in that window.
		dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		window = dialog.getWindow();
		window.setContentView(R.layout.product_add_view);
		window.setGravity(Gravity.RIGHT);
		window.setWindowAnimations(R.style.Slide);
		// let the dialog's text fields bring up the soft keyboard
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		// Category ids as keys and names as values, read into the spinner below.
		preferences = (((Activity) context).getSharedPreferences("Product_group", Context.MODE_PRIVATE));
		
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_empty).showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
				.cacheOnDisk(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
				.displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(0)).build();
		imageLoaderConfig = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(3).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
				.tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO).build();
		// The image loader is a singleton; destroying it first lets this configuration take effect
		// each time the dialog opens.
		ImageLoader.getInstance().destroy();
		ImageLoader.getInstance().init(imageLoaderConfig);
		
		com.garlalor.qdm.common.DialogUtils.sendMessage(context, "&cd", "ProductAdd");
		
		RelativeLayout panel = (RelativeLayout) window.findViewById(R.id.product_add_view);
		panel.setLayoutParams(new FrameLayout.LayoutParams(
				com.garlalor.qdm.common.ScreenMetrics.getScreenWidth(),
				com.garlalor.qdm.common.ScreenMetrics.getScreenHeight()));
		
		nameField = (EditText)window.findViewById(R.id.product_add_name);
		modelField = (EditText)window.findViewById(R.id.product_add_model);
		priceField = (EditText)window.findViewById(R.id.product_add_price);
		quantityField = (EditText)window.findViewById(R.id.product_add_quantity);
		
		hintImage = (ImageView) window.findViewById(R.id.imageview);
		hintImage.setOnClickListener(clickListener);
		addButton = (ImageButton) window.findViewById(R.id.imagenote);
		addButton.setOnClickListener(clickListener);
		
		imageContainer = (LinearLayout) window.findViewById(R.id.image_container);
		cameraButton = (ImageButton) window.findViewById(R.id.imageCamera);
		cameraButton.setOnClickListener(clickListener);
		galleryButton = (ImageButton) window.findViewById(R.id.gallery);
		galleryButton.setOnClickListener(clickListener);
				
		categorySpinner = (Spinner) window.findViewById(R.id.product_add_category);
		// TreeMap orders the entries by key as strings, so "10" comes before "2"; names and ids
		// are then taken in that same order.
		TreeMap tempMap = new TreeMap(preferences.getAll());
		categoryNames = new ArrayList<String>(tempMap.values());
		categoryIds = new ArrayList<String>(tempMap.keySet()); 
		spinnerAdapter = new ArrayAdapter<String>(context,
				R.layout.product_add_spinner_row_item, R.id.textView1, categoryNames);
		spinnerAdapter.setDropDownViewResource(R.layout.product_add_spinner_dropdown_item);
		categorySpinner.setAdapter(spinnerAdapter);
		// The listener goes on first, so the first selection sets selectedCategory too. With no
		// stored categories, selectedCategory stays empty and the insert sends no category.
		categorySpinner.setOnItemSelectedListener(categorySelectListener);
		categorySpinner.setSelection(0, true);
		
		gallery = (EcoGallery) window.findViewById(R.id.product_add_gallery);
		galleryAdapter = new ImageGalleryAdapter(this, context);
		gallery.a(galleryAdapter);
		gallery.a((android.widget.AdapterView.OnItemClickListener) null);
		
		cancelButton = (Button)window.findViewById(R.id.product_add_cancel);
		cancelButton.setOnClickListener(clickListener);
		
		submitButton = (Button)window.findViewById(R.id.product_add_submit);
		submitButton.setOnClickListener(clickListener);
		
	}
	
	/**
	 * Built when the object is constructed, before initialize attaches it to every button; it
	 * dispatches on view id.
	 */
	private View.OnClickListener clickListener = new ProductAddClickListener(this);
							
}
