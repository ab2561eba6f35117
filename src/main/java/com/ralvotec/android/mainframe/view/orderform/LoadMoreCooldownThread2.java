/*
 * Background timer that clears the fragment's canLoadMore flag, sleeps for cooldownMillis (5000 ms
 * by default) and sets the flag again, limiting how often ServiceRefreshListener shows its
 * no-more-orders toast.
 */
package com.ralvotec.android.mainframe.view.orderform;

class LoadMoreCooldownThread2 extends Thread
{
	final ServiceRefreshListener refreshListener;

	LoadMoreCooldownThread2(ServiceRefreshListener serviceRefreshListener)
	{
		refreshListener = serviceRefreshListener;
	}

	@Override
	public void run()
	{
		refreshListener.fragment.canLoadMore = false; 
		try
		{
			Thread.sleep(refreshListener.fragment.cooldownMillis);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		// Also reached when the sleep is interrupted, so the flag is always set again.
		refreshListener.fragment.canLoadMore = true; 
		super.run();
	}
}
