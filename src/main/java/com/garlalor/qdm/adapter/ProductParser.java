/*
 * Parses server JSON into the product model arrays. parseProductPage builds a new list array for
 * one page of 20 and records the paging totals in static fields; getTotal, getLimit and
 * getPicLimit return those totals until the next page is parsed. parseProductDetail fills one
 * existing entry in place, and appendProductImage returns a copy of an image array with one more
 * entry. JSON errors are printed and skipped rather than thrown.
 */
package com.garlalor.qdm.adapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProductParser
{
	/**
	 * Static, so every caller sees the totals of the last page parsed anywhere in the process.
	 */
	private static int total = 0;
	private static int limit = 0;
	private static int picLimit = 0;	

	public static int getTotal()
	{
		return total;
	}
	
	/**
	 * Copies the first count entries and appends one built from reviewImg and realImg; for
	 * example, count 2 yields a 3-entry array with the new image at index 2. A null json or a JSON
	 * error returns null rather than the old array, and count must not exceed images.length.
	 */
	public static ProductImage[] appendProductImage(String json, ProductImage[] images, int count)
	{
		ProductImage[] images2 = null;		
		if (json != null)
		{
			try
			{
				JSONObject jsonObject = new JSONObject(json);
				images2 = new ProductImage[count + 1];
				for (int i = 0; i < count; i++) {
					 images2[i] = images[i];
			     }
				images2[count] = new ProductImage();
				images2[count].setReviewImg(jsonObject.getString("reviewImg"));
				images2[count].setRealImg(jsonObject.getString("realImg"));
			}
			catch (JSONException e)
			{
				e.printStackTrace();
				images2 = null;
			}
		}
		return images2; 
	}
	
	/**
	 * Changes products[position] in place and returns the same array. A missing top-level key
	 * throws, and the outer catch swallows it, so fields set before that key stay and the later
	 * sections are skipped.
	 */
	public static Product[] parseProductDetail(String json, Product[] products, int position)
	{
		if (json != null)
		{
			try
			{					
				JSONObject jsonObject = new JSONObject(json);
				
				products[position].setProductId(jsonObject.getString("product_id"));
				products[position].setReviewImageUrl(jsonObject.getString("image"));
				products[position].setRealImageUrl(jsonObject.getString("image_real"));
				products[position].setModel(jsonObject.getString("model"));
				products[position].setDateAdded(jsonObject.getString("date_added"));
				products[position].setDateModified(jsonObject.getString("date_modified"));
				
				// An absent thumbs key throws here and ends the whole parse, so discounts and
				// specials are skipped too.
				if (jsonObject.getString("thumbs") != null && !jsonObject.isNull("thumbs")) {
					JSONArray thumbArray = null;
					try
					{
						thumbArray = new JSONArray(jsonObject.getString("thumbs"));
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
					// If the thumbs text is not a JSON array, the product keeps its previous
					// images and count.
					if (thumbArray != null)
					{
						ProductImage[] imageList = new ProductImage[thumbArray.length()];
						for (int i = 0; i < thumbArray.length(); i++)
						{
							try {
							    JSONObject imageObject = thumbArray.getJSONObject(i);
							    imageList[i] = new ProductImage();
							    imageList[i].setReviewImg(imageObject.getString("image"));
							    imageList[i].setRealImg(imageObject.getString("image_real"));
							}
							catch (JSONException e)
							{
								// A bad element leaves a null slot, yet the image count below
								// still counts that slot.
								e.printStackTrace();
							}
						}
						products[position].setImageCount(thumbArray.length());
						products[position].setImages(imageList);
					}
				}
				
				if (jsonObject.getString("Discounts") != null && !jsonObject.isNull("Discounts")) {
					JSONArray discountArray = null;
					try
					{
						discountArray = new JSONArray(jsonObject.getString("Discounts"));
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
					if (discountArray != null)
					{
						// Same pattern as thumbs: an unparseable array keeps the old discounts,
						// and a bad element leaves a null slot.
						ProductDiscount[] discountList = new ProductDiscount[discountArray.length()];
						for (int i = 0; i < discountArray.length(); i++)
						{
							try {
							    JSONObject discountObject = discountArray.getJSONObject(i);
							    discountList[i] = new ProductDiscount();
							    discountList[i].setCustomerGroupId(discountObject.getString("customer_group_id"));
							    discountList[i].setQuantity(discountObject.getString("quantity"));
							    discountList[i].setPrice(discountObject.getString("price"));
							    discountList[i].setDateStart(discountObject.getString("date_start"));
							    discountList[i].setDateEnd(discountObject.getString("date_end"));
							}
							catch (JSONException e)
							{
								e.printStackTrace();
							}
						}
						products[position].setDiscounts(discountList);
					}
				}
				
				if (jsonObject.getString("Specials") != null && !jsonObject.isNull("Specials")) {
					JSONArray specialArray = null;
					try
					{
						specialArray = new JSONArray(jsonObject.getString("Specials"));
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
					if (specialArray != null)
					{
						ProductSpecial[] specialList = new ProductSpecial[specialArray.length()];
						for (int i = 0; i < specialArray.length(); i++)
						{
							try
							{ 
							    JSONObject specialObject = specialArray.getJSONObject(i);
							    specialList[i] = new ProductSpecial();
							    specialList[i].setCustomerGroupId(specialObject.getString("customer_group_id"));
							    specialList[i].setPrice(specialObject.getString("price"));
							    specialList[i].setDateStart(specialObject.getString("date_start"));
							    specialList[i].setDateEnd(specialObject.getString("date_end"));
							}
							catch (JSONException e)
							{
								e.printStackTrace();
							}
						}
						products[position].setSpecials(specialList);
					}
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		
		return products;
	}
	
	/**
	 * Returns a new array holding every earlier page plus this one, or null if json is null or is
	 * not a JSON array. Page is zero-based with 20 products per page, and products must hold at
	 * least Page * 20 entries.
	 */
	public static Product[] parseProductPage(Product[] products, String json, int Page)
	{
		Product[] products2 = null;
		
		if (json != null)
		{
			JSONArray array = null;
			try
			{
				array = new JSONArray(json);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			if (array != null)
			{	
				for (int i = 0; i < array.length(); i++)
				{
					try
					{
						JSONObject jsonObject = array.getJSONObject(i);
						// The entry without a product_id carries the paging totals and comes first
						if (jsonObject.isNull("product_id"))
						{
							total = Integer.parseInt(jsonObject.getString("product_total"));
							limit = Integer.parseInt(jsonObject.getString("product_limit"));
							picLimit = Integer.parseInt(jsonObject.getString("product_piclimit"));
							
							int listCount = 0;
							// A page holds at most 20 products. For example, total 45 at Page 2
							// gives 45 - 40 = 5, so the array has 40 + 5 = 45 slots, while Page 0
							// gives 20 slots.
							if (total - Page * 20 < 20)
								listCount = total - Page * 20;
							else
								listCount = 20;
							listCount = listCount + Page * 20;
							
							products2 = new Product[listCount];
							// Earlier pages are copied by reference, so their Product objects are
							// shared with the old array.
							for (int j = 0; j < Page * 20; j++) {
								products2[j] = products[j];
							}														
						}
						else
						{
							// The totals entry takes index 0, so element i lands at Page * 20 + i
							// - 1; at Page 1, element 1 goes to slot 20.
							products2[Page * 20 + i - 1] = new Product();
							products2[Page * 20 + i - 1].setProductId(jsonObject.getString("product_id"));
							products2[Page * 20 + i - 1].setName(jsonObject.getString("name"));
							products2[Page * 20 + i - 1].setThumbnail(jsonObject.getString("image"));
							products2[Page * 20 + i - 1].setPrice(jsonObject.getString("price"));
							products2[Page * 20 + i - 1].setQuantity(jsonObject.getString("quantity"));
							products2[Page * 20 + i - 1].setStatus(jsonObject.getString("status"));
						}
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
			}
		}
		return products2;
	}

	public static int getLimit()
	{
		return limit;
	}

	public static int getPicLimit()
	{
		return picLimit;
	}
}
