/*
 * Does nothing on click; attaching it makes a view consume taps without any action.
 */
package com.ralvotec.android.mainframe.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import lombok.AllArgsConstructor;

@AllArgsConstructor
class EmptyClickListener implements OnClickListener {
    final ShopListAdapter adapter;

    @Override
    public void onClick(View v) {
        //点击地址暂无操作
    }
}
