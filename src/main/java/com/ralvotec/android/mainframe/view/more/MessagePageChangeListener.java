package com.ralvotec.android.mainframe.view.more;

import android.support.v4.view.ViewPager;

/**
 * Keeps the fragment's messageType on the page being shown: position 0 is type 1 (我的消息),
 * position 1 is type 2 (订单助手).
 */
class MessagePageChangeListener implements ViewPager.OnPageChangeListener {

    final MessageCenterFragment fragment;

    MessagePageChangeListener(MessageCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        fragment.messageType = position + 1;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
