package com.garlalor.qdm.adapter;

/**
 * Name and value of an order product's option; both default to empty strings.
 */
public final class ImageEntry
{
	private String name = "";
	private String value = "";

	public final String getName()
	{
		return name;
	}

	public final void setName(String name)
	{
		this.name = name;
	}

	public final String getValue()
	{
		return value;
	}

	public final void setValue(String value)
	{
		this.value = value;
	}
}
