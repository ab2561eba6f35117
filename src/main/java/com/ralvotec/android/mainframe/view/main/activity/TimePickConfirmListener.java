package com.ralvotec.android.mainframe.view.main.activity;

import android.view.View;
import android.widget.Toast;

import com.ralvotec.android.wheelPicker.WheelView;

import java.util.Calendar;

class TimePickConfirmListener implements View.OnClickListener {
	final ActivitySettleAcountsActivity activity;
	private final WheelView dateWheel, hourWheel, minuteWheel;

	TimePickConfirmListener(ActivitySettleAcountsActivity activity, WheelView dateWheel, WheelView hourWheel, WheelView minuteWheel) {
		this.activity = activity;
		this.dateWheel = dateWheel;
		this.hourWheel = hourWheel;
		this.minuteWheel = minuteWheel;
	}

	@Override
	public void onClick(View v) {
		// Dismissed first, so the picker closes even when the chosen time is rejected below.
		activity.timePopupWindow.dismiss();

		int dateIndex = dateWheel.getCurrentItem();
		int hourIndex = hourWheel.getCurrentItem();
		int minuteIndex = minuteWheel.getCurrentItem();

		// Check visit time validity
		Calendar c = Calendar.getInstance();
		int currentHour = c.get(Calendar.HOUR_OF_DAY);

		// The hour is the number before the first space.
		int appointHourNumber = Integer.parseInt(activity.hourOptions.get(hourIndex).split(" ")[0]);

		// Minutes are ignored; the date wheel's index is the number of days from today. At 22:00,
		// hour 23 today gives 23+0-22=1 and is accepted, while hour 22 gives 0 and is rejected.
		if ((appointHourNumber + dateIndex * 24 - currentHour) < 1) {
			Toast.makeText(activity, "时间必须大于当前时间一小时!", Toast.LENGTH_SHORT).show();
		} else {
			// Stored only for an accepted time, so a rejected one leaves the earlier choice.
			activity.appointDate = activity.dateOptions.get(dateIndex);
			activity.appointHour = activity.hourOptions.get(hourIndex);
			activity.appointMinute = activity.minuteOptions.get(minuteIndex);
			activity.visitTimeText.setText(activity.dateOptions.get(dateIndex) + " " + activity.hourOptions.get(hourIndex)
					+ activity.minuteOptions.get(minuteIndex));
			activity.hasAppointTime = true;
		}

	}

}
