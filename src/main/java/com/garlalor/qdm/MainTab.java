/*
 * Builds the main screen from two parts. The first is a FragmentTabHost with seven fragment tabs;
 * its own tab widget is hidden, and a radio group switches the tabs instead. The second is a side
 * drawer, closed by shifting it left until only menuWidth pixels show. onCreate starts a
 * background thread and two loading tasks, builds the tabs, then sizes the title bar, the seven
 * menu entries and the drawer. Drawer touches go to DrawerTouchListener. The static helpers read
 * dragOrigin, dragCurrent, menuOpen and the shared VelocityTracker to decide whether a drag opens
 * or closes the drawer, and DrawerSlideTask animates the change. The Back and Menu keys also close
 * or open the drawer.
 */
package com.garlalor.qdm;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTabHost;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlalor.qdm.common.ExceptionFormatter;
import com.garlalor.qdm.common.ScreenMetrics;
import com.garlalor.qdm.adapter.AppPreferences;
import com.garlalor.qdm.adapter.ServerValues;

public class MainTab extends android.support.v4.app.FragmentActivity 
{
	private RadioGroup tabRadioGroup;
	private ImageButton leftButton, rightButton;
	private LinearLayout menuItem1, menuItem2, menuItem3, menuItem4, menuItem5, menuItem6, menuItem7;
	private ImageView menuIcon1, menuIcon2, menuIcon3, menuIcon4, menuIcon5, menuIcon6, menuIcon7;
	private Typeface typeface;
	RelativeLayout titleBar;
	TextView titleLabel, tabLabel1, tabLabel2, tabLabel3, tabLabel4;
	private ScreenMetrics screenUtils; 

	Handler handler;
	FragmentTabHost tabHost;
    AsyncTask loadTask;
    ServerValues serverValues;
	
    /**
     * Tags are index-aligned with tabClasses, and setupTabs loops over this array's length, so
     * both arrays must keep the same size; "Tab1" at index 0 is the home tab that Back returns to.
     */
    String[] tabTags = new String[]
    {
    	"Tab1", "Tab2", "Tab3", "Tab4", "Tab5", "Tab6", "Tab7"
    };
    
    @SuppressWarnings( "rawtypes" )
	private Class[] tabClasses = new Class[]
    { 
    	MainHomeFragment.class,
    	ProductListFragment.class,
		OrderListFragment.class,
		ReturnListFragment.class,
		MemberListFragment.class,
		ReportFragment.class,
		MessageListFragment.class
	};

    private int currentTab = 0;  
    /**
     * True while the home tab shows; Back then offers to quit instead of going home.
     */
    boolean onHome = true;
    
    /**
     * Created at construction and started once in onCreate.
     */
    private Thread animThread = new VersionCheckThread( this );
    Runnable frameRunner = new NoticeDialogRunnable( this );
    
	AppPreferences navHelper;

    View contentView, drawerView;
    String response, groupResponse;
    View.OnTouchListener contentTouch = new DrawerSnapTouchListener( this );  
    /**
     * contentWidth is the screen width minus the menu image width, and screenWidth is the display
     * width. menuWidth is the visible strip of the closed drawer, and menuOffset is the closed
     * drawer's left margin.
     */
    int contentWidth, screenWidth, menuWidth, menuOffset;
    
	LinearLayout.LayoutParams drawerParams;
	
	private View.OnTouchListener drawerTouch = new DrawerTouchListener( this );
	/**
	 * Read by the key handler and the drag helpers to choose between opening and closing.
	 */
	boolean menuOpen;
	
	/**
	 * Drag positions compared by the helpers: dragCurrent minus dragOrigin is positive for a
	 * rightward drag.
	 */
	float dragOrigin, slideBase, dragCurrent;
	VelocityTracker velocityTracker;
	
