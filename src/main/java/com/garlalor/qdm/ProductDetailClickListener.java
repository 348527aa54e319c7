/*
 * Handles clicks for the product edit dialog and its option dialog by switching on the clicked
 * view's id. It slides between the edit panel and the image picker, and starts gallery (201) or
 * camera (101) requests that ProductDetailActivity.handleActivityResult completes. It also starts
 * update or delete tasks for the selected product, opens the option dialog in add mode, and opens
 * date wheels with the matching listener.
 */
package com.garlalor.qdm;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.garlalor.qdm.adapter.ProductParser;
import com.garlalor.qdm.common.DialogUtils;
import com.garlalor.qdm.wheel.DateWheelDialog;

import java.io.File;

final class ProductDetailClickListener implements View.OnClickListener {

	ProductDetailActivity activity;
	
	ProductDetailClickListener(ProductDetailActivity productDetail) {
		activity = productDetail;
	}
	
	@Override
	public final void onClick(View v) {

		switch (v.getId()) {

		case R.id.image_picker_close_button:

			// Slides the picker up 100 px over 500 ms while hiding it and showing the edit panel.
			TranslateAnimation a = new TranslateAnimation(0, 0, 0, -100);
			a.setDuration(500);
			a.setRepeatCount(0);

			ProductDetailActivity.imagePickerLayout.setAnimation(a);
			a.startNow();
			ProductDetailActivity.imagePickerLayout.setVisibility(View.GONE);
			ProductDetailActivity.detailLayout.setVisibility(View.VISIBLE);
			break;
			
		case R.id.image_picker_button:

			// A limit of -1 means unlimited. Otherwise the picker stays closed once imageCount
			// reaches the limit; with a limit of 5, five images already block a sixth.
			if (ProductDetailActivity.imageCount >= ProductParser.getPicLimit()
					&& ProductParser.getPicLimit() != -1) {
				Toast.makeText(ProductDetailActivity.context,
						R.string.msg_picture_over_count,
						Toast.LENGTH_SHORT).show();
			} else {
				TranslateAnimation b = new TranslateAnimation(0, 0, -100, 0);
				b.setDuration(500);
				b.setRepeatCount(0);

				ProductDetailActivity.imagePickerLayout.setAnimation(b);
				b.startNow();
				ProductDetailActivity.imagePickerLayout.setVisibility(View.VISIBLE);
				ProductDetailActivity.detailLayout.setVisibility(View.GONE);
			}
			break;
			
		case R.id.add_from_library:
			DialogUtils.sendNotification(ProductDetailActivity.context, "ProductAdd", "Gallery", "click");
			Intent i = new Intent(
					Intent.ACTION_GET_CONTENT);
			i.setType("image/*");

			Intent wrapperIntent = Intent.createChooser(i,
					"選擇檔案");

			// Request code 201 routes the result to the gallery branch of handleActivityResult.
			ProductDetailActivity.getActivity().startActivityForResult(wrapperIntent, 201);
			break;
			
		case R.id.take_a_picture:
			Intent cameraIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
			DialogUtils.sendNotification(ProductDetailActivity.context, "ProductAdd", "Camera", "click");
			File imagesFolder = new File(
					Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
					"MyCameraApp");
			boolean success = true;
			if (!imagesFolder.exists()) {
				success = imagesFolder.mkdirs();
			}
			File image = null;
			if (success) {

				// The camera writes to photoPath, not into imagesFolder. If the folder cannot be
				// created, image stays null and the camera is not started.
				image = new File(ProductDetailActivity.photoPath);
			}
			if (image == null) {
				Toast.makeText(ProductDetailActivity.context, R.string.camera_storage_unavailable,
						Toast.LENGTH_SHORT).show();
				break;
			}

			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(image));

			// Request code 101 routes the result to the camera branch, which reads photoPath.
			ProductDetailActivity.getActivity().startActivityForResult(cameraIntent, 101);
			break;

		case R.id.product_save_button:
			// Save product detail: name, model code, price, dates
			String name = activity.nameInput.getText().toString();
			String code = activity.codeInput.getText().toString();
			String price = activity.priceInput.getText().toString();
			String date = activity.primaryValueView.getText().toString();
			String expired = activity.secondaryValueView.getText().toString();

			// Whitespace is stripped before comparing, so a name made only of spaces counts as
			// missing and no update is sent.
			if (name.replaceAll("\\s+", "").equalsIgnoreCase("")) {
				Toast.makeText(ProductDetailActivity.context, R.string.message_missing_product_name,
						Toast.LENGTH_SHORT).show();
			} else {
				String productId = activity.products[activity.selectedIndex].getProductId();

				// Quantity is not editable here, so the product's current quantity is passed
				// through unchanged.
				activity.currentTask = new ProductUpdateTask(activity, productId, name, code, price,
						activity.products[activity.selectedIndex].getQuantity(), date, expired);
				activity.currentTask.execute((Void) null, (Void) null, (Void) null);
			}

			break;
		case R.id.product_cancel_button:
			activity.mainDialog.cancel();
			break;
			
		case R.id.product_delete_button: // remove the existing product

			AlertDialog.Builder builder = new AlertDialog.Builder(
					ProductDetailActivity.context);
			builder.setTitle(R.string.button_delete);
			builder.setMessage(R.string.message_delete_product);
			// One listener handles both confirm and back. It is given this click listener rather
			// than the activity.
			ProductDeleteConfirmListener confirmListener = new ProductDeleteConfirmListener(this);
			builder.setPositiveButton(R.string.confirm_ok_button, confirmListener);
			builder.setNegativeButton(R.string.button_back, confirmListener);
			builder.show();
			break;
			
		case R.id.add_discount: // add a new discount option to the product
			// Index 0 is a placeholder, since add modes 3 and 4 read no existing option.
			activity.showEditDialog(3, 0);
			break;
			
		case R.id.add_special: // add a new special option to the product
            activity.showEditDialog(4, 0);
			break;
			
		case R.id.input_available_date: // set the effective date for the
										// product

			DateWheelDialog dialog = new DateWheelDialog(
					ProductDetailActivity.context);
			// Each date field gets its own WheelListener from the activity: tertiary here,
			// quaternary for the unavailable date, and primary and secondary for the option dates.
			dialog.setListener(activity.tertiaryWheel);
			break;

		case R.id.input_unavailable_date: // set the expiration date of the
											// product

			DateWheelDialog dialog3 = new DateWheelDialog(
					ProductDetailActivity.context);
			dialog3.setListener(activity.quaternaryWheel);
			break;
			
		case R.id.popup_option_expiration: // set the start date of the
											// option
			DateWheelDialog dialog2 = new DateWheelDialog(
					ProductDetailActivity.context);
			dialog2.setListener(activity.primaryWheel);
			break;
		case R.id.popup_option_expiration2: // set the end date of the
											// option
			DateWheelDialog dialog4 = new DateWheelDialog(
					ProductDetailActivity.context);
			dialog4.setListener(activity.secondaryWheel);
			break;
			
		default:
			break;
		}

	}

}
