/*
 * Dispatches clicks from both MessageDetailActivity dialogs by view id. The close and cancel
 * buttons close their dialog, delete asks for confirmation, the title opens the edit dialog, and
 * save copies the edit text into the title.
 */
package com.garlalor.qdm;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

final class MessageDetailClickListener implements View.OnClickListener {
	MessageDetailActivity activity;

	MessageDetailClickListener(MessageDetailActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(View _view) {
		switch (_view.getId()) {
			case R.id.close_comment_button: {
				activity.detailDialog.cancel();
				break;
			}
			case R.id.delete_comment_button: {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						activity.context);
				builder.setTitle(R.string.title_confirm_delete_dialog);
				builder.setMessage(R.string.action_contact_delete);
				// One listener serves both buttons and acts only on the positive one, so cancel
				// just closes the confirmation.
				DeleteConfirmListener listener = new DeleteConfirmListener(this);
				builder.setPositiveButton(R.string.delete_opt, listener);
				builder.setNegativeButton(R.string.cancel_opt, listener);
				builder.show();
				break;
			}
			case R.id.comment_title: {
				activity.showEditDialog();
				break;
			}
			case R.id.edit_save_button: {
				// Only a fully empty text is refused; a text made of spaces passes.
				if (activity.editText.getText().toString().equalsIgnoreCase("")) {
					Toast.makeText(activity.context, R.string.error_form,
					Toast.LENGTH_SHORT).show();
				} else {
					// Only the shown title changes; nothing is posted here.
					activity.titleView.setText(activity.editText.getText().toString());
					activity.editDialog.cancel();
				}
				break;
			}
			case R.id.edit_cancel_button: {
				activity.editDialog.cancel();
				break;
			}
		}
	}
}
