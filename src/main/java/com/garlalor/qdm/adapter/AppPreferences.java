package com.garlalor.qdm.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.garlalor.qdm.R;

/**
 * Opens six private preference files by name. Each getter reads the stored value on every call and
 * falls back to an empty string when the key is absent.
 */
public final class AppPreferences {
	/**
	 * These fields hold only the last value read. Each getter overwrites its field from storage
	 * before returning it.
	 */
	private String domain = "";
	private String token = "";
	private String storeId = "";
	private String orderReview;
	private String returnReview;
	private String customerReview;
	private String contactReview;
	/**
	 * user function SharedPreferences
	 */
	private SharedPreferences userPrefs;
    private Context context;
	/**
	 * product group SharedPreferences
	 */
	private SharedPreferences productGroupPrefs;
	/**
	 * order status SharedPreferences
	 */
	private SharedPreferences orderStatusPrefs;
	/**
	 * return status SharedPreferences
	 */
	private SharedPreferences returnStatusPrefs;
	/**
	 * member group SharedPreferences
	 */
	private SharedPreferences memberGroupPrefs;
	/**
	 * get gcm's menu status SharedPreferences
	 */
	private SharedPreferences menuGcmPrefs;

	/**
	 * 預設constructor
	 */
	public AppPreferences() {
	}

	/**
	 * Open all SharedPreferences groups
	 *
	 * @param context
	 */
	public AppPreferences(Context context) {
		super();
		this.context = context;
		// The file names are the storage keys, so renaming one starts that file empty.
		// "member_group" is also opened by this name in CustomerAdapter.
		userPrefs = this.context.getSharedPreferences("user", Context.MODE_PRIVATE);
		productGroupPrefs = this.context.getSharedPreferences("Product_group", Context.MODE_PRIVATE);
		orderStatusPrefs = this.context.getSharedPreferences("orderstatus_group", Context.MODE_PRIVATE);
		returnStatusPrefs = this.context.getSharedPreferences("returnstatus_group", Context.MODE_PRIVATE);
		memberGroupPrefs = this.context.getSharedPreferences("member_group", Context.MODE_PRIVATE);
		menuGcmPrefs = this.context.getSharedPreferences("MenuGcm", Context.MODE_PRIVATE);
	}

	/**
	 * show an indeterminate ProgressDialog
	 *
	 * @param context
	 * @return ProgressDialog
	 */
	public static ProgressDialog showProgressDialog(final Context context) {
		// This is static, so it works on an instance built with the no-argument constructor, whose
		// preference fields stay null. The indeterminate dialog shows at once and stays until the
		// caller dismisses it.
		return ProgressDialog.show(
				context,
				context.getResources().getString(R.string.loading_title),
				context.getResources().getString(R.string.loading_message), true);
	}

	/**
	 * get product group SharedPreferences
	 *
	 * @return product group SharedPreferences
	 */
	public final SharedPreferences getProductGroupPrefs() {
		return productGroupPrefs;
	}

	/**
	 * get order status SharedPreferences
	 *
	 * @return order status SharedPreferences
	 */
	public final SharedPreferences getOrderStatusPrefs() {
		return orderStatusPrefs;
	}

	/**
	 * get return status SharedPreferences
	 *
	 * @return return status SharedPreferences
	 */
	public final SharedPreferences getReturnStatusPrefs() {
		return returnStatusPrefs;
	}

	/**
	 * get member group SharedPreferences
	 *
	 * @return member group SharedPreferences
	 */
	public final SharedPreferences getMemberGroupPrefs() {
		return memberGroupPrefs;
	}

	/**
	 * get all menu SharedPreferences
	 *
	 * @return all menu SharedPreferences
	 */
	public final SharedPreferences getMenuGcmPrefs() {
		return menuGcmPrefs;
	}

	/**
	 * clear all SharedPreferences
	 *
	 */
	public final void clearAll() {
		// commit() writes synchronously, so every file is empty on disk when this returns. The
		// boolean result of each commit is ignored, so a failed write goes unreported.
		userPrefs.edit().clear().commit();
		productGroupPrefs.edit().clear().commit();
		orderStatusPrefs.edit().clear().commit();
		returnStatusPrefs.edit().clear().commit();
		memberGroupPrefs.edit().clear().commit();
		menuGcmPrefs.edit().clear().commit();
	}

	/**
	 * get store_id's value SharedPreferences
	 *
	 * @return store_id's value SharedPreferences
	 */
	public final String getStoreId() {
		// Reads from the "user" file; a missing key yields "".
		storeId = userPrefs.getString("store_id", "");
		return storeId;
	}

	/**
	 * get domain's value SharedPreferences
	 *
	 * @return domain's string
	 */
	public final String getDomain() {
		domain = userPrefs.getString("domain", "");
		return domain;
	}

	/**
	 * get token's value SharedPreferences
	 *
	 * @return token's value SharedPreferences
	 */
	public final String getToken() {
		token = userPrefs.getString("token", "");
		return token;
	}

	/**
	 * get order_Review value SharedPreferences
	 *
	 * @return order_Review string
	 */
	public final String getOrderReview() {
		// The four review values come from the "MenuGcm" file, not the "user" file.
		orderReview = menuGcmPrefs.getString("order_Review", "");
		return orderReview;
	}

	/**
	 * get return product infomation SharedPreferences
	 *
	 * @return return_Review string
	 */
	public final String getReturnReview() {
		returnReview = menuGcmPrefs.getString("return_Review","");
		return  returnReview;
	}

	/**
	 * get customer infomation SharedPreferences
	 *
	 * @return customer_Review string
	 */
	public final String getCustomerReview() {
		customerReview = menuGcmPrefs.getString("customer_Review", "");
		return customerReview;
	}

	/**
	 * get customer contact infomation SharedPreferences
	 *
	 * @return contact_Review string
	 */
	public final String getContactReview() {
		contactReview = menuGcmPrefs.getString("contact_Review", "");
		return contactReview;
	}
}
