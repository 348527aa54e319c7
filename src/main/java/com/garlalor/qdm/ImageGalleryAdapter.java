/*
 * Feeds the gallery from the static images array and builds each item from a cached ViewHolder: it
 * sizes the item, resolves and URL-encodes the image address, hands the loading to the image
 * loader, and wires a delete button bound to that position.
 */
package com.garlalor.qdm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.UnsupportedEncodingException;

final class ImageGalleryAdapter extends BaseAdapter {

	private Context context;
	private ProductAddActivity activity;

	ImageGalleryAdapter(ProductAddActivity act, Context ctx) {
		activity = act;
		context = ctx;
	}

	public int getCount() {
		// Zero when images is null, as after initialize or a finished insert.
		return ProductAddActivity.images == null ? 0 : ProductAddActivity.images.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A recycled view keeps its holder in the view's tag, so lookups by id run only when a view is
	 * first inflated.
	 */
	@SuppressLint("ViewHolder")
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder(activity);
			LayoutInflater inf = LayoutInflater.from(context);
			view = inf.inflate(R.layout.product_add_gallery_item, null);
			holder.layout = (RelativeLayout) view.findViewById(R.id.container);
			holder.imageView = (ImageView) view
					.findViewById(R.id.imageview);
			holder.deleteButton = (ImageButton) view.findViewById(R.id.delete);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// The steps truncate left to right: a 1080-pixel screen gives 1080*3/5 = 648, then
		// 648*9/10 = 583 pixels of width.
		us.feras.ecogallery.d layoutParams = new us.feras.ecogallery.d(
				com.garlalor.qdm.common.ScreenMetrics.getScreenWidth() * 3 / 5 * 9 / 10,
				ViewGroup.LayoutParams.FILL_PARENT);
		holder.layout.setLayoutParams(layoutParams);

		holder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		holder.imageView.setPadding(5, 10, 5, 10);

		// Values starting with http, in any case, are used as they are; other values are joined to
		// the shop's image path.
		String imgUrl = ProductAddActivity.images[position].getReviewImg().regionMatches(true, 0, "http", 0, 4)
				? ProductAddActivity.images[position].getReviewImg()
						: "http://" + activity.domain + ".shop-host.example/image/"
								+ (String) ProductAddActivity.images[position]
										.getReviewImg();
		// If encoding fails, the unencoded URL is used instead.
		String escapedImgUrl = imgUrl;

		try {
			escapedImgUrl = com.garlalor.qdm.common.UrlEncoder.encode(imgUrl, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(escapedImgUrl,
				holder.imageView, activity.displayOptions, activity.imageLoadListener);

		// A new listener on every bind keeps the delete position right for recycled views.
		holder.deleteButton.setOnClickListener(new ImageDeleteClickListener(this, position));

		return view;
	}

}
