package com.garlalor.qdm.adapter;

/**
 * All fields start as "", so getters return "" until a setter stores null. A null starred or
 * status would make ContactAdapter's equalsIgnoreCase calls throw.
 */
public final class ContactItem {

	private String id = "";
	private String name = "";
	/**
	 * "1" shows the filled star; any other value, "" included, counts as unstarred.
	 */
	private String starred = "";
	private String email = "";
	private String message = "";
	/**
	 * "0" shows the row's status icon; any other value hides it.
	 */
	private String status = "";
	private String date = "";
	private String phone = "";

	/**
	 * get Id's string
	 *
	 * @return Id's string
	 */
	public final String getId() {
		return id;
	}

	/**
	 * set id value
	 *
	 * @param id value
	 */
	public final void setId(String id) {
		this.id = id;
	}

	/**
	 * get name's string
	 *
	 * @return name's string
	 */
	public final String getName() {
		return name;
	}

	/**
	 * set name value
	 *
	 * @param name value
	 */
	public final void setName(String name) {
		this.name = name;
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
	 * get message's string
	 *
	 * @return message's string
	 */
	public final String getMessage() {
		return message;
	}

	/**
	 * set message value
	 *
	 * @param message value
	 */
	public final void setMessage(String message) {
		this.message = message;
	}


	/**
	 * get starred's string
	 *
	 * @return starred's string
	 */
	public final String getStarred() {
		return starred;
	}

	/**
	 * set starred value
	 *
	 * @param starred value
	 */
	public final void setStarred(String starred) {
		this.starred = starred;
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

	public final String getPhone() {
		return phone;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}
}
