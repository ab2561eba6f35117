/*
 * Lets the keyboard's editor action submit the address form.
 */
package com.ralvotec.android.mainframe.view.more;

import android.view.KeyEvent;
import android.widget.TextView;

class AddressEditorActionListener implements TextView.OnEditorActionListener {
    final MoreAddressAddActivity activity;

    AddressEditorActionListener(MoreAddressAddActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Only action id 0 calls submit. The method then returns true and consumes the event; any
        // other id returns false and keeps its default handling.
        boolean handled = actionId == 0;
        if(handled) {
            activity.submit();
        }

        return handled;
    }
}
