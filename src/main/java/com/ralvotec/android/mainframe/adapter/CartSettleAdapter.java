/*
 * Lists, for the checkout screen, each cart store that has at least one checked product. Each row
 * shows the store name, the number of checked items, their discounted total and a nested list of
 * those items from a GoodsAdapter. A row's nested adapter is built once per position and cached. A
 * row's leave-message EditText is recorded once in the SparseArray supplied by the caller, which
 * reads the messages back from it.
 */
package com.ralvotec.android.mainframe.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.dto.OrdersProductDTO;
import com.ralvotec.android.mainframe.dto.ShopOrderProductDTO;
import com.ralvotec.android.mainframe.util.Utils;
import com.ralvotec.android.widgets.MyListViews;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CartSettleAdapter extends BaseAdapter {
  /**
   * Owned by the caller: maps a row position to that store's message input and is filled as rows
   * are first bound.
   */
  SparseArray<EditText> leaveMessageInputs;
  private List<ShopOrderProductDTO> shopOrders;
  private LayoutInflater inflater;
  /**
   * Goods adapters keyed by row position; each is created on first bind and then reused, so it
   * keeps the checked items seen at that moment.
   */
  private Map<Integer, Adapter> goodsAdapters;
  private Context context;
  private DecimalFormat priceFormat = new DecimalFormat("0.00");
  
  public class CartSettleViewHolder {
    TextView shopNameView;
    MyListViews goodsListView;
    TextView totalView;
    TextView headerView;
    TextView firstLineView;
    TextView secondLineView;
    TextView goodsNumView;
    boolean selected = true;
  }
  
  public CartSettleAdapter(Context context, List<ShopOrderProductDTO> list,SparseArray<EditText> lmInputs)
  {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    
    this.goodsAdapters = new HashMap<Integer, Adapter>();
    
    this.leaveMessageInputs = lmInputs;
    filterCheckedOrders(list);
  }
  
  /**
   * Keeps the whole store objects, in their original order, whose product list has any checked
   * entry; stores with none checked are left out.
   */
  private void filterCheckedOrders(List<ShopOrderProductDTO> cartOrders)
  {
    this.shopOrders = new ArrayList<ShopOrderProductDTO>();
    for (ShopOrderProductDTO shopOrder : cartOrders) {
      List<OrdersProductDTO> checkedOrders = new ArrayList<OrdersProductDTO>();
      boolean checked = false;
      for (OrdersProductDTO orderProduct : shopOrder.getOrdersProductDTOs()) {
        if (orderProduct.isChecked()) {
          checkedOrders.add(orderProduct);
          checked = true;
        }
      }
      if (checked) {
        this.shopOrders.add(shopOrder);
      }
    }
  }
  
  public List<ShopOrderProductDTO> getShopOrders() {
    return this.shopOrders;
  }
  
  @Override
  public int getCount() {
    return this.shopOrders != null ? this.shopOrders.size() : 0;
  }
  
  @Override
  public Object getItem(int position)
  {
    return null;
  }
  
  @Override
  public long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public int getViewTypeCount()
  {
    // One row type per store, so a row (and its message input) is only reused for its own position.
    return Math.max(1, getCount());
  }
  
  @Override
  public int getItemViewType(int position)
  {
    // Valid because the list only asks for positions below getCount, and getViewTypeCount returns
    // that count when it is positive.
    return position;
  }
  
  @Override
  @SuppressLint("NewApi")
  public View getView(final int position, View convertView, ViewGroup parent)
  {
    if (position > getCount()) {
      int index = position % getCount();
    }
    
    final CartSettleViewHolder csviewH;
    if (convertView == null) {
      csviewH = new CartSettleViewHolder();
      convertView = inflater.inflate(R.layout.shopping_cart_settle_acounts_activity_adapter, null);
      
      csviewH.goodsListView = (MyListViews)convertView.findViewById(R.id.goods_list);
      csviewH.shopNameView = (TextView)convertView.findViewById(R.id.shop_name);
      csviewH.goodsNumView = (TextView)convertView.findViewById(R.id.goods_num);
      
      csviewH.headerView = ((TextView)convertView.findViewById(R.id.text));
      csviewH.firstLineView = ((TextView)convertView.findViewById(R.id.text1));
      csviewH.secondLineView = ((TextView)convertView.findViewById(R.id.text2));
      
      csviewH.totalView = ((TextView)convertView.findViewById(R.id.totla_money));
      
      convertView.setTag(csviewH);
    } else {
      csviewH = (CartSettleViewHolder)convertView.getTag();
    }
    
    ShopOrderProductDTO currentShopOrder = 
      shopOrders.get(position);
    
    // For a position below getCount the modulus leaves it unchanged, so the key is just the row
    // index.
    if (goodsAdapters.get(Integer.valueOf(position % getCount())) == null) {
      GoodsAdapter goodsAdapter = new GoodsAdapter(context,currentShopOrder);
      
      goodsAdapters.put(Integer.valueOf(position % getCount()), 
        goodsAdapter);
    }
    
    csviewH.goodsListView.setAdapter((GoodsAdapter)goodsAdapters
      .get(Integer.valueOf(position % getCount())));
    
    // Only the first EditText seen for a position is stored; later binds get the same row back
    // through the per-position view type.
    if (leaveMessageInputs.get(position) == null) {
      EditText leaveMessageInput = (EditText)convertView
        .findViewById(R.id.shoping_cart_settle_acounts_leave_msg);
      
      leaveMessageInputs.put(position, leaveMessageInput);
    }
    
    List<OrdersProductDTO> orders = 
      currentShopOrder.getOrdersProductDTOs();
    // Both loops scan the store's full list but count only checked products, e.g. 2 × 12.50 and 1
    // × 3.00 give num 3 and "￥28.00".
    double total = 0.0D;
    
    for (OrdersProductDTO orderProduct : orders) {
      if (orderProduct.isChecked()) {
        total = total + orderProduct.getProductCounts() * Utils.getDiscountedMoney(orderProduct.getShopProductDTO());
      }
    }
    int num = 0;
    for (OrdersProductDTO orderProduct : orders) {
      if (orderProduct.isChecked()) {
        num = orderProduct.getProductCounts() + num;
      }
    }
    csviewH.goodsNumView.setText(num+"");
    
    csviewH.shopNameView.setText(currentShopOrder
      .getShopName());
    csviewH.totalView.setText("￥" + this.priceFormat.format(total));
    return convertView;
  }
}
