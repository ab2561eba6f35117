package com.ralvotec.android.libs.swipemenulistview;

/**
 * Fills the menu that a row of SwipeMenuListView shows when it is swiped open.
 */
public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
