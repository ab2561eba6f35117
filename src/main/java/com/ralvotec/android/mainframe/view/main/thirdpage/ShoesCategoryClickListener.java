/*
 * Handles a tap on the shoe-washing row of the category popup in ShopDetailsInfoActivityStage_3,
 * working on that activity's shared categoryLayoutChecked map, categoryPopup and washCategoryText.
 * A tap on the row that is already highlighted just closes the popup. Otherwise the highlight
 * moves to this row, the label changes to shoe washing, the tabs are rebuilt for index 1 and the
 * popup closes.
 */
package com.ralvotec.android.mainframe.view.main.thirdpage;

import android.view.View;
import android.widget.LinearLayout;

import com.ralvotec.android.R;

import java.util.Map;

/**
 * 洗鞋品类.
 */
class ShoesCategoryClickListener implements View.OnClickListener {

    private final LinearLayout layout;

    final ShopDetailsInfoActivityStage_3 stageActivity;

    ShoesCategoryClickListener(ShopDetailsInfoActivityStage_3 activity, LinearLayout layout) {
        this.stageActivity = activity;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // Only entries marked true matter; if the first such entry is this row, the method returns
        // early, so nothing is redrawn or rebuilt.
        for (Map.Entry<LinearLayout, Boolean> entry : stageActivity.categoryLayoutChecked.entrySet()) {
            if (!entry.getValue()) {
                continue;
            }
            if (entry.getKey() == layout) {
                stageActivity.categoryPopup.dismiss();
                return;
            }
            // The old highlighted row is turned transparent and unmarked before this row is
            // marked, so at most one entry ends up true after a full pass.
            entry.getKey().setBackgroundColor(stageActivity.getResources().getColor(R.color.transparent));
            stageActivity.categoryLayoutChecked.put(entry.getKey(), false);
        }
        layout.setBackgroundColor(stageActivity.getResources().getColor(R.color.text666));
        stageActivity.washCategoryText.setText("洗鞋");
        stageActivity.categoryLayoutChecked.put(layout, true);
        // Index 1 becomes type id 2 inside showCategoryTabs, which also stores it as the
        // activity's categoryIndex.
        stageActivity.showCategoryTabs(1);
        stageActivity.categoryPopup.dismiss();
    }

}
