/*
 * Builds date numbers and short text labels from the device clock, using the default time zone and
 * locale.
 */
package com.garlalor.qdm.common;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Year and month are read once at construction. getToday formats the current time, whatever the
 * label and next-year methods left in calendar.
 */
public final class DateHelper {
	private int				year;
	private int 			month;
	private Calendar 		calendar = Calendar.getInstance();
	
	public DateHelper() {
		year = calendar.get(Calendar.YEAR);
		// Calendar months count from 0, so this holds 0 for January.
		month = calendar.get(Calendar.MONTH);
	}
	
	public final int getYear(){
		return year;
	}
	
	public final String getDayLabel(int minusDays){
		calendar = Calendar.getInstance();
		// Subtracting days rolls back across month and year ends as needed; 0 gives today, and 1
		// gives yesterday.
		calendar.add(Calendar.DAY_OF_MONTH, -minusDays);
		SimpleDateFormat dateFormat = new SimpleDateFormat("M/d");
		return dateFormat.format(calendar.getTime());
	}
	
	public final int getMonth(){
		// Converts the zero-based month to the range 1 to 12; for example, a stored 0 returns 1.
		return month+1;
	}
	
	public final String getMonthLabel(int minusMonth){
		calendar = Calendar.getInstance();
		calendar.add(Calendar.MONTH, -minusMonth);
		SimpleDateFormat dateFormat = new SimpleDateFormat("y/M");
		return dateFormat.format(calendar.getTime());
	}
	
	public final String getToday(){
		// MM and dd pad to two digits, unlike the M/d and y/M label patterns.
		SimpleDateFormat dateFormat = new SimpleDateFormat("y-MM-dd");
		return dateFormat.format(Calendar.getInstance().getTime());
	}
	
	public final String getNextYearDate(int minusDays){
		calendar = Calendar.getInstance();
		calendar.add(Calendar.YEAR, 1);
		SimpleDateFormat dateFormat = new SimpleDateFormat("y-MM-dd");
		return dateFormat.format(calendar.getTime());
	}
	
}
