/*
 * Background thread that sets the fragment's loadMoreAllowed to false, sleeps loadMoreDelay
 * milliseconds (5000 by default) and then sets it back, holding back the no-more-orders toast
 * until then.
 */
package com.ralvotec.android.mainframe.view.orderform;

/**
 * 暂时关闭加载提示标志，延时后恢复
 *
 */
class OrderFormStatus6DelayThread extends Thread {

	final OrderFormStatus6RefreshListener refreshListener;

	OrderFormStatus6DelayThread(OrderFormStatus6RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	@Override
	public void run() {
		// 清空标志
		refreshListener.fragment.loadMoreAllowed = false;
		try {
			sleep(refreshListener.fragment.loadMoreDelay);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// 恢复标志
		refreshListener.fragment.loadMoreAllowed = true;

		super.run();
	}
}
