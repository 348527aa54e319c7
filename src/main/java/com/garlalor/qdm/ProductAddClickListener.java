/*
 * Handles every click in the add-product dialog by view id. Add reveals the camera and gallery
 * buttons while under the picture limit. Camera and gallery start pickers whose results return to
 * ProductAddActivity.handleActivityResult. Cancel closes the dialog, and submit checks the name
 * and starts ProductInsertTask.
 */
package com.garlalor.qdm;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import java.io.File;

import android.os.Environment;
import android.net.Uri;

final class ProductAddClickListener implements View.OnClickListener {
	private ProductAddActivity activity;
	
	ProductAddClickListener(ProductAddActivity act) {
		activity = act;
	}
	
	public final void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.imagenote:
			// A limit of -1 means no limit. With a limit of 5, a fifth picture already present
			// gives the toast.
			if(ProductAddActivity.imageCount < com.garlalor.qdm.adapter.ProductParser.getPicLimit() || com.garlalor.qdm.adapter.ProductParser.getPicLimit() == -1) {
				// The add button slides left off the screen while the image container slides in
				// from the right, both over 500 ms.
				Animation a = new TranslateAnimation(0, -com.garlalor.qdm.common.ScreenMetrics.getScreenWidth(), 0, 0);
				a.setDuration(500);
				a.setRepeatCount(0);
				ProductAddActivity.addButton.setAnimation(a);
				
				Animation b = new TranslateAnimation(com.garlalor.qdm.common.ScreenMetrics.getScreenWidth(), 0, 0, 0);
				b.setDuration(500);
				b.setRepeatCount(0);
				activity.imageContainer.setAnimation(b);

				a.startNow();
				b.startNow();
				
				// The camera and gallery buttons stay visible until processPickedImage or a failed
				// gallery pick hides them again.
				ProductAddActivity.cameraButton.setVisibility(View.VISIBLE);
				ProductAddActivity.galleryButton.setVisibility(View.VISIBLE);
				ProductAddActivity.addButton.setVisibility(View.GONE);
				
			} else Toast.makeText(ProductAddActivity.currentActivity(), R.string.image_exceed_limit, Toast.LENGTH_SHORT).show();
			break;
			
		case R.id.imageCamera:
			Intent cameraIntent = new Intent(
					android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

			com.garlalor.qdm.common.DialogUtils.sendNotification(ProductAddActivity.context, "ProductAdd", "Camera",
					"click");

			File storageDir = new File(
					Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
					"MyCameraApp");
			// The directory only gates the camera. The photo itself goes to imagePath.
			if (storageDir.exists() == false)
				if (storageDir.mkdirs() == false)
					storageDir = null;
			File img = storageDir == null ? null : new File(
					ProductAddActivity.imagePath);
			if (img == null) {
				Toast.makeText(ProductAddActivity.context, R.string.camera_storage_unavailable, Toast.LENGTH_SHORT).show();
				break;
			}
			// The full-size photo goes to imagePath, which the CAMERA_REQUEST branch of
			// handleActivityResult reads.
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri
					.fromFile(img));
			ProductAddActivity.currentActivity().startActivityForResult(cameraIntent, ProductAddActivity.CAMERA_REQUEST);
			break;

		case R.id.gallery:
			com.garlalor.qdm.common.DialogUtils.sendNotification(ProductAddActivity.context, "ProductAdd", "Gallery",
					"click");

			// Any app that can open an image may answer; the chosen URI comes back with
			// GALLERY_REQUEST.
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");

			Intent chooser = Intent.createChooser(intent, "選擇檔案");
			ProductAddActivity.currentActivity().startActivityForResult(chooser, ProductAddActivity.GALLERY_REQUEST);
			break;
			
		case R.id.product_add_cancel:
			// Cancelling leaves the static images as they are until the next initialize clears
			// them.
			activity.dialog.cancel();
			break;
			
		case R.id.product_add_submit:
			String name = activity.nameField.getText().toString();
			String model = activity.modelField.getText().toString();
			String price = activity.priceField.getText().toString();
			String quantity = activity.quantityField.getText().toString();
			
			// A name made only of whitespace, such as "  ", collapses to "" and is refused.
			if(name.replaceAll("\\s+", "").equalsIgnoreCase(""))
				Toast.makeText(ProductAddActivity.context, R.string.product_name_required, Toast.LENGTH_SHORT).show();
			else {
				Toast.makeText(ProductAddActivity.context, R.string.product_inserting, Toast.LENGTH_SHORT).show();
				
				// Model, price and quantity are sent as typed; the task clears activity.task when
				// it finishes.
				activity.task = new ProductInsertTask(activity, name, model, price, quantity);
				activity.task.execute(null, null, null);
			}
							
			break;
			
		case R.id.imageview:
			// The hint image only points the user to the add button.
			Toast.makeText(ProductAddActivity.context, "請點上方‘新增商品照片’！", Toast.LENGTH_SHORT).show();
			break;
			
		}
	}
}
