/*
 * Wheel listener that, on either callback, recomputes the dialog's date from its three wheels,
 * which also rebuilds the day wheel for the chosen month. The values passed to the second callback
 * are ignored.
 */
package com.garlalor.qdm.wheel;

final class DateChangeListener implements WheelListener {
        private DateWheelDialog dateDialog;
        
        
        DateChangeListener(DateWheelDialog dateDialog){
        	this.dateDialog = dateDialog;
        }

        @Override
        public final void onChanged() {
        	this.dateDialog.computeSelectedDate(this.dateDialog.getYearWheel(),this.dateDialog.getMonthWheel(),this.dateDialog.getDayWheel());
        }
        
        @Override
        public final void onChanged(String[] values) {
        	this.dateDialog.computeSelectedDate(this.dateDialog.getYearWheel(),this.dateDialog.getMonthWheel(),this.dateDialog.getDayWheel());
        }
}
