/*
 * Builds a dashboard page of large figures, bar charts and two small pie charts, with each view
 * sized as a fraction of the screen's pixel height or width. onCreateView inflates the layout,
 * sizes the views, fills month and year labels from a DateHelper, shows a loading dialog and
 * starts a ServerRequestThread with this fragment. The static buildHomePage takes the fragment and
 * a JSON string. It draws two values as rows of digit images, writes counts into labels whose text
 * size shrinks with length, and passes comma-separated number lists to chart methods; the bar
 * charts share computeAxisMax, buildBarData, buildBarRenderer and applyBarColors, and the pies use
 * buildPieDataset with createChartRenderer. These methods add views into holders found in
 * onCreateView and read the screen size stored there, so they only work after it has run.
 */
package com.garlalor.qdm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.garlalor.qdm.adapter.AppPreferences;
import com.garlalor.qdm.common.DateHelper;
import com.garlalor.qdm.common.DialogUtils;
import com.garlalor.qdm.common.ScreenMetrics;

public class MainHomeFragment extends BaseFragment {
	/**
	 * Found in onCreateView; touches on rootView go to touchListener, which is built with this
	 * fragment.
	 */
	ViewFlipper flipper;
	private Context appContext;
	private View rootView;
	private ScreenMetrics screenMetrics;
	/**
	 * Pixel sizes read once in onCreateView; nearly all layout sizes and the digit scale are
	 * fractions of these two values, so they must be set before any build method runs.
	 */
	private int screenHeight;
	private int screenWidth;
	/**
	 * Source of the year, month and day labels; getMonth is used as 1 to 12, since monthNames is
	 * indexed with getMonth() - 1 and the code compares it against 1 and 12.
	 */
	private DateHelper calendar = new DateHelper();
	private String[] monthNames = { "January", "February", "March", "April",
			"May", "June", "July", "August", "September", "October",
			"November", "December" };
	private TextView titleLabel;
	private TextView subtitleLabel;
	private TextView yearSellSectionLabel;
	private TextView yearOrderSectionLabel;
	private TextView monthSellSectionLabel;
	private TextView memberCountLabel;
	private TextView monthOrderSectionLabel;
	private TextView monthLabel;
	/**
	 * Written by buildHomePage, which sets its text, color and a size that shrinks as the number
	 * gets longer.
	 */
	TextView yearSellLabel;
	TextView yearOrderLabel;
	private RelativeLayout yearSellPanel;
	private LinearLayout yearSellChartHolder;
	private ImageView yearSellIcon;
	private LinearLayout monthSellChartHolder;
	private ImageView monthSellIcon;
	private LinearLayout yearOrderIconBox;
	private RelativeLayout yearOrderPanel;
	private RelativeLayout monthSellPanel;
	private RelativeLayout monthOrderPanel;
	private RelativeLayout sellPanel;
	private RelativeLayout ordersPanel;
	private LinearLayout monthlyChartHolder;
	private LinearLayout monthOrderIconBox;
	private RelativeLayout pendingPanel;
	private RelativeLayout membersPanel;
	private ImageView yearOrderIcon;
	private LinearLayout monthAverageHolder;
	private LinearLayout monthCompareHolder;
	private ImageView monthOrderIcon;
	private LinearLayout ordersHolder;
	private LinearLayout membersChartHolder;
	private LinearLayout pendingChartHolder;
	TextView monthSellLabel;
	TextView monthOrderLabel;
	/**
	 * Loaded from the app assets in onCreateView and applied to the six large number labels.
	 */
	private Typeface numberTypeface;
	private TextView topRightLabel;
	private TextView bottomRightLabel;
	private TextView topLeftLabel;
	private TextView bottomLeftLabel;
	private ImageView membersIcon;
	private TextView membersSectionLabel;
	private TextView membersOrderLabel;
	TextView membersLabel;
	private ImageView pendingIcon;
	private TextView pendingSectionLabel;
	TextView pendingLabel;
	private TextView pendingOrderLabel;
	/**
	 * AppPreferences built on the activity in onCreateView; token and domain are read from it once
	 * there.
	 */
	private AppPreferences dataStore;
	String token;
	String domain;

	/**
	 * Shown in onCreateView as indeterminate and not cancelable.
	 */
	ProgressDialog loadingDialog;

	/**
	 * Set once in onCreateView from the activity; false until then.
	 */
	boolean networkAvailable = false;
	DialogUtils deviceHelper = new DialogUtils();
	int pageIndex = 0;

	/**
	 * Created in onCreateView with this fragment, just before the request thread starts.
	 */
	ResponseHandler responseHandler;

	/**
	 * Fills the page from one JSON object in a fixed order: the first digit row and its chart, the
	 * second digit row and its chart, the year labels with the twelve-bar chart, the month labels
	 * with the pies, then members and pending. Each key is read with getString, so a missing key
	 * throws JSONException, which stops the remaining steps while views added by earlier steps
	 * stay on screen. Only JSONException is caught; a bad digit string or number list propagates
	 * to the caller. Views are only added and never removed, so a second call stacks a second set.
	 */
	static void buildHomePage(MainHomeFragment fragment, String jsonStr) {
		try {
			JSONObject jo = new JSONObject(jsonStr);
			fragment.drawYearSellDigits(jo.getString("Nonpay"));
			fragment.showYearSellChart(jo.getString("Nonpay_chart"));
			fragment.drawMonthSellDigits(jo.getString("Paid"));
			fragment.showMonthSellChart(jo.getString("Paid_chart"));

			// Text size is 336 divided by the string length, with lengths below 3 counted as 3, so
			// it tops out at 112 sp (setTextSize with a float uses sp): a 7-character value gives
			// 336 / 7 = 48.
			String yearSell = jo.getString("YearSell");
			String yearOrder = jo.getString("YearOrder");
			// the longer the number, the smaller the text
			float yearSellSize = 336.0F / (yearSell.length() < 3 ? 3
					: yearSell.length());
			fragment.yearSellLabel.setTextSize(yearSellSize);
			fragment.yearSellLabel.setTextColor(Color.WHITE);
			// The "$" is added after the size is computed, so it does not count toward the length.
			fragment.yearSellLabel.setText("$" + yearSell);
			fragment.yearOrderLabel.setText(yearOrder);
			// YearSell_chart must hold at least 12 comma-separated numbers; see showMonthlyChart.
			fragment.showMonthlyChart(jo.getString("YearSell_chart"));

			// Sized the same way as the year figure: "48000" has 5 characters, so 336 / 5 = 67.2
			// sp.
			String monthSell = jo.getString("MonthSell");
			String monthOrder = jo.getString("MonthOrder");
			float monthSellSize = 336.0F / (monthSell.length() < 3 ? 3
					: monthSell.length());
			fragment.monthSellLabel.setTextSize(monthSellSize);
			fragment.monthSellLabel.setTextColor(Color.WHITE);
			fragment.monthSellLabel.setText("$" + monthSell);
			fragment.monthOrderLabel.setText(monthOrder);
			// MonthSell_chart supplies the three numbers for the two pie charts.
			fragment.showAverageCompare(jo.getString("MonthSell_chart"));

			// Counts use 288 instead of 336, so a 4-character count gets 72 sp and one of 3
			// characters or fewer gets 96 sp.
			String members = jo.getString("Members");
			float membersSize = 288.0F / (members.length() < 3 ? 3
					: members.length());
			fragment.membersLabel.setGravity(Gravity.CENTER);
			fragment.membersLabel.setTextSize(membersSize);
			fragment.membersLabel.setTextColor(Color.WHITE);
			fragment.membersLabel.setText(members);
			fragment.showMembersChart(jo.getString("Members_chart"));

			// Same 288-based sizing as the member count.
			String pendingMembers = jo.getString("PendingMembers");
			float pendingSize = 288.0F / (pendingMembers.length() < 3 ? 3
					: pendingMembers.length());
			fragment.pendingLabel.setGravity(Gravity.CENTER);
			fragment.pendingLabel.setTextSize(pendingSize);
			fragment.pendingLabel.setTextColor(Color.WHITE);
			fragment.pendingLabel.setText(pendingMembers);
			fragment.showPendingChart(jo.getString("PendingMembers_chart"));
		} catch (JSONException e) {
			// The full stack trace from commons-lang ExceptionUtils is passed on together with the
			// activity; no view is reset, so the page keeps whatever the earlier steps drew.
			com.b.a.a.a.o.a((Context) fragment.getActivity()).a(
					com.b.a.a.a.Q.a("Mainhome:452," + org.apache.commons.lang.exception.ExceptionUtils.getStackTrace(e),
							false).a());
		}
	}

