package com.garlalor.qdm.adapter;

/*
 * Customer Item focus on management of single customers row data
 * @param id customer id
 * @param name customer name
 * @param email customer email
 * @param status customer status
 * @param phone customer phone number
 * @param favourite 0:NO 1:YES
 * @param address
 * @param city
 * @param region
 * @param postcode
 * @param company
 * @param note
 */
public final class CustomerItem {

    /**
     * Every field starts as "", so getters return "" rather than null until a setter stores null.
     * The adapter treats an empty id as a placeholder row.
     */
    private String id = "";
    private String name = "";
    private String email = "";
    /**
     * Status "0" shows the row's status icon and blocks the favourite toggle; any other value
     * allows it.
     */
    private String status = "";
    private String phone = "";
    /**
     * The adapter compares this with "1", ignoring case, to mean favourite; any other value, ""
     * included, counts as not favourite.
     */
    private String favourite = "";
    private String address = "";
    private String city = "";
    private String region = "";
    private String postcode = "";
    private String company = "";
    private String note = "";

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
     * get city's string
     *
     * @return city's string
     */
    public final String getCity() {
        return city;
    }

    /**
     * set city value
     *
     * @param city value
     */
    public final void setCity(String city) {
        this.city = city;
    }

    /**
     * get region's string
     *
     * @return region's string
     */
    public final String getRegion() {
        return region;
    }

    /**
     * set region value
     *
     * @param region value
     */
    public final void setRegion(String region) {
        this.region = region;
    }

    /**
     * get postcode's string
     *
     * @return postcode's string
     */
    public final String getPostcode() {
        return postcode;
    }

    /**
     * set postcode value
     *
     * @param postcode value
     */
    public final void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    /**
     * get company's string
     *
     * @return company's string
     */
    public final String getCompany() {
        return company;
    }

    /**
     * set company value
     *
     * @param company value
     */
    public final void setCompany(String company) {
        this.company = company;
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
}
