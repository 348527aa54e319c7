package com.garlalor.qdm;

import com.garlalor.qdm.adapter.ProductParser;
import com.garlalor.qdm.adapter.StringCallback;

/**
 * Appends at index imageCount before the increment below, keeping imageCount equal to the item
 * count.
 */
final class AddProductCallback implements StringCallback {

   
    @Override
    public final void onResult(String result) { 		
		ProductParser parser=new ProductParser();
		ProductDetailActivity.galleryItems = parser.appendProductImage(result, ProductDetailActivity.galleryItems, ProductDetailActivity.imageCount);  
		
		ProductDetailActivity.imageCount++;
	
		ProductDetailActivity.galleryAdapter.notifyDataSetChanged();   
		
		

    }

}