	/**
	 * Returns a y-axis top just above the largest value. The maximum is kept as an int starting at
	 * 0, so fractions are dropped (7.9 counts as 7) and values at or below 0 never raise it.
	 * One-digit maxima give 6 below 5 and 11 from 5 to 9; an empty or all-nonpositive array also
	 * gives 6. Longer maxima keep the leading digit and let the second digit pick the step: 37
	 * gives 41, 32 gives 36, 30 gives 31 and 1234 gives 1600.
	 */
	private static int computeAxisMax(double de[]) {
		int count = 0;
		int tempDigits = 0;
		for (double temp : de) {
			if (temp > count)
				count = (int) temp;
		}
		// Number of decimal digits of the maximum, e.g. 1234 gives 4.
		int digits = String.valueOf(count).length();
		int result = 6;
		if (digits > 1) {
			// Leading digit: 1234 / 10^3 = 1.234, truncated to 1.
			int tokenDigit = (int) (count / Math.pow(10, digits - 1));
			// Second digit: 1234 % 1000 = 234, divided by 10^2 = 2.34, truncated to 2.
			int forthDigit = (int) (count % Math.pow(10, digits - 1) / Math
					.pow(10, digits - 2));
			// An exact multiple of the leading power moves up by one unit of the second place: 30
			// becomes 31 and 500 becomes 510.
			if (count % Math.pow(10, digits - 1) == 0)
				tempDigits = 1;
			else if (forthDigit < 5)
				tempDigits = 6;
			else {
				// A second digit of 5 or more rounds the leading digit up and adds one unit: 37
				// becomes 41 and 95 becomes 101.
				tempDigits = 1;
				tokenDigit = tokenDigit + 1;
			}
			// Leading digit times 10^(digits-1) plus tempDigits times 10^(digits-2): for 32 that
			// is 3 * 10 + 6 * 1 = 36.
			result = (int) (tokenDigit * Math.pow(10, digits - 1) + tempDigits
					* Math.pow(10, digits - 2));
		} else if (count >= 5) {
			// Maxima from 5 to 9 share 11; smaller ones keep the default 6.
			result = 11;
		}
		return result;
	}

	/**
	 * Sums the widths of the digit images for digits[1] through digits[length], decoding each one
	 * from resources; index 0 is skipped to match the blank the callers put before the split.
	 * BitmapFactory.decodeResource scales to the screen density, so the total is in screen pixels,
	 * and the callers divide by it to get their scale.
	 */
	private int measureDigitsWidth(String[] digits, int length) {
		int result = 0;
		int tempDigitInt;
		Bitmap bitImg = null;
		for (int i = 1; i <= length; i++) {
			// Integer.parseInt of a one-character string yields 0 to 9 or throws, so one case
			// below always matches and bitImg is set before getWidth is called.
			tempDigitInt = Integer.parseInt(digits[i]);
			switch (tempDigitInt) {
			case 0:
				bitImg = BitmapFactory.decodeResource(getResources(),
						R.drawable.digit0);
				break;
			case 1:
				bitImg = BitmapFactory.decodeResource(getResources(),
						R.drawable.digit1);
				break;
			case 2:
				bitImg = BitmapFactory.decodeResource(getResources(),
						R.drawable.digit2);
				break;
			case 3:
				bitImg = BitmapFactory.decodeResource(getResources(),
						R.drawable.digit3);
				break;
			case 4:
				bitImg = BitmapFactory.decodeResource(getResources(),
						R.drawable.digit4);
				break;
			case 5:
				bitImg = BitmapFactory.decodeResource(getResources(),
						R.drawable.digit5);
				break;
			case 6:
				bitImg = BitmapFactory.decodeResource(getResources(),
						R.drawable.digit6);
				break;
			case 7:
				bitImg = BitmapFactory.decodeResource(getResources(),
						R.drawable.digit7);
				break;
			case 8:
				bitImg = BitmapFactory.decodeResource(getResources(),
						R.drawable.digit8);
				break;
			case 9:
				bitImg = BitmapFactory.decodeResource(getResources(),
						R.drawable.digit9);
				break;
			}
			result += bitImg.getWidth();
		}
		return result;
	}

	/**
	 * Builds pie data from parallel arrays: each slice label is its title plus its rounded share
	 * of the sum, and one object holding colors[i] is passed to renderer per slice. The loop runs
	 * over colors.length, so title and values need at least that many entries. Example: values 1
	 * and 2 give a sum of 3 and the labels "(33%)" and "(67%)". The division is float, so a zero
	 * sum does not throw and yields a non-numeric percentage text.
	 */
	private static a.a.b.a_2 buildPieDataset(String[] title,
			int[] values, int[] colors, a.a.c.b renderer) {
		a.a.b.a_2 xySeries = new a.a.b.a_2("");
		int sum = 0;
		for (int v : values) {
			sum += v;
		}

		// No fraction digits, rounded half-even as NumberFormat does by default: 66.667 becomes
		// 67.
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(0);
		for (int i = 0, length = colors.length; i < length; ++i) {
			xySeries.a(""+title[i] + "(" + nf.format(values[i] * 100.0F / sum) + "%)",
					values[i]);
			a.a.c.c r = new a.a.c.c();
			r.a(colors[i]);
			renderer.a(r);
		}
		return xySeries;
	}

