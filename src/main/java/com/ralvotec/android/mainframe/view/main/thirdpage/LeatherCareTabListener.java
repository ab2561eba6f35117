/*
 * Picks this row in the category popup. Any other row checked in categoryLayoutChecked gets a
 * transparent background and a false flag. This row is then highlighted, labelled, marked true,
 * and showCategoryTabs is called with 2 before the popup closes.
 */
package com.ralvotec.android.mainframe.view.main.thirdpage;

import android.view.View;
import android.widget.LinearLayout;

import com.ralvotec.android.R;

import java.util.Iterator;
import java.util.Map;

class LeatherCareTabListener implements View.OnClickListener {

	LeatherCareTabListener(ShopDetailsInfoActivityStage_3 activity,
			LinearLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}

	final ShopDetailsInfoActivityStage_3 activity;
	private final LinearLayout layout;

	@Override
	public void onClick(View view) {
		 Iterator<Map.Entry<LinearLayout, Boolean>> entries = activity.categoryLayoutChecked.entrySet().iterator(); 
		 while(entries.hasNext()){
			 Map.Entry<LinearLayout, Boolean> entry = entries.next(); 
			 if(entry.getValue() == false){
				 continue;
			 }else{
				 // Clicking the row that is already checked returns early and only closes the
				 // popup.
				 if(entry.getKey() == layout){
					 activity.categoryPopup.dismiss();
					 return;
				 }else{
					 entry.getKey().setBackgroundColor(activity.getResources().getColor(R.color.transparent));
					 activity.categoryLayoutChecked.put(entry.getKey(), false);
				 }
			 }
		 }
		 this.layout.setBackgroundColor(activity.getResources().getColor(R.color.text666));
		 activity.washCategoryText.setText("皮具护理");
		 activity.categoryLayoutChecked.put(layout, true);
		 activity.showCategoryTabs(2);
		 activity.categoryPopup.dismiss();
	}

}
