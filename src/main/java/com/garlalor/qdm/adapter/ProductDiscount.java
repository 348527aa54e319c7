/*
 * Holds one row of a product's Discounts array, filled by ProductParser.parseProductDetail:
 * customer group, quantity, price, start date and end date.
 */
package com.garlalor.qdm.adapter;

public final class ProductDiscount
{
	/**
	 * Every field is kept as the raw JSON string and starts empty, so a getter returns null only
	 * if its setter was given null.
	 */
	private String customerGroupId = "";
	private String quantity = "";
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

	public final String getQuantity()
	{
		return quantity;
	}

	public final void setQuantity(String quantity)
	{
		this.quantity = quantity;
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