	/**
	 * Pairs titles[i] with data.get(i), which must be a double[], and feeds its values in order
	 * into a new series whose converted form goes into the dataset; data needs at least
	 * titles.length entries. Each caller passes one title and one array.
	 */
	private static a.a.b.c buildBarData(String[] titles,
			List data) {
		a.a.b.c dataset = new a.a.b.c();
		int length = titles.length;
		for (int i = 0; i < length; i++) {
			a.a.b.a_2 xySeries = new a.a.b.a_2(titles[i]);
			double[] tempData = (double[]) data.get(i);
			for (double d : tempData) {
				xySeries.a(d);
			}
			dataset.a(xySeries.b());
		}
		return dataset;
	}

	/**
	 * Fills a new renderer from xMax, yMax, axisLabels and paddings, with its fixed sizes
	 * multiplied by ScreenMetrics.getDensity. Each axisLabels entry is a String pair of {position
	 * as text, label}; the position goes through Double.valueOf, so a non-numeric one throws
	 * NumberFormatException. The callers pass xMax half a unit past the last bar (7.5 for seven
	 * values, 12.5 for twelve) and yMax from computeAxisMax.
	 */
	private a.a.c.d buildBarRenderer(double xMin, double xMax,
			double yMin, double yMax, List axisLabels, int[] paddings) {
		a.a.c.d renderer = new a.a.c.d();
		renderer.a(0.0);
		renderer.b(xMax);
		renderer.c(0.0);
		renderer.d(yMax);

		renderer.e((float) (26.0 * ScreenMetrics.getDensity()));
		renderer.e(2.0);
		renderer.m(0);
		renderer.f(false);

		for (int i = 0; i < axisLabels.size(); i++) {
			String[] temp = (String[]) axisLabels.get(i);
			renderer.a(Double.valueOf(temp[0]).doubleValue(), temp[1]);
		}

		renderer.b((float) (12.0 * ScreenMetrics.getDensity()));
		renderer.c(false);
		renderer.a(a.a.c.e.HORIZONTAL);

		// paddings is passed as given; the callers fill only its first two slots and leave the
		// other two at 0.
		renderer.a(paddings);

		// Color.argb with alpha 0 is fully transparent; the settings here and on the next lines
		// are transparent except the opaque dark grey (94, 95, 97).
		renderer.o(Color.argb(0, 255, 0, 0));
		renderer.c(Color.argb(0, 255, 0, 0));
		renderer.s(Color.argb(255, 94, 95, 97));
		renderer.a(0, Color.argb(0, 255, 0, 0));

		return renderer;
	}

	/**
	 * For each color, a new per-series object holding that color is passed to renderer; then the
	 * object at index i is read back from renderer and given a density-scaled size and the
	 * showLabel flag. Each caller uses a fresh renderer from buildBarRenderer and a single color.
	 */
	private void applyBarColors(a.a.c.d renderer, int[] colors,
			boolean showLabel) {
		for (int i = 0, length = colors.length; i < length; ++i) {
			a.a.c.c xyRenderer = new a.a.c.c();
			xyRenderer.a(colors[i]);
			renderer.a(xyRenderer);

			// 14 dp converted to pixels: 42 at density 3.
			a.a.c.c r = renderer.a(i);
			r.a((float) (14.0 * ScreenMetrics.getDensity()));
			r.a(showLabel);// show axis points labels
		}
	}

