package com.garlalor.qdm;

import com.garlalor.qdm.adapter.ProductImage;
import com.garlalor.qdm.adapter.ProductParser;
import com.garlalor.qdm.adapter.StringCallback;

/**
 * Appends at index imageCount before the increment below, keeping imageCount equal to the item
 * count. A failed upload, which parses to null, keeps the gallery as it was.
 */
final class AddProductCallback implements StringCallback {

   
    @Override
    public final void onResult(String result) { 		
		ProductImage[] added = ProductParser.appendProductImage(result, ProductDetailActivity.galleryItems, ProductDetailActivity.imageCount);  
		if (added != null) {
			ProductDetailActivity.galleryItems = added;
			ProductDetailActivity.imageCount++;
		}
	
		ProductDetailActivity.galleryAdapter.notifyDataSetChanged();   
		
		

    }

}
