/*
 * Callback pair: one delivers a products array, the other signals completion.
 */
package com.garlalor.qdm.adapter;

public interface ProductLoadListener
{
    void onProductsLoaded(Product[] products);
    void onLoadFinished();
}
