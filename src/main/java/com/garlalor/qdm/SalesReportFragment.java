/*
 * Shows daily sales in up to 30 rows inside a view flipper paged by swipes. onCreateView reads the
 * token and domain from preferences, binds each row's views by building resource names from the
 * index, shows a blocking progress dialog and starts SalesDaysThread, whose result
 * SalesDaysHandler writes into the row views. Package-private fields are shared state: the thread
 * reads token, domain, networkAvailable and handler, the handler fills the row arrays, and
 * SwipeListener updates touchStartX and currentPage.
 */
package com.garlalor.qdm;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.garlalor.qdm.adapter.AppPreferences;
import com.garlalor.qdm.common.DateHelper;
import com.garlalor.qdm.common.DialogUtils;
import com.garlalor.qdm.common.ScreenMetrics;

public final class SalesReportFragment extends android.support.v4.app.Fragment
{
	private View rootView;
	ViewFlipper viewFlipper;
	float touchStartX;
	private Typeface typeface;
	
	ProgressDialog progressDialog;
	String token, domain;
	private AppPreferences session;
	
	private LinearLayout[] dayRows = new LinearLayout[30];
	private ImageView[] dayImages = new ImageView[30];
	/**
	 * Indexed by day offset: index 0 is the row SalesDaysHandler labels as today.
	 */
	TextView[] dayTitles = new TextView[30], dayTotals = new TextView[30], dayOrders = new TextView[30];
	DateHelper formatter = new DateHelper();
	
	private int screenHeight;
	boolean networkAvailable = false;
	int currentPage = 0;
	
	SalesDaysHandler handler;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
		rootView = inflater.inflate(R.layout.sales_report, null);
		viewFlipper = (ViewFlipper) rootView.findViewById(R.id.view_flipper);
		
		rootView.setOnTouchListener(touchListener);
		
		session = new AppPreferences(getActivity());
		token = session.getToken();
		domain = session.getDomain();
		com.a.a.d.a("last_UI_action", "Report_Date");
		com.a.a.d.a("domain", domain);
		
		new ScreenMetrics(getActivity());
		screenHeight = ScreenMetrics.getScreenHeight();
		networkAvailable = DialogUtils.isNetworkAvailable(getActivity());
		
		typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/AmaliaMutia.ttf");
		
		// Shared by all 30 images; e.g. a 1920 px screen gives 42240/300 = 140 px after
		// truncation.
		LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, screenHeight * 22 / 300);
		for (int i = 0; i < 30; i++)
		{
			String suffix = Integer.toString(i);
			// Ids are looked up by name, e.g. index 3 resolves d3, d3DateReportTitle,
			// d3DateReportTotal, d3DateOrders and imageView3 in the app package.
			dayRows[i] = (LinearLayout) rootView.findViewById(getResources().getIdentifier("d" + suffix, "id", "com.garlalor.qdm"));
			
			dayTitles[i] = (TextView) rootView.findViewById(getResources().getIdentifier("d" + suffix + "DateReportTitle", "id", "com.garlalor.qdm"));
			dayTotals[i] = (TextView) rootView.findViewById(getResources().getIdentifier("d" + suffix + "DateReportTotal", "id", "com.garlalor.qdm"));
			dayTotals[i].setTypeface(typeface);
			dayOrders[i] = (TextView) rootView.findViewById(getResources().getIdentifier("d" + suffix + "DateOrders", "id", "com.garlalor.qdm"));
			dayOrders[i].setTypeface(typeface);
			
			dayImages[i] = (ImageView) rootView.findViewById(getResources().getIdentifier("imageView" + suffix, "id", "com.garlalor.qdm"));
			dayImages[i].setLayoutParams(l);
		}
		//get Day reports
		progressDialog = ProgressDialog.show(getActivity(), null, "loading...", true, false);
		// Created before the thread starts because run() reads handler from this fragment to post
		// its result.
		handler = new SalesDaysHandler(SalesReportFragment.this);
		new SalesDaysThread(this).start();
		
		return rootView;
	}
	
    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
    
	/**
	 * Set up as a field initializer with the fragment itself, so it exists before onCreateView
	 * registers it on the root view.
	 */
	private View.OnTouchListener touchListener = new SwipeListener(this);
	
}
