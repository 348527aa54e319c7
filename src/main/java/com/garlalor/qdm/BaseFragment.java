/*
 * Support-library Fragment subclass that adds no fields or behaviour of its own.
 */
package com.garlalor.qdm;

public class BaseFragment extends android.support.v4.app.Fragment {
}
