package com.garlalor.qdm.adapter;

/**
 * Product record. Every text field, including price, stock, minimum and tax, is held as a string
 * and starts empty. Quantity starts at 0.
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
	private String			status			= "";
	private int				quantity		= 0;

	/**
	 * These arrays stay null until their setters are called. The getters return the same array
	 * reference that was set, and setters store values as given, without parsing.
	 */
	private ProductImage[]		images;
	private ProductDiscount[]	discounts;
	private ProductSpecial[]	specials;

	public final void setQuantity(int q) {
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

	public final int getQuantity() {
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
}
