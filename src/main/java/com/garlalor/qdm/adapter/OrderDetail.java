package com.garlalor.qdm.adapter;

/*
 * Order detail focus on management of single order detail data
 * @param orderId order Id
 * @param customerName order customer name
 * @param status order's status
 * @param paymentStatus order's payment status
 * @param total order total
 * @param shippingAddress shipping address
 * @param shippingMethod shipping method
 * @param dateAdded date the order was added
 * @param dateModified date the order was last modified
 * @param productCount number of product lines
 * @param historyCount number of history entries
 * @param histories orderOption[]
 * @param products orderProduct[]
 */
public final class OrderDetail {
	/**
	 * Strings start as "" and the counts start at 0. Histories and products stay null until set,
	 * so callers must check before iterating them.
	 */
	private String orderId = "";
	private String customerName = "";
	/**
	 * This field is package-private, so classes in this package can change it without going
	 * through setStatus.
	 */
	String status = "";
	private String paymentStatus = "";
	private String total = "";
	private String shippingAddress = "";
	private String shippingMethod = "";
	private String dateAdded = "";
	private String dateModified = "";
	private int productCount = 0;
	private int historyCount = 0;
	private OrderOption[] histories;
	private OrderProduct[] products;

	public OrderDetail() {
	}

	/**
	 * get orderId's string
	 *
	 * @return orderId's string
	 */
	public final String getOrderId() {
		return orderId;
	}

	/**
	 * set orderId value
	 *
	 * @param orderId value
	 */
	public final void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * get customerName's string
	 *
	 * @return customerName's string
	 */
	public final String getCustomerName() {
		return customerName;
	}

	/**
	 * set customerName value
	 *
	 * @param customerName value
	 */
	public final void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	/**
	 * get status's string
	 *
	 * @return status's string
	 */
	public final String getStatus() {
		return status;
	}

	/**
	 * set status value
	 *
	 * @param status value
	 */
	public final void setStatus(String status) {
		this.status = status;
	}

	/**
	 * get paymentStatus's string
	 *
	 * @return paymentStatus's string
	 */
	public final String getPaymentStatus() {
		return paymentStatus;
	}

	/**
	 * set paymentStatus value
	 *
	 * @param paymentStatus value
	 */
	public final void setPaymentStatus(String paymentStatus) {
		this.paymentStatus = paymentStatus;
	}

	/**
	 * get total's string
	 *
	 * @return total's string
	 */
	public final String getTotal() {
		return total;
	}

	/**
	 * set total value
	 *
	 * @param total value
	 */
	public final void setTotal(String total) {
		this.total = total;
	}

	/**
	 * get shippingAddress's string
	 *
	 * @return shippingAddress's string
	 */
	public final String getShippingAddress() {
		return shippingAddress;
	}

	/**
	 * set shippingAddress value
	 *
	 * @param shippingAddress value
	 */
	public final void setShippingAddress(String shippingAddress) {
		this.shippingAddress = shippingAddress;
	}

	/**
	 * get shippingMethod's string
	 *
	 * @return shippingMethod's string
	 */
	public final String getShippingMethod() {
		return shippingMethod;
	}

	/**
	 * set shippingMethod value
	 *
	 * @param shippingMethod value
	 */
	public final void setShippingMethod(String shippingMethod) {
		this.shippingMethod = shippingMethod;
	}

	/**
	 * get dateAdded's string
	 *
	 * @return dateAdded's string
	 */
	public final String getDateAdded() {
		return dateAdded;
	}

	/**
	 * set dateAdded value
	 *
	 * @param dateAdded value
	 */
	public final void setDateAdded(String dateAdded) {
		this.dateAdded = dateAdded;
	}

	/**
	 * get dateModified's string
	 *
	 * @return dateModified's string
	 */
	public final String getDateModified() {
		return dateModified;
	}

	/**
	 * set dateModified value
	 *
	 * @param dateModified value
	 */
	public final void setDateModified(String dateModified) {
		this.dateModified = dateModified;
	}

	/**
	 * get productCount value
	 *
	 * @return productCount value
	 */
	public final int getProductCount() {
		return productCount;
	}

	/**
	 * get historyCount value
	 *
	 * @return historyCount value
	 */
	public final int getHistoryCount() {
		return historyCount;
	}

	/**
	 * set productCount value
	 *
	 * @param productCount value
	 */
	public final void setProductCount(int productCount) {
		// There is no range check, so any int, negative included, is stored.
		this.productCount = productCount;
	}

	/**
	 * set historyCount value
	 *
	 * @param historyCount value
	 */
	public final void setHistoryCount(int historyCount) {
		this.historyCount = historyCount;
	}

	/**
	 * set histories's array
	 *
	 * @param histories value
	 */
	public final void setHistories(OrderOption[] histories) {
		// Stores the caller's array dateModified without copying, so later changes to that array show
		// here.
		this.histories = histories;
	}

	/**
	 * get histories's array
	 *
	 * @return histories's array
	 */
	public final OrderOption[] getHistories() {
		return histories;
	}

	/**
	 * set products's array
	 *
	 * @param products value
	 */
	public final void setProducts(OrderProduct[] products) {
		this.products = products;
	}

	/**
	 * get products's array
	 *
	 * @return products's array
	 */
	public final OrderProduct[] getProducts() {
		return products;
	}
}