	static void sleepFrame( MainTab tab, long delay )
	{
		try
		{
			// Pauses the calling thread for 20 ms; an interrupt ends the pause early and is only
			// printed.
			Thread.sleep( 20L );
		}
		catch( InterruptedException e )
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Obtains a tracker lazily, so each gesture starts one on its first event;
	 * recycleVelocityTracker must afterwards release it and reset the field to null.
	 */
	static void trackMovement( MainTab tab, MotionEvent event )
	{
		if( tab.velocityTracker == null )
		{
			tab.velocityTracker = VelocityTracker.obtain();
		}
		tab.velocityTracker.addMovement( event );
	}
	
	private void setupTabs()
    {
    	tabHost = ( FragmentTabHost ) findViewById( android.R.id.tabhost );
    	// setup must come before addTab; each tab's fragment is shown in R.id.realtabcontent.
    	tabHost.setup( this, getSupportFragmentManager(), R.id.realtabcontent );
    	
    	// The built-in tab row is hidden, and the radio group below switches tabs instead.
    	tabHost.getTabWidget().setVisibility( View.GONE );
    	
    	for ( int count=0; count < tabTags.length; count++ )
    	{
    		tabHost.addTab( tabHost.newTabSpec( tabTags[count] ).setIndicator( tabTags[count] ), tabClasses[count], null );
    	}
    	
    	tabRadioGroup = ( RadioGroup ) findViewById( R.id.main_radio_group );
    	tabRadioGroup.setOnCheckedChangeListener( new TabCheckedListener( this ) );
    	
    	// The first five radio buttons are hidden, but toggling child 0 below still checks it and
    	// fires TabCheckedListener.
    	tabRadioGroup.getChildAt( 0 ).setVisibility( View.GONE );
    	tabRadioGroup.getChildAt( 1 ).setVisibility( View.GONE );
    	tabRadioGroup.getChildAt( 2 ).setVisibility( View.GONE );
    	tabRadioGroup.getChildAt( 3 ).setVisibility( View.GONE );
    	tabRadioGroup.getChildAt( 4 ).setVisibility( View.GONE );
    	
    	// 30 dp in pixels, for example 90 px at density 3.0. menuOffset in onCreate reads this
    	// value, so setupTabs has to run before the drawer sizing.
    	menuWidth = ( int ) ( 30.0 * ScreenMetrics.getDensity() );
    	
    	( ( RadioButton ) tabRadioGroup.getChildAt( 0 ) ).toggle();
    }    
    
    static int openMargin( MainTab tab )
    {
    	return 0;
    }
    
	final void animateOpen()
	{
		DrawerSlideTask animator = new DrawerSlideTask( this );
		// A positive step of 30 opens the drawer and -30 closes it. A new task is made on each
		// call because an AsyncTask instance can execute only once.
		animator.execute( 30 );
	}
    
	final void animateClose()
	{
		DrawerSlideTask animator = new DrawerSlideTask( this );
		animator.execute( -30 );		
	} 
	
    final int getSpeed()
    {
        // Units of 1000 give pixels per second, and the absolute value ignores direction, so a
        // flick at -350 px/s counts as 350. trackMovement must have run first, or velocityTracker
        // is null.
        velocityTracker.computeCurrentVelocity( 1000 );               
        return Math.abs( ( int ) velocityTracker.getXVelocity() );
    }  
    
    static boolean isDraggingOpen( MainTab tab )
    {
    	// A rightward drag while the drawer is closed.
    	return tab.dragCurrent - tab.dragOrigin > 0.0F && !tab.menuOpen;
    }
    
    static boolean shouldOpen( MainTab tab )
    {
    	// Opens when the drag passes half the screen or the speed exceeds 200 px/s. With
    	// screenWidth 1080 the limit is 540 px, so a 300 px drag opens only if it is fast;
    	// getSpeed is only called when the distance test fails.
    	return tab.dragCurrent - tab.dragOrigin > tab.screenWidth / 2 || tab.getSpeed() > 200;
    }
    
    static boolean isDraggingClosed( MainTab tab )
    {
    	return tab.dragCurrent - tab.dragOrigin < 0.0F && tab.menuOpen;
    }
    
    static boolean shouldClose( MainTab tab )
    {
    	// dragOrigin - dragCurrent is the leftward distance, and contentWidth is added to it: with
    	// screenWidth 1080 and contentWidth 800, a 100 px leftward drag gives 900 > 540.
    	return tab.dragOrigin - tab.dragCurrent + tab.contentWidth > tab.screenWidth / 2 || tab.getSpeed() > 200;
    }
    
    static void recycleVelocityTracker( MainTab tab )
    {
    	// recycle returns the tracker to the pool, and nulling the field makes the next
    	// trackMovement obtain a new one. Calling this when the field is already null throws.
    	tab.velocityTracker.recycle();
    	tab.velocityTracker = null;
    }
	
    protected final void startMainTask()
    {    	
      	// Initialize Main thread task.
    	loadTask = new UnregisterTask( this );             
    	// loadTask keeps only the most recently started task; starting another one replaces the
    	// reference.
    	loadTask.execute( new Void[]{ null, null, null } );  
    }
    
    protected final void startDetailTask()
    {
    	loadTask = new MenuBadgeTask( this );
    	loadTask.execute( new Void[]{ null, null, null } );
    }
    
    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) 
    {
        super.onActivityResult( requestCode, resultCode, data );
        // Forwards every result to the fragment currently in realtabcontent; if none is attached,
        // findFragmentById returns null and this line throws.
        getSupportFragmentManager().findFragmentById( R.id.realtabcontent ).onActivityResult( requestCode, resultCode, data );
    }
    