	/**
	 * Draws the figure as one ImageView per digit, left to right inside yearSellPanel. The scale
	 * fits the measured total width into 80% of the screen width, capped by 6 * screenHeight / 13
	 * / 475. Example at 1080 by 1920 with 1000 px measured: 0.864 against a cap of about 1.87, so
	 * 0.864 is used and each digit is (int) (0.864 * 450) = 388 px tall.
	 */
	private void drawYearSellDigits(String s) {
		// The loop reads digits[1] through digits[s.length()], so a blank is put before the first
		// digit; the split never matches at the start, so no runtime adds an empty element. s must
		// hold only the characters 0 to 9: any other character makes Integer.parseInt throw
		// NumberFormatException, which buildHomePage does not catch.
		String[] digits = (" " + s).split("(?!^)");
		int width = measureDigitsWidth(digits, s.length());
		// For an empty s the measured width is 0, so this scale is infinite, the cap replaces it
		// and the loop below adds nothing.
		double scale = 0.8 * screenWidth / width;
		double scaleHeight = 6.0 * screenHeight / 13 / 475;
		if (scale > scaleHeight)
			scale = scaleHeight;
		int tempDigitInt;
		int leftMargin = 48;
		for (int i = 1; i <= s.length(); i++) {
			ImageView digit = new ImageView(rootView.getContext());
			tempDigitInt = Integer.parseInt(digits[i]);
			int[] drawables = getDigitDrawable(tempDigitInt, scale);
			digit.setBackgroundResource(drawables[0]);
			// width is reused: from here on it holds this digit's width from getDigitDrawable, not
			// the measured total.
			width = drawables[1];
			yearSellPanel.addView(digit);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width,
					(int) (scale * 450));
			// leftMargin is the left margin, in pixels, of the next digit. It starts at 48.
			lp.setMargins(leftMargin, 0, 0, 0);
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			digit.setLayoutParams(lp);
			// The next digit starts seven eighths of this one's width further right, so neighbours
			// overlap by width / 8 (integer division): a 303 px digit moves the margin from 48 to
			// 48 + 303 - 37 = 314.
			leftMargin += width - (width / 8);
		}
	}

	/**
	 * Returns {drawable id, width in pixels} for a digit, the width being a fixed per-digit base
	 * times scale, truncated: digit 2 at scale 0.864 gives (int) (351 * 0.864) = 303. A value
	 * outside 0 to 9 leaves both entries 0; the callers only pass parsed single characters, which
	 * are always 0 to 9.
	 */
	private static int[] getDigitDrawable(int digitInt, double scale) {
		int[] drawables = new int[2];
		switch (digitInt) {
		case 0:
			drawables[0] = R.drawable.digit0;
			drawables[1] = (int) (scale * 274);
			break;
		case 1:
			drawables[0] = R.drawable.digit1;
			drawables[1] = (int) (scale * 223);
			break;
		case 2:
			drawables[0] = R.drawable.digit2;
			drawables[1] = (int) (scale * 351);
			break;
		case 3:
			drawables[0] = R.drawable.digit3;
			drawables[1] = (int) (scale * 288);
			break;
		case 4:
			drawables[0] = R.drawable.digit4;
			drawables[1] = (int) (scale * 336);
			break;
		case 5:
			drawables[0] = R.drawable.digit5;
			drawables[1] = (int) (scale * 307);
			break;
		case 6:
			drawables[0] = R.drawable.digit6;
			drawables[1] = (int) (scale * 340);
			break;
		case 7:
			drawables[0] = R.drawable.digit7;
			drawables[1] = (int) (scale * 317);
			break;
		case 8:
			drawables[0] = R.drawable.digit8;
			drawables[1] = (int) (scale * 371);
			break;
		case 9:
			drawables[0] = R.drawable.digit9;
			drawables[1] = (int) (scale * 331);
			break;
		}
		return drawables;
	}

	/**
	 * Draws a seven-bar chart into yearSellChartHolder from the first seven comma-separated
	 * numbers; extra numbers are ignored, fewer than seven throw ArrayIndexOutOfBoundsException
	 * and a non-number throws NumberFormatException, neither caught by buildHomePage. Bars 1 and 7
	 * are labeled from calendar.getDayLabel(6) and getDayLabel(0). The other seven-bar charts
	 * follow the same steps with their own holder and color.
	 */
	private void showYearSellChart(String values) {
		String[] title = new String[] { "1" };
		int[] colors = new int[] { Color.argb(255, 222, 27, 83) };
		String[] stringValue = values.split(",");
		double[] doubleValue = new double[7];
		for (int i = 0; i < 7; i++) {
			doubleValue[i] = Double.parseDouble(stringValue[i]);
		}
		// For values peaking at 37 the y axis runs to 41.
		int yMaxNum = computeAxisMax(doubleValue);
		List data = new ArrayList();
		List axisLabels = new ArrayList();
		// add data to plot,the chart will takes doubleValue array
		data.add(doubleValue);
		// set the series' labels on the x axis
		String[] temp1 = new String[] { "1", calendar.getDayLabel(6) };
		String[] temp2 = new String[] { "7", calendar.getDayLabel(0) };
		axisLabels.add(temp1);
		axisLabels.add(temp2);
		// Four paddings: the first two are 20 dp converted to pixels and the last two stay 0.
		int[] margins = new int[4];
		margins[0] = (int) (20.0 * ScreenMetrics.getDensity());
		margins[1] = (int) (20.0 * ScreenMetrics.getDensity());
		// create dataset
		a.a.b.c dataset = buildBarData(title, data);
		// create renderer for the plot
		a.a.c.d renderer = buildBarRenderer(0, 7.5, 0,
				yMaxNum, axisLabels, margins);
		boolean showLabel = true; // display values for the series
		applyBarColors(renderer, colors, showLabel);
		// init the mChart
		View mChart = com.talmetec.core.Utils.createCategoryChartView(rootView.getContext(),
				dataset, renderer, a.a.a.c.DEFAULT);
		yearSellChartHolder.addView(mChart);
		// The chart takes three fifths of the screen width, 648 px at 1080, and the full height.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				screenWidth * 3 / 5, LinearLayout.LayoutParams.MATCH_PARENT);
		lp.setMargins(0, 0, 0, 0);
		mChart.setLayoutParams(lp);
	}

	/**
	 * Same digit layout as drawYearSellDigits, placed in monthSellPanel, with the same
	 * blank-before-split convention and the same rule that s holds only digits.
	 */
	private void drawMonthSellDigits(String s) {
		String[] digits = (" " + s).split("(?!^)");
		int width = measureDigitsWidth(digits, s.length());
		double scale = 0.8 * screenWidth / width;
		double scaleHeight = 6.0 * screenHeight / 13 / 475;
		if (scale > scaleHeight)
			scale = scaleHeight;
		int tempDigitInt;
		// Left margin in pixels of the first digit; each later digit shifts it by seven eighths of
		// the previous width.
		int leftMargin = 48;
		for (int i = 1; i <= s.length(); i++) {
			ImageView digit = new ImageView(rootView.getContext());
			tempDigitInt = Integer.parseInt(digits[i]);
			int[] drawables = getDigitDrawable(tempDigitInt, scale);
			digit.setBackgroundResource(drawables[0]);
			width = drawables[1];
			monthSellPanel.addView(digit);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width,
					(int) (scale * 450));
			lp.setMargins(leftMargin, 0, 0, 0);
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			digit.setLayoutParams(lp);
			leftMargin += width - width / 8;
		}
	}

	/**
	 * Seven-bar chart for monthSellChartHolder, built with the same steps as showYearSellChart: at
	 * least seven numbers required, bars 1 and 7 labeled from getDayLabel(6) and getDayLabel(0),
	 * width three fifths of the screen.
	 */
	private void showMonthSellChart(String values) {
		String[] title = new String[] { "1" };
		int[] colors = new int[] { Color.argb(255, 222, 27, 83) };
		String[] stringValue = values.split(",");
		double[] doubleValue = new double[7];
		for (int i = 0; i < 7; i++) {
			doubleValue[i] = Double.parseDouble(stringValue[i]);
		}
		int yMaxNum = computeAxisMax(doubleValue);
		List data = new ArrayList();
		List axisLabels = new ArrayList();
		// add data to plot,the chart will takes doubleValue array
		data.add(doubleValue);
		// set the series' labels on the x axis
		String[] temp1 = new String[] { "1", calendar.getDayLabel(6) };
		String[] temp2 = new String[] { "7", calendar.getDayLabel(0) };
		axisLabels.add(temp1);
		axisLabels.add(temp2);
		int[] margins = new int[4];
		margins[0] = (int) (20.0 * ScreenMetrics.getDensity());
		margins[1] = (int) (20.0 * ScreenMetrics.getDensity());
		// create dataset
		a.a.b.c dataset = buildBarData(title, data);
		// create renderer for the plot
		a.a.c.d renderer = buildBarRenderer(0, 7.5, 0,
				yMaxNum, axisLabels, margins);
		boolean showLabel = true; // display values for the series
		applyBarColors(renderer, colors, showLabel);
		// init the mChart
		View mChart = com.talmetec.core.Utils.createCategoryChartView(rootView.getContext(),
				dataset, renderer, a.a.a.c.DEFAULT);
		monthSellChartHolder.addView(mChart);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				screenWidth * 3 / 5, LinearLayout.LayoutParams.MATCH_PARENT);
		lp.setMargins(0, 0, 0, 0);
		mChart.setLayoutParams(lp);
	}

	/**
	 * Twelve-bar chart for monthlyChartHolder, labeled with month text at positions 1 and 12;
	 * values needs at least 12 numbers. The bars carry no value labels (showLabel is false) and
	 * the first padding is 10 dp instead of 20.
	 */
	private void showMonthlyChart(String values) {
		String[] title = new String[] { "1" };
		int[] colors = new int[] { Color.argb(255, 222, 27, 83) };
		String[] stringValue = values.split(",");
		double[] doubleValue = new double[12];
		for (int i = 0; i < doubleValue.length; i++) {
			doubleValue[i] = Double.parseDouble(stringValue[i]);
		}
		int yMaxNum = computeAxisMax(doubleValue);
		List data = new ArrayList();
		List axisLabels = new ArrayList();
		// add data to plot,the chart will takes doubleValue array
		data.add(doubleValue);
		// set the series' labels on the x axis
		String[] temp1 = new String[] { "1", "1月" };
		// The current-month label is added only for months 2 to 11, so it never lands on position
		// 1 or 12, which are already labeled; in month 5 the labels sit at 1, 5 and 12.
		if (!(calendar.getMonth() == 1)
				&& !(calendar.getMonth() == 12)) {
			String[] temp2 = new String[] { Integer.toString(calendar
					.getMonth()), "本月" };
			axisLabels.add(temp2);
		}
		String[] temp3 = new String[] { "12", "12月" };
		axisLabels.add(temp1);
		axisLabels.add(temp3);
		int[] margins = new int[4];
		margins[0] = (int) (10.0 * ScreenMetrics.getDensity());
		margins[1] = (int) (20.0 * ScreenMetrics.getDensity());
		// create dataset
		a.a.b.c dataset = buildBarData(title, data);
		// create renderer for the plot
		a.a.c.d renderer = buildBarRenderer(0, 12.5, 0,
				yMaxNum, axisLabels, margins);
		boolean showLabel = false; // display values for the series
		applyBarColors(renderer, colors, showLabel);
		// init the mChart
		View mChart = com.talmetec.core.Utils.createCategoryChartView(rootView.getContext(),
				dataset, renderer, a.a.a.c.DEFAULT);
		monthlyChartHolder.addView(mChart);
		// Four fifths of the screen width: (1080 << 2) / 5 = 864 px.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				(screenWidth << 2) / 5, LinearLayout.LayoutParams.MATCH_PARENT);
		lp.setMargins(0, 0, 0, 0);
		mChart.setLayoutParams(lp);
	}

	/**
	 * Reads three numbers: indexes 0 and 2 feed the pie in monthAverageHolder, indexes 1 and 2 the
	 * pie in monthCompareHolder, and index 2 has the same color in both. Values are truncated to
	 * int, so 0.4 counts as zero. Each pie is drawn only if one of its two values is nonzero;
	 * otherwise a nodata image goes into that holder.
	 */
	final void showAverageCompare(String values) {
		String[] stringValue = values.split(",");
		double[] doubleValue = new double[3];
		for (int i = 0; i < doubleValue.length; i++) {
			doubleValue[i] = Double.parseDouble(stringValue[i]);
		}
		// Pie size is two fifteenths of the screen height: (1920 << 1) / 15 = 256 px square.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				(screenHeight << 1) / 15, (screenHeight << 1) / 15);
		lp.setMargins(0, 0, 0, 0);
		// init the mChart
		if ((int) doubleValue[1] != 0 || (int) doubleValue[2] != 0) {
			String[] title = new String[] { "上月", "本月" };
			int[] pieValues = new int[] { (int) doubleValue[1],
					(int) doubleValue[2] };
			int[] pieColors = new int[] { Color.argb(255, 38, 170, 225),
					Color.argb(255, 215, 223, 45) };
			// Each pie gets its own renderer, which buildPieDataset then fills with one per-color
			// object per slice.
			a.a.c.b renderer = createChartRenderer("");
			a.a.b.a_2 dataset = buildPieDataset(title, pieValues,
					pieColors, renderer);
			View mChart = com.talmetec.core.Utils.createXYChartView(rootView.getContext(),
					dataset, renderer);

			mChart.setLayoutParams(lp);
			monthCompareHolder.addView(mChart);
		} else {
			// the smaller size also applies to the second chart below
			lp = new LinearLayout.LayoutParams(
					screenHeight / 10, screenHeight / 10);
			// The image is a square of one tenth of the screen height, 192 px at 1920.
			ImageView temp = new ImageView(getActivity());
			temp.setImageResource(R.drawable.nodata);
			temp.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			temp.setLayoutParams(lp);
			monthCompareHolder.addView(temp);
		}
		if ((int) doubleValue[0] != 0 || (int) doubleValue[2] != 0) {
			String[] title = new String[] { "月平均", "本月" };
			int[] pieValues = new int[] { (int) doubleValue[0],
					(int) doubleValue[2] };
			int[] pieColors = new int[] { Color.argb(255, 0, 162, 148),
					Color.argb(255, 215, 223, 45) };
			a.a.c.b renderer = createChartRenderer("");
			a.a.b.a_2 dataset = buildPieDataset(title, pieValues,
					pieColors, renderer);
			View mChart = com.talmetec.core.Utils.createXYChartView(rootView.getContext(),
					dataset, renderer);

			mChart.setLayoutParams(lp);
			monthAverageHolder.addView(mChart);
		} else {
			// A separate size object keeps this image at one tenth of the height whether or not
			// the first pie was drawn.
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
					screenHeight / 10, screenHeight / 10);
			ImageView temp = new ImageView(getActivity());
			temp.setImageResource(R.drawable.nodata);
			temp.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			temp.setLayoutParams(params2);
			monthAverageHolder.addView(temp);
		}
	}

	/**
	 * Seven-bar chart for membersChartHolder, drawn with the same steps as showYearSellChart but
	 * in Color.BLUE.
	 */
	final void showMembersChart(String values) {
		String[] title = new String[] { "1" };
		int[] colors = new int[] { Color.BLUE };
		String[] stringValue = values.split(",");
		double[] doubleValue = new double[7];
		for (int i = 0; i < 7; i++) {
			doubleValue[i] = Double.parseDouble(stringValue[i]);
		}
		int yMaxNum = computeAxisMax(doubleValue);
		List data = new ArrayList();
		List axisLabels = new ArrayList();
		// add data to plot,the chart will takes doubleValue array
		data.add(doubleValue);
		// set the series' labels on the x axis
		String[] temp1 = new String[] { "1", calendar.getDayLabel(6) };
		String[] temp2 = new String[] { "7", calendar.getDayLabel(0) };
		axisLabels.add(temp1);
		axisLabels.add(temp2);
		int[] margins = new int[4];
		margins[0] = (int) (20.0 * ScreenMetrics.getDensity());
		margins[1] = (int) (20.0 * ScreenMetrics.getDensity());
		// create dataset
		a.a.b.c dataset = buildBarData(title, data);
		// create renderer for the plot
		a.a.c.d renderer = buildBarRenderer(0, 7.5, 0,
				yMaxNum, axisLabels, margins);
		boolean showLabel = true; // display values for the series
		applyBarColors(renderer, colors, showLabel);
		// init the mChart
		View mChart = com.talmetec.core.Utils.createCategoryChartView(rootView.getContext(),
				dataset, renderer, a.a.a.c.DEFAULT);
		membersChartHolder.addView(mChart);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				screenWidth * 3 / 5, LinearLayout.LayoutParams.MATCH_PARENT);
		lp.setMargins(0, 0, 0, 0);
		mChart.setLayoutParams(lp);
	}

	/**
	 * Seven-bar chart for pendingChartHolder, with the same steps and color as showMembersChart.
	 */
	final void showPendingChart(String values) {
		String[] title = new String[] { "1" };
		int[] colors = new int[] { Color.BLUE };
		String[] stringValue = values.split(",");
		double[] doubleValue = new double[7];
		for (int i = 0; i < 7; i++) {
			doubleValue[i] = Double.parseDouble(stringValue[i]);
		}
		int yMaxNum = computeAxisMax(doubleValue);
		List data = new ArrayList();
		List axisLabels = new ArrayList();
		// add data to plot,the chart will takes doubleValue array
		data.add(doubleValue);
		// set the series' labels on the x axis
		String[] temp1 = new String[] { "1", calendar.getDayLabel(6) };
		String[] temp2 = new String[] { "7", calendar.getDayLabel(0) };
		axisLabels.add(temp1);
		axisLabels.add(temp2);
		int[] margins = new int[4];
		margins[0] = (int) (20.0 * ScreenMetrics.getDensity());
		margins[1] = (int) (20.0 * ScreenMetrics.getDensity());
		// create dataset
		a.a.b.c dataset = buildBarData(title, data);
		// create renderer for the plot
		a.a.c.d renderer = buildBarRenderer(0, 7.5, 0,
				yMaxNum, axisLabels, margins);
		boolean showLabel = true; // display values for the series
		applyBarColors(renderer, colors, showLabel);
		// init the mChart
		View mChart = com.talmetec.core.Utils.createCategoryChartView(rootView.getContext(),
				dataset, renderer, a.a.a.c.DEFAULT);
		pendingChartHolder.addView(mChart);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				screenWidth * 3 / 5, LinearLayout.LayoutParams.MATCH_PARENT);
		lp.setMargins(0, 0, 0, 0);
		mChart.setLayoutParams(lp);
	}

	/**
	 * Adds nothing to the base class; all setup happens in onCreateView.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * Builds a pie renderer with the given title and fixed settings, including a fully transparent
	 * color and four zero paddings. showAverageCompare calls it once per pie, so each pie has its
	 * own renderer.
	 */
	private static a.a.c.b createChartRenderer(String title) {
		a.a.c.b mRenderer = new a.a.c.b();
		mRenderer.a(title);
		mRenderer.a(24.0F);
		mRenderer.a(true);
		mRenderer.b(Color.argb(0, 255, 0, 0));// without
												// background
		mRenderer.b(false);
		mRenderer.c(false);
		mRenderer.d(false);
		mRenderer.a(new int[4]);
		mRenderer.e(false);
		mRenderer.d(360.0F);

		mRenderer.f(false);

		return mRenderer;
	}

	/**
	 * Inflates the page, finds each view and sizes it as a fraction of screen height or width,
	 * sets the date labels, then shows the loading dialog and starts the request thread.
	 * screenHeight and screenWidth are read before any sizing, and responseHandler exists before
	 * the thread starts. Typical heights at 1920 px: section labels 160 (1/12), big panels 960
	 * (1/2), chart holders and icons 320 (1/6). Each call builds the views again and starts
	 * another request thread.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.mainhome_panel, container, false);

		flipper = (ViewFlipper) rootView
				.findViewById(R.id.home_view_flipper);
		// touchListener is set during field initialisation, so it is already built when this runs.
		rootView.setOnTouchListener(touchListener);

		// The activity is stored and later cast to Activity, so the fragment must be attached at
		// this point.
		appContext = this.getActivity();

		this.dataStore = new AppPreferences(appContext);
		token = this.dataStore.getToken();
		domain = this.dataStore.getDomain();
		// set the last UI action
		com.a.a.d.a("last_UI_action", "Mainhome");
		com.a.a.d.a("domain", domain);
		networkAvailable = DialogUtils.isNetworkAvailable((Activity) appContext);
		// get screen metrics
		screenMetrics = new ScreenMetrics(appContext);
		// Read right after ScreenMetrics is constructed with the activity; all sizes below derive
		// from these two values.
		screenHeight = ScreenMetrics.getScreenHeight();
		screenWidth = ScreenMetrics.getScreenWidth();

		// init the number font
		numberTypeface = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/AmaliaMutia.ttf");

		titleLabel = (TextView) rootView.findViewById(R.id.home_title_label);
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, screenHeight / 12);
		// 50 dp left margin in pixels: 150 px at density 3.
		layoutParams1.setMargins((int) (ScreenMetrics.getDensity() * 50.0), 0, 0,
				0);
		titleLabel.setLayoutParams(layoutParams1);

		subtitleLabel = (TextView) rootView
				.findViewById(R.id.home_subtitle_label);
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, screenHeight / 12);
		layoutParams2.gravity = Gravity.CENTER;
		subtitleLabel.setLayoutParams(layoutParams2);

		yearSellPanel = (RelativeLayout) rootView
				.findViewById(R.id.year_sell_panel);
		LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, screenHeight / 2);
		layoutParams3.gravity = Gravity.CENTER;
		yearSellPanel.setLayoutParams(layoutParams3);

		yearSellChartHolder = (LinearLayout) rootView
				.findViewById(R.id.year_sell_chart_holder);
		LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, screenHeight / 6);
		layoutParams4.gravity = Gravity.CENTER;
		yearSellChartHolder.setLayoutParams(layoutParams4);

		yearSellIcon = (ImageView) rootView.findViewById(R.id.year_sell_icon);
		LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, screenHeight / 6);
		layoutParams5.gravity = Gravity.CENTER;
		yearSellIcon.setLayoutParams(layoutParams5);

		yearSellSectionLabel = (TextView) rootView
				.findViewById(R.id.year_sell_section_label);
		LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, screenHeight / 12);
		layoutParams6.setMargins((int) (ScreenMetrics.getDensity() * 50.0), 0, 0,
				0);
		yearSellSectionLabel.setLayoutParams(layoutParams6);

		yearOrderSectionLabel = (TextView) rootView
				.findViewById(R.id.year_order_section_label);
		LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, screenHeight / 12);
		layoutParams7.gravity = Gravity.CENTER;
		yearOrderSectionLabel.setLayoutParams(layoutParams7);

		monthSellPanel = (RelativeLayout) rootView
				.findViewById(R.id.month_sell_panel);
		LinearLayout.LayoutParams layoutParams8 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, screenHeight / 2);
		layoutParams8.gravity = Gravity.CENTER;
		monthSellPanel.setLayoutParams(layoutParams8);

		monthSellChartHolder = (LinearLayout) rootView
				.findViewById(R.id.month_sell_chart_holder);
		LinearLayout.LayoutParams layoutParams9 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, screenHeight / 6);
		layoutParams9.gravity = Gravity.CENTER;
		monthSellChartHolder.setLayoutParams(layoutParams9);

		monthSellIcon = (ImageView) rootView
				.findViewById(R.id.month_sell_icon);
		LinearLayout.LayoutParams layoutParams10 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, screenHeight / 6);
		layoutParams10.gravity = Gravity.CENTER;
		monthSellIcon.setLayoutParams(layoutParams10);

		monthSellSectionLabel = (TextView) rootView
				.findViewById(R.id.month_sell_section_label);
		LinearLayout.LayoutParams layoutParams11 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, screenHeight / 12);
		layoutParams11.setMargins((int) (ScreenMetrics.getDensity() * 50.0), 0, 0,
				0);
		monthSellSectionLabel.setLayoutParams(layoutParams11);

		yearOrderIconBox = (LinearLayout) rootView
				.findViewById(R.id.year_order_icon_box);
		LinearLayout.LayoutParams layoutParams12 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, screenHeight / 12);
		layoutParams12.gravity = Gravity.CENTER;
		yearOrderIconBox.setLayoutParams(layoutParams12);

		memberCountLabel = (TextView) rootView
				.findViewById(R.id.member_count_label);
		// Shows the current year from calendar.getYear.
		memberCountLabel.setText(Integer.toString(calendar.getYear()));

		yearOrderPanel = (RelativeLayout) rootView
				.findViewById(R.id.year_order_panel);
		LinearLayout.LayoutParams layoutParams13 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, screenHeight / 2);
		yearOrderPanel.setLayoutParams(layoutParams13);

		yearSellLabel = (TextView) rootView
				.findViewById(R.id.year_sell_label);
		yearSellLabel.setTypeface(numberTypeface);
		// Height 19/46 of the screen: 1920 * 19 / 46 = 793 px.
		RelativeLayout.LayoutParams params14 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, screenHeight * 19 / 46);
		params14.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params14.addRule(RelativeLayout.CENTER_HORIZONTAL);
		yearSellLabel.setLayoutParams(params14);
		yearSellLabel.setGravity(Gravity.CENTER);

		yearOrderLabel = (TextView) rootView
				.findViewById(R.id.year_order_label);
		yearOrderLabel.setTypeface(numberTypeface);
		// Height 2/23 of the screen: 1920 * 2 / 23 = 166 px, aligned to the bottom of the panel.
		RelativeLayout.LayoutParams params15 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				screenHeight * 2 / 23);
		params15.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params15.addRule(RelativeLayout.CENTER_HORIZONTAL);
		yearOrderLabel.setLayoutParams(params15);
		yearOrderLabel.setGravity(Gravity.CENTER);

		monthlyChartHolder = (LinearLayout) rootView
				.findViewById(R.id.monthly_chart_holder);
		LinearLayout.LayoutParams layoutParams16 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, screenHeight / 6);
		layoutParams16.gravity = Gravity.CENTER;
		monthlyChartHolder.setLayoutParams(layoutParams16);

		yearOrderIcon = (ImageView) rootView
				.findViewById(R.id.year_order_icon);
		LinearLayout.LayoutParams layoutParams17 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, screenHeight / 6);
		layoutParams17.gravity = Gravity.CENTER;
		yearOrderIcon.setLayoutParams(layoutParams17);

		monthOrderSectionLabel = (TextView) rootView
				.findViewById(R.id.month_order_section_label);
		LinearLayout.LayoutParams layoutParams18 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, screenHeight / 12);
		layoutParams18.setMargins((int) (ScreenMetrics.getDensity() * 50.0), 0, 0,
				0);
		monthOrderSectionLabel.setLayoutParams(layoutParams18);

		monthOrderIconBox = (LinearLayout) rootView
				.findViewById(R.id.month_order_icon_box);
		LinearLayout.LayoutParams layoutParams19 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, screenHeight / 12);
		layoutParams19.gravity = Gravity.CENTER;
		monthOrderIconBox.setLayoutParams(layoutParams19);

		monthLabel = (TextView) rootView
				.findViewById(R.id.month_label);
		// Month text as the English name, a slash, the number and "月": month 3 gives "March/3月"; a
		// getMonth outside 1 to 12 would throw ArrayIndexOutOfBoundsException.
		monthLabel.setText(monthNames[calendar.getMonth() - 1] + "/"
				+ Integer.toString(calendar.getMonth()) + "月");

		monthOrderPanel = (RelativeLayout) rootView
				.findViewById(R.id.month_order_panel);
		LinearLayout.LayoutParams layoutParams20 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, screenHeight / 2);
		monthOrderPanel.setLayoutParams(layoutParams20);

		monthSellLabel = (TextView) rootView
				.findViewById(R.id.month_sell_label);
		monthSellLabel.setTypeface(numberTypeface);
		RelativeLayout.LayoutParams params21 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, screenHeight * 19 / 46);
		params21.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params21.addRule(RelativeLayout.CENTER_HORIZONTAL);
		monthSellLabel.setLayoutParams(params21);
		monthSellLabel.setGravity(Gravity.CENTER);

		monthOrderLabel = (TextView) rootView
				.findViewById(R.id.month_order_label);
		monthOrderLabel.setTypeface(numberTypeface);
		// Fixed box of one third of the width by 7/46 of the height: 360 by 292 px at 1080 by
		// 1920.
		RelativeLayout.LayoutParams params22 = new RelativeLayout.LayoutParams(
				screenWidth / 3, screenHeight * 7 / 46);
		params22.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params22.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		monthOrderLabel.setLayoutParams(params22);

		ordersHolder = (LinearLayout) rootView
				.findViewById(R.id.orders_holder);
		LinearLayout.LayoutParams layoutParams23 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, screenHeight / 6);
		ordersHolder.setLayoutParams(layoutParams23);

		sellPanel = (RelativeLayout) rootView.findViewById(R.id.sell_panel);
		// The two panels each take half the width and one sixth of the height.
		LinearLayout.LayoutParams layoutParams24 = new LinearLayout.LayoutParams(
				screenWidth / 2, screenHeight / 6);
		sellPanel.setLayoutParams(layoutParams24);

		ordersPanel = (RelativeLayout) rootView.findViewById(R.id.orders_panel);
		LinearLayout.LayoutParams layoutParams25 = new LinearLayout.LayoutParams(
				screenWidth / 2, screenHeight / 6);
		ordersPanel.setLayoutParams(layoutParams25);

		topRightLabel = (TextView) rootView.findViewById(R.id.top_right_label);
		// Each corner label is one fifth of the screen height wide: 384 px at 1920.
		RelativeLayout.LayoutParams params26 = new RelativeLayout.LayoutParams(
				screenHeight / 5, LayoutParams.WRAP_CONTENT);
		params26.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params26.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		topRightLabel.setLayoutParams(params26);
		topRightLabel.setText(monthNames[calendar.getMonth() - 1] + "/"
				+ Integer.toString(calendar.getMonth()) + "月");

		bottomRightLabel = (TextView) rootView
				.findViewById(R.id.bottom_right_label);
		RelativeLayout.LayoutParams params27 = new RelativeLayout.LayoutParams(
				screenHeight / 5, LayoutParams.WRAP_CONTENT);
		params27.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params27.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		bottomRightLabel.setLayoutParams(params27);
		// January wraps to December: month 1 gives "December/12月", and month 5 gives "April/4月".
		if (calendar.getMonth() == 1) {
			bottomRightLabel.setText(monthNames[11] + "/" + 12 + "月");
		} else {
			bottomRightLabel.setText(monthNames[calendar.getMonth() - 2] + "/"
					+ Integer.toString(calendar.getMonth() - 1) + "月");
		}

		topLeftLabel = (TextView) rootView.findViewById(R.id.top_left_label);
		RelativeLayout.LayoutParams params28 = new RelativeLayout.LayoutParams(
				screenHeight / 5, LayoutParams.WRAP_CONTENT);
		params28.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params28.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		topLeftLabel.setLayoutParams(params28);
		topLeftLabel.setText(monthNames[calendar.getMonth() - 1] + "/"
				+ Integer.toString(calendar.getMonth()) + "月");

		bottomLeftLabel = (TextView) rootView
				.findViewById(R.id.bottom_left_label);
		RelativeLayout.LayoutParams params29 = new RelativeLayout.LayoutParams(
				screenHeight / 5, LayoutParams.WRAP_CONTENT);
		params29.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params29.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		bottomLeftLabel.setLayoutParams(params29);

		monthCompareHolder = (LinearLayout) rootView
				.findViewById(R.id.month_compare_holder);
		// Square holders of one fifth of the screen height at the right and left, vertically
		// centred; the pies drawn into them are two fifteenths of the height.
		RelativeLayout.LayoutParams params30 = new RelativeLayout.LayoutParams(
				screenHeight / 5, screenHeight / 5);
		params30.addRule(RelativeLayout.CENTER_VERTICAL);
		params30.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		monthCompareHolder.setLayoutParams(params30);

		monthAverageHolder = (LinearLayout) rootView
				.findViewById(R.id.month_average_holder);
		RelativeLayout.LayoutParams params31 = new RelativeLayout.LayoutParams(
				screenHeight / 5, screenHeight / 5);
		params31.addRule(RelativeLayout.CENTER_VERTICAL);
		params31.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		monthAverageHolder.setLayoutParams(params31);

		monthOrderIcon = (ImageView) rootView.findViewById(R.id.month_order_icon);
		LinearLayout.LayoutParams layoutParams32 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, screenHeight / 6);
		layoutParams32.gravity = Gravity.CENTER;
		monthOrderIcon.setLayoutParams(layoutParams32);

		membersSectionLabel = (TextView) rootView
				.findViewById(R.id.members_section_label);
		LinearLayout.LayoutParams layoutParams33 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, screenHeight / 12);
		layoutParams33.setMargins((int) (ScreenMetrics.getDensity() * 50.0), 0, 0,
				0);
		membersSectionLabel.setLayoutParams(layoutParams33);

		membersOrderLabel = (TextView) rootView
				.findViewById(R.id.members_order_label);
		LinearLayout.LayoutParams layoutParams34 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, screenHeight / 12);
		layoutParams34.gravity = Gravity.CENTER;
		membersOrderLabel.setLayoutParams(layoutParams34);

		membersPanel = (RelativeLayout) rootView
				.findViewById(R.id.members_panel);
		LinearLayout.LayoutParams layoutParams35 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, screenHeight / 2);
		membersPanel.setLayoutParams(layoutParams35);

		membersLabel = (TextView) rootView
				.findViewById(R.id.members_label);
		membersLabel.setTypeface(numberTypeface);
		// 80% of the width by a quarter of the height: 864 by 480 px at 1080 by 1920.
		RelativeLayout.LayoutParams params36 = new RelativeLayout.LayoutParams(
				screenWidth * 8 / 10, screenHeight / 4);
		params36.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params36.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		membersLabel.setLayoutParams(params36);
		membersLabel.setGravity(Gravity.CENTER);
		// 20 dp bottom padding converted to pixels.
		membersLabel.setPadding(0,0,0,(int)(20.0 * ScreenMetrics.getDensity()));

		membersChartHolder = (LinearLayout) rootView
				.findViewById(R.id.members_chart_holder);
		LinearLayout.LayoutParams layoutParams37 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, screenHeight / 6);
		layoutParams37.gravity = Gravity.CENTER;
		membersChartHolder.setLayoutParams(layoutParams37);

		membersIcon = (ImageView) rootView.findViewById(R.id.members_icon);
		LinearLayout.LayoutParams layoutParams38 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, screenHeight / 6);
		layoutParams38.gravity = Gravity.CENTER;
		membersIcon.setLayoutParams(layoutParams38);

		pendingSectionLabel = (TextView) rootView
				.findViewById(R.id.pending_section_label);
		LinearLayout.LayoutParams layoutParams39 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, screenHeight / 12);
		layoutParams39.setMargins((int) (ScreenMetrics.getDensity() * 50.0), 0, 0,
				0);
		pendingSectionLabel.setLayoutParams(layoutParams39);

		pendingOrderLabel = (TextView) rootView
				.findViewById(R.id.pending_order_label);
		LinearLayout.LayoutParams layoutParams40 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, screenHeight / 12);
		layoutParams40.gravity = Gravity.CENTER;
		pendingOrderLabel.setLayoutParams(layoutParams40);

		pendingPanel = (RelativeLayout) rootView
				.findViewById(R.id.pending_panel);
		LinearLayout.LayoutParams layoutParams41 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, screenHeight / 2);
		pendingPanel.setLayoutParams(layoutParams41);

		pendingLabel = (TextView) rootView.findViewById(R.id.pending_label);
		pendingLabel.setTypeface(numberTypeface);
		RelativeLayout.LayoutParams params42 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, screenHeight / 4);
		params42.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params42.addRule(RelativeLayout.CENTER_HORIZONTAL);
		pendingLabel.setLayoutParams(params42);
		pendingLabel.setGravity(Gravity.CENTER);
		pendingLabel.setPadding(0,0,0,(int)(20.0 * ScreenMetrics.getDensity()));

		pendingChartHolder = (LinearLayout) rootView
				.findViewById(R.id.pending_chart_holder);
		LinearLayout.LayoutParams layoutParams43 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, screenHeight / 6);
		layoutParams43.gravity = Gravity.CENTER;
		pendingChartHolder.setLayoutParams(layoutParams43);

		pendingIcon = (ImageView) rootView.findViewById(R.id.pending_icon);
		LinearLayout.LayoutParams layoutParams44 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, screenHeight / 6);
		layoutParams44.gravity = Gravity.CENTER;
		pendingIcon.setLayoutParams(layoutParams44);

		// Indeterminate and not cancelable, so the back key does not close it.
		loadingDialog = ProgressDialog.show(getActivity(), null, "loading...",
				true, false);
		// responseHandler is assigned before start(), so it is already set when the request thread runs.
		responseHandler = new ResponseHandler(this);
		// The thread gets this fragment; starting it here runs a request each time the view is
		// created.
		new ServerRequestThread(this).start();

		return rootView;
	}

	/**
	 * Built during field initialisation, which runs in the constructor, before onCreateView
	 * attaches it to rootView.
	 */
	private View.OnTouchListener touchListener = new HomeFlipTouchListener(this);

	float touchStartX;

	/**
	 * On each resume, sets the pair "&cd" to "Mainhome" on an object obtained with the activity,
	 * then passes it a freshly built value; getActivity is non-null while the fragment is resumed.
	 */
	@Override
	public final void onResume() {
		super.onResume();
		com.b.a.a.a.ab analytics = com.b.a.a.a.o
				.a((Context) this.getActivity());
		analytics.a("&cd", "Mainhome");
		analytics.a(com.b.a.a.a.Q.b().a());
	}

}
