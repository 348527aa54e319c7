/*
 * Callback that receives the updated array of orders.
 */
package com.garlalor.qdm.adapter;

public interface OrderChangeListener {

	void onOrdersChanged(OrderDetail[] orders);

}
