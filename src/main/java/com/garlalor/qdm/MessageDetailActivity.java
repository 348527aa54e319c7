/*
 * Shows one contact message in a right-aligned dialog built on the context given to showDetail,
 * plus a centred dialog for editing its title text. showDetail must run first, because it fills
 * the fields that MessageDetailClickListener, DeleteConfirmListener and DeleteContactTask read:
 * detailDialog, items, index, session and dataListener. The buttons and the title share one click
 * listener that dispatches on view id.
 */
package com.garlalor.qdm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlalor.qdm.adapter.ContactListener;
import com.garlalor.qdm.common.DialogUtils;
import com.garlalor.qdm.common.ScreenMetrics;

public final class MessageDetailActivity extends Activity {
	/**
	 * The context passed to showDetail; both dialogs and the delete confirmation are built on it,
	 * not on this activity.
	 */
	Context context;
	/**
	 * Set by DeleteConfirmListener when a delete starts, and set back to null by DeleteContactTask
	 * once the delete has answered.
	 */
	AsyncTask deleteTask;
	private ConnectivityManager connectivityManager;
	Dialog detailDialog, editDialog;
	
	EditText editText;
	ContactListener dataListener;
    private Button closeButton, deleteButton, saveButton, cancelButton;
    private TextView nameView, phoneView, dateView;
    TextView titleView;
	
	com.garlalor.qdm.adapter.ContactItem[] items;
	/**
	 * The position in items of the message being shown; the delete uses items[index].getId().
	 */
	int index;
	
	private String domain;
	private Window window;
	private String[] fields = new String[]{"","","",""};
	/**
	 * The raw delete reply, written on the worker thread by DeleteContactTask.
	 */
	String deleteResponse;
	private View.OnClickListener clickListener = new MessageDetailClickListener(this);
	com.garlalor.qdm.adapter.AppPreferences session;
	
	/**
	 * Needs titleView from showDetail, since the edit box starts out holding the current title
	 * text.
	 */
	protected final void showEditDialog() {
		editDialog = new AlertDialog.Builder(context).create();
		// show() comes before setContentView because an AlertDialog installs its own layout when
		// first shown, which would replace a layout set earlier.
		editDialog.show();
		Window window = editDialog.getWindow();
		window.setContentView(R.layout.edit_comment);
		window.setGravity(Gravity.CENTER);
		// AlertDialog sets this flag when its own content has no text field, which keeps the soft
		// keyboard away; clearing it lets the keyboard serve comment_edit.
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		LinearLayout commentLayout = (LinearLayout) window.findViewById(R.id.comment_layout);
		// The layout is two thirds of the screen width; for example, 720 pixels gives 480.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenMetrics.getScreenWidth() * 2 / 3, FrameLayout.LayoutParams.WRAP_CONTENT);
		commentLayout.setLayoutParams(layoutParams);
		saveButton = (Button) window.findViewById(R.id.edit_save_button);
		saveButton.setOnClickListener(clickListener);
		cancelButton = (Button) window.findViewById(R.id.edit_cancel_button);
		cancelButton.setOnClickListener(clickListener);
		editText = (EditText) window.findViewById(R.id.comment_edit);
		editText.setText(titleView.getText().toString());
	}

	public final void showDetail(Context context, com.garlalor.qdm.adapter.ContactItem[] contacts, ContactListener listener, int index) {
		session = new com.garlalor.qdm.adapter.AppPreferences(context);
		new ScreenMetrics(context);
		domain = session.getDomain();
		com.a.a.d.a("last_UI_action", "MessageDetail");
		com.a.a.d.a("domain", domain);
		this.items = contacts;
		this.index = index;
		this.context =context;
		connectivityManager = (ConnectivityManager) this.context
		.getSystemService(Context.CONNECTIVITY_SERVICE);
		connectivityManager.getActiveNetworkInfo();
		detailDialog = new AlertDialog.Builder(this.context).create();
		detailDialog.show();
		this.dataListener = listener;
		window = detailDialog.getWindow();
		window.setContentView(R.layout.detail_layout);
		window.setGravity(Gravity.RIGHT);
		window.setWindowAnimations(R.style.dialogAnimation);
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		DialogUtils.sendMessage(this.context, "&cd", "MessageDetail");
		LinearLayout detailViewLayout = (LinearLayout) window.findViewById(R.id.detail_layout);
		Bitmap bitmapOrg = BitmapFactory.decodeResource(this.context.getResources(),
		R.drawable.adminka);
		// The drawable is decoded only for its width; the panel takes that width and the full
		// screen height.
		FrameLayout.LayoutParams detailLayoutParams = new FrameLayout.LayoutParams(bitmapOrg.getWidth(),ScreenMetrics.getScreenHeight());
		detailLayoutParams.gravity = Gravity.RIGHT;
		detailViewLayout.setLayoutParams(detailLayoutParams);
		nameView = (TextView) window.findViewById(R.id.title_column_1);
		phoneView = (TextView) window.findViewById(R.id.comment_phone);
		dateView = (TextView) window.findViewById(R.id.comment_date);
		titleView = (TextView) window.findViewById(R.id.comment_title);
		nameView.setText(items[index].getName());
		phoneView.setText(items[index].getDate());
		dateView.setText(items[index].getEmail());
		titleView.setText(items[index].getMessage());
		// Tapping the title opens showEditDialog through clickListener.
		titleView.setOnClickListener(clickListener);
		closeButton = (Button) window.findViewById(R.id.close_comment_button);
		closeButton.setOnClickListener(clickListener);
		deleteButton = (Button) window.findViewById(R.id.delete_comment_button);
		deleteButton.setOnClickListener(clickListener);
	}
}
