/*
 * Writes the three wheel values, joined by hyphens in their given order, into dialogValueTwo; the
 * no-argument change does nothing.
 */
package com.garlalor.qdm;

import com.garlalor.qdm.wheel.WheelListener;

final class DiscountDateListener implements WheelListener {
	private ProductDetailActivity host;
	
	DiscountDateListener(ProductDetailActivity p) {
		
		host = p;
	}

	@Override
	public final void onChanged(String[] str) {
		host.dialogValueTwo.setText(str[0] + "-" + str[1] + "-"
                + str[2]);
	}

	@Override
	public final void onChanged() {
		
	}

}
