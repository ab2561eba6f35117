/*
 * Starts deletion of the address at the captured row by showing the adapter's loading dialog and
 * posting its id as "addressId". The dialog and the position go to a DeleteAddressCallback, which
 * finishes the work.
 */
package com.ralvotec.android.mainframe.adapter;

import android.view.View;

import com.ralvotec.android.https.HttpHelper;
import com.ralvotec.android.https.RequestParams;
import com.ralvotec.common.dto.account.UserReceiptAddressBoDto;

class DeleteAddressClickListener implements View.OnClickListener {
	final AddressAdapter	 adapter;
	private final int	position;
	
	DeleteAddressClickListener(AddressAdapter adapter,int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		this.adapter.loadingDialog.show();
		RequestParams params = new RequestParams();
		// The id is read at click time from the current list at this position.
		params.put("addressId",this.adapter.addresses.get(this.position).getId());
		HttpHelper.post("http://api.shop.example/receiptAddr/del", params, this.adapter.context, this.adapter.loadingDialog, new DeleteAddressCallback(this, this.adapter.context, this.adapter.loadingDialog, this.position));
	}
}
