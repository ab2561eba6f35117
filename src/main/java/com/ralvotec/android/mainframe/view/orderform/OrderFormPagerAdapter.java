/*
 * Supplies a fixed list of fragments to a ViewPager, one page for each list entry, in list order.
 */
package com.ralvotec.android.mainframe.view.orderform;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class OrderFormPagerAdapter extends FragmentPagerAdapter
{
	private ArrayList<Fragment> fragments;  

	/**
	 * Leaves fragments unset; getItem and getCount read the list that only the two-argument
	 * constructor stores.
	 */
	public OrderFormPagerAdapter(FragmentManager fm) {  
		super(fm);  
	}  
    
	public OrderFormPagerAdapter(FragmentManager fm ,ArrayList<Fragment> list) {  
        super(fm);  
        fragments=list;  
    }  
  
    @Override  
    public Fragment getItem(int position) {  
        return fragments.get(position);  
    }  
  
    @Override  
    public int getCount() {  
        return fragments.size();  
    }  
}
