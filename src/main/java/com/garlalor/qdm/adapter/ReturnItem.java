/*
 * Holds one return record as plain string fields; each starts empty, so a getter returns null only
 * after its setter receives null. ReturnListAdapter reads the return ID to decide whether a row is
 * shown and clickable. It puts the customer into the product name view, matches the status against
 * a fixed label to show the pending icon, and returns the order ID from getItem.
 */
package com.garlalor.qdm.adapter;

public final class ReturnItem
{
	/**
	 * An empty returnId makes ReturnListAdapter hide every field of the row and remove its click
	 * listener.
	 */
	private String returnId = "";
	private String orderId = "";
	/**
	 * ReturnListAdapter shows this value in the view named productNameText.
	 */
	private String customer = "";
	private String model = "";
	/**
	 * ReturnListAdapter compares this, ignoring case, with one fixed label to decide whether the
	 * pending icon shows; any other text hides the icon.
	 */
	private String status = "";
	private String product = "";
	private String quantity = "";
	private String returnReason = "";
	private String returnAddress = "";	
	private String returnAction = "";
	private String paymentStatus = "";
	private String dateOrdered = "";
	private String dateAdded = "";
	private String dateModified = "";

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

	public final String getCustomer()
	{
		return customer;
	}

	public final void setCustomer(String customer)
	{
		this.customer = customer;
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

	public final String getProduct()
	{
		return product;
	}

	public final void setProduct(String product)
	{
		this.product = product;
	}

	public final String getQuantity()
	{
		return quantity;
	}

	public final void setQuantity(String quantity)
	{
		this.quantity = quantity;
	}

	public final String getReturnReason()
	{
		return returnReason;
	}

	public final void setReturnReason(String returnReason)
	{
		this.returnReason = returnReason;
	}

	public final String getReturnAddress()
	{
		return returnAddress;
	}

	public final void setReturnAddress(String returnAddress)
	{
		this.returnAddress = returnAddress;
	}
	
	public final String getReturnAction()
	{
		return returnAction;
	}
	
	public final void setDateOrdered(String dateOrdered)
	{
		this.dateOrdered = dateOrdered;
	}

	public final String getDateOrdered()
	{
		return dateOrdered;
	}

	public final void setReturnAction(String returnAction)
	{
		this.returnAction = returnAction;
	}
	
	public final String getPaymentStatus()
	{
		return paymentStatus;
	}
	
	public final void setPaymentStatus(String paymentStatus)
	{
		this.paymentStatus = paymentStatus;
	}

	public final String getDateAdded()
	{
		return dateAdded;
	}

	public final void setDateAdded(String dateAdded)
	{
		this.dateAdded = dateAdded;
	}

	public final String getDateModified()
	{
		return dateModified;
	}

	public final void setDateModified(String dateModified)
	{
		this.dateModified = dateModified;
	}	
}
