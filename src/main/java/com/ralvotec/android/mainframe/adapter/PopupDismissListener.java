/*
 * Runs whenever the spec popup closes, outside touches included, and sets the window alpha back to
 * 1 after the 0.7 dimming.
 */
package com.ralvotec.android.mainframe.adapter;

import android.widget.PopupWindow;

import lombok.AllArgsConstructor;

@AllArgsConstructor
class PopupDismissListener implements PopupWindow.OnDismissListener {
    final ProductSpecAdapter adapter;

    @Override
    public void onDismiss() {
        //设置窗口透明度
        this.adapter.setWindowAlpha(1.0f);
        //销毁弹出框
        this.adapter.popupWindow.dismiss();
    }
}
