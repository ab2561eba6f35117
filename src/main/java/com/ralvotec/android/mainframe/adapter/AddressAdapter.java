/*
 * Shows a user's receipt addresses in a list and marks the one whose isDefault is 1 as the current
 * choice. It also copies that address's street into the shared preferences under "myaddress". Each
 * bound row gets an edit listener and a delete listener, each holding this adapter and the row
 * position. The delete path shares the adapter's addresses list, loading dialog, prefs and
 * selectedAddressId with its network callback, which removes the row and refreshes the list.
 */
package com.ralvotec.android.mainframe.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.util.Utils;
import com.ralvotec.android.widgets.MyTextView;
import com.ralvotec.common.dto.account.UserReceiptAddressBoDto;

import java.util.List;

public class AddressAdapter
  extends BaseAdapter
{
  private LayoutInflater inflater;
  List<UserReceiptAddressBoDto> addresses;
  /**
   * Id of the default address most recently bound by getView, or -1 when none is known. The delete
   * callback compares against it to decide whether to clear the saved address, name and phone.
   */
  public long selectedAddressId = -1L;
  /**
   * Created once in the constructor and shared with the delete listener and its callback, which
   * show and hide it around the request.
   */
  Dialog loadingDialog;
  Context context;
  SharedPreferences prefs;
  
  private class AddressViewHolder
  {
    TextView nameView;
    MyTextView phoneView;
    TextView addressView;
    TextView defaultView;
    View backgroundView;
    TextView editView;
    TextView deleteView;
    ImageView deleteIconView;
    
    private AddressViewHolder() {}
  }
  
  public AddressAdapter(Context context, List<UserReceiptAddressBoDto> addresses, SharedPreferences prefs)
  {
    this.context = context;
    this.inflater = LayoutInflater.from(this.context);
    this.addresses = addresses;
    this.prefs = prefs;
    this.loadingDialog = Utils.createDialog(this.context);
  }
  
  @Override
  public int getCount()
  {
    // Runs on every count query, so an empty or missing list also wipes the saved "myaddress"
    // value; commit writes it synchronously.
    if ((this.addresses == null) || (this.addresses.size() == 0)) {
      this.prefs.edit().putString("myaddress", "").commit();
    }
    return this.addresses != null ? this.addresses.size() : 0;
  }
  
  @Override
  public Object getItem(int position) {
    return null;
  }
  
  @Override
  public long getItemId(int position) {
    return 0L;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    AddressViewHolder addvH;
    if (convertView == null) {
      addvH = new AddressViewHolder();
      convertView = this.inflater.inflate(R.layout.listviewitem_moreaddress, null);
      
      addvH.nameView = 
      ((TextView)convertView.findViewById(R.id.name));
      addvH.phoneView = 
        ((MyTextView)convertView.findViewById(R.id.phone));
      addvH.addressView = ((TextView)convertView.findViewById(R.id.address));
      addvH.defaultView = ((TextView)convertView.findViewById(R.id.moren));
      addvH.backgroundView = convertView.findViewById(R.id.view_addressbg);
      addvH.editView = ((TextView)convertView.findViewById(R.id.edit_textview));
      addvH.deleteView = ((TextView)convertView.findViewById(R.id.delete_textview));
      addvH.deleteIconView = ((ImageView)convertView.findViewById(R.id.delete_imgview));
      // The holder is kept in the tag so a recycled row skips the findViewById lookups.
      convertView.setTag(addvH);
    } else {
      addvH = 
        (AddressViewHolder)convertView.getTag();
    }
    addvH.nameView.setText("收货人："+this.addresses.get(position).getName());
    addvH.phoneView.setText(this.addresses.get(position).getMobile());
    // Province, city, area and street are joined with no separator between them.
    addvH.addressView.setText("地址："+this.addresses.get(position).getProvinceName()
      + this.addresses.get(position).getCityName()
      + this.addresses.get(position).getAreaName()
      + this.addresses.get(position).getAddress());
    // isDefault is unboxed, so it must be non-null; 1 marks the default row and any other value
    // draws the row as unselected.
    if (this.addresses.get(position).getIsDefault()
      .intValue() == 1) {
      this.selectedAddressId = this.addresses.get(position).getId()
        .longValue();
      // -16777216 is 0xFF000000, opaque black, so the default row reads darker than the #cccccc
      // grey used for the other rows.
      addvH.nameView.setTextColor(-16777216);
      addvH.phoneView.setTextColor(-16777216);
      addvH.addressView.setTextColor(-16777216);
      addvH.defaultView.setVisibility(View.VISIBLE);
      addvH.backgroundView.setVisibility(View.VISIBLE);
      addvH.backgroundView
        .setBackgroundResource(R.drawable.addressbg);
      // The default address hides its delete controls, so only non-default rows can be deleted
      // from this list.
      addvH.deleteView.setVisibility(View.INVISIBLE);
      addvH.deleteIconView.setVisibility(View.INVISIBLE);
      
      // Only the street part is stored, not the province, city or area.
      this.prefs.edit()
        .putString("myaddress", this.addresses.get(position)
          .getAddress()).commit();
    }
    else {
      addvH.nameView.setTextColor(Color.parseColor("#cccccc"));
      addvH.phoneView.setTextColor(Color.parseColor("#cccccc"));
      addvH.addressView.setTextColor(Color.parseColor("#cccccc"));
      addvH.defaultView.setVisibility(View.INVISIBLE);
      addvH.backgroundView
        .setBackgroundResource(R.drawable.addressbg_unchoose);
      addvH.deleteView.setVisibility(View.VISIBLE);
      addvH.deleteIconView.setVisibility(View.VISIBLE);
    }
    // Listeners are recreated on every bind because a recycled row may now show a different
    // position.
    addvH.editView.setOnClickListener(new EditAddressClickListener(this,position));
    addvH.deleteView.setOnClickListener(new DeleteAddressClickListener(this,position));
    return convertView;
  }
}
