/*
 * Holds the three views of one gallery item so ProductAdapter can reuse them through the view's
 * tag.
 */
package com.garlalor.qdm;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class ProductViewHolder {
    public RelativeLayout container;
    public ImageView image;
    public ImageButton deleteButton;
   
    public ProductViewHolder(ProductDetailActivity parent){
        
    }
     
}
