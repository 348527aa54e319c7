/*
 * Fills the activity's first date field from a wheel picker, joining three parts A, B, C as
 * "A-B-C"; the no-argument change event is ignored.
 */
package com.garlalor.qdm;

import com.garlalor.qdm.wheel.WheelListener;

final class DatePickedListener implements WheelListener {

    private ProductDetailActivity activity;

    DatePickedListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged() {

    }

    @Override
    public final void onChanged(String[] data) {

        activity.dialogValueOne.setText(new StringBuilder(String.valueOf(data[0])).append("-").append(data[1]).append("-").append(data[2]).toString());

    }

}
