/*
 * Name and value pair of strings; both start empty, and the setters store whatever they are given,
 * null included.
 */
package com.garlalor.qdm.adapter;

public final class OrderOption {
	private String	name	= "";
	private String	value	= "";

	public final String getName() {
		return name;
	}

	public final void setName(String n) {
		name = n;
	}

	public final String getValue() {
		return value;
	}

	public final void setValue(String v) {
		value = v;
	}

}
