/*
 * Holds one entry of a product's Specials array as filled by ProductParser.parseProductDetail:
 * customer group, price, start date and end date, all kept as raw strings.
 */
package com.garlalor.qdm.adapter;

public final class ProductSpecial
{
	/**
	 * Fields start empty, so any field not reached when a later key is missing stays an empty
	 * string.
	 */
	private String customerGroupId = "";
	private String price = "";
	private String dateStart = "";
	private String dateEnd = "";	

	public final String getCustomerGroupId()
	{
		return customerGroupId;
	}

	public final void setCustomerGroupId(String customerGroupId)
	{
		this.customerGroupId = customerGroupId;
	}

	public final String getPrice()
	{
		return price;
	}

	public final void setPrice(String price)
	{
		this.price = price;
	}

	public final String getDateStart()
	{
		return dateStart;
	}

	public final void setDateStart(String dateStart)
	{
		this.dateStart = dateStart;
	}

	public final String getDateEnd()
	{
		return dateEnd;
	}

	public final void setDateEnd(String dateEnd)
	{
		this.dateEnd = dateEnd;
	}	
}
