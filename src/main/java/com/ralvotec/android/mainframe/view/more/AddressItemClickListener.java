/*
 * Handles taps on rows of the address list in two modes. When the activity's chosenAddress is
 * "chose", the tapped address goes back to the caller as the extra "address" and the screen
 * closes. Otherwise the tap asks the activity to make that address the default.
 */
package com.ralvotec.android.mainframe.view.more;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralvotec.android.mainframe.view.main.secondpage.ShoppingCartSettleAcountsActivityStage_3;
import com.ralvotec.common.dto.account.UserReceiptAddressBoDto;

class AddressItemClickListener implements AdapterView.OnItemClickListener {
    final MoreAddressActivity activity;

    AddressItemClickListener(MoreAddressActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null chosenAddress means normal mode, where a tap sets the default address.
        if(this.activity.chosenAddress != null && (this.activity.chosenAddress.equals("chose"))) {
            Intent intent = new Intent(this.activity, ShoppingCartSettleAcountsActivityStage_3.class);
            // The list index is the position minus one because position 0 is the header row, so a
            // tap on row 3 picks addressList entry 2.
            UserReceiptAddressBoDto address = this.activity.addressList.get(position - 1);
            intent.putExtra("address", address);
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
            return;
        }

        // refreshEnabled stays off for timeoutMs milliseconds after each tap. A tap on the
        // current default sends no request.
        if(this.activity.refreshEnabled) {
            Thread thread = new AddressItemClickThread(this);
            thread.start();
            // The ids are compared as unboxed long values.
            if(this.activity.adapter.selectedAddressId != this.activity.addressList.get(position - 1).getId().longValue()) {
                this.activity.setDefaultAddress(position - 1, this.activity.addressList.get(position - 1).getId().longValue());
            }
        }
    }
}
