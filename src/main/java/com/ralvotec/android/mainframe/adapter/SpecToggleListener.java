/*
 * Toggles one spec chip in the product popup. It changes the chip's style, adds or removes the
 * spec through updateCart and records the new checked flag. It then restyles the product's tile by
 * whether any of its specs is still checked in the cart. The chip's tag holds the product, as
 * showSpecs set it.
 */
package com.ralvotec.android.mainframe.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.dto.ShopProductDTO;
import com.ralvotec.android.mainframe.dto.ShopProductSpecDTO;

import lombok.AllArgsConstructor;

@AllArgsConstructor
class SpecToggleListener implements OnClickListener {
    final ProductSpecAdapter adapter;
    /**
     * The product tile's background view, which is restyled after every toggle.
     */
    private final View parentView;
    private final ShopProductSpecDTO spec;

    @Override
    public void onClick(View v) {
        TextView tv = (TextView) v;
        View pView = this.parentView;

        //更新订单
        if(this.spec.isChecked()){
            tv.setBackgroundResource(R.drawable.bg_textview_product_normal);
            tv.setTextColor(Color.parseColor("#666666"));
            this.adapter.updateCart((ShopProductDTO) tv.getTag(), this.spec, true);
            //将状态设置为否
            this.spec.setChecked(false);
        } else {
            tv.setBackgroundResource(R.drawable.bg_textview_product_select);
            tv.setTextColor(Color.parseColor("#ffffff"));
            this.adapter.updateCart((ShopProductDTO) tv.getTag(), this.spec, false);
            //将状态设置为是
            this.spec.setChecked(true);
        }
        // The flag has already been updated here, so the check sees the state after this tap.
        // Unchecking the last spec removes the cart entry, and the tile goes back to xzm.
        if(this.adapter.isProductChecked((ShopProductDTO) tv.getTag()))
            pView.setBackgroundResource(R.drawable.xzbg);
        else
            pView.setBackgroundResource(R.drawable.xzm);
    }
}
