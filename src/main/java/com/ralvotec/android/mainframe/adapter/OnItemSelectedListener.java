/*
 * Callback that receives the position of an item the user selected.
 */
package com.ralvotec.android.mainframe.adapter;

public abstract interface OnItemSelectedListener
{
  public abstract void onItemSelected(int position);
}
