/*
 * Reacts to the delete confirmation built by MessageDetailClickListener. Only the positive button
 * starts a DeleteContactTask for the shown item; any other button does nothing here.
 */
package com.garlalor.qdm;

import android.content.DialogInterface;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	private MessageDetailClickListener listener;

	DeleteConfirmListener(MessageDetailClickListener l) {
		listener = l;
	}
	
	@Override
	public final void onClick(DialogInterface _dialog, int which) {
		switch (which) {
			case DialogInterface.BUTTON_POSITIVE:{
		    	// The id comes from items[index], the item that showDetail displayed.
		    	listener.activity.deleteTask = new DeleteContactTask(listener.activity, listener.activity.items[listener.activity.index]
                .getId());
		    	// The list is reloaded once the delete has answered (DeleteContactTask).
		    	listener.activity.deleteTask.execute((Object) null, null, null);
		    	// The detail dialog closes at once, without waiting for the reply.
		    	listener.activity.detailDialog.cancel();
            }
            break;
		}
	}
}
