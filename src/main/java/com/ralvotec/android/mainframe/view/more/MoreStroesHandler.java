/*
 * Redraws the favourite-shop list on the main thread. Any message first attaches the empty view
 * when favorites is null or empty. Message 1 also builds a fresh ShopListAdapter2 over the current
 * favorites and image options and sets it on the list view.
 */
package com.ralvotec.android.mainframe.view.more;

import android.os.Handler;
import android.os.Message;

import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.adapter.ShopListAdapter2;

class MoreStroesHandler extends Handler {

    final MoreStroesActivity owner;
    
    MoreStroesHandler(MoreStroesActivity owner) {
        this.owner = owner;
    }
    
    @Override
    public void handleMessage(Message msg) {
        if (owner.favorites == null  ||  owner.favorites.size() == 0) {
            owner.listView.setEmptyView(owner.findViewById(R.id.empty));
        }
        // Other codes, such as the 0 the favourites callback sends, get only the empty-view check
        // above.
        switch (msg.what) {
            case 1:{
                owner.shopAdapter = new ShopListAdapter2(owner, owner.favorites, owner.imageOptions);
                owner.listView.setAdapter(owner.shopAdapter);
                owner.shopAdapter.notifyDataSetChanged();
                break;
            }
        }
    }
    
}
