/*
 * Binds a list of shops to rows that show an icon, a name, an address, a star rating and a
 * distance. Each row is inflated once and keeps its views in a ViewHolder held as the row's tag.
 * Tapping the row hands the shop to ShopItemClickListener, while the address has a listener of its
 * own. The sort mode, filter mode, keyword and coordinates are stored here but play no part in
 * binding.
 */
package com.ralvotec.android.mainframe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.dto.SampleShopInfoDTO;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 店铺列表适配器
 */
public class ShopListAdapter extends BaseAdapter {
    /**
     * 上下文
     */
    Context context;

    /**
     * 店铺信息
     */
    private List<SampleShopInfoDTO> shops;

    private int sortMode = 0;

    private int filterMode = 0;

    private LayoutInflater inflater;

    private DisplayImageOptions imageLoader;

    private String keyword = "";

    private Double latitude = 0.0;

    private Double longitude = 0.0;

    /**
     * Package-visible so that ShopItemClickListener can pass it to the details page as the "type"
     * extra.
     */
    String type;


    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public ShopListAdapter(Context context, List<SampleShopInfoDTO> shops,
                           DisplayImageOptions imageLoader, Double latitude, Double longitude, String type) {
        super();
        this.context = context;
        this.shops = shops;
        this.imageLoader = imageLoader;
        this.inflater = LayoutInflater.from(this.context);
        this.latitude = latitude;
        this.longitude = longitude;
        this.type = type;
    }

    public List<SampleShopInfoDTO> getShops() {
        return shops;
    }

    /**
     * Swaps the backing list without notifying the view; callers must call notifyDataSetChanged to
     * refresh it.
     */
    public void setShops(List<SampleShopInfoDTO> shops) {
        this.shops = shops;
    }


    public int getSortMode() {
        return sortMode;
    }

    public void setSortMode(int sortMode) {
        this.sortMode = sortMode;
    }

    public int getFilterMode() {
        return filterMode;
    }

    public void setFilterMode(int filterMode) {
        this.filterMode = filterMode;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list view.
        return shops != null ? shops.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return shops.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.shop_activity_list_activity_listitem, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        /**
         * 转换模板
         */
        final SampleShopInfoDTO shop = shops.get(position);


        // A NullPointerException anywhere in binding is caught, shown as a server-data toast and
        // logged. The row is still returned with whatever was set before the failure.
        try {
            // Appending "" turns a null address into the text "null" instead of throwing.
            holder.address.setText(shop.getAddress() + "");

            // 设置距离
            double distance = shop.getDistance();
            // Below 1000 the distance is truncated to a whole number, so 856.7 shows as 856米.
            // Otherwise it is divided by 1000 and shown with two decimals, so 12500 shows as
            // 12.50公里.
            if (distance < 1000) {
                holder.distance.setText((int) distance + "米");
            } else {
                DecimalFormat df = new DecimalFormat("0.00");//格式化小数
                distance = distance / 1000;
                String s = df.format(distance);//返回的是String类型
                holder.distance.setText(s + "公里");
            }

            String starstr = shop.getStarLevel();
            // A null, empty or non-numeric star level shows zero stars.
            if (starstr != null) {
                try {
                    holder.rating.setRating(Float.parseFloat(starstr));
                } catch (NumberFormatException e) {
                    holder.rating.setRating(0);
                }
            } else {
                holder.rating.setRating(0);
            }


            // 模板赋值
            holder.name.setText(shop.getName());
            String url = shop.getUrl();
            loadImage(url, holder.icon);

            // A new listener on each bind makes a recycled row act on the shop it now shows.
            holder.container.setOnClickListener(new ShopItemClickListener(this, shop));

            // With its own click listener, the address consumes taps, so touching it does not open
            // the shop.
            holder.address.setOnClickListener(new EmptyClickListener(this));

        } catch (NullPointerException e) {
            Toast.makeText(this.context, "服务器数据出错啦！", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

        return convertView;
    }


    /**
     * Universal Image Loader loads the URL asynchronously into the view, using the adapter's
     * display options.
     */
    private void loadImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, this.imageLoader, new ShopIconLoadListener(this));
    }


    class ViewHolder {
        ImageView icon;
        TextView name;
        TextView address;
        RatingBar rating; //店铺评星
        TextView distance;// 距离
        RelativeLayout container;

        /**
         * Looks up every child view once per inflated row; getView reuses the holder after that.
         */
        public ViewHolder(View view) {
            icon = (ImageView) view.findViewById(R.id.shop_activity_list_icon);
            name = (TextView) view.findViewById(R.id.shop_activity_listitem_name);
            rating = (RatingBar) view.findViewById(R.id.shop_activity_listitem_shopGrade);
            address = (TextView) view.findViewById(R.id.shop_activity_listitem_address);
            container = (RelativeLayout) view.findViewById(R.id.storeItem);
            distance = (TextView) view.findViewById(R.id.shop_activity_listitem_distance);

        }
    }
}
