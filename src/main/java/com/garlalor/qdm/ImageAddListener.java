package com.garlalor.qdm;

final class ImageAddListener implements com.garlalor.qdm.adapter.StringCallback {
	
	/**
	 * Appends the uploaded image and increments imageCount so it stays in step with images. A
	 * failed upload, which parses to null, keeps the images as they were.
	 */
	public final void onResult(String string) {
		com.garlalor.qdm.adapter.ProductImage[] added = com.garlalor.qdm.adapter.ProductParser.appendProductImage(string, ProductAddActivity.images, ProductAddActivity.imageCount);
		if (added != null) {
			ProductAddActivity.images = added;
			ProductAddActivity.imageCount++;
		}
		ProductAddActivity.galleryAdapter.notifyDataSetChanged();
	}
}
