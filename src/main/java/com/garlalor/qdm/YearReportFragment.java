/*
 * Year report screen: three rows for this year, last year and the year before, each with a total,
 * an order count and a monthly bar chart. onCreateView looks up the row views by name, shows a
 * blocking loading dialog, creates a ResultHandler and starts a YearsFetchThread.
 * updateYearReports parses a JSON array and calls addYearRow for each entry. addYearRow scales
 * twelve monthly sales to thousands, derives the y-axis maximum, builds the chart and fills the
 * row.
 */
package com.garlalor.qdm;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import a.a.b.a_2;
import a.a.c.c;
import a.a.c.d;
import a.a.c.e;

import com.garlalor.qdm.common.DateHelper;
import com.garlalor.qdm.common.DialogUtils;
import com.garlalor.qdm.common.ScreenMetrics;
import com.garlalor.qdm.adapter.AppPreferences;

public final class YearReportFragment extends android.support.v4.app.Fragment {
	
	String domain;
	
	ProgressDialog loadingDialog;
	/**
	 * Three rows: index 0 is this year, 1 is last year, 2 is the year before. This matches the id
	 * arrays in onCreateView and the year shown in addYearRow.
	 */
	private TextView[] titles = new TextView[3];
	private TextView[] totals = new TextView[3];
	private TextView[] orders = new TextView[3];
	private ImageView[] imageViews = new ImageView[3];
	private LinearLayout[] barLayouts = new LinearLayout[3];
	ResultHandler updateHandler;
	private DateHelper dateList = new DateHelper();
	private View rootView;
	private ScreenMetrics screenHelper;
	private int screenHeight;
    private int screenWidth;
	private AppPreferences session;
	String token;
	private Typeface typeface;
	ViewFlipper viewFlipper;
    /**
     * SwipeFlipListener gets this fragment, whose viewFlipper, touchStartX and pageIndex are
     * package-private.
     */
    private View.OnTouchListener touchListener = new SwipeFlipListener(this);
    float touchStartX;
    boolean networkAvailable = false;

	/**
	 * Builds one series per title, and element i of values must be the double[] for title i.
	 */
	private static a.a.b.c buildBarData(String[] titles, List values) {
		a.a.b.c dataset = new a.a.b.c();
		int length = titles.length;
		for (int i= 0; i< length; i++) {
			a_2 series = new a_2(titles[i]);
			double[] v = (double[])values.get(i);
			for (double value : v) {
				series.a(value);
			}
			dataset.a(series.b());
			
		}

		return dataset;
	}

	/**
	 * Text sizes of 16 and 12 times the density keep the text a similar physical size across
	 * screens. Colors with alpha 0 are fully transparent.
	 */
	private d createBarStyle(double minX, double minY, double maxX, double maxY,
			int xLabelColor, int yLabelColor, List xTextLabels, int[] margins) {
		 d xyStyle = new d();
		xyStyle.a(0.0);
		xyStyle.b(12.5);
		xyStyle.c(0.0);
		xyStyle.d(maxY);
		xyStyle.e((float)(16.0*ScreenMetrics.getDensity()));
		xyStyle.e(0.5);
		xyStyle.m(0);
		xyStyle.f(false);
		// Each entry is a {position, text} pair. The position is parsed as a double and throws
		// NumberFormatException if it is not numeric.
		for (int i = 0; i < xTextLabels.size(); i++) {
			String[] pair = (String[])xTextLabels.get(i);
			xyStyle.a(Double.valueOf(pair[0]).doubleValue(), pair[1]);
		}
		xyStyle.b((float)(12.0*ScreenMetrics.getDensity()));
		xyStyle.c(false);
		xyStyle.a(e.HORIZONTAL);

		xyStyle.a(margins);
		
		xyStyle.o(Color.argb(0, 255, 0, 0));
		xyStyle.c(xLabelColor);
		xyStyle.s(yLabelColor);
		xyStyle.a(0, Color.argb(0, 255, 0, 0));
		return xyStyle;
	}