    @Override
    protected void onCreate( Bundle savedInstanceState ) 
    {
    	super.onCreate( savedInstanceState );    
    	
 		// Hide title bar.
    	requestWindowFeature( Window.FEATURE_NO_TITLE );
    	getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
    	
        setContentView( R.layout.view_main_menu );  
        
        navHelper = new AppPreferences( this );        
                
        screenUtils = new ScreenMetrics( this );
        // Loaded from assets/fonts/BEBAS.TTF and used for the header text below.
        typeface = Typeface.createFromAsset( getAssets(), "fonts/BEBAS.TTF" );
        
        getSharedPreferences( "user", 0 );
        handler = new Handler();
       
    	animThread.start();
    	
    	// Startup runs in this order: GroupInfoTask, then MenuBadgeTask through startDetailTask,
    	// then setupTabs, whose menuWidth the drawer sizing needs later. loadTask ends up pointing
    	// at the MenuBadgeTask.
    	loadTask = new GroupInfoTask( this );
    	loadTask.execute( new Void[]{ null, null, null } );
        
        startDetailTask();
        setupTabs(); 
        
        WindowManager wm = ( WindowManager ) getSystemService( Context.WINDOW_SERVICE );

        // Display.getSize exists from API 13; older releases use the deprecated getWidth.
        if ( Build.VERSION.SDK_INT > 12 )
        {
            Point size = new Point();        
            wm.getDefaultDisplay().getSize( size );
            screenWidth = size.x;
        }
        else
        {
        	screenWidth = wm.getDefaultDisplay().getWidth();        	
        }
        
        contentView = findViewById( R.id.layoutContent );
        drawerView = findViewById( R.id.drawerView );
        
        titleBar = ( RelativeLayout ) findViewById( R.id.layoutTitle );
        // The title bar is a twelfth of the screen height, 160 px on a 1920 px screen, and it
        // starts hidden because the home tab has none.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( ScreenMetrics.getScreenWidth(), screenUtils.getScreenHeight() / 12 );
		titleBar.setLayoutParams( params );
		titleBar.setVisibility( View.GONE ); // for Home page
		
        leftButton = ( ImageButton ) findViewById( R.id.imageButtonLeft );
        leftButton.setOnClickListener( clickHandler );
        
        titleLabel = ( TextView ) findViewById( R.id.textViewTitle );
        tabLabel1 = (TextView) findViewById( R.id.tab1 );
		tabLabel2 = (TextView) findViewById( R.id.tab2 );
		tabLabel3 = (TextView) findViewById( R.id.tab3 );
		tabLabel4 = (TextView) findViewById( R.id.tab4 );
		
		tabLabel1.setVisibility( View.GONE );
		tabLabel2.setVisibility( View.GONE );
		tabLabel3.setVisibility( View.GONE );
		tabLabel4.setVisibility( View.GONE );		
        
        rightButton = ( ImageButton ) findViewById( R.id.imageButtonRight );
        rightButton.setOnClickListener( clickHandler );        
        
        Bitmap image = BitmapFactory.decodeResource( getResources(), R.drawable.qdm_menu_small );
        // The menu image's width is reserved for the drawer: a 1080 px screen and a 280 px image
        // leave a contentWidth of 800.
        contentWidth = ScreenMetrics.getScreenWidth() - image.getWidth();
        
        RelativeLayout headerWrapper = ( RelativeLayout ) findViewById( R.id.layout_header_wrapper );
        headerWrapper.setLayoutParams( new LinearLayout.LayoutParams( image.getWidth(), image.getHeight() ) );
        
        TextView headerText = ( TextView ) findViewById( R.id.headerText );
    	
		String domain = getSharedPreferences( "user", 0 ) .getString( "domain", "" );
		headerText.setTypeface( typeface );
		headerText.setText( domain );
		
		// Domains of 7 to 9 characters get size 24, domains of 10 or more get 20, and 6 or fewer
		// keep the layout's size; for example "shop1234" has 8 characters and gets 24.
		if( domain.length() > 6 && domain.length() < 10 )			
			headerText.setTextSize( 24 );
		else
			if( domain.length() > 9 )			
				headerText.setTextSize( 20 );
		
        menuIcon1 = ( ImageView ) findViewById( R.id.imageViewMainMenu1 );
        menuIcon2 = ( ImageView ) findViewById( R.id.imageViewMainMenu2 );
        menuIcon3 = ( ImageView ) findViewById( R.id.imageViewMainMenu3 );
        menuIcon4 = ( ImageView ) findViewById( R.id.imageViewMainMenu4 );
        menuIcon5 = ( ImageView ) findViewById( R.id.imageViewMainMenu5 );
        menuIcon6 = ( ImageView ) findViewById( R.id.imageViewMainMenu6 );
        menuIcon7 = ( ImageView ) findViewById( R.id.imageViewMainMenu7 );
        
		// Setup menu icon.
		int left = ( int ) ( 25.0 * screenUtils.getDensity() );
		int top = ( int ) ( 20.0 * screenUtils.getDensity() );	
		LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
		ps.setMargins( left, top, 0, top );
		ps.gravity = Gravity.CENTER_VERTICAL;		
		menuIcon1.setLayoutParams( ps );
		menuIcon2.setLayoutParams( ps );
		menuIcon3.setLayoutParams( ps );
		menuIcon4.setLayoutParams( ps );
		menuIcon5.setLayoutParams( ps );
		menuIcon6.setLayoutParams( ps );
		menuIcon7.setLayoutParams( ps );
		
		// Setup menu item
		LinearLayout.LayoutParams menuItemParams = new LinearLayout.LayoutParams( image.getWidth() * 87 / 100, ViewGroup.LayoutParams.WRAP_CONTENT );
		
		menuItem1 = ( LinearLayout ) findViewById( R.id.linearLayoutMainMenu1 );
        menuItem1.setOnClickListener( clickHandler );
        menuItem1.setLayoutParams( menuItemParams );
        
        menuItem2 = ( LinearLayout ) findViewById( R.id.linearLayoutMainMenu2 );
        menuItem2.setOnClickListener( clickHandler );
        menuItem2.setLayoutParams( menuItemParams );
        
        menuItem3 = ( LinearLayout ) findViewById( R.id.linearLayoutMainMenu3 );
        menuItem3.setOnClickListener( clickHandler );
        menuItem3.setLayoutParams( menuItemParams );
        
        menuItem4 = ( LinearLayout ) findViewById( R.id.linearLayoutMainMenu4 );
        menuItem4.setOnClickListener( clickHandler );
        menuItem4.setLayoutParams( menuItemParams );
        
        menuItem5 = ( LinearLayout ) findViewById( R.id.linearLayoutMainMenu5 );
        menuItem5.setOnClickListener( clickHandler );
        menuItem5.setLayoutParams( menuItemParams );
        
        menuItem6 = ( LinearLayout ) findViewById( R.id.linearLayoutMainMenu6 );
        menuItem6.setOnClickListener( clickHandler );
        menuItem6.setLayoutParams( menuItemParams );
        
        menuItem7 = ( LinearLayout ) findViewById( R.id.linearLayoutMainMenu7 );
        menuItem7.setOnClickListener( clickHandler );
        menuItem7.setLayoutParams( menuItemParams );
        
        // This is the view's own params object, so the edits below apply on the next layout pass;
        // onKeyDown calls setLayoutParams to apply them at once.
        drawerParams = ( LinearLayout.LayoutParams ) drawerView.getLayoutParams();
        
        // With a 280 px drawer and a menuWidth of 90, menuOffset is -280 + 90 = -190, which leaves
        // 90 px of the drawer on screen.
        drawerParams.width = screenWidth - contentWidth;
    	menuOffset = -drawerParams.width + menuWidth;		
		drawerParams.leftMargin = menuOffset;	
		// The content keeps the full screen width next to the shifted drawer.
		contentView.getLayoutParams().width = screenWidth;
       
	    drawerView.setOnTouchListener( drawerTouch );       
    }
    
