/*
 * Shows customers as a paged list under a four-column header. onCreateView reads token and domain
 * from the "user" preferences, shows a blocking progress dialog and starts CustomerPageFetcher at
 * page 0. showMembers turns a page of text into the members array with parseCustomerList, builds a
 * new CustomerAdapter around it and registers the fragment as scroll listener. When scrolling
 * stops on the last row and more pages remain, onScrollStateChanged advances page and starts
 * CustomerListFetcher. loadingMore blocks another request until finishLoadingMore clears it.
 */
package com.garlalor.qdm;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garlalor.qdm.common.DialogUtils;
import com.garlalor.qdm.common.ScreenMetrics;
import com.garlalor.qdm.adapter.CustomerAdapter;
import com.garlalor.qdm.adapter.CustomerItem;
import com.garlalor.qdm.adapter.CustomerListener;

public class MemberListFragment extends android.support.v4.app.ListFragment implements AbsListView.OnScrollListener 
{
	private View rootView; 	
	ListView listView;
	private LinearLayout headerLayout;
	private TextView column1Label, column2Label, column3Label, column4Label;
	View footerView;
	ProgressDialog progressDialog;
	CustomerAdapter memberAdapter;		
	Toast toast;
	String token, domain;
	
	private SharedPreferences prefs;
	
	/**
	 * Grows across pages: parseCustomerList receives the current array and the page number along
	 * with the new text, and its result may be null.
	 */
	CustomerItem[] members;
	CustomerListener dataListener = new MemberDataListener( this );
	boolean networkAvailable = false;
	boolean hasMore = false;
	boolean loadingMore = false;
	/**
	 * page is 0 for the first load and is advanced before each later fetch; hasMore is cleared
	 * when page reaches pageCount.
	 */
	int page = 0;
	int pageCount = 0;
	
	CustomerLoadHandler dataLoader;
	Handler handler = new CustomerPageHandler( this );

	// Parses a loaded page into the member list and attaches the adapter.
	static void showMembers( MemberListFragment fragment, String result )
	{
		// The footer is added before setListAdapter below, which older ListView versions require
		// for footers.
		if( fragment.hasMore )
		{
			fragment.listView.addFooterView( fragment.footerView );
		}
		
		fragment.members = com.talmetec.core.Utils.parseCustomerList( fragment.members, result, fragment.page );
		
		// An empty array shows a toast 180 px below the top; a null result shows nothing and keeps
		// the old adapter.
		if( fragment.members != null && fragment.members.length == 0 )
		{
			fragment.toast = Toast.makeText( fragment.getActivity(), R.string.toast_member_list_empty, Toast.LENGTH_SHORT );
			fragment.toast.setGravity( Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 180 );
			fragment.toast.show();
		}
		
		if( fragment.members != null )
		{
			// A fresh adapter is made on every call and is given dataListener, a
			// MemberDataListener that stores new items into members and refreshes this adapter.
			fragment.memberAdapter = new CustomerAdapter( fragment.getActivity(), fragment.members, fragment.getListView(), fragment.token, fragment.domain, fragment.dataListener );
			fragment.setListAdapter( fragment.memberAdapter );
		}
		
		// The scroll listener is attached after memberAdapter is set, which onScrollStateChanged
		// reads when it exists.
		fragment.listView = fragment.getListView();
		fragment.listView.setOnScrollListener( fragment );
	}
	
