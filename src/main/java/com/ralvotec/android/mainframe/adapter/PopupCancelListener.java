/*
 * Closes the spec popup from its cancel button. It restores full window opacity, then dismisses
 * the popup, which also fires the popup's dismiss listener.
 */
package com.ralvotec.android.mainframe.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import lombok.AllArgsConstructor;

@AllArgsConstructor
class PopupCancelListener implements OnClickListener {
    final ProductSpecAdapter adapter;

    @Override
    public void onClick(View v) {
        //设置透明度
        this.adapter.setWindowAlpha(1.0f);
        //销毁弹出框
        this.adapter.popupWindow.dismiss();
    }
}
