/*
 * Handles the header's add-product button. It shows a toast near the top when the product limit is
 * reached; otherwise it starts the add-product flow.
 */
package com.garlalor.qdm.common;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.garlalor.qdm.R;
import com.garlalor.qdm.adapter.ProductParser;

final class RefreshClickListener implements View.OnClickListener{
	private RefreshableView	view;

	RefreshClickListener(RefreshableView rv) {
		view = rv;
	}

	@Override
	public final void onClick(View v) {
		// A limit of -1 never blocks. With a limit of 50, a total of 50 shows the toast.
		if (ProductParser.getTotal() >= ProductParser.getLimit() && ProductParser.getLimit() != -1){
			Toast msg = Toast.makeText(view.context, R.string.exceed_limit, Toast.LENGTH_SHORT);
			msg.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 180);
			msg.show();
		}else 
			view.addProduct.initialize(view.context, view.loadListener);
	}

}
