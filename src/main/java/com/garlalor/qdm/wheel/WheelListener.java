package com.garlalor.qdm.wheel;

/**
 * Listener for changes of the date wheels.
 */

public interface WheelListener {
    /**
     * Callback method to be invoked when a wheel changed
     */
    void onChanged();
    
    /**
     * Callback method to be invoked with the selected date parts
     * @param values year, month and day as strings
     */
    void onChanged(String[] values);
}
