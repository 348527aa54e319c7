/*
 * Data record for one product with no behaviour beyond its accessors. Each setter overwrites one
 * field and each getter returns it unchanged, so price, stock and other numbers stay as whatever
 * text the caller stored. The images, discounts and specials arrays start null. They are kept as
 * the very array passed in, so later changes to that array show through the getters.
 */
package com.garlalor.qdm.adapter;

/**
 * Product record. Every text field, including price, quantity, stock, minimum and tax, is held as
 * a string and starts empty; the image count starts at 0.
 */
public final class Product {
	private String			name			= "";
	private String			model			= "";
	private String			reference		= "";
	private String			description		= "";
	private String			price			= "";
	private String			sku				= "";
	private String			stock			= "";
	private String			minimum			= "";
	private String			tax				= "";
	private String			barcode			= "";
	/**
	 * Status is kept as free text; no set of allowed values is checked.
	 */
	private String			status			= "";
	private String			quantity		= "";
	/**
	 * Product id is kept as text, not parsed.
	 */
	private String			productId		= "";
	/**
	 * Three independent image strings. The last two are reached through
	 * setReviewImageUrl/getReviewImageUrl and setRealImageUrl/getRealImageUrl.
	 */
	private String			thumbnail		= "";
	private String			reviewImage		= "";
	private String			realImage		= "";
	/**
	 * All four dates are stored as given, with no parsing or format check. The available and
	 * unavailable ones use setAvailableDate and setUnavailableDate.
	 */
	private String			dateAdded		= "";
	private String			dateModified	= "";
	private String			dateAvailable	= "";
	private String			dateUnavailable	= "";
	/**
	 * Kept apart from images: setImages does not change it, so the count and the array length can
	 * differ unless both are set.
	 */
	private int				imageCount		= 0;

	/**
	 * Null until the matching setter runs; the getters return null before that.
	 */
	private ProductImage[]		images;
	private ProductDiscount[]	discounts;
	private ProductSpecial[]	specials;

	/**
	 * Setters do not check their argument. Passing null replaces the empty default, and the getter
	 * then returns null.
	 */
	public final void setQuantity(String q) {
		quantity = q;
	}

	public final void setName(String n) {
		name = n;
	}

	public final void setImages(ProductImage[] list) {
		images = list;
	}

	public final void setDiscounts(ProductDiscount[] list) {
		discounts = list;
	}
	
	public final void setSpecials(ProductSpecial[] list) {
		specials = list;
	}

	public final ProductImage[] getImages() {
		return images;
	}

	public final void setModel(String m) {
		model = m;
	}
	
	public final ProductDiscount[] getDiscounts() {
		return discounts;
	}
	
	public final void setReference(String m) {
		reference = m;
	}
	
	public final ProductSpecial[] getSpecials() {
		return specials;
	}

	public final String getQuantity() {
		return quantity;
	}

	public final void setDescription(String m) {
		description = m;
	}

	public final String getName() {
		return name;
	}

	public final void setPrice(String m) {
		price = m;
	}

	public final String getModel() {
		return model;
	}

	public final void setSku(String m) {
		sku = m;
	}
	
	public final String getReference() {
		return reference;
	}

	public final void setStock(String m) {
		stock = m;
	}
	
	public final String getDescription() {
		return description;
	}

	public final void setMinimum(String m) {
		minimum = m;
	}

	public final String getPrice() {
		return price;
	}

	public final void setTax(String m) {
		tax = m;
	}

	public final String getSku() {
		return sku;
	}

	public final void setStatus(String m) {
		status = m;
	}

	public final String getStock() {
		return stock;
	}

	public final void setBarcode(String m) {
		barcode = m;
	}

	public final String getMinimum() {
		return minimum;
	}

	public final String getTax() {
		return tax;
	}

	public final String getStatus() {
		return status;
	}

	public final String getBarcode() {
		return barcode;
	}

	public final void setProductId(String id) {
		productId = id;
	}

	public final String getProductId() {
		return productId;
	}

	public final void setThumbnail(String path) {
		thumbnail = path;
	}

	public final String getThumbnail() {
		return thumbnail;
	}

	public final void setReviewImageUrl(String path) {
		reviewImage = path;
	}

	public final String getReviewImageUrl() {
		return reviewImage;
	}

	public final void setRealImageUrl(String path) {
		realImage = path;
	}

	public final String getRealImageUrl() {
		return realImage;
	}

	public final void setDateAdded(String date) {
		dateAdded = date;
	}

	public final String getDateAdded() {
		return dateAdded;
	}

	public final void setDateModified(String date) {
		dateModified = date;
	}

	public final String getDateModified() {
		return dateModified;
	}

	public final void setAvailableDate(String date) {
		dateAvailable = date;
	}

	public final String getAvailableDate() {
		return dateAvailable;
	}

	public final void setUnavailableDate(String date) {
		dateUnavailable = date;
	}

	public final String getUnavailableDate() {
		return dateUnavailable;
	}

	public final void setImageCount(int count) {
		imageCount = count;
	}

	public final int getImageCount() {
		return imageCount;
	}
}
