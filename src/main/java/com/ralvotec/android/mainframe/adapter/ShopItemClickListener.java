/*
 * Opens a shop's details page on a tap unless the shop's freeze code blocks it. Codes 2, 4 and 5
 * only show a short toast. Every other value starts the details activity with a slide-in
 * transition. The adapter's context must be an Activity, because it is cast in order to start the
 * activity.
 */
package com.ralvotec.android.mainframe.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.dto.SampleShopInfoDTO;
import com.ralvotec.android.mainframe.view.main.thirdpage.ShopDetailsInfoActivityStage_3;

import lombok.AllArgsConstructor;

@AllArgsConstructor
class ShopItemClickListener implements OnClickListener {
    final ShopListAdapter adapter;

    private final SampleShopInfoDTO shop;

    @Override
    public void onClick(View v) {
        switch (shop.getFreeze()) {
            case 2: //商家被冻结
                Toast.makeText(adapter.context, "该店铺已被冻结！", Toast.LENGTH_SHORT).show();
                break;
            case 4: //停业
                Toast.makeText(adapter.context, "该店铺已关闭！", Toast.LENGTH_SHORT).show();
                break;
            case 5: //商家休息
                Toast.makeText(adapter.context, "该店铺今日休息！", Toast.LENGTH_SHORT).show();
                break;
            default:
                Intent intent = new Intent(adapter.context, ShopDetailsInfoActivityStage_3.class);
                // These are the extras the details page receives: "from" set to 0, the shop DTO
                // itself and the adapter's type. Putting the DTO into the Intent requires it to be
                // Serializable or Parcelable.
                intent.putExtra("from", 0);
                //传入ShopInfoDTO的实体类
                intent.putExtra("shopDTO", shop);
                intent.putExtra("type", adapter.type);
                ((Activity) adapter.context).startActivity(intent);
                ((Activity) adapter.context).overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_null);
        }
    }


}
