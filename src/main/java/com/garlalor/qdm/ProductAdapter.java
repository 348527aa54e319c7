/*
 * Adapts the static ProductDetailActivity.galleryItems array to a gallery. Each item is a
 * product_item layout whose image is loaded by URL through Universal Image Loader and whose delete
 * button opens a delete prompt. The array and imageCount are shared statics; AddProductCallback
 * and ProductImageDeleteConfirmListener replace them and then call notifyDataSetChanged.
 */
package com.garlalor.qdm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garlalor.qdm.common.ScreenMetrics;
import com.garlalor.qdm.common.UrlEncoder;

import java.io.UnsupportedEncodingException;

final class ProductAdapter extends BaseAdapter {
    
    private ProductDetailActivity activity;
    private Context context;

    ProductAdapter(ProductDetailActivity activity, Context context) {
        super();
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final int getCount() {
        // The count comes straight from the array length, so galleryItems must be non-null
        // whenever the gallery asks.
        return ProductDetailActivity.galleryItems.length;
    }

    @Override
    public final Object getItem(int position) {
        // The position serves as both the item and its id.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {        


        ProductViewHolder holder;

        // A recycled view keeps its holder in its tag, so findViewById runs only for newly
        // inflated views.
        if (convertView == null) {
            holder = new ProductViewHolder(activity);
            convertView = LayoutInflater.from(context).inflate(R.layout.product_item, null);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.box_container);
            holder.image = (ImageView) convertView.findViewById(R.id.layoutImage);
            holder.deleteButton    = (ImageButton) convertView.findViewById(R.id.img_delete);

            convertView.setTag(holder);            

        } else {
            holder = (ProductViewHolder) convertView.getTag();
        }

        // The width is 3/5 of the screen and then 9/10 of that, with integer division at each
        // step: 1080 gives 648 and then 583. The height fills the parent.
        us.feras.ecogallery.d productParams = new us.feras.ecogallery.d((ScreenMetrics.getScreenWidth() * 3 / 5) * 9 / 10, ViewGroup.LayoutParams.MATCH_PARENT);
        holder.container.setLayoutParams(productParams);

        holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        holder.image.setPadding(5, 10, 5, 10);
        
        String productImg = "";
        // Values starting with "http" in any case are used as is.
        if(ProductDetailActivity.galleryItems[position].getReviewImg().regionMatches(true, 0, "http", 0, 4)){
        	
        	productImg = ProductDetailActivity.galleryItems[position].getReviewImg();  	
        	
        }else{
        	// Any other value is treated as a path under the image folder of the store domain held
        	// in sessionStore.
        	productImg="http://"+ProductDetailActivity.sessionStore.getDomain()+".store.example/image/"+ProductDetailActivity.galleryItems[position].getReviewImg();
        	
        }              

        try {           
        	
        	// If UTF-8 were unsupported, the exception is printed and the unencoded URL is used.
        	productImg=UrlEncoder.encode(productImg, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // displayOptions and imageCacheStrategy come from the activity, and the loader fills
        // holder.image asynchronously.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(productImg, holder.image, this.activity.displayOptions, this.activity.imageCacheStrategy);       
        
        

        // A fresh listener is set on every call because a recycled row may now show a different
        // position.
        holder.deleteButton.setOnClickListener(new ProductDeleteClickListener(this,position));

        return convertView;

    }

}
