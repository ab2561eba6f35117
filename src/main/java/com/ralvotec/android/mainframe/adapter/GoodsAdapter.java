/*
 * Shows the checked products of one store as rows with a rounded product image, name, first
 * specification, unit count and discounted unit price. The checked products are copied into this
 * adapter's own list when it is built, so later check changes in the store need a new adapter to
 * show up. Images load through the Universal Image Loader with one options object built per
 * adapter.
 */
package com.ralvotec.android.mainframe.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.dto.OrdersProductDTO;
import com.ralvotec.android.mainframe.dto.ShopOrderProductDTO;
import com.ralvotec.android.mainframe.dto.ShopProductDTO;
import com.ralvotec.android.mainframe.dto.ShopProductSpecDTO;
import com.ralvotec.android.mainframe.util.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class GoodsAdapter extends BaseAdapter {
  /**
   * Snapshot of the checked products in store order; each row binds one entry.
   */
  private List<OrdersProductDTO> checkedGoods;
  private LayoutInflater inflater;
  private DecimalFormat priceFormat = new DecimalFormat("0.00");
  private Context context;
  private com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions;
  private boolean editMode = false;
  
  class GoodsViewHolder {
    ImageView iconView;
    TextView nameView;
    TextView specView;
    TextView priceView;
    TextView countView;
  }
  
  public GoodsAdapter(Context context, ShopOrderProductDTO shopOrder)
  {
    this.context = context;
    this.checkedGoods = new ArrayList<OrdersProductDTO>();
    for (OrdersProductDTO orderProduct : shopOrder.getOrdersProductDTOs()) {
      if (orderProduct.isChecked()) {
        this.checkedGoods.add(orderProduct);
      }
    }
    this.inflater = LayoutInflater.from(context);
    // The default drawable stands in while loading, for an empty URL and on failure. Images are
    // cached in memory and on disk and decoded as RGB_565, which uses two bytes per pixel instead
    // of ARGB_8888's four. They are drawn with 12-pixel rounded corners.
    this.imageOptions = new DisplayImageOptions.Builder()
    		.showImageOnLoading(R.drawable.def)
    		.showImageForEmptyUri(R.drawable.def)
    		.showImageOnFail(R.drawable.def)
    		.cacheInMemory(true)
    		.cacheOnDisk(true)
    		.imageScaleType(ImageScaleType.EXACTLY)
    		.bitmapConfig(Bitmap.Config.RGB_565)
    		.considerExifParams(true)
    		.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(12))
    		.build();
  }
  
  @Override
public int getCount()
  {
    return this.checkedGoods.size();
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
  public View getView(int position, View convertView, ViewGroup parent)
  {
    GoodsViewHolder gvh;
    if (convertView == null) {
      gvh = new GoodsViewHolder();
      convertView = this.inflater.inflate(
        R.layout.shopping_cart_settle_acounts_activity_goods_adapter, null);
      gvh.iconView = (ImageView)convertView.findViewById(R.id.goods_icon);
      gvh.nameView = (TextView)convertView.findViewById(R.id.goods_name);
      gvh.countView = (TextView)convertView.findViewById(R.id.goods_nums);
      gvh.specView = (TextView)convertView.findViewById(R.id.textview_sp);
      gvh.priceView = (TextView)convertView.findViewById(R.id.price);
      convertView.setTag(gvh);
    } else {
      gvh = (GoodsViewHolder)convertView.getTag();
    }
    OrdersProductDTO orderProduct = this.checkedGoods
      .get(position);
    ShopProductDTO product = orderProduct.getShopProductDTO();
    
    gvh.nameView.setText(product.getName());
    // Only the first specification is shown, and only when its name is set, not empty and not the
    // literal string "null". Otherwise the line is cleared, so a recycled row drops the previous
    // spec.
    if (product.getSpecifies() != null) {
      if ((product.getSpecifies().get(0).getName() != null) && (!product.getSpecifies().get(0).getName().equals("null")) && (!product.getSpecifies().get(0).getName().equals(""))) {
        String str = "规格：" + product.getSpecifies().get(0).getName();
        gvh.specView.setText(str);
      } else {
        gvh.specView.setText("");
      }
    } else {
      gvh.specView.setText("");
    }
    gvh.countView.setText(" x " + orderProduct.getProductCounts());
    // Shows the unit price after discount, not the line total; the count is shown separately as "
    // x N".
    gvh.priceView.setText("￥"
      + this.priceFormat.format(Utils.getDiscountedMoney(product)));
    String url = product.getUrl();
    // When the URL is null or empty, the options show the default drawable instead.
    ImageLoader.getInstance().displayImage(url, gvh.iconView, this.imageOptions,new SimpleImageLoadingListener());
    return convertView;
  }
  
  public void setEditMode(boolean editMode) {
    this.editMode = editMode;
    notifyDataSetChanged();
  }
}
