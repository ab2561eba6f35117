/*
 * Lets the user pick a coupon for checkout when MoreVoucherActivity is in "chose" mode. A tapped
 * coupon goes back with RESULT_OK under the extra "CouponDataDto" only if its status is 0 and it
 * either has no minimum spend or totalMoney reaches it. Otherwise a toast says why.
 */
package com.ralvotec.android.mainframe.view.more;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.ralvotec.android.mainframe.view.main.secondpage.ShoppingCartSettleAcountsActivityStage_3;
import com.ralvotec.common.dto.CouponDataDto;

class VoucherItemClickListener implements AdapterView.OnItemClickListener {
    final MoreVoucherActivity activity;

    VoucherItemClickListener(MoreVoucherActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // choseMode must be non-null because equals is called on it. In any other mode, taps do
        // nothing.
        if(activity.choseMode.equals("chose")) {
            if(activity.coupons == null) {
                return;
            }

            Intent intent = new Intent(activity, ShoppingCartSettleAcountsActivityStage_3.class);
            // The list index is the position minus one: position 0 is the list's header row.
            CouponDataDto coupon = activity.coupons.get(position - 1);
            // Status 0 is the only usable state. Any other status falls through to the unusable
            // toast.
            if(coupon.getStatus().intValue() == 0) {
                // A fullPrice of 0 skips the spend check entirely.
                if(coupon.getFullPrice() != 0) {
                    // Example: a fullPrice of 100 is refused when totalMoney is 80 and accepted
                    // when it is 100, because the comparison is inclusive.
                    if(coupon.getFullPrice() <= activity.totalMoney) {
                        intent.putExtra("CouponDataDto", coupon);
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    }
                    else {
                        Toast toast = Toast.makeText(activity, "哥们啊，你消费金额不够，不能使用啊！", Toast.LENGTH_SHORT);
                        toast.setGravity(17, 0, 0);
                        toast.show();
                    }
                    return;
                }

                intent.putExtra("CouponDataDto", coupon);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                return;
            }

            Toast unusableToast = Toast.makeText(activity, "哥们啊，该优惠券已经不能使用了！", Toast.LENGTH_SHORT);
            unusableToast.setGravity(17, 0, 0);
            unusableToast.show();
        }
    }
}
