/*
 * Runs the login screen: onCreate makes the window fullscreen, sizes eight layout rows from the
 * screen size, and requests a push registration id when none is stored. It also sends the user
 * straight to MainTab when the "user" preferences already hold a session token. The login button,
 * the register button and the error text share one LoginClickListener. handleLoginResult reads the
 * server's JSON reply and either saves token, store_id and domain and opens MainTab, or shows an
 * alert or a toast. It uses the activity's prefs, utils, errorText and domain, so onCreate must
 * have run before a reply is handled.
 */
package com.garlalor.qdm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.garlalor.qdm.common.DialogUtils;
import com.garlalor.qdm.common.ExceptionFormatter;
import com.garlalor.qdm.common.ScreenMetrics;

public class Login extends Activity 
{
	/**
	 * Opened as "user" in onCreate; it holds token, store_id and domain, and a non-empty token
	 * there is what skips this screen on the next launch.
	 */
	SharedPreferences prefs;
	Context appContext;
	
	EditText domainInput, accountInput, passwordInput;
	TextView errorText;
	private ConnectivityManager connectivityManager;
	NetworkInfo activeNetwork;	
	private Button loginButton, registerButton;
	
	/**
	 * One slot per row, with ids named RelativeLayout1 to RelativeLayout8; the lookup loop in
	 * onCreate runs over this length, and the sizing code uses indexes 0 to 7 directly.
	 */
	private RelativeLayout[] layoutRows = new RelativeLayout[8];
	ProgressDialog progressDialog;
	DialogUtils utils = new DialogUtils();
	
	String domain, deviceId;
	/**
	 * Push registration id from GcmRegistration; an empty string means none is stored yet.
	 */
	private String token;
	
	GcmRegistration tokenStore;
	LoginMessageHandler helper;
	
	// Handles the JSON reply of the login request.
	static void handleLoginResult( Login login, String result )
	{
		// The integer field response picks the branch: 403 shows an alert and reveals errorText,
		// 200 saves the session, 404 shows an alert naming the domain, and any other code shows a
		// different alert.
		try
		{
			// A reply that is not a JSON object, or that has no response field, throws
			// JSONException and ends in the catch below, which shows the same text as the 404
			// branch as a long toast.
			JSONObject json = new JSONObject( result );
			
			if( json.getInt( "response" ) == 403 )
			{
				login.utils.showAlert( login,
						"\u767b\u5165http://" + login.domain
						+ ".store.example\u5931\u6557\uff0c\u8acb\u78ba\u8a8d\u5e33\u865f\u5bc6\u78bc", "" );
				login.errorText.setVisibility( View.VISIBLE );
			}
			else if( json.getInt( "response" ) == 200 )
			{
				// getString throws if token or store_id is missing, and that happens before
				// commit, so a partial session is never written.
				SharedPreferences.Editor editor = login.prefs.edit();
				editor.putString( "token", json.getString( "token" ) );
				editor.putString( "store_id", json.getString( "store_id" ) );
				editor.putString( "domain", login.domain );
				// commit writes synchronously, so the token is stored before MainTab starts and
				// the next onCreate of this screen redirects at once.
				editor.commit();
				
				Intent redirect = new Intent();
				redirect.setClass( login.getApplicationContext(), MainTab.class );
				login.startActivity( redirect );
				// Removes Login from the back stack so that Back in MainTab does not return to the
				// login form.
				login.finish();
			}
			else if( json.getInt( "response" ) == 404 )
			{
				login.utils.showAlert( login,
						"'" + login.domain
						+ "'\u4e0d\u5b58\u5728\uff0c\u8acb\u78ba\u8a8d\u5546\u5e97\u7db2\u5740\u662f\u5426\u6b63\u78ba",
						"" );
			}
			else
			{
				login.utils.showAlert( login,
						"\u7121\u6cd5\u9023\u7dda\uff0c\u8acb\u6aa2\u67e5\u7db2\u8def\u72c0\u614b", "" );
			}
		}
		catch( JSONException e )
		{
			com.b.a.a.a.o.a( ( Context ) login )
					.a( com.b.a.a.a.Q.a( "Login:228," + org.apache.commons.lang.exception.ExceptionUtils.getStackTrace( e ), false ).a() );
			Toast.makeText( login.getApplicationContext(),
					"'" + login.domain
					+ "'\u4e0d\u5b58\u5728\uff0c\u8acb\u78ba\u8a8d\u5546\u5e97\u7db2\u5740\u662f\u5426\u6b63\u78ba",
					Toast.LENGTH_LONG ).show();
		}
	}
	
	/**
	 * String.matches requires the whole candidate to match, not just a part of it: with regex
	 * "[a-z]+", "abc" gives true and "abc1" gives false. A null candidate throws
	 * NullPointerException.
	 */
	public static boolean matchesRegex( String regex, String candidate )
	{
		return candidate.matches( regex );
	}
	