	/**
	 * Adds one renderer per color, then fetches it back by index to set value-label size,
	 * visibility and format.
	 */
	private void addBarLabels(d xyStyle, int[] colors) {
		int len = colors.length;
		// The pattern prints a rounded whole number followed by a literal k. For example, 12.0
		// prints "12k", matching the values divided by 1000 in addYearRow.
		final DecimalFormat format = new DecimalFormat("#'k'");
		for (int i = 0; i < len; i++) {
			c r = new c();
			r.a(colors[i]);
			xyStyle.a(r);
			c r1 = xyStyle.a(i);
			r1.a((float)(12.0*ScreenMetrics.getDensity()));
			r1.a(true);
			r1.a(format);
		}
	}
	
	private void addYearRow(int idx, String total, String orders, String monthSales) {
		 String[] titles = {"1"};
		 int[] color = {Color.argb(255, 222, 27, 83)};
		 
		 // The string must hold at least twelve comma-separated numbers, and extras are ignored.
		 // Fewer throw an ArrayIndexOutOfBoundsException, which the JSONException handler in
		 // updateYearReports does not catch.
		 String[] points = monthSales.split(",");
		 double[] mSales = new double[12];
		 
		 for(int k=0;k<mSales.length;k++) {
			 // Converts to thousands rounded half up. For example, 12499 gives 12 and 12500 gives
			 // 13.
			 mSales[k] = Math.round(Double.parseDouble(points[k])/1000);
		 }
		 
		 // Starts at 0, so all-negative or all-zero months leave maxPoint at 0.
		 int maxPoint = 0;
		 for(double point:mSales) {
			 if(point > maxPoint) maxPoint = (int) point;
		 }
		 // The number of digits, for example 3 for 347.
		 int originDigit = String.valueOf(maxPoint).length();
		 
		 // round the axis maximum up, judged by the first two digits of the largest value
		 int maxPlot;
		 // Example with 347: divider 100, i is 3, and reminder is 4 (47 divided by 10, truncated),
		 // so step 6 gives 360. With 380, reminder 8 raises i to 4 and step 1 gives 410. With 300,
		 // the remainder is 0 and gives 310.
		 if(originDigit>1) {
			 double divider = Math.pow(10, originDigit-1);
			 int i = (int) (maxPoint / divider);
			 int reminder = (int) (maxPoint % divider / Math.pow(10, originDigit-2));
			 int step;
			 if((maxPoint % divider) == 0) step = 1;
			 else if(reminder < 5) step = 6;
			 else {
				 i++;
				 step = 1;
			 }
			 maxPlot = (int) (step * Math.pow(10, originDigit-2) + i * divider);
		 } else {
			 // A single-digit maximum gives 6 or 11. A maxPoint of 0 has one digit, so it gives 6.
			 if(maxPoint < 5) maxPlot = 6;
			 else maxPlot = 11;
		 }
		 
		 
		 List values = new ArrayList();
		 values.add(mSales);
		 List labels = new ArrayList();
		 // Only positions 1 and 12 get text labels, the first and last months.
		 String[] xLabel = {"1","1月"};
		 String[] yLabel = {"12","12月"};
		 labels.add(xLabel);
		 labels.add(yLabel);
		 
		 int[] marginValues = {(int)(10.0*ScreenMetrics.getDensity()),(int)(20.0*ScreenMetrics.getDensity()),0,0};
		 a.a.b.c barSeries = buildBarData(titles, values);
		 // maxPlot sets the axis top, so the tallest bar always sits below it.
		 d barStyle =  createBarStyle(0, 12.5, 0, maxPlot, Color.LTGRAY, 
				 Color.argb(255, 167, 169, 172), labels, marginValues);
		 addBarLabels(barStyle, color);
		 View barChart = com.talmetec.core.Utils.createCategoryChartView(rootView.getContext(),barSeries,barStyle,a.a.a.c.DEFAULT);
		 // Three quarters of the screen width, for example 810 px at 1080 px.
		 LinearLayout.LayoutParams chartLayoutParams = new LinearLayout.LayoutParams(
        		screenWidth*3/4, screenHeight*44/300);
		 chartLayoutParams.setMargins(0, 0, 0, 0);
		
		
			barChart.setLayoutParams(chartLayoutParams);
				
			this.titles[idx].setText(Integer.toString(dateList.getYear() - idx));
			this.totals[idx].setText(total);
			this.orders[idx].setText(orders);
					
			// addView appends, so the chart is added next to anything already in the row.
			this.barLayouts[idx].addView(barChart);
	}

