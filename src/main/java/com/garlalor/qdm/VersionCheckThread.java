/*
 * Compares the installed version code with the latest one the server reports. When the server's is
 * higher, it posts MainTab.frameRunner to MainTab's handler, so that runnable runs on the
 * handler's thread. Any failure, such as a missing or non-numeric reply, is silently ignored.
 */
package com.garlalor.qdm;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

final class VersionCheckThread extends Thread
{
	private MainTab mainTab;

	VersionCheckThread(MainTab mt)
	{
		mainTab = mt;
	}

	@Override
	public final void run()
	{
		try
		{
			PackageManager pm = mainTab.getPackageManager();
			// 目前app 版本號
			int version = 0;
			try
			{
				PackageInfo pi = pm.getPackageInfo(mainTab.getPackageName(), 0);
				version = pi.versionCode;
			}
			catch (PackageManager.NameNotFoundException e)
			{
				e.printStackTrace();
			}
			// 最新版 版本號
			String tURL = "http://demo.shop.example/admin/index.php?route=api/user/getV";
			String nowV = com.talmetec.core.Utils.postUrlEncodedForm(tURL, null);
			// A null or non-numeric reply throws here and is swallowed by the outer catch, so no
			// notice is shown.
			int v = Integer.valueOf(nowV).intValue();
			if (v > version)
			{
				mainTab.handler.post(mainTab.frameRunner);
			}
		}
		catch (Exception e)
		{}
	}
}
