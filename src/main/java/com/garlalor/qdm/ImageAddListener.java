package com.garlalor.qdm;

final class ImageAddListener implements com.garlalor.qdm.adapter.StringCallback {
	
	/**
	 * Appends the uploaded image and increments imageCount so it stays in step with images.
	 */
	public final void onResult(String string) {
		new com.garlalor.qdm.adapter.ProductParser();
		ProductAddActivity.images = com.garlalor.qdm.adapter.ProductParser.appendProductImage(string, ProductAddActivity.images, ProductAddActivity.imageCount);
		ProductAddActivity.imageCount++;
		ProductAddActivity.galleryAdapter.notifyDataSetChanged();
	}
}
