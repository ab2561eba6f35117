/*
 * Item-selection listener that ServiceStatusHandler hands to each OrderListAdapter it builds; it
 * keeps that handler and does nothing when an item is selected.
 */
package com.ralvotec.android.mainframe.view.orderform;

import com.ralvotec.android.mainframe.adapter.OnItemSelectedListener;

class ServiceStatusAdapterListener implements OnItemSelectedListener
{
	final ServiceStatusHandler handler;

	ServiceStatusAdapterListener(ServiceStatusHandler serviceStatusHandler)
	{
		handler = serviceStatusHandler;
	}
	@Override
	public void onItemSelected(int position)
	{

	}
}