	static void finishLoadingMore( MemberListFragment fragment, boolean loaded )
	{
		// Clearing the flag lets onScrollStateChanged request the next page.
		fragment.loadingMore = false;
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
	{
		// Inflated with no parent, so the layout's root layout params are ignored.
		rootView = inflater.inflate( R.layout.group_member_list, null );
		
		listView = ( ListView ) rootView.findViewById( android.R.id.list );
		listView.setDivider( null );
		
		footerView = inflater.inflate( R.layout.view_member_loading_indicator, null );			
		
		prefs = getActivity().getSharedPreferences( "user", 0 );
		getActivity().getSharedPreferences( "member_group", 0 );
		
		token = prefs.getString( "token", "" );
		domain = prefs.getString( "domain", "" );
    	
		com.a.a.d.a( "last_UI_action", "MemberList" );
		com.a.a.d.a( "domain", domain );
		
		// Checked once, each time the view is created.
		networkAvailable = DialogUtils.isNetworkAvailable( getActivity() );
		
		new ScreenMetrics( getActivity() );
		
		headerLayout = ( LinearLayout ) rootView.findViewById( R.id.layoutRow );
		// The header is a twelfth of the height. The columns below get a third, a third, a sixth
		// and a sixth of the width, which is 360, 360, 180 and 180 px on a 1080 px screen and adds
		// up to the full width.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( ScreenMetrics.getScreenWidth(), ScreenMetrics.getScreenHeight() / 12 );
		headerLayout.setLayoutParams( params );
		
		column1Label = (TextView) rootView.findViewById( R.id.textView1 );
		column2Label  = (TextView) rootView.findViewById( R.id.textView2 );
		column3Label  = (TextView) rootView.findViewById( R.id.textView3 );
		column4Label = (TextView) rootView.findViewById( R.id.textView4 );
		
		LinearLayout.LayoutParams lableParams12 = new LinearLayout.LayoutParams( ScreenMetrics.getScreenWidth() / 3, LinearLayout.LayoutParams.WRAP_CONTENT );
		column1Label.setLayoutParams( lableParams12 );
		column2Label.setLayoutParams( lableParams12 );
		
		LinearLayout.LayoutParams lableParams34 = new LinearLayout.LayoutParams( ScreenMetrics.getScreenWidth() / 6, LinearLayout.LayoutParams.WRAP_CONTENT );
		column3Label.setLayoutParams( lableParams34 );
		column4Label.setLayoutParams( lableParams34 );
		
		// Setup table header text.
		column1Label.setText( R.string.customer_code_title );
		column2Label.setText( R.string.customer_name_title );
		column3Label.setText( R.string.customer_city_title );
		column4Label.setText( R.string.customer_code_class_title );			

		// Indeterminate and not cancelable, so it stays up until code dismisses it.
		progressDialog = ProgressDialog.show( getActivity(), null, "loading...", true, false );
		dataLoader = new CustomerLoadHandler( this );
		// Opening the section again starts from the first page.
		page = 0;
		new CustomerPageFetcher( this ).start();
				
		return rootView;
	}
	
	@Override
    public final void onCreate( Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );
	}
	
	@Override
	public final void onResume()
	{
		super.onResume();
		
		com.b.a.a.a.ab tracker = com.b.a.a.a.o.a( ( Context ) getActivity() );
		tracker.a( "&cd", "MemberList" );
		tracker.a( com.b.a.a.a.Q.b().a() );
	}
	
	@Override
	public void onScroll( AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount ) {}

	@Override
	public void onScrollStateChanged( AbsListView view, int scrollState )
	{
		if( memberAdapter != null ) memberAdapter.getCount();		
		
		// Pages load only once scrolling has stopped.
		if( scrollState == SCROLL_STATE_IDLE )
		{
			// getCount includes the footer view, so this holds when the last row of the whole
			// list, footer included, is visible.
			if ( view.getLastVisiblePosition() == view.getCount()-1 ) 
			{
				// With pageCount 3, successive stops at the bottom fetch pages 1, 2 and 3;
				// reaching page 3 clears hasMore, but that last fetch still starts.
				if ( this.hasMore && !this.loadingMore )
		        {
					this.loadingMore = true;					
					footerView.setVisibility( View.VISIBLE );
					
					this.page++;
					
					if( this.page == this.pageCount )
						this.hasMore = false;
									 
					new CustomerListFetcher( this ).start();		    		
				} 
				else if( !hasMore )
				{
					Toast.makeText( getActivity(), R.string.toast_member_list_last_page, Toast.LENGTH_SHORT ).show();
					listView.removeFooterView( footerView );
				}
			}
		}
	   
	}
}
