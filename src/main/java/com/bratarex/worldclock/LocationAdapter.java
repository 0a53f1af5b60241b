/*
 * Wraps a string array in a plain ArrayAdapter using the given row layout; getView only delegates,
 * so each row shows its string as the superclass renders it.
 */
package com.bratarex.worldclock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

public class LocationAdapter extends ArrayAdapter
{

	

	public LocationAdapter(Context context, String[] objects, int textViewResourceId) 
	{
		super(context, textViewResourceId, objects);
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		return super.getView(position, convertView, parent);
	}
}
