/*
 * Drives the address list screen on the main thread from numbered messages. Message 2 builds a new
 * AddressAdapter over the owner's addressList and sets it on the list view, and messages 1 and 3
 * redraw the adapter that already exists. After any message, the empty view is attached when the
 * list is null or empty.
 */
package com.ralvotec.android.mainframe.view.more;

import android.os.Handler;
import android.os.Message;

import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.adapter.AddressAdapter;

class MoreAddressHandler extends Handler {

    final MoreAddressActivity owner;
    
    MoreAddressHandler(MoreAddressActivity owner) {
        this.owner = owner;
    }
    
    @Override
    public void handleMessage(Message msg) {
        // Every message first resets the selection to -1, so neither a redraw nor a rebuild keeps
        // a previously selected address.
        if (owner.adapter != null) {
            owner.adapter.selectedAddressId = -1;
        }
        switch (msg.what) {
            case 1:{
                // Cases 1 and 3 rely on a case-2 message having created the adapter earlier.
                owner.adapter.notifyDataSetChanged();
                break;
            }
            case 2:{
                owner.adapter = new AddressAdapter(owner, owner.addressList, owner.preferences);
                owner.listView.setAdapter(owner.adapter);
                break;
            }
            case 3:{
                owner.adapter.notifyDataSetChanged();
                break;
            }
        }
        if (owner.addressList == null  ||  owner.addressList.size() == 0) {
            owner.listView.setEmptyView(owner.findViewById(R.id.empty));
        }
    }
    
}
