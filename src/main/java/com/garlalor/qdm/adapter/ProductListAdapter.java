/*
 * Binds a Product array to product_list_cell rows and loads each thumbnail through the shared
 * Universal Image Loader instance. Each row gets two listeners: the container opens details
 * through ProductDetailTask, and the status button toggles and saves through SaveStatusTask.
 * Fields without private are shared with those tasks and listeners: each click stores its new task
 * in task, the detail task replaces products and fills detailResponse, and the save task fills
 * statusResponse. Rows are recycled through a ProductViewHolder kept as the view tag.
 */
package com.garlalor.qdm.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.garlalor.qdm.ProductDetailActivity;
import com.garlalor.qdm.R;
import com.garlalor.qdm.common.ScreenMetrics;
import com.garlalor.qdm.common.UrlEncoder;

import java.io.UnsupportedEncodingException;

public final class ProductListAdapter extends BaseAdapter
{
	Context context;
	AsyncTask task;
	/**
	 * Rows read this array by position; ProductDetailTask assigns it whatever
	 * ProductParser.parseProductDetail returns.
	 */
	Product[] products = null;
	ProductLoadListener listener;
	ProgressDialog progressDialog;
	ProductDetailActivity productLoader = new ProductDetailActivity();
	AppPreferences dialogHelper = new AppPreferences();
	String token;
	String domain;
	String detailResponse;
	String statusResponse;

	private LayoutInflater inflater;
	private DisplayImageOptions displayOptions;
	/**
	 * One listener instance serves every row; the fade-once record it uses is static in any case.
	 */
	private com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener displayListener = new FadeInImageListener();
	private ImageLoaderConfiguration loaderConfig;

