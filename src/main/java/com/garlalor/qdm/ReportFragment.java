/*
 * Builds the report screen: sizes a header strip and three stacked frames as fixed fractions of
 * the screen height, then fills the frames with the year, month and sales report child fragments.
 * The children live in the child fragment manager, so they are added only when the top frame has
 * no fragment yet, which keeps a recreated view from stacking duplicates.
 */
package com.garlalor.qdm;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.garlalor.qdm.common.ScreenMetrics;

/**
 * Report screen holding the three report fragments
 */
public class ReportFragment extends BaseFragment
{
	private View rootView;
	private LinearLayout headerLayout;
	private FrameLayout topFrame, middleFrame, bottomFrame;
	
	private int screenHeight;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
		rootView = inflater.inflate(R.layout.report, null);
		// Constructed with the activity before the static width and height getters are read.
		new ScreenMetrics(getActivity());
		screenHeight = ScreenMetrics.getScreenHeight();
		
		headerLayout = (LinearLayout) rootView.findViewById(R.id.reportLayout);
		topFrame = (FrameLayout) rootView.findViewById(R.id.top_frame);
		middleFrame = (FrameLayout) rootView.findViewById(R.id.middle_frame);
		bottomFrame = (FrameLayout) rootView.findViewById(R.id.bottom_frame);
		
		// Header takes a twelfth of the height; with the frames' 11/40, 33/80 and 11/48 the four
		// parts add up to the full height, e.g. 1920 px splits into 160, 528, 792 and 440.
		LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(ScreenMetrics.getScreenWidth(), ScreenMetrics.getScreenHeight() / 12);
		headerLayout.setLayoutParams(l);
		
		// Multiplying before dividing keeps integer precision; dividing first would truncate 11/40
		// to 0.
		l = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenHeight * 11 / 40);
		topFrame.setLayoutParams(l);
		
		l = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenHeight * 33 / 80);
		middleFrame.setLayoutParams(l);
		
		l = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenHeight * 11 / 48);
		bottomFrame.setLayoutParams(l);
		
		final android.support.v4.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		
		/**
		 * inner fragment management; on a later visit the child manager still holds them
		 */
		if (getChildFragmentManager().findFragmentById(R.id.top_frame) == null) {
			transaction.add(R.id.top_frame, new YearReportFragment());
			transaction.add(R.id.middle_frame, new MonthReportFragment());
			transaction.add(R.id.bottom_frame, new SalesReportFragment()).commit();
		}
		
		return rootView;
	}

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume()
    {
    	super.onResume();
        //Google Analytics screen report
 		final com.b.a.a.a.ab reportTracker = com.b.a.a.a.o.a((Context) getActivity());
 		reportTracker.a("&cd", "Report");
 		reportTracker.a(com.b.a.a.a.Q.b().a());
    }
	
}
