package com.garlalor.qdm;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.talmetec.core.Utils;

/**
 * Helper thread that makes the API request to the main route of the server.
 * The response is passed on to the owner's handler when the request is done.
 */
final class ServerRequestThread extends Thread {
	/**
	 * Define local member variables for class
	 */
	private String response;
	private MainHomeFragment owner;
	
	/**
     * Constructor for ServerRequestThread that passes onto parent class and keeps the owner.
     */
	ServerRequestThread(MainHomeFragment parent) {
		super();
		owner = parent;
	}
	/**
	 * Method that sends a POST request to the server when the owner's flag is set and passes the response
	 * to the owner's handler when done execution.
	 */
	@Override
	public void run() {
		super.run();
		
		// Only a tablet owner sends the request. Otherwise response stays null, and the message
		// below carries null, which ResponseHandler turns into the load failure alert.
		if(owner.isTablet) {
			List<NameValuePair> requestParams = new ArrayList<NameValuePair>();
	        requestParams.add(new BasicNameValuePair("token", owner.shopName));
			response = Utils.postUrlEncodedForm("https://" + owner.domain + ".shop.example/admin/index.php?route=api/main", requestParams);
		}
		
		Message msg = new Message();
		// Code 1 is the only "what" value ResponseHandler acts on. The response string travels as
		// the message's obj.
		msg = owner.loader.obtainMessage(1, response);
		owner.loader.sendMessage(msg);
 	}
}
