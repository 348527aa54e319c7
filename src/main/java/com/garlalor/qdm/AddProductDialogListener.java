/*
 * Adds a discount from the activity's shared option dialog. OK grows the discounts array by one
 * and fills the new last entry from the selected customer group and the quantity, price and two
 * date fields. It then stores the array and redraws the list, while Cancel closes the dialog and
 * changes nothing.
 */
package com.garlalor.qdm;

import android.view.View;

import com.garlalor.qdm.adapter.ProductDiscount;

final class AddProductDialogListener implements android.view.View.OnClickListener {
	
	private ProductDetailActivity activity;
	
	AddProductDialogListener(ProductDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {

		case R.id.option_ok_button:

			activity.discountContainer.removeAllViews();
			// A null discounts array counts as empty, so the first add yields a one-element array.
			int cnt = activity.discounts == null ? 1 : activity.discounts.length + 1;
			ProductDiscount[] tmp = new ProductDiscount[cnt];
			if (activity.discounts != null) {
				for (int j = 0; j < activity.discounts.length; j++) {
					tmp[j] = activity.discounts[j];
				}
			}
			tmp[cnt - 1] = new ProductDiscount();
			// selectedGroupId holds the key last chosen in CategorySelectedListener.
			tmp[cnt - 1].setCustomerGroupId(activity.selectedGroupId);
			// Quantity and price are stored exactly as the field text reads, because nothing here
			// parses them.
			tmp[cnt - 1].setQuantity(activity.dialogInputOne.getText().toString());
			tmp[cnt - 1].setPrice(activity.dialogInputTwo.getText().toString());
			tmp[cnt - 1].setDateStart(activity.dialogValueOne.getText().toString());
			tmp[cnt - 1].setDateEnd(activity.dialogValueTwo.getText().toString());
			
		
			// The array is swapped in before renderDiscounts so the redraw sees the new entry.
			activity.discounts = tmp;
			activity.renderDiscounts();

			activity.optionDialog.cancel();
			break;
		case R.id.option_cancel_button:
			activity.optionDialog.cancel();
			break;

		}

	}

}
