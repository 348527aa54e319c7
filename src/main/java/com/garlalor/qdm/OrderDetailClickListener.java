/*
 * Routes every button click in the order detail dialogs by view id: closing the main dialog,
 * opening and confirming the add-history dialog, and deleting the order. Remote calls start as
 * background tasks. The visible history and the order list are updated at once, without waiting
 * for the server reply.
 */
package com.garlalor.qdm;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garlalor.qdm.common.DateHelper;
import com.garlalor.qdm.common.DialogUtils;

final class OrderDetailClickListener implements View.OnClickListener {
	
	private OrderDetailActivity activity;

	OrderDetailClickListener(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch(v.getId()) {
		case R.id.closeButton:
			activity.mainDialog.cancel();
		    break;
		case R.id.okButton:
			// Finds the id whose label equals the order's current status. The last match wins, and
			// with no match selectedStatusId keeps its earlier value, null at first.
			for(int i=0; i< activity.statusLabels.size(); i++) {
				if (activity.orders[activity.position].getStatus().equals(activity.statusLabels.get(i))) {
					activity.selectedStatusId = (String)activity.statusIds.get(i); 
				}	
			}
			// An empty comment only shows a toast and leaves the dialog open. Otherwise the
			// request starts, and a down arrow plus an entry dated today are appended to the
			// history before the dialog closes.
			if(!activity.commentEdit.getText().toString().equalsIgnoreCase("")) {
				activity.addOrderHistory(activity.orders[activity.position].getOrderId(), activity.selectedStatusId, activity.commentEdit.getText().toString());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				ImageView mImage = new ImageView(activity.context);
			    mImage.setLayoutParams(params);
				mImage.setPadding((int)DialogUtils.dpToPx(25, activity.context), 0, 0, 0);
			    mImage.setImageResource(R.drawable.arrow_down);
				activity.historyLayout.addView(mImage);
				DateHelper hd = new DateHelper();
			    TextView descView = new TextView(activity.context);
			    descView.setLayoutParams(params);
			    descView.setPadding((int)DialogUtils.dpToPx(25, activity.context), (int)DialogUtils.dpToPx(5, activity.context), 0, (int)DialogUtils.dpToPx(5, activity.context));
			    descView.setBackgroundColor(Color.WHITE);
			    descView.setTextColor(Color.BLACK);
			    descView.setTextSize(12);
		    	descView.setText(hd.getToday() + "\n" + activity.commentEdit.getText().toString());
		    	activity.historyLayout.addView(descView);
		    	activity.statusDialog.cancel();
			} else {
			Toast.makeText(activity.context, R.string.toast_modifyOrder_comment, Toast.LENGTH_SHORT).show();	
			}
			break;
		case R.id.cancelButton:
			activity.statusDialog.cancel();
			break;
		case R.id.order_history_add_button:
			activity.showAddHistoryDialog();
			break;
		case R.id.detailDeleteButton:
			// The order's id is blanked locally and the list is notified right after the delete
			// request starts, so the list changes whatever the server replies.
			activity.currentTask  = new DeleteOrderTask(activity, activity.orders[activity.position].getOrderId());
			activity.currentTask.execute(new Void[] {null, null, null});
			activity.orders[activity.position].setOrderId("");
			activity.orderChangeListener.onOrdersChanged(activity.orders);
			activity.mainDialog.cancel();
			break;
		}

	}
}
