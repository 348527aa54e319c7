/*
 * Runs on the looper of the thread that created it, the UI thread in onCreateView, and turns the
 * month loader's raw JSON reply into the fragment's twelve month slots. For message 1 it dismisses
 * the loading dialog, parses the reply as an array, and for entry i fills slot i. Each slot gets a
 * title, totals, order count, label sizes and texts, and two pie charts: the previous month
 * against this month, and the monthly average against this month. It writes straight into the
 * fragment's package-private view arrays, so those must already be looked up before the message
 * arrives.
 */
package com.garlalor.qdm;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import a.a.b.a_2;
import a.a.c.b;

import com.garlalor.qdm.common.ScreenMetrics;

final class MonthDataHandler extends Handler {
	
	private MonthReportFragment fragment;
	
	MonthDataHandler(MonthReportFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Message 1 is the code MonthDataLoader sends, and it is the only one handled here.
		case 1:
    		// The dialog is dismissed before any parsing, so it closes even when the reply is null
    		// or unreadable.
    		fragment.loadingDialog.dismiss();
    	    String result = (String) msg.obj;
    	    JSONArray jsonReports=null;
    	    JSONObject jsonReport=null;
    	    String month;
    	    String orders;
    	    String avgMonth;
    	    String lastMonth;
    	    String[] dateParts;
    	    int i;
    		
    	    
    	    if(result !=null){
    	    	try {
    				// If parsing fails, jsonReports stays null and no slot is drawn.
    				jsonReports = result!=null? new JSONArray(result):null;
    			} catch (JSONException e1) {
    				e1.printStackTrace();
    			}
	    	    if (jsonReports != null) {	
			        // The entry index i also indexes the fragment's 12-slot arrays, so the reply
			        // must hold at most twelve entries. An ArrayIndexOutOfBoundsException is not
			        // caught by the JSONException handler below.
			        for (i=0; i< jsonReports.length(); i++) {
				        try {
				            jsonReport = jsonReports.getJSONObject(i);
							
				       	
							// All four getString calls run before any view is touched. A missing
							// key therefore throws before slot i changes, and the whole entry is
							// skipped.
							month = jsonReport.getString("M");
							orders = jsonReport.getString("MO");
				       		avgMonth = jsonReport.getString("MA");
							lastMonth = jsonReport.getString("MB");
				       		// The second "/"-separated part of the month label is read as the
				       		// month number 1 to 12. For example, a part "3" gives monthNames[2],
				       		// March. A non-numeric part throws an uncaught NumberFormatException.
				       		dateParts = fragment.dateList.getMonthLabel(i).split("/");
				       		
				       		fragment.titles[i].setText(fragment.dateList.getMonthLabel(i)+" "+fragment.monthNames[Integer.parseInt(dateParts[1])-1]);
				       		fragment.totals[i].setText(month);
				       		fragment.orders[i].setText(orders);
				        	
				       		// Each half of the bar row gets half the screen width and a quarter of
				       		// its height.
				       		LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
				       				fragment.screenWidth/2, fragment.screenHeight/4);
				       		fragment.linebarLefts[i].setLayoutParams(param1);
				       		fragment.linebarRights[i].setLayoutParams(param1);
				       		//create label
				       		RelativeLayout.LayoutParams param_left = new RelativeLayout.LayoutParams(fragment.screenHeight * 3 / 16, RelativeLayout.LayoutParams.WRAP_CONTENT);
				       		// The label width, screenHeight*3/16, is the same as the pie chart
				       		// size below.
				       		param_left.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				       		param_left.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				       		fragment.leftMonthLabels[i].setLayoutParams(param_left);
				       		fragment.leftMonthLabels[i].setText(fragment.monthNames[Integer.parseInt(dateParts[1])-1]+"/"+dateParts[1]+"月");
				       		fragment.leftMonthLabels[i].setPadding(0, (int)(20.0*ScreenMetrics.getDensity()), 0, 0);
				        		
				       		RelativeLayout.LayoutParams param_lastleft = new RelativeLayout.LayoutParams(fragment.screenHeight * 3 / 16, RelativeLayout.LayoutParams.WRAP_CONTENT);
				       		param_lastleft.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				       		param_lastleft.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				       		fragment.lastMonthLabels[i].setLayoutParams(param_lastleft);
				       		// January wraps to December, giving monthNames[11] and "12月".
				       		// Otherwise, for example, month 3 gives monthNames[1] and "2月".
				       		if(Integer.parseInt(dateParts[1]) == 1)	fragment.lastMonthLabels[i].setText(fragment.monthNames[11]+"/"+"12月");
				       		else fragment.lastMonthLabels[i].setText(fragment.monthNames[Integer.parseInt(dateParts[1])-2]+"/"+Integer.toString(Integer.parseInt(dateParts[1])-1)+"月");
				       		// 20 times the density converts 20 dp to pixels for the padding.
				       		fragment.lastMonthLabels[i].setPadding(0, 0, 0, (int)(20.0*ScreenMetrics.getDensity()));
				       		
				       		RelativeLayout.LayoutParams param_right = new RelativeLayout.LayoutParams(fragment.screenHeight * 3 / 16, RelativeLayout.LayoutParams.WRAP_CONTENT);
				       		param_right.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				       		param_right.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				       		fragment.rightMonthLabels[i].setLayoutParams(param_right);
				       		fragment.rightMonthLabels[i].setText(fragment.monthNames[Integer.parseInt(dateParts[1])-1]+"/"+dateParts[1]+"月");
				       		fragment.rightMonthLabels[i].setPadding(0, (int)(20.0*ScreenMetrics.getDensity()), 0, 0);
				        		
				       		RelativeLayout.LayoutParams param_avg = new RelativeLayout.LayoutParams(fragment.screenHeight * 3 / 16, RelativeLayout.LayoutParams.WRAP_CONTENT);
				       		param_avg.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				       		param_avg.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				       		fragment.avgMonthLabels[i].setLayoutParams(param_avg);
				       		// The average label only gets layout and padding here; its text is not
				       		// set.
				       		fragment.avgMonthLabels[i].setPadding(0, 0, 0, (int)(20.0*ScreenMetrics.getDensity()));

				        	// The square side is screenHeight*3/16, for example 300 px on a 1600
				        	// px tall screen.
				        	LinearLayout.LayoutParams chartLayoutParams = new LinearLayout.LayoutParams(
				        			fragment.screenHeight * 3 / 16, fragment.screenHeight * 3 / 16);
				        	chartLayoutParams.setMargins(0, 0, 0, 0);
				        	//paint left pie
				        	if((int)Double.parseDouble(lastMonth) == 0 && (int)Double.parseDouble(month) == 0) {
				        		
				        		// The values are truncated to int, so 0.6 counts as 0. When both
				        		// compared values are 0, a placeholder image is shown, because
				        		// buildPieData would otherwise divide by a zero total.
				        		ImageView tempImage = new ImageView(fragment.getActivity());
				        		tempImage.setImageResource(R.drawable.emptychart);
				        		tempImage.setScaleType(ImageView.ScaleType.CENTER);
				        		tempImage.setLayoutParams(chartLayoutParams);
				        		fragment.leftPies[i].addView(tempImage);
				        	} else {
				        	
				        		String[] legendArr = {"上月","本月"};
				        		// Legends, values and colors are paired by index in buildPieData,
				        		// so the three arrays must stay in the same order.
				        		int[] valueArr = {(int)Double.parseDouble(lastMonth),(int)Double.parseDouble(month)};
				        		int[] colors = { Color.argb(255, 38, 170, 225), Color.argb(255, 215, 223, 45)};
				        		// A fresh style is made per chart because buildPieData adds one
				        		// slice renderer per value to the style it gets.
				        		b pieChartStyle = MonthReportFragment.createPieStyle("");
				        		a_2 pieSeries = MonthReportFragment.buildPieData(legendArr, valueArr, colors, pieChartStyle);
				        		View pieChart = com.talmetec.core.Utils.createXYChartView(fragment.rootView.getContext(),pieSeries,pieChartStyle);
				        		pieChart.setLayoutParams(chartLayoutParams);
				        		fragment.leftPies[i].addView(pieChart);
				        	}
				        	
				        	//paint right pie
				        	if((int)Double.parseDouble(avgMonth) == 0 && (int)Double.parseDouble(month) == 0) {
				        		
				        		// The same zero test as the left pie, here comparing the average
				        		// with this month.
				        		ImageView tempImage = new ImageView(fragment.getActivity());
				        		tempImage.setImageResource(R.drawable.emptychart);
				        		tempImage.setScaleType(ImageView.ScaleType.CENTER);
				        		tempImage.setLayoutParams(chartLayoutParams);
				        		fragment.rightPies[i].addView(tempImage);
				        	} else {
				        	
				        		String[] legendArr = {"月平均","本月"};
				        		int[] valueArr = {(int)Double.parseDouble(avgMonth),(int)Double.parseDouble(month)};
				        		int[] colors = { Color.argb(255, 0, 162, 148), Color.argb(255, 215, 223, 45)};
				        		b pieChartStyle = MonthReportFragment.createPieStyle("");
				        		a_2 pieSeries = MonthReportFragment.buildPieData(legendArr, valueArr, colors, pieChartStyle);
				        		View pieChart = com.talmetec.core.Utils.createXYChartView(fragment.rootView.getContext(),pieSeries,pieChartStyle);
				        		pieChart.setLayoutParams(chartLayoutParams);
				        		fragment.rightPies[i].addView(pieChart);
				        	}
				        	

				        }catch (JSONException e1) {
				        	// an entry that cannot be read is skipped
				        }
					}
				}
    	    }	
	        break;
		}
		
		// Every message, including message 1, is also passed to the base Handler.
		super.handleMessage(msg);
	}
}
