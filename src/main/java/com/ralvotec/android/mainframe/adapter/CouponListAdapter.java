/*
 * Binds a list of coupon records to recycled list rows, styling each row by coupon status and,
 * depending on the mode, showing an obtain button. getView inflates the row layout once per
 * recycled view and caches its child views in a CouponHolder tag, then fills them from the coupon
 * at the given position. In the obtain mode each button gets a CouponObtainClickListener, which
 * reads the activity, dialog and coupons fields straight from this adapter and posts a request
 * whose CouponObtainCallback reports the outcome.
 */
package com.ralvotec.android.mainframe.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvotec.android.R;
import com.ralvotec.common.dto.CouponDataDto;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券界面列表适配器
 */
public class CouponListAdapter extends BaseAdapter {
	Activity activity;
	Dialog dialog;
	/**
	 * The list shown by the adapter, held by reference, so getCount and every click read its
	 * contents as they are at that moment.
	 */
	List<CouponDataDto> coupons;
	private List<CouponDataDto> items = new ArrayList<CouponDataDto>();
	private LayoutInflater inflater;
	/**
	 * Set only by the constructor; 0 hides the obtain button, and any other value shows it and
	 * hides the status icon.
	 */
	private int mode = 0;
	
	

	/**
	 * 构造方法
	 * @param activity 上下文
	 * @param items 数据集
	 * @param dialog 加载过程提示框
	 * @param mode 对话框打开模式：<br>
	 * 0 已领取的优惠券状态<br>
	 * 1 公布的优惠券状态<br>
	 */
	public CouponListAdapter(Activity activity, List<CouponDataDto> items,
			Dialog dialog, int mode) {
		this.activity = activity;
		inflater = LayoutInflater.from(this.activity);
		this.coupons = items;
		this.dialog = dialog;
		this.mode = mode;

	}

	public int getCount() {
		return coupons.size();

	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final CouponHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listviewitem_voucher, null);
			holder = new CouponHolder();
			holder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.voucher_item_layout);
			holder.price = (TextView) convertView.findViewById(R.id.price_text);
			holder.useScope = (TextView) convertView
					.findViewById(R.id.usescope_text);
			holder.couponScope = (TextView) convertView
					.findViewById(R.id.couponscope_text);
			holder.effectiveDate = (TextView) convertView
					.findViewById(R.id.effectivedate_text);
			holder.expiryDate = (TextView) convertView
					.findViewById(R.id.expirydate_text);
			holder.couponType = (TextView) convertView.findViewById(R.id.coupontype_text);
			holder.statusIcon = (ImageView) convertView
					.findViewById(R.id.voucher_status);
			holder.obtainButton = (TextView) convertView.findViewById(R.id.obtain_voucher_bt);
			convertView.setTag(holder);
		} else {
			holder = (CouponHolder) convertView.getTag();
		}

		// Any exception while binding is printed and swallowed, so the row is still returned with
		// whatever was set before the failure.
		try {
			switch(coupons.get(position).getStatus()){// 0 冻结 1 使用 2正常、已领取
			// A status outside 0, 1 and 2 matches no case, leaving the background and icon that a
			// recycled row already had.
			case 0:
				holder.itemLayout
						.setBackgroundResource(R.drawable.voucher_item_bg);
				holder.statusIcon.setVisibility(View.GONE);
				break;
			case 1:
				holder.itemLayout
						.setBackgroundResource(R.drawable.voucher_item_bg1);
				holder.statusIcon
						.setBackgroundResource(R.drawable.voucher_already_use);
				holder.statusIcon.setVisibility(View.VISIBLE);
				break;
			case 2:
				holder.itemLayout
						.setBackgroundResource(R.drawable.voucher_item_bg);
				holder.statusIcon.setVisibility(View.GONE);
				break;
			}
			if(mode == 0){
				holder.obtainButton.setVisibility(View.GONE);
			}else{
				holder.statusIcon.setVisibility(View.GONE);
				holder.obtainButton.setVisibility(View.VISIBLE);
				// The listener keeps only the position, so the coupon is looked up again when the
				// button is clicked.
				holder.obtainButton.setOnClickListener(new CouponObtainClickListener(this, position));
			}
			// The price is cast to int, which drops the fraction: 9.9 shows as 9.
			holder.price.setText(new StringBuilder().append(
					(int)coupons.get(position).getPrice()).toString());
			holder.useScope.setText(coupons.get(position).getUseScope());
			holder.couponScope.setText(coupons.get(position).getCouponScope());
			holder.effectiveDate.setText(coupons.get(position)
					.getEffectiveDate());
			holder.expiryDate.setText(coupons.get(position).getExpiryDate());
			holder.couponType.setText(coupons.get(position).getCouponType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	// 用于减少重复的findViewById()
	private class CouponHolder {
		RelativeLayout itemLayout;
		TextView price;
		TextView useScope;
		TextView couponScope;
		TextView effectiveDate;
		TextView expiryDate;
		TextView couponType;
		ImageView statusIcon;
		TextView obtainButton;

	}

}
