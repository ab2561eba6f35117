/*
 * Lists message-center messages with title, content and push time, inflating rows through the
 * hosting fragment's activity. The list either starts empty or is the one passed in, which is used
 * directly and not copied. Rows keep their views in a holder stored in the view tag.
 */
package com.ralvotec.android.mainframe.adapter;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.util.Utils;
import com.ralvotec.android.mainframe.view.more.MessageCenterFragment;
import com.ralvotec.common.dto.comsystem.MessageDto;

import java.util.ArrayList;

public class MessageAdapter
  extends BaseAdapter
{
  private ArrayList<MessageDto> messages = new ArrayList<MessageDto>();
  
  private MessageCenterFragment fragment;
  private Dialog loadingDialog;
  public MessageAdapter(MessageCenterFragment fragment)
  {
    this.fragment = fragment;
    // Needs the fragment's activity, so create the adapter after the fragment is attached.
    this.loadingDialog = Utils
      .createDialog(this.fragment.getActivity());
  }
  
  public MessageAdapter(MessageCenterFragment fragment,ArrayList<MessageDto> messageDtos)
  {
    this.fragment = fragment;
    this.loadingDialog = Utils.createDialog(fragment.getActivity());
    this.messages = messageDtos;
  }
  
  @Override
  public int getCount()
  {
    return this.messages.size();
  }
  
  @Override
  public Object getItem(int position)
  {
    return null;
  }
  
  @Override
  public long getItemId(int position)
  {
    return 0L;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    MessageViewHolder holder = null;
    if (convertView == null)
    {
      // With a null parent, the row root's layout parameters from the XML are not applied.
      convertView = this.fragment.getActivity().getLayoutInflater()
        .inflate(R.layout.listviewitem_message_center, null, false);
      holder = new MessageViewHolder();
      holder.titleView = ((TextView)convertView.findViewById(R.id.msg_id));
      holder.contentView = ((TextView)convertView.findViewById(R.id.msg_content));
      holder.timeView = ((TextView)convertView.findViewById(R.id.msg_time));
      convertView.setTag(holder);
    } else {
      holder = (MessageViewHolder)convertView.getTag();
    }
    try {
      // String.valueOf turns a null field into the text "null"; the StringBuilder wrapping yields
      // the same string.
      holder.titleView.setText(new StringBuilder(String.valueOf(this.messages.get(position).getTitle())).toString());
      holder.contentView.setText(new StringBuilder(String.valueOf(this.messages.get(position).getContent())).toString());
      holder.timeView.setText(new StringBuilder(String.valueOf(this.messages.get(position).getPushTime())).toString());
    } catch (Exception e) {
      e.printStackTrace();
    }
    return convertView;
  }
  
  private class MessageViewHolder {
    TextView titleView;
    TextView contentView;
    TextView timeView;
    
    private MessageViewHolder() {}
  }
}