    @Override
    protected void onDestroy() 
    { 
    	super.onDestroy();
    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event ) 
    {
        boolean noDefault = false;

        // Only the first Back press acts. For Back, super.onKeyDown is never called and false is
        // returned.
        if ( keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 )
        {
        	if ( menuOpen )
            {
            	animateClose();
            }        	
        	else if ( onHome && !menuOpen )
        	{
        		AlertDialog.Builder alertDialog = new AlertDialog.Builder( this );
        		
                alertDialog.setMessage( R.string.dialog_confirm_quiting );
                alertDialog.setTitle( R.string.dialog_confirm_quiting_title );            
                alertDialog.setPositiveButton( R.string.dialog_confirm, new FinishOnClickListener( this ) );
                alertDialog.setNegativeButton( R.string.dialog_cancel, new DismissOnClickListener( this ) );
                alertDialog.create().show(); 
        	}
        	else
        	{
        		// Away from home with the drawer closed: hide the title bar, snap the drawer to
        		// its closed offset without animation, and switch to tab "Tab1".
        		titleBar.setVisibility( View.GONE );  
        		menuOffset = -drawerParams.width + menuWidth;		
				drawerParams.leftMargin = menuOffset;			            	
	            drawerView.setLayoutParams( drawerParams );
	           
	            onHome = true;
	            tabHost.setCurrentTabByTag( tabTags[0] );
        	}
        }        
        else
        {
        	// Menu toggles the drawer, and refreshes through startDetailTask before opening it.
        	// Every key other than Back also reaches super.onKeyDown, whose result is returned.
        	if ( keyCode == KeyEvent.KEYCODE_MENU )  
        	{
        		if( menuOpen ) // is open
        		{
        			animateClose();
        		}
        		else // is closed
        		{
        			startDetailTask();
        			animateOpen();            	
        		}
        	}
            noDefault = super.onKeyDown( keyCode, event );
        }

        return noDefault;
    }       
      
    /**
     * Declared after onCreate in the source, but field initializers run at construction, so it is
     * set before onCreate attaches it.
     */
    private View.OnClickListener clickHandler = new MenuClickListener( this );

    @Override
    public void onStart() 
    {
		super.onStart();

		com.b.a.a.a.o.a( ( Context ) this ).a( this );
		
		Thread.UncaughtExceptionHandler h = Thread.getDefaultUncaughtExceptionHandler ();
		
		if ( h instanceof com.b.a.a.a.s )
		{
			( ( com.b.a.a.a.s ) h ).a( new ExceptionFormatter() );
		}
    }
    
    @Override
    public void onStop()     {
        super.onStop();
		com.b.a.a.a.o.a( ( Context ) this ).a();
    } 
}
