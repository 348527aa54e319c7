/*
 * Static helpers for dialogs and device checks: dp-to-pixel conversion, a one-button alert and a
 * connectivity test. Two further methods hand strings to the object returned by o.a(context).
 */
package com.garlalor.qdm.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import com.b.a.a.a.Q;
import com.b.a.a.a.ab;
import com.b.a.a.a.o;

public final class DialogUtils {

	public static float dpToPx(float dp, Context c){
	      DisplayMetrics displayMetrics = c.getResources().getDisplayMetrics();
	      // px = dp × densityDpi / 160; for example, 10 dp on a 480 dpi screen gives 30 px.
	      float px = dp * (displayMetrics.densityDpi / 160f);
	      return px;
	}
	
	public static void showAlert(Context con,String message, String title) {
		AlertDialog.Builder alert = new AlertDialog.Builder(con);
		alert.setTitle(title);
		alert.setMessage(message);
		// The positive button has no listener, so pressing it only closes the dialog.
		alert.setPositiveButton("確定", null);
		alert.create().show();
	}

	public static void sendNotification(Context context, String title, String message, String url_token) {
		o.a(context).a(Q.a(title, message, url_token, null).a());
	}
	
	public static boolean isNetworkAvailable(Activity activity){
        ConnectivityManager connectivityManager 
              = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // False when there is no active network or it is not connected; otherwise the result of
        // isAvailable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected() ? activeNetworkInfo.isAvailable() : false;
  }
	
	public static void sendMessage(Context context, String collapseKey, String message){
		  ab tracker = o.a(context);
		  tracker.a(collapseKey, message);
		  tracker.a(Q.b().a());
	}
}
