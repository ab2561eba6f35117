/*
 * Confirms a visit time picked on three wheels. It closes the popup, then checks that the chosen
 * day and hour are at least one hour after now. Only then does it store the chosen date, hour and
 * minute strings on the settle activity, show them in the time view and set appointTimeSet.
 */
package com.ralvotec.android.mainframe.view.main.secondpage;

import android.view.View;
import android.widget.Toast;

import com.ralvotec.android.wheelPicker.WheelView;

import java.util.Calendar;

/**
 * 时间选择按钮监听*
 * 
 */
class TimePickConfirmListener implements View.OnClickListener {

	final ShoppingCartSettleAcountsActivityStage_3 activity;
	private final WheelView dayWheel;
	private final WheelView hourWheel;
	private final WheelView minuteWheel;

	TimePickConfirmListener(ShoppingCartSettleAcountsActivityStage_3 activity,
			WheelView dayWheel, WheelView hourWheel, WheelView minuteWheel) {
		this.activity = activity;
		this.dayWheel = dayWheel;
		this.hourWheel = hourWheel;
		this.minuteWheel = minuteWheel;
	}

	@Override
	public void onClick(View v) {
		// The popup closes before validation, so a rejected choice leaves it closed.
		activity.visitTimePopup.dismiss();
		int day = dayWheel.getCurrentItem();
		int hour = hourWheel.getCurrentItem();
		int min = minuteWheel.getCurrentItem();
		Calendar c = Calendar.getInstance();
		int curHour = c.get(Calendar.HOUR_OF_DAY);
		int curDay = c.get(Calendar.DAY_OF_MONTH);
		// The date wheel counts days from today, so the picked day is today's day plus its index.
		// The hour is the first space-separated part of the picked hour option.
		int dateD = curDay + day;

		// Both times are counted in hours from the start of the month. On the 10th at 14:xx, index
		// 0 with hour 15 gives 10*24+15 = 255 against 10*24+14 = 254, a gap of 1, which passes.
		// Hour 14 gives a gap of 0 and is rejected. Minutes play no part in the check.
		int hourNow = dateD * 24
				+ Integer.parseInt(activity.hourOptions.get(hour).split(" ")[0]);
		int hourCurr = curDay * 24 + curHour;
		if ((hourNow - hourCurr) < 1) {
			Toast.makeText(activity,
					"时间必须大于当前时间一小时!", Toast.LENGTH_SHORT).show();
			return;
		}
		// These fields are written only after the check passes, so a rejected pick keeps the
		// previous appointment.
		activity.appointDate = activity.dateOptions.get(day);
		activity.visitHour = activity.hourOptions.get(hour);
		activity.visitMinute = activity.minuteOptions.get(min);
		activity.visitTimeView.setText(activity.dateOptions.get(day) + " "
				+ activity.hourOptions.get(hour) + activity.minuteOptions.get(min));
		activity.appointTimeSet = true;
	}
}
