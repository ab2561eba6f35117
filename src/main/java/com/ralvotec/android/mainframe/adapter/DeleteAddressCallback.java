/*
 * Handles the server reply to an address delete, first hiding the shared loading dialog. Success
 * requires HTTP 200 and a body whose data is true. On success it clears the saved selection if the
 * deleted address was the default, removes the row at the captured position and refreshes the
 * list. Otherwise it shows a toast: the server's description, or a network-failure message when
 * there is no usable response.
 */
package com.ralvotec.android.mainframe.adapter;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;
import com.ralvotec.common.dto.account.UserReceiptAddressBoDto;

class DeleteAddressCallback extends CommonResponseHandler<Boolean> {
	final DeleteAddressClickListener	 listener;
	private final int	position;
	
	DeleteAddressCallback(DeleteAddressClickListener listener,Context context,Dialog dialog,int position)
	{
		super(context, dialog);
		this.listener = listener;
		this.position = position;
	}

	@Override
	public void onResult(int httpCode, CommonDTO<Boolean> commonDto,
			String errorCode) {
		this.listener.adapter.loadingDialog.hide();
		if ((httpCode == 200) && (commonDto != null))
		{
			if (commonDto.getData() == true)
			{
				// When the deleted id matches the selected id, the saved address, name and phone
				// prefs are emptied and the selection is reset to -1.
				if (this.listener.adapter.selectedAddressId == this.listener.adapter.addresses.get(this.position).getId().longValue()) {
					this.listener.adapter.selectedAddressId = -1L;
					this.listener.adapter.prefs.edit().putString("myaddress", "").commit();
					this.listener.adapter.prefs.edit().putString("myname", "").commit();
					this.listener.adapter.prefs.edit().putString("myphone", "").commit();
				}
				this.listener.adapter.addresses.remove(this.position);
			this.listener.adapter.notifyDataSetChanged();
			}else
				Toast.makeText(this.listener.adapter.context, commonDto.getDescription(), Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(this.listener.adapter.context, "网络连接失败", Toast.LENGTH_SHORT).show();
		}
	
	}
}
