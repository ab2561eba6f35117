/*
 * Opens the address edit screen for the tapped row, passing the address as the serializable "data"
 * extra and playing a slide-in transition.
 */
package com.ralvotec.android.mainframe.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.view.more.MoreAddressAddActivity;

import java.io.Serializable;

class EditAddressClickListener implements View.OnClickListener
{
  final AddressAdapter adapter;
  private final int position;
  
  EditAddressClickListener(AddressAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }
  
  @Override
  public void onClick(View v)
  {
    // The context is cast to Activity for the transition; any exception here, including a failed
    // cast, is caught and printed instead of crashing.
    try {
      Intent intent = new Intent(this.adapter.context, MoreAddressAddActivity.class);
      
      intent.putExtra("data", (Serializable)this.adapter.addresses
        .get(this.position));
      
      this.adapter.context.startActivity(intent);
      ((Activity)this.adapter.context).overridePendingTransition(R.anim.push_left_in, R.anim.push_null);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
