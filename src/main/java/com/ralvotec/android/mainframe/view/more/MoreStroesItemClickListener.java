/*
 * Opens the shop details screen for the tapped favourite, passing a from value of 2 and the shop's
 * id, with a left-push transition.
 */
package com.ralvotec.android.mainframe.view.more;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.view.main.thirdpage.ShopDetailsInfoActivityStage_3;
import com.ralvotec.common.dto.account.UserFavoriteBoDto;

class MoreStroesItemClickListener implements AdapterView.OnItemClickListener {

    final MoreStroesActivity owner;
    
    MoreStroesItemClickListener(MoreStroesActivity owner) {
        this.owner = owner;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Intent intent = new Intent(owner, ShopDetailsInfoActivityStage_3.class);
        intent.putExtra("from", 2);
        // List positions run one ahead of favorites indexes, so position 1 opens favorites.get(0);
        // position 0 would ask for index -1.
        intent.putExtra("shopID", owner.favorites.get(position -1).getShopId());
        owner.startActivity(intent);
        owner.overridePendingTransition(R.anim.push_left_in,
                R.anim.push_left_out);
    }

}
