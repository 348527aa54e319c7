/*
 * Shows an alert dialog with year, month and day wheels and reports the picked date as zero-padded
 * strings. The constructor builds and shows the dialog, wires the buttons and the shared change
 * listener, then fills the wheels. computeSelectedDate rebuilds the day wheel and formats the
 * result; it runs on every wheel change and on OK. The OK listener hands its result to the
 * listener set through setListener, so that listener must be set before OK is pressed.
 */
package com.garlalor.qdm.wheel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.garlalor.qdm.R;
import com.garlalor.qdm.common.ScreenMetrics;

import java.util.Calendar;

public final class DateWheelDialog extends Activity {

    WheelListener listener;

    
    private String[] dateParts;
    
    private int yearsAhead = 10;
    
    /**
     * One instance is shared by all three wheels.
     */
    private WheelListener changeListener = new DateChangeListener(this);
    private android.view.View.OnClickListener cancelListener = new CancelClickListener(this);
    private android.view.View.OnClickListener okListener = new OkClickListener(this);
    
    private WheelView monthWheel = null;
    private WheelView yearWheel = null;
    private WheelView dayWheel = null;
    private WheelView spareWheel = null;
    
    private Button okButton = null;
    private Button cancelButton = null;
    
    private LinearLayout wheelContainer = null;
    private String[] monthNames;
    private Calendar calendar;
    private int currentYear;
    
    private Context context;
    private Window window;
    
    public DateWheelDialog(Context ctx){
    	new ScreenMetrics(ctx);
    	
    	this.calendar = Calendar.getInstance();
    	this.currentYear = this.calendar.get(Calendar.YEAR);
    	
    	this.monthNames = new String[]{"1","2","3","4","5","6","7","8","9","10","11","12"};
    	
    	this.context = ctx;
		// The dialog is shown first; its window then gets the layout, and every view below is
		// looked up from that window.
		dialog = new AlertDialog.Builder(this.context).create();
		dialog.show();
		window = dialog.getWindow();
		window.setContentView(R.layout.date_wheel_dialog);
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		
		
		
		monthWheel = (WheelView) window.findViewById(R.id.monthView);
		yearWheel = (WheelView) window.findViewById(R.id.yearView);
		dayWheel = (WheelView) window.findViewById(R.id.dayView);
		wheelContainer = (LinearLayout) window.findViewById(R.id.dataAddWhellContainer);
		
		// The wheel row gets one seventh of the screen height; on a 1280-pixel-high screen that is
		// 182 pixels.
		int height = ScreenMetrics.getScreenHeight() / 7;
		wheelContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height));
		
		okButton = (Button) window.findViewById(R.id.ok);
		cancelButton = (Button) window.findViewById(R.id.cancel);
		
		okButton.setOnClickListener(this.okListener);
		cancelButton.setOnClickListener(this.cancelListener);
		
		// Calendar months are zero-based, so curMonth is the wheel index directly: March gives 2,
		// which shows as "3".
		int curMonth = calendar.get(Calendar.MONTH);
		MonthWheelAdapter monthAdapter = new MonthWheelAdapter(this, this.context,this.monthNames,curMonth);
		
		
		monthWheel.setAdapter(monthAdapter);
		monthWheel.setCurrentItem(curMonth);	
		monthWheel.addListener(changeListener);
		
		// The year wheel runs from the current year to yearsAhead years later, 11 entries for the
		// default of 10. Index 0 is the current year, which computeSelectedDate relies on when it
		// adds the index to the current year.
		yearWheel.setAdapter(new HighlightNumericAdapter(this, this.context,this.currentYear,this.currentYear + this.yearsAhead,0));
		yearWheel.setCurrentItem(this.currentYear);
		yearWheel.addListener(changeListener);
		
		// The day wheel has no adapter before this call, so this call creates its first one, sized
		// to the current month.
		this.computeSelectedDate(yearWheel, monthWheel, dayWheel);
		
		// Day of month is 1-based, while wheel indexes start at 0.
		dayWheel.setCurrentItem(this.calendar.get(Calendar.DATE) - 1);
		dayWheel.addListener(changeListener);
		
		
    }
    
    
    
    
	
    
    /** Rebuilds the day wheel for the chosen month and returns year, month and day as strings. */
    final String[] computeSelectedDate(WheelView yearWheel, WheelView monthWheel, WheelView dayWheel) {
		
    	this.dateParts = new String[4];
    	
		Calendar cal = Calendar.getInstance();
		// The day is set to 1 before the year and month change, so a day such as the 31st cannot
		// roll the date into the next month when a shorter month is set.
		cal.set(Calendar.DAY_OF_MONTH, 1);
		// The year index counts years from now: index 2 means two years after the current one.
		cal.set(Calendar.YEAR,cal.get(Calendar.YEAR) + yearWheel.getCurrentItem());

	
		cal.set(Calendar.MONTH, monthWheel.getCurrentItem());
		
		// Length of the chosen month in the chosen year, for example 29 for February of a leap
		// year; this sets the size of the day wheel.
		int maxDays = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

		// A fresh day adapter is built on each call, and it highlights today's day index rather
		// than the selected one.
		dayWheel.setAdapter(new HighlightNumericAdapter(this, this.context,1,maxDays,calendar.get(Calendar.DATE) - 1));

		int curDay = dayWheel.getCurrentItem() + 1;
		
		// Clamps the selection to the new month's length: with the 31st selected and a 30-day
		// month chosen, min(30, 31) - 1 gives index 29, the 30th.
		dayWheel.setCurrentItem(Math.min(maxDays, curDay) - 1, true);
		
		this.dateParts[0] = String.valueOf(cal.get(Calendar.YEAR));
		// Indexes 0 to 8 are months 1 to 9 and get a leading zero: index 2 gives "03", and index
		// 11 gives "12".
		this.dateParts[1] = monthWheel.getCurrentItem() > 8 ? this.monthNames[monthWheel.getCurrentItem()] : "0"+this.monthNames[monthWheel.getCurrentItem()];
		// The same padding applies to days: index 4 gives "05", and index 14 gives "15".
		this.dateParts[2] = dayWheel.getCurrentItem() > 8 ? String.valueOf(dayWheel.getCurrentItem() + 1) : "0"+String.valueOf(dayWheel.getCurrentItem() + 1);
		
		
		return this.dateParts;
	}

	
	


	public final WheelView getMonthWheel() {
		return this.monthWheel;
	}

	
	/**
	 * OkClickListener reads this field directly and passes it the date parts.
	 */
	public final void setListener(WheelListener listener) {
		this.listener = listener;
	}


	
	public final WheelView getDayWheel() {
		return this.dayWheel;
	}
	
	public final WheelView getSpareWheel() {
		return this.spareWheel;
	}
	
	public final WheelView getYearWheel() {
		return this.yearWheel;
	}


	/**
	 * The alert dialog created in the constructor; the OK and cancel listeners close it through
	 * this field.
	 */
	Dialog dialog;



	@Override
	public final void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        this.setContentView(R.layout.date_wheel_dialog);
	}
}
