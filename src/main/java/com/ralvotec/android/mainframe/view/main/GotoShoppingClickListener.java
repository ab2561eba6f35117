/*
 * Click handler for the empty-cart button of ShoppingCartFragment. It opens ShopInfoListActivity
 * with a left-push slide transition.
 */
package com.ralvotec.android.mainframe.view.main;

import android.content.Intent;
import android.view.View;

import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.view.main.secondpage.ShopInfoListActivity;

class GotoShoppingClickListener implements View.OnClickListener {
	final ShoppingCartFragment fragment;

	GotoShoppingClickListener(ShoppingCartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(fragment.getActivity(),
				ShopInfoListActivity.class);
		fragment.startActivity(intent);
		// getActivity() returns null once the fragment is detached, and in that case the
		// transition is skipped.
		if (fragment.getActivity() != null) {
			fragment.getActivity().overridePendingTransition(
					R.anim.push_left_in, R.anim.push_left_out);
		}
	}
}
