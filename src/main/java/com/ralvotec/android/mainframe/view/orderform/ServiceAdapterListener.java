/*
 * Item-selection listener that ServiceListHandler hands to each OrderListAdapter it builds; it
 * keeps that handler and does nothing when an item is selected.
 */
package com.ralvotec.android.mainframe.view.orderform;

import com.ralvotec.android.mainframe.adapter.OnItemSelectedListener;

class ServiceAdapterListener implements OnItemSelectedListener
{
	final ServiceListHandler handler;

	ServiceAdapterListener(ServiceListHandler serviceListHandler)
	{
		handler = serviceListHandler;
	}

	@Override
	public void onItemSelected(int position)
	{

	}
}
