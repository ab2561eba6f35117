/*
 * Handles a tap on a product tile according to how many specs the product has. With no specs it
 * shows an error toast. With several specs it fills the adapter's shared popup for this product
 * and opens it, and each spec is then chosen there. With a single spec it toggles that spec: a
 * checked spec gets the xzm background and is removed from the cart, an unchecked one gets xzbg
 * and is added. updateCart runs before the flag flips. The listener works directly on the
 * adapter's package-level popup views, its order list and the spec objects' checked flags.
 */
package com.ralvotec.android.mainframe.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.dto.ShopProductDTO;
import com.ralvotec.android.mainframe.dto.ShopProductSpecDTO;
import com.ralvotec.android.mainframe.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import lombok.AllArgsConstructor;

@AllArgsConstructor
class ProductItemClickListener implements OnClickListener {
    final ProductSpecAdapter adapter;
    /**
     * A raw list of ShopProductSpecDTO elements; each element is cast where it is used.
     */
    private final List specs;
    private final ShopProductDTO product;

    @Override
    public void onClick(View view) {
        //分为多规格和单规格，多规格弹出弹出框展示规格信息，单规格直接添加至购物车
        if(this.specs.size() <= 0){
            Toast.makeText(this.adapter.context, "产品数据出错", Toast.LENGTH_LONG).show();
        } else if(this.specs.size() > 1) {
            //多规格
            this.adapter.showSpecs(this.product, view);
            // All tiles share one popup, so its icon, name and cart total are reset for this
            // product every time it opens.
            ImageLoader.getInstance().displayImage(this.product.getUrl(),
                    this.adapter.popupProductIcon,
                    this.adapter.imageLoader, new PopupIconLoadListener(this));
            this.adapter.popupProductName.setText(this.product.getName());
            this.adapter.cartCountText.setText("购物车" + "(" +
                    Utils.getTotalMoneCounts(this.adapter.orderProducts) +")");

            // Dims the activity to 0.7; the popup's cancel and dismiss listeners set it back to 1.
            this.adapter.setWindowAlpha(0.7f);
            //弹出
            this.adapter.popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            //单规格
            //条目是否被选中
            if(((ShopProductSpecDTO)this.specs.get(0)).isChecked()){
                //取消选中后设置条目样式
                view.setBackgroundResource(R.drawable.xzm);
                //更新购物车
                this.adapter.updateCart(this.product,
                        (ShopProductSpecDTO)this.specs.get(0), true);
                //设置选中为false
                ((ShopProductSpecDTO)this.specs.get(0)).setChecked(false);
            } else {
                //选中后设置条目样式
                view.setBackgroundResource(R.drawable.xzbg);
                //更新购物车
                this.adapter.updateCart(this.product,
                        (ShopProductSpecDTO)this.specs.get(0), false);
                //设置选中为true
                ((ShopProductSpecDTO)this.specs.get(0)).setChecked(true);
            }
        }
    }
}