	@Override
	protected void onCreate( Bundle savedInstanceState ) 
	{
		super.onCreate( savedInstanceState );
		
		com.a.a.d.a( this );
		com.a.a.d.a( "last_UI_action", "logged_in" );
				
		// Hide title bar.
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		// requestWindowFeature has to be called before setContentView, which is why both window
		// calls come first.
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
		
		// Connect to page layout.
		setContentView( R.layout.view_login );
		
		// Current context.
		appContext = getApplicationContext();
		
        // Check the device for push notification specific items.        
        tokenStore = new GcmRegistration( appContext );
               
        token = tokenStore.getRegistrationId();

        // An empty id starts GcmRegisterTask with the same GcmRegistration object; a stored id
        // skips the task.
        if( token.length() == 0 )
        {
			GcmRegisterTask gcmTask = new GcmRegisterTask( tokenStore );
			gcmTask.execute( null, null,  null );
        }
       
		com.b.b.a.b.a_2.a( this );
				
		// Created before the row sizing below, which reads the static ScreenMetrics getters.
		new ScreenMetrics( this );
		
		// Setup Main Layout.
		for ( int count=0; count < layoutRows.length; count++ )
		{
			String resource = Integer.toString( count+1 );
			// Ids are looked up by name in package com.garlalor.qdm; a missing name yields 0,
			// findViewById then returns null, and the setLayoutParams calls below throw.
			int layoutId = getResources().getIdentifier("RelativeLayout"+resource, "id", "com.garlalor.qdm");
			layoutRows[count] = ( RelativeLayout ) findViewById( layoutId );
		}
		
		// Setup Header Row #1.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ScreenMetrics.getScreenHeight() * 27 / 100 );
		// The header takes 27% of screen height with integer division: a 1920 px screen gives 1920
		// * 27 / 100 = 518 px.
		layoutRows[0].setLayoutParams( params );
		
		// Setup Header Row #2.
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ScreenMetrics.getScreenHeight() * 7 / 100 );
		// Rows 2 to 5 share one params object at 7% of the height, which is 134 px on a 1920 px
		// screen.
		layoutRows[1].setLayoutParams( params2 );		
		layoutRows[2].setLayoutParams( params2 );		
		layoutRows[3].setLayoutParams( params2 );		
		layoutRows[4].setLayoutParams( params2 );
		
		//Setup Footer Row #1		
		LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams( ScreenMetrics.getScreenWidth()/2, ScreenMetrics.getScreenHeight()/4 );
		// Rows 6 and 7 are each half the width and a quarter of the height: 540 x 480 on a 1080 x
		// 1920 screen.
		layoutRows[5].setLayoutParams( params5 );
		layoutRows[6].setLayoutParams( params5 );
		
		//Setup Row #8		
		LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ScreenMetrics.getScreenHeight()/5 );		
		// The last row is a fifth of the height, 384 px on a 1920 px screen.
		layoutRows[7].setLayoutParams( params6 ); 
		
		domainInput = (EditText) findViewById( R.id.editTextDomain );
		accountInput = (EditText) findViewById( R.id.editTextAccount );
		passwordInput = (EditText) findViewById( R.id.editTextPassword );	
		errorText = (TextView) findViewById( R.id.textViewError );
		loginButton = (Button) findViewById( R.id.btnLogin );
		registerButton = (Button) findViewById( R.id.btnRegistration );	
		
		
		// Set login session.	
		prefs = getSharedPreferences( "user", 0 );
		
		// The default "" means an absent key is treated as not logged in.
		String sessionToken = prefs.getString( "token", "" );
		
		// A saved token sends the user to MainTab with extras tab_id "Doctor" and from "main".
		// finish() only marks the activity to close, so the setup below still runs.
		if( !"".equals( sessionToken ) && sessionToken != null )
		{
			Intent redirect = new Intent();
	  		redirect.setClass( getApplicationContext(), MainTab.class );
	  		redirect.putExtra( "tab_id", "Doctor" );
	  		redirect.putExtra( "from", "main" );
	  		startActivity( redirect );
	  		finish();
		}
		
		deviceId = Settings.Secure.getString( getContentResolver(), Settings.Secure.ANDROID_ID );
		connectivityManager = ( ConnectivityManager ) getSystemService( Context.CONNECTIVITY_SERVICE );
		// Taken once here; getActiveNetworkInfo returns null when no network is active, and this
		// class does not refresh the value later.
		activeNetwork = connectivityManager.getActiveNetworkInfo();
		
		// Both buttons and errorText use the same listener instance.
		loginButton.setOnClickListener( clickListener );
		registerButton.setOnClickListener( clickListener );
		
		// Stays hidden until a 403 reply makes it visible again.
		errorText.setVisibility( View.GONE );		
		errorText.setOnClickListener( clickListener );
	}
	
	/**
	 * Field initializers run at construction, before onCreate, so the listener is built before any
	 * view exists and is only attached in onCreate.
	 */
	private View.OnClickListener clickListener = new LoginClickListener( this );
	
	@Override
	public boolean onCreateOptionsMenu( Menu menu ) 
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate( R.menu.yantra, menu );
		return true;
	}
	
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
	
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
