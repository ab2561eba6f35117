/*
 * Handles the swipe-menu delete of one cart product by removing it from its store's list. When
 * that list becomes empty, the store and its goods adapter are dropped as well. If the removed
 * product was checked, the settle count and the displayed total are recomputed. Both paths then
 * send message 2 to the adapter's handler, and the empty-cart screen is shown once no stores
 * remain.
 */
package com.ralvotec.android.mainframe.adapter;

import android.os.Message;

import com.ralvotec.android.libs.swipemenulistview.SwipeMenu;
import com.ralvotec.android.libs.swipemenulistview.SwipeMenuListView;
import com.ralvotec.android.mainframe.dto.OrdersProductDTO;
import com.ralvotec.android.mainframe.dto.ShopOrderProductDTO;
import com.ralvotec.android.mainframe.dto.ShopProductDTO;
import com.ralvotec.android.mainframe.util.Utils;

import java.util.List;

class CartItemRemoveListener implements SwipeMenuListView.OnMenuItemClickListener {
  final CartStoreAdapter adapter;
  /**
   * Index of the store in adapter.stores and key of its goods adapter in adapter.adapters;
   * products must be that store's own mutable list.
   */
  private final int group;
  private final List products;
  
  CartItemRemoveListener(CartStoreAdapter adapter, List products, int group) {
	  this.adapter = adapter;
	  this.products = products;
	  this.group = group;
  }
  
  @Override
  public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
	OrdersProductDTO orders =
    	      (OrdersProductDTO)this.products.remove(position);
    	    if (this.products.size() == 0) {
    	      this.adapter.stores.remove(this.group);
    	      CartGoodsAdapter cgadapter =
    	    		  this.adapter.adapters.remove(Integer.valueOf(this.group));
    	      // Adapter keys must run 0..n-1, and after key group is removed, the keys above it
    	      // move down by one. For keys 0, 1, 2 with group 1, the size becomes 2, key 1 takes
    	      // key 2's adapter, then key 2 is dropped, leaving keys 0 and 1. When group was the
    	      // last key, the loop and the removal both do nothing.
    	      int adapterCount = this.adapter.adapters.size();
    	      
    	      // shift the adapters of the following stores down by one
    	      for (int index2 = this.group; index2 < adapterCount; index2++)
    	        this.adapter.adapters.put(index2,
    	        		this.adapter.adapters.get(index2 + 1));
    	      
    	      if (this.group < adapterCount)
    	    	  this.adapter.adapters.remove(Integer.valueOf(adapterCount));
    	      ShopProductDTO shop = orders.getShopProductDTO();
    	      if (orders.isChecked()) {
    	        // The total is read back from the label, so the label must always hold a number
    	        // that Double.parseDouble can read once a decimal comma is read as a point.
    	        double moneyTotal = Double.parseDouble(this.adapter.totalView.getText()
    	            .toString().replace(',', '.'));
    	        int amounttotal = 0;
    	        for (ShopOrderProductDTO store : this.adapter.stores) {
    	          for (OrdersProductDTO orderP : store.getOrdersProductDTOs()) {
    	            if (orderP.isChecked()) {
    	            	amounttotal = orderP.getProductCounts() + amounttotal;
    	            }
    	          }
    	        }
    	        this.adapter.settleButton.setText("结算("+amounttotal+")");
    	        // The new total is the shown total minus count times discounted unit price, e.g.
    	        // 100.00 minus 2 × 15.00 gives 70.00.
    	        this.adapter.totalView.setText(this.adapter.priceFormat.format(moneyTotal -
    	        		orders.getProductCounts() * Utils.getDiscountedMoney(shop)));
    	      }
    	      Message message = this.adapter.handler.obtainMessage();
    	      message.what = 2;
    	      message.sendToTarget();
    	      if (this.adapter.stores.size() == 0) {
    	    	  this.adapter.activity.showEmptyCart();
    	      }
    	      return true;
    	    }
    	    ShopProductDTO shop = orders.getShopProductDTO();
    	    if (orders.isChecked())
    	    {
    	      double moneyTotal = Double.parseDouble(this.adapter.totalView.getText().toString().replace(',', '.'));
    	      int amounttotal = 0;
    	      for (ShopOrderProductDTO store : this.adapter.stores) {
    	        for (OrdersProductDTO orderP : store.getOrdersProductDTOs()) {
    	          if (orderP.isChecked()) {
    	        	  amounttotal = orderP.getProductCounts() + amounttotal;
    	          }
    	        }
    	      }
    	      this.adapter.settleButton.setText("结算("+amounttotal+")");
    	      this.adapter.totalView.setText(this.adapter.priceFormat.format(moneyTotal -
    	    		  orders.getProductCounts() * Utils.getDiscountedMoney(shop)));
    	    }
    	    Message message = this.adapter.handler.obtainMessage();
    	    message.what = 2;
    	    message.sendToTarget();
    	    return true;
  }
}
