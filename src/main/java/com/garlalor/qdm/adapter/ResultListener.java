/*
 * Callback through which a finished array of ReturnItem results is delivered.
 */
package com.garlalor.qdm.adapter;

public interface ResultListener {
   public void onResult(ReturnItem[] result);
}