	public ProductListAdapter(Context context, Product[] products, final ListView lv, final String token, final String domain, final ProductLoadListener listener)
	{
		// Cache the LayoutInflate to avoid asking for a new one each time.
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.products = products;
		this.token = token;
		this.domain = domain;
		this.listener = listener;

		// A null URI gets ic_error, a failed load gets ic_empty and a pending load gets ic_stub.
		// Images are cached in memory and on disk, and the library's fade displayer gets a
		// duration of 0.
		displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_stub)
			.showImageForEmptyUri(R.drawable.ic_error)
			.showImageOnFail(R.drawable.ic_empty)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(0))
			.build();

		// LIFO processing starts the most recently requested images first, which favours rows just
		// scrolled into view. Disk cache file names are MD5 hashes of the URI.
		loaderConfig = new ImageLoaderConfiguration.Builder(this.context)
			.threadPriority(3)			
			.denyCacheImageMultipleSizesInMemory()
			.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
			.tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO)
			.build();

		// loaderConfig is handed over only when isInited() returns false; otherwise the configuration
		// built above goes unused.
		if (!ImageLoader.getInstance().isInited())
		{
			ImageLoader.getInstance().init(loaderConfig);
		}
	}

	public final void setProducts(Product[] products)
	{
		this.products = products;
		this.notifyDataSetChanged();
	}

	public final int getCount()
	{
		// Remember that the array length need to match the number of items you
		// have in your data set otherwise you will get and Out Of Bounds
		// exception.
		return products.length;
	}

	/**
	 * Returns the price string rather than the Product itself.
	 */
	public final Object getItem(int position)
	{
		return products[position].getPrice();
	}

	public final long getItemId(int position)
	{
		return position;
	}

	public final View getView(final int position, View convertView, ViewGroup parent)
	{
		// Read on every bind, but the width is used only when a new row is inflated.
		ScreenMetrics metrics = new ScreenMetrics(this.context);
		int screenWidth = metrics.getScreenWidth();

		ProductViewHolder holder;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.product_list_cell, parent, false);
			holder = new ProductViewHolder();
			holder.container = (LinearLayout) convertView.findViewById(R.id.productContainer);
			holder.image = (ImageView) convertView.findViewById(R.id.productImage);
			holder.priceText = (TextView) convertView.findViewById(R.id.productPrice);
			holder.modifiedText = (TextView) convertView.findViewById(R.id.productModified);
			holder.addedText = (TextView) convertView.findViewById(R.id.productAdded);
			holder.statusButton = (ImageButton) convertView.findViewById(R.id.statusButton);

			// Price and status get a quarter of the screen width, the two dates an eighth, and the
			// image a quarter at full height. On a 1080-pixel-wide screen that is 270, 135 and 270
			// pixels. Recycled rows keep these widths.
			LinearLayout.LayoutParams llButtons = new LinearLayout.LayoutParams(screenWidth / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
			llButtons.gravity = Gravity.CENTER;
			holder.priceText.setLayoutParams(llButtons);
			holder.statusButton.setLayoutParams(llButtons);

			LinearLayout.LayoutParams smallButtons = new LinearLayout.LayoutParams(screenWidth / 8, ViewGroup.LayoutParams.WRAP_CONTENT);
			smallButtons.gravity = Gravity.CENTER;
			holder.modifiedText.setLayoutParams(smallButtons);
			holder.addedText.setLayoutParams(smallButtons);

			LinearLayout.LayoutParams large = new LinearLayout.LayoutParams(screenWidth / 4, ViewGroup.LayoutParams.MATCH_PARENT);
			large.gravity = Gravity.CENTER;
			holder.image.setLayoutParams(large);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ProductViewHolder) convertView.getTag();
		}

		// An empty product ID hides every field, but the text, image request and listeners below
		// are still set for that row.
		if (products[position].getProductId().equals("")) {
			holder.image.setVisibility(View.GONE);
			holder.priceText.setVisibility(View.GONE);
			holder.modifiedText.setVisibility(View.GONE);
			holder.addedText.setVisibility(View.GONE);
			holder.statusButton.setVisibility(View.GONE);
		}
		else {
			holder.image.setVisibility(View.VISIBLE);
            holder.priceText.setVisibility(View.VISIBLE);
			holder.modifiedText.setVisibility(View.VISIBLE);
			holder.addedText.setVisibility(View.VISIBLE);
			holder.statusButton.setVisibility(View.VISIBLE);
		}

		holder.priceText.setText(products[position].getPrice());
		holder.modifiedText.setText(products[position].getDateModified());
		holder.addedText.setText(products[position].getDateAdded());
		// Only "1", ignoring case, shows the green on button; any other status, including empty,
		// shows the red off one.
		if (products[position].getStatus().equalsIgnoreCase("1")) {
			holder.statusButton.setImageResource(R.drawable.btn_green_on);
		}
		else {
			holder.statusButton.setImageResource(R.drawable.btn_red_off);
		}

		// Read from the user preferences with an empty default. This local domain builds thumbnail
		// URLs, while the tasks use the domain field.
		String domain = context.getSharedPreferences("user", 0).getString("domain", "");

		// Asynchronously load the image thumbnail into the cell
		if (products[position].getThumbnail() != null && !products[position].getThumbnail().equals("null"))
		{
			String url = null;
			// A thumbnail that starts with http, in any case, is used as given; otherwise it is
			// appended to an image URL built from domain.
			if (products[position].getThumbnail().regionMatches(true, 0, "http", 0, 4)) {
				url = products[position].getThumbnail();
			}
			else {
				url = "http://" + domain + ".qdm.com.tw/image/" + products[position].getThumbnail();
			}
			// If encoding throws, url keeps its unencoded value and is still displayed.
			try {
				url = UrlEncoder.encode(url,"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			ImageLoader.getInstance().displayImage(url, holder.image, displayOptions, displayListener);			
		}
		else
		{
			// No thumbnail: the row drops the picture of the product it showed before.
			ImageLoader.getInstance().displayImage(null, holder.image, displayOptions, displayListener);
		}

		// New listeners on every bind replace the ones a recycled row had, so clicks act on the
		// position the row now shows.
		holder.statusButton.setOnClickListener(new StatusToggleListener(this, position, holder));
		
		holder.container.setOnClickListener(new ProductDetailClickListener(this, position));

		return convertView;
	}
}
