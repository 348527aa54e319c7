package com.garlalor.qdm.wheel;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelAdapter extends WheelViewAdapter {

    /** Item view resource. Used as a default view for adapter. */
    private int itemResourceId;

    /** Resource ID of the text view inside the item view. */
    private int itemTextResourceId;

	/**
	 * Constructor
	 * @param context the current context
	 */
	protected AbstractWheelAdapter(Context context) {
		// Resource -1 means items are plain TextViews built in code.
		this(context, -1);
	}

	/**
	 * Constructor; items are always created as plain text views.
	 * @param context the current context
     * @param itemResource unused
	 */
	private AbstractWheelAdapter(Context context, int itemResource) {
		this(context, -1, 0);
	}

	/**
	 * Constructor
	 * @param context the current context
     * @param itemResource the resource ID for a layout file containing a TextView to use when instantiating items views
     * @param itemTextResource unused; the item view itself is used as the text view
	 */
	private AbstractWheelAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
        this.itemResourceId = itemResource;
        // The text id is always 0, so findTextView treats the item view itself as the text view.
        this.itemTextResourceId = 0;

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	protected abstract CharSequence getItemText(int index);

	/**
	 * -1 builds a TextView in code, 0 yields no view, and any other value inflates that layout
	 * without attaching it to the parent.
	 */
	private View createItemView(int resource, ViewGroup parent) {
		View view;

		switch (resource) {
			case -1:
				view = new TextView(context);
				break;
			case 0:
				view = null;
				break;
			default:
				view = inflater.inflate(resource, parent, false);
		}

		return view;
	}

    /**
     * With id 0, the view must itself be a TextView. Otherwise the child with that id is looked
     * up. Returns null when neither matches. A non-TextView child fails with
     * IllegalStateException.
     */
    private static TextView findTextView(View view, int attrId) {
	    TextView view2 = null;
	    
        try {
        	if(attrId == 0 && view instanceof TextView) {
        		view2 = (TextView) view;
            }
            else if(attrId != 0) { 
            	view2 = (TextView) view.findViewById(attrId);
            }
        } 
        catch(ClassCastException e) {
            throw new IllegalStateException("AbstractWheelAdapter requires the resource ID to be a TextView", e);
        }
        
        return view2;
    }

    @Override
    public View getItem(int position, View convertView, ViewGroup parent) {
    	// Positions outside the item count get null.
    	if (position >= 0 && position < getItemsCount()) {
    		if (convertView == null) {
    			convertView = createItemView(itemResourceId, parent);
    		}

			TextView textView = findTextView(convertView, itemTextResourceId);

			if (textView != null) {
				CharSequence text = getItemText(position);
				// Null text is shown as empty, so a reused view does not keep its old text.
				if (text == null) {
					text = "";
				}

				textView.setText(text);

				// Only views built in code are styled here; inflated layouts keep their own look.
				if (itemResourceId == -1) {
					configureTextView(textView);
				}
			}

			return convertView;
		}

		return null;
	}

	@Override
	public final View getEmptyItem(View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Resource 0 creates no view, so this returns null unless a view is passed in.
			convertView = createItemView(0, parent);
		}

		return convertView;
	}

    /**
     * Sets text size; the size used is always 20.
     * @param textSize ignored
     */
    public final void setTextSize(int textSize) {
    	
    	textSize= 20;
        this.textSize = textSize;
    }

	/**
	 * Configures text view. Is called for items created as plain text views.
	 * @param view the text view to be configured
	 */
	protected void configureTextView(TextView view) {
		view.setTextColor(textColor);
		view.setGravity(Gravity.CENTER);
		// TextView.setTextSize(float) takes scaled pixels.
		view.setTextSize(textSize);
		view.setLines(1);
		view.setTypeface(Typeface.SANS_SERIF,Typeface.BOLD);
	}

	private Context context;

	private LayoutInflater inflater;

    private int textColor = 0xFF101010;

    private int textSize = 24;

}
