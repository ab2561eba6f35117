/*
 * Applies the server's answer to a set-default request for the address at a given list position.
 * On success it updates the adapter's selectedAddressId and reorders the local list so the new
 * default sits at the top, then sends message 3 to the activity's handler. A false result shows
 * the server's description, and a failed reply shows a network-failure toast.
 */
package com.ralvotec.android.mainframe.view.more;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;
import com.ralvotec.common.dto.account.UserReceiptAddressBoDto;

class AddressSetDefaultCallback extends CommonResponseHandler<Boolean> {
    final MoreAddressActivity activity;
    /**
     * position and addressId are fixed when the request is made and used unchanged when the reply
     * arrives.
     */
    private final long addressId;
    private final int position;

    AddressSetDefaultCallback(MoreAddressActivity activity, Context ctx, Dialog dialog,
        int position, long addressId) {
        super(ctx, dialog);
        this.activity = activity;
        this.position = position;
        this.addressId = addressId;
    }

    @Override
    public void onResult(int code, CommonDTO<Boolean> result, String response) {
        activity.loadingDialog.hide();
        if(code == 200 && result != null) {
            Message message = new Message();
            // getData is unboxed directly, so a 200 reply with null data throws here.
            if(result.getData().booleanValue()) {
                message.what = 3;

                this.setDefaultAddress(position, addressId);
            }
            else {
                Toast.makeText(activity, result.getDescription(), Toast.LENGTH_SHORT).show();
                return;
            }

            // The handler gets message 3 only after the list has been reordered.
            activity.handler.sendMessage(message);
            return;
        }

        Toast.makeText(activity, "网络连接失败", Toast.LENGTH_SHORT).show();
    }

    // Clears the old default, moves the new default to the top and puts the old one where the new one was.
    private void setDefaultAddress(int position, long addressId) {
        UserReceiptAddressBoDto oldDefaultAddress = null;
        int i = 0;
        // If no entry matches the adapter's selectedAddressId, nothing is cleared and the list
        // order stays unchanged.
        for(; i < activity.addressList.size(); i++) {
            if(activity.adapter.selectedAddressId == activity.addressList.get(i).getId().longValue()) {
                oldDefaultAddress = activity.addressList.get(i);
                activity.addressList.get(i).setIsDefault(0);
                break;
            }
        }

        // selectedAddressId is updated even when no old default was found.
        activity.adapter.selectedAddressId = addressId;
        activity.addressList.get(position).setIsDefault(1);

        // Example: with [A(default), B, C] and a tap on C at position 2, A is cleared. Removing C
        // and inserting it at 0 gives [C, A, B]. Removing A gives [C, B], and inserting A at 2
        // gives [C, B, A].
        if(oldDefaultAddress != null) {
            UserReceiptAddressBoDto newDefaultAddress = activity.addressList.get(position);
            activity.addressList.remove(newDefaultAddress);
            activity.addressList.add(0, newDefaultAddress);
            activity.addressList.remove(oldDefaultAddress);
            activity.addressList.add(position, oldDefaultAddress);
        }
    }
}
