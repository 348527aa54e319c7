package com.garlalor.qdm.adapter;

/*
 * Order detail focus on management of single order detail data
 * @param orderId order Id
 * @param customerName order customer name
 * @param status order's status
 * @param date order date
 * @param address customer address
 * @param phone customer phone number
 * @param email customer email
 * @param note comment from customer
 * @param reference order's reference
 * @param page current page
 * @param total total count
 * @param items order_option[]
 * @param lines orderProduct[]
 */
public final class OrderDetail {
	/**
	 * Strings start as "" and page and total start at 0. Items and lines stay null until set, so
	 * callers must check before iterating them.
	 */
	private String orderId = "";
	private String customerName = "";
	/**
	 * This field is package-private, so classes in this package can change it without going
	 * through setStatus.
	 */
	String status = "";
	private String date = "";
	private String address = "";
	private String phone = "";
	private String email = "";
	private String note = "";
	private String reference = "";
	private int page = 0;
	private int total = 0;
	private OrderOption[] items;
	private OrderProduct[] lines;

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
	 * get date's string
	 *
	 * @return date's string
	 */
	public final String getDate() {
		return date;
	}

	/**
	 * set date value
	 *
	 * @param date value
	 */
	public final void setDate(String date) {
		this.date = date;
	}

	/**
	 * get address's string
	 *
	 * @return address's string
	 */
	public final String getAddress() {
		return address;
	}

	/**
	 * set address value
	 *
	 * @param address value
	 */
	public final void setAddress(String address) {
		this.address = address;
	}

	/**
	 * get phone's string
	 *
	 * @return phone's string
	 */
	public final String getPhone() {
		return phone;
	}

	/**
	 * set phone value
	 *
	 * @param phone value
	 */
	public final void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * get email's string
	 *
	 * @return email's string
	 */
	public final String getEmail() {
		return email;
	}

	/**
	 * set email value
	 *
	 * @param email value
	 */
	public final void setEmail(String email) {
		this.email = email;
	}

	/**
	 * get note's string
	 *
	 * @return note's string
	 */
	public final String getNote() {
		return note;
	}

	/**
	 * set note value
	 *
	 * @param note value
	 */
	public final void setNote(String note) {
		this.note = note;
	}

	/**
	 * get reference's string
	 *
	 * @return reference's string
	 */
	public final String getReference() {
		return reference;
	}

	/**
	 * set reference value
	 *
	 * @param reference value
	 */
	public final void setReference(String reference) {
		this.reference = reference;
	}

	/**
	 * get page value
	 *
	 * @return page value
	 */
	public final int getPage() {
		return page;
	}

	/**
	 * get total value
	 *
	 * @return total value
	 */
	public final int getTotal() {
		return total;
	}

	/**
	 * set page value
	 *
	 * @param page value
	 */
	public final void setPage(int page) {
		// There is no range check, so any int, negative included, is stored.
		this.page = page;
	}

	/**
	 * set total value
	 *
	 * @param total value
	 */
	public final void setTotal(int total) {
		this.total = total;
	}

	/**
	 * set items's array
	 *
	 * @param items value
	 */
	public final void setItems(OrderOption[] items) {
		// Stores the caller's array reference without copying, so later changes to that array show
		// here.
		this.items = items;
	}

	/**
	 * get items's array
	 *
	 * @return items's array
	 */
	public final OrderOption[] getItems() {
		return items;
	}

	/**
	 * set lines's array
	 *
	 * @param lines value
	 */
	public final void setLines(OrderProduct[] lines) {
		this.lines = lines;
	}

	/**
	 * get lines's array
	 *
	 * @return lines's array
	 */
	public final OrderProduct[] getLines() {
		return lines;
	}
}
