package com.garlalor.qdm.adapter;

/*
 * Customer Item focus on management of single customers row data
 * @param id customer id
 * @param name customer name
 * @param group customer group
 * @param status customer status
 * @param total customer total
 * @param favourite 0:NO 1:YES
 * @param email
 * @param telephone
 * @param fax
 * @param address
 * @param dateAdded
 * @param newsletter
 */
public final class CustomerItem {

    /**
     * Every field starts as "", so getters return "" rather than null until a setter stores null.
     * The adapter treats an empty id as a placeholder row.
     */
    private String id = "";
    private String name = "";
    private String group = "";
    /**
     * Status "0" shows the row's status icon and blocks the favourite toggle; any other value
     * allows it.
     */
    private String status = "";
    private String total = "";
    /**
     * The adapter compares this with "1", ignoring case, to mean favourite; any other value, ""
     * included, counts as not favourite.
     */
    private String favourite = "";
    private String email = "";
    private String telephone = "";
    private String fax = "";
    private String address = "";
    private String dateAdded = "";
    private String newsletter = "";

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
        // Setters store the value as given, null included. A null status or favourite would make
        // the adapter's equalsIgnoreCase calls throw.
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
     * get group's string
     *
     * @return group's string
     */
    public final String getGroup() {
        return group;
    }

    /**
     * set group value
     *
     * @param group value
     */
    public final void setGroup(String group) {
        this.group = group;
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
     * get favourite's string
     *
     * @return favourite's string
     */
    public final String getFavourite() {
        return favourite;
    }

    /**
     * set favourite value
     *
     * @param favourite value
     */
    public final void setFavourite(String favourite) {
        this.favourite = favourite;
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
     * get telephone's string
     *
     * @return telephone's string
     */
    public final String getTelephone() {
        return telephone;
    }

    /**
     * set telephone value
     *
     * @param telephone value
     */
    public final void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /**
     * get fax's string
     *
     * @return fax's string
     */
    public final String getFax() {
        return fax;
    }

    /**
     * set fax value
     *
     * @param fax value
     */
    public final void setFax(String fax) {
        this.fax = fax;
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
     * get newsletter's string
     *
     * @return newsletter's string
     */
    public final String getNewsletter() {
        return newsletter;
    }

    /**
     * set newsletter value
     *
     * @param newsletter value
     */
    public final void setNewsletter(String newsletter) {
        this.newsletter = newsletter;
    }
}
