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
	 * Method that sends a POST request to the server when there is a network and passes the response
	 * to the owner's handler when done execution.
	 */
	@Override
	public void run() {
		super.run();
		
		// The request is sent only with a network. Otherwise response stays null, and the message
		// below carries null, which ResponseHandler turns into the load failure alert.
		if(owner.networkAvailable) {
			List<NameValuePair> requestParams = new ArrayList<NameValuePair>();
	        requestParams.add(new BasicNameValuePair("token", owner.token));
			response = Utils.postUrlEncodedForm("https://" + owner.domain + ".shop.example/admin/index.php?route=api/main", requestParams);
		}
		
		// Code 1 is the only "what" value ResponseHandler acts on. The response string travels as
		// the message's obj.
		Message msg = owner.responseHandler.obtainMessage(1, response);
		owner.responseHandler.sendMessage(msg);
 	}
}
