/*
 * Fills the daily sales rows on the main thread: a what-1 message carries the sales/days response,
 * parsed as a JSON array whose entries supply each day's total (D) and order count (DO) for the
 * matching row of the owning fragment.
 */
package com.garlalor.qdm;

import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SalesDaysHandler extends Handler
{
	private SalesReportFragment owner;
	
    SalesDaysHandler(SalesReportFragment fragment)
    {
    	this.owner = fragment;
    }

    @Override
    public final void handleMessage(final Message msg)
    {
    	switch (msg.what)
        {
        case 1:
            // Dismissed before the null check so a failed or offline request still releases the
            // non-cancelable dialog.
            owner.progressDialog.dismiss();
            final String text = (String) msg.obj;
            if (text == null)
    		{
    			break;
    		}
            
        	JSONArray trends = null;
            try
            {
            	trends = new JSONArray(text);
            } catch (JSONException e)
            {
            	e.printStackTrace();
            }
            if (trends != null)
            {
                //one entry per day, today first
                final int days = Math.min(trends.length(), owner.dayTitles.length);
                for (int i = 0; i < days; i++)
                {
                    JSONObject reports;
                    // A malformed entry is skipped silently and the loop moves to the next day.
                    try
                    {
                    	reports = trends.getJSONObject(i);
                    	String dayTotal = reports.getString("D");
    					String dayOrders = reports.getString("DO");
    					String date = (i == 0 ? ("TODAY/" + owner.formatter.getDayLabel(i)) : owner.formatter.getDayLabel(i));
    					owner.dayTitles[i].setText(date);
    					owner.dayTotals[i].setText(dayTotal);
    					owner.dayOrders[i].setText(dayOrders);
                    } catch (JSONException je) {}
                }
            }
            break;
        }

        super.handleMessage(msg);
    }

}
