package com.garlalor.qdm.adapter;

/**
 * Product line of an order. Text fields start empty and quantity starts at 0. The options field
 * stays null until setOptions is called.
 */
public final class OrderProduct {
	private String	name		= "";
	private String	model		= "";
	private String	reference	= "";
	private int		quantity	= 0;

	private ImageEntry[]	options;
	private int		optionCount	= 0;

	public final void setOptionCount(int count) {
		optionCount = count;
	}

	public final int getOptionCount() {
		return optionCount;
	}

	public final void setQuantity(int q) {
		quantity = q;
	}

	public final void setName(String n) {
		name = n;
	}

	public final void setOptions(ImageEntry[] list) {
		options = list;
	}
	
	public final ImageEntry[] getOptions() {
		return options;
	}

	public final int getQuantity() {
		return quantity;
	}

	public final void setModel(String m) {
		model = m;
	}

	public final String getName() {
		return name;
	}

	public final void setReference(String m) {
		reference = m;
	}

	public final String getModel() {
		return model;
	}

	public final String getReference() {
		return reference;
	}
}
