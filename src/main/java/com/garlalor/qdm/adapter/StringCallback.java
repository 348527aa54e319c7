/*
 * Single-method callback that receives one string, named productID.
 */
package com.garlalor.qdm.adapter;

public interface StringCallback {
    public void onResult(String productID);
}