	/**
	 * Entry i fills row i, so the reply must hold at most three entries, or the row arrays are
	 * indexed out of range. The getString calls are evaluated before addYearRow runs, so a missing
	 * key skips the entry before any view changes. A null or unparsable result draws nothing.
	 */
	static void updateYearReports(YearReportFragment fragment, String result) {
		JSONArray jsonReports = null;
		if (result != null) {
			try {
				jsonReports = new JSONArray(result);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			if (jsonReports != null) {
				for (int i = 0; i < jsonReports.length(); i++) {
					try {
						JSONObject jsonReport = jsonReports.getJSONObject(i);
						fragment.addYearRow(i, jsonReport.getString("S"), jsonReport.getString("O"), jsonReport.getString("M"));
					} catch (JSONException e1) {
						// an entry that cannot be read is skipped
					}
				}
			}
		}
	}
	
	int pageIndex = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.year_frame, null);
		
		viewFlipper = (ViewFlipper) rootView.findViewById(R.id.yearFlipper);
		rootView.setOnTouchListener(touchListener);
		
		session = new AppPreferences(getActivity());

		token = session.getToken();
		domain = session.getDomain();
		
		com.a.a.d.a("last_UI_action","Report_Year");
		com.a.a.d.a("domain",domain);
		
		screenHelper = new ScreenMetrics(getActivity());
        screenHeight = ScreenMetrics.getScreenHeight();
        screenWidth = ScreenMetrics.getScreenWidth();
        
		networkAvailable = DialogUtils.isNetworkAvailable(getActivity());
		typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/AmaliaMutia.ttf");
		
		String sIdx;
		LinearLayout.LayoutParams chartLayoutParams = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.WRAP_CONTENT, screenHeight * 22 / 300);
		
		// The three name arrays are parallel, and index i is row i in the Javadoc's order.
		String[] bars = {"thisyear","lastyear","beforelastyear"};
		String[] free_titles = {"YearReportTitle","lastYearReportTitle","beforelastYearReportTitle"};
		String[] free_totals = {"YearReportTotal","lastYearReportTotal","beforelastYearReportTotal"};
		String[] free_orders = {"YearOrders","lastYearOrders","beforelastYearOrders"};
        
        for(int i=0; i<3 ;i++){
        	sIdx = Integer.toString(i);
        	// Every named id must exist in year_frame, or a null view makes the setTypeface and
        	// setLayoutParams calls throw.
        	barLayouts[i] = (LinearLayout) rootView.findViewById(getResources().getIdentifier(bars[i], "id", "com.garlalor.qdm"));
        	titles[i] = (TextView) rootView.findViewById(getResources().getIdentifier(free_titles[i], "id", "com.garlalor.qdm"));
        	totals[i] = (TextView) rootView.findViewById(getResources().getIdentifier(free_totals[i], "id", "com.garlalor.qdm"));  
        	totals[i].setTypeface(typeface);
        	imageViews[i] = (ImageView) rootView.findViewById(getResources().getIdentifier("imageView"+sIdx, "id", "com.garlalor.qdm"));
        	imageViews[i].setLayoutParams(chartLayoutParams);
        	orders[i] = (TextView) rootView.findViewById(getResources().getIdentifier(free_orders[i], "id", "com.garlalor.qdm"));
        	orders[i].setTypeface(typeface);
        	
        }
        
    	// Not cancelable, so it stays up until the code that handles the fetched result closes it.
    	loadingDialog = ProgressDialog.show(getActivity(), null, "loading...", true, false);
    	// updateHandler is set before the thread starts so the thread can post its result to it.
    	// Created here, it binds to the UI thread's looper.
    	updateHandler = new ResultHandler(this);
		YearsFetchThread yearsThread = new YearsFetchThread(this);
    	yearsThread.start();
    	
		return rootView;
	}

	
	@Override
	public void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	
}
