/*
 * Numeric wheel adapter that colours one item differently. getItem records the index being built,
 * and configureTextView, which the base getItem calls for plain text items, compares that index
 * with selectedValue. selectedValue is an item position, not a number shown on the wheel.
 */
package com.garlalor.qdm.wheel;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

final class HighlightNumericAdapter extends NumericWheelAdapter {
    
    private int currentPosition;
    private int selectedValue;
    
    public HighlightNumericAdapter(DateWheelDialog dialog, Context context, int minValue, int maxValue, int selectedValue) {
        super(context, minValue, maxValue);
        this.selectedValue = selectedValue;
        
        // The base setTextSize uses 20 whatever value it is passed.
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
        if (this.currentPosition == this.selectedValue) {
        	view.setTextColor(0xFF0000F0);
        } 
        // Replaces the bold sans-serif face set by the base class with the plain one.
        Typeface vf = Typeface.SANS_SERIF;
        view.setTypeface(vf);
    }
}
