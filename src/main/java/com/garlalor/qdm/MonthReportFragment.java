/*
 * Month report screen: a ViewFlipper holding twelve month slots, each with text fields and two pie
 * chart containers. onCreateView inflates the layout, looks up twelve sets of views by composed
 * ids, shows a blocking loading dialog, then creates MonthDataHandler and starts MonthDataLoader.
 * The handler later fills the slots from the fetched JSON. The package-private fields are the
 * state shared with those two classes and with FlipTouchListener. The static helpers build the pie
 * data and style that the handler uses for each chart.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.text.NumberFormat;

import a.a.b.a_2;
import a.a.c.b;
import a.a.c.c;

import com.garlalor.qdm.common.DateHelper;
import com.garlalor.qdm.common.DialogUtils;
import com.garlalor.qdm.common.ScreenMetrics;
import com.garlalor.qdm.adapter.AppPreferences;

public final class MonthReportFragment extends android.support.v4.app.Fragment {
	
		
	ProgressDialog loadingDialog;
	/**
	 * Slot i in every 12-element array matches both JSON entry i and the view id prefix "m"+i.
	 */
	private LinearLayout[] linebars = new LinearLayout[12];
	LinearLayout[] leftPies = new LinearLayout[12];
	LinearLayout[] rightPies = new LinearLayout[12];
	RelativeLayout[] linebarLefts = new RelativeLayout[12];
	RelativeLayout[] linebarRights = new RelativeLayout[12];
	private ImageView[] imageViews = new ImageView[12];
	TextView[] titles = new TextView[12];
	TextView[] totals = new TextView[12];
	TextView[] orders = new TextView[12];
	TextView[] leftMonthLabels = new TextView[12];
	TextView[] lastMonthLabels = new TextView[12];
	TextView[] rightMonthLabels = new TextView[12];
	TextView[] avgMonthLabels = new TextView[12];
	MonthDataHandler updateHandler;
	/**
	 * Indexed by month number minus one.
	 */
	String[] monthNames = {"January","February","March","April","May","June","July","August","September","October","November","December"};
	View rootView;
	String token;
	String domain;
	ScreenMetrics screenHelper;
	int screenHeight;
    int screenWidth;
    
	private AppPreferences session;
	private Typeface typeface;
	DateHelper dateList = new DateHelper();
   
    ViewFlipper viewFlipper;
    /**
     * Created during construction with this fragment, so it writes touchStartX and pageIndex here.
     */
    private View.OnTouchListener touchListener = new FlipTouchListener(this);
    /**
     * Written by FlipTouchListener on ACTION_DOWN and read on ACTION_UP.
     */
    float touchStartX;
    /**
     * Set in onCreateView before the loader thread starts. Thread.start makes the value visible to
     * that thread.
     */
    boolean networkAvailable = false;
    
	/**
	 * Each slice is labelled with its share of the total to one decimal place. For example, values
	 * {30, 90} give a total of 120 and labels "(25%)" and "(75%)". The loop runs colors.length
	 * times, so legends and values need at least that many entries.
	 */
	static a_2 buildPieData(String[] legends, int[] values, 
			int[] colors, b style) {
		a_2 series = new a_2("");
		int len = colors.length;
		int total = 0;
		for (int value:values){
			total += value;
		}
		// getInstance uses the default locale, so the decimal separator follows the device.
		NumberFormat num = NumberFormat.getInstance();
		num.setMaximumFractionDigits(1);

		for (int i = 0; i < len; i++) {
			series.a(legends[i]+"("+num.format(values[i]*100.0f/total)+"%)", values[i]);
			c r = new c();
			r.a(colors[i]);
			style.a(r);
		}
		return series;
	}
	
	/**
	 * Builds a new style on every call; only the title comes from the caller. Color.argb with
	 * alpha 0 is fully transparent.
	 */
	static b createPieStyle(String title) {
    	b style = new b();
    	style.a(title);
    	style.a(24.0f);
    	style.a(true);
    	style.b(Color.argb(0, 255, 0, 0));
    	style.b(false);
    	style.c(false);
    	style.d(false);
    	style.a(new int[]{0,0,0,0});
    	style.e(false);
    	style.d(360.0f);
    	style.f(false);
    	return style;
    }
	
	/**
	 * Kept within 0 to 5 by FlipTouchListener.
	 */
	int pageIndex = 0;	
	 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.month_frame, null);
		viewFlipper = (ViewFlipper) rootView.findViewById(R.id.flipper);
		rootView.setOnTouchListener(touchListener);
		session = new AppPreferences(getActivity());

		token = session.getToken();
		domain = session.getDomain();
		
		com.a.a.d.a("last_UI_action","Report_Month");
		com.a.a.d.a("domain",domain);
		
		screenHelper = new ScreenMetrics(getActivity());
        screenHeight = ScreenMetrics.getScreenHeight();
        screenWidth = ScreenMetrics.getScreenWidth();
        
		// The month loader only fetches data when there is a network.
		networkAvailable = DialogUtils.isNetworkAvailable(getActivity());
		
		typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/AmaliaMutia.ttf");
		String sIdx;
		// One params object is shared by all twelve image views. The height is
		// screenHeight*22/300, for example 110 px on a 1500 px screen.
		LinearLayout.LayoutParams chartLayoutParams = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.WRAP_CONTENT, screenHeight * 22 / 300);
		
        for(int i=0; i<12 ;i++){
        	sIdx = Integer.toString(i);
        	// getIdentifier returns 0 for an unknown name, and findViewById then yields null. The
        	// layout must contain every "m0" to "m11" id, or the setTypeface calls below throw.
        	linebars[i] = (LinearLayout) rootView.findViewById(getResources().getIdentifier("m"+sIdx+"MonthReportlinebar", "id", "com.garlalor.qdm"));
        	titles[i] = (TextView) rootView.findViewById(getResources().getIdentifier("m"+sIdx+"MonthReportTitle", "id", "com.garlalor.qdm"));
        	totals[i] = (TextView) rootView.findViewById(getResources().getIdentifier("m"+sIdx+"MonthReportTotal", "id", "com.garlalor.qdm"));  
        	totals[i].setTypeface(typeface);
        	orders[i] = (TextView) rootView.findViewById(getResources().getIdentifier("m"+sIdx+"MonthOrders", "id", "com.garlalor.qdm"));
        	orders[i].setTypeface(typeface);
        	imageViews[i] = (ImageView) rootView.findViewById(getResources().getIdentifier("imageView"+sIdx, "id", "com.garlalor.qdm"));
        	imageViews[i].setLayoutParams(chartLayoutParams);
        	
			linebarLefts[i] = (RelativeLayout) rootView.findViewById(getResources().getIdentifier("m"+sIdx+"MonthReportlinebarLeft", "id", "com.garlalor.qdm"));
			linebarRights[i] = (RelativeLayout) rootView.findViewById(getResources().getIdentifier("m"+sIdx+"MonthReportlinebarRight", "id", "com.garlalor.qdm")); 
			leftMonthLabels[i] = (TextView) rootView.findViewById(getResources().getIdentifier("m"+sIdx+"theMonthLeft", "id", "com.garlalor.qdm"));
			lastMonthLabels[i] = (TextView) rootView.findViewById(getResources().getIdentifier("m"+sIdx+"lastMonth", "id", "com.garlalor.qdm"));
        	leftPies[i] = (LinearLayout) rootView.findViewById(getResources().getIdentifier("m"+sIdx+"LeftPie", "id", "com.garlalor.qdm"));
        	rightPies[i] = (LinearLayout) rootView.findViewById(getResources().getIdentifier("m"+sIdx+"RightPie", "id", "com.garlalor.qdm")); 
        	rightMonthLabels[i] = (TextView) rootView.findViewById(getResources().getIdentifier("m"+sIdx+"theMonthRight", "id", "com.garlalor.qdm"));
        	avgMonthLabels[i] = (TextView) rootView.findViewById(getResources().getIdentifier("m"+sIdx+"AvgMonth", "id", "com.garlalor.qdm"));
        	
        }
        
    	// Indeterminate and not cancelable, so only MonthDataHandler's dismiss closes it.
    	loadingDialog = ProgressDialog.show(getActivity(), null, "loading...", true, false);
    	// The handler is created before the thread starts because the loader reads updateHandler
    	// when it finishes. Created here, it binds to the UI thread's looper.
    	updateHandler = new MonthDataHandler(this);
		MonthDataLoader monthThread = new MonthDataLoader(this);
    	monthThread.start();
		return rootView;
	}

	
	@Override
	public void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	
}
