/*
 * Each click on a return row builds a fresh ReturnDetailTask for the return ID at its position,
 * stores it in adapter.task and runs it.
 */
package com.garlalor.qdm.adapter;

import android.view.View;

final class ReturnClickListener implements View.OnClickListener {
	private final int position;
	private ReturnListAdapter adapter;

	ReturnClickListener(ReturnListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.task = new ReturnDetailTask(adapter, adapter.returns[position].getReturnId(), position);
		adapter.task.execute(new Void[]{null, null, null});
	}
}
