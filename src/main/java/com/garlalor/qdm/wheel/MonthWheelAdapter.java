/*
 * Month wheel adapter that colours the current month differently. getItem records the index being
 * built, and configureTextView compares it with selectedMonth. selectedMonth is a zero-based index
 * that matches Calendar.MONTH.
 */
package com.garlalor.qdm.wheel;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

final class MonthWheelAdapter extends ArrayWheelAdapter {
    
    private int selectedMonth;
    private int currentPosition;
    
    public MonthWheelAdapter(DateWheelDialog dialog, Context context, String[] months, int curMonth){
    	super(context,months);
    	
    	this.selectedMonth = curMonth;
    	this.setTextSize(20);

    }
    
    @Override
    public final View getItem(int index, View cachedView, ViewGroup parent) {
    	this.currentPosition = index;
        return super.getItem(index,cachedView,parent);
    }
    
    @Override
   protected final void configureTextView(TextView view) {
        super.configureTextView(view);
        if (this.currentPosition == this.selectedMonth) { 
        	view.setTextColor(0xFF0000F0);
        } 
        // Replaces the bold sans-serif face set by the base class with the plain one.
        Typeface vf = Typeface.SANS_SERIF;
        view.setTypeface(vf);
    }
}
