package com.garlalor.qdm.adapter;

/**
 * One product return, as shown in the list and detail screens. Every field is a string exactly as
 * the server sends it. Fields start empty, so getters return an empty string until a setter stores
 * something else.
 */
public final class ReturnItem
{
	private String returnId = "";
	private String orderId = "";
	private String productName = "";
	private String model = "";
	/**
	 * ReturnListAdapter compares this exact value with a fixed label to decide whether to show
	 * pendingIcon.
	 */
	private String status = "";
	private String quantity = "";
	private String reason = "";
	private String comment = "";
	private String dateAdded = "";	
	private String dateModified = "";
	private String action = "";
	private String resolution = "";
	private String customerName = "";
	private String customerEmail = "";

	public final String getReturnId()
	{
		return returnId;
	}

	public final void setReturnId(String returnId)
	{
		this.returnId = returnId;
	}

	public final String getOrderId()
	{
		return orderId;
	}

	public final void setOrderId(String orderId)
	{
		this.orderId = orderId;
	}

	public final String getProductName()
	{
		return productName;
	}

	public final void setProductName(String productName)
	{
		this.productName = productName;
	}

	public final String getModel()
	{
		return model;
	}

	public final void setModel(String model)
	{
		this.model = model;
	}

	public final String getStatus()
	{
		return status;
	}

	public final void setStatus(String status)
	{
		this.status = status;
	}

	public final String getQuantity()
	{
		return quantity;
	}

	public final void setQuantity(String quantity)
	{
		this.quantity = quantity;
	}

	public final String getReason()
	{
		return reason;
	}

	public final void setReason(String reason)
	{
		this.reason = reason;
	}

	public final String getComment()
	{
		return comment;
	}

	public final void setComment(String comment)
	{
		this.comment = comment;
	}

	public final String getDateAdded()
	{
		return dateAdded;
	}

	/**
	 * The date setters share the parameter name date; each one writes only its own field.
	 */
	public final void setDateAdded(String date)
	{
		this.dateAdded = date;
	}
	
	public final String getDateModified()
	{
		return dateModified;
	}
	
	public final void setResolution(String resolution)
	{
		this.resolution = resolution;
	}

	public final String getResolution()
	{
		return resolution;
	}

	public final void setDateModified(String date)
	{
		this.dateModified = date;
	}
	
	public final String getAction()
	{
		return action;
	}
	
	public final void setAction(String action)
	{
		this.action = action;
	}

	public final String getCustomerName()
	{
		return customerName;
	}

	public final void setCustomerName(String customerName)
	{
		this.customerName = customerName;
	}

	public final String getCustomerEmail()
	{
		return customerEmail;
	}

	public final void setCustomerEmail(String customerEmail)
	{
		this.customerEmail = customerEmail;
	}	
}
