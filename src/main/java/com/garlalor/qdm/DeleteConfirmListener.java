package com.garlalor.qdm;

import android.content.DialogInterface;

/**
 * Only BUTTON_POSITIVE acts; any other button falls through and does nothing.
 */
final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	private MessageDetailClickListener listener;

	DeleteConfirmListener(MessageDetailClickListener l) {
		listener = l;
	}
	
	@Override
	public final void onClick(DialogInterface _dialog, int which) {
		switch (which) {
			case DialogInterface.BUTTON_POSITIVE:{
		    	listener.activity.deleteTask = new DeleteContactTask(listener.activity, listener.activity.items[listener.activity.index]
                .getId());
		    	// execute returns at once, so onRefresh below runs while the delete request may
		    	// still be in flight.
		    	listener.activity.deleteTask.execute((Object) null, null, null);
		    	listener.activity.dataListener.onRefresh();
		    	listener.activity.detailDialog.cancel();
            }
            break;
		}
	}
}
