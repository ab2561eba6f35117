/*
 * Feeds a ListView with one header row followed by one row per ActivityDTO. Row 0 inflates the
 * brand layout, and every later row inflates the ad layout. In an ad row, odd positions put the
 * item on the right and even positions put it on the left, and a middle image differs for the
 * first, last and inner rows. Views are recycled by type through holders stored as tags. Each ad
 * row gets a LayoutSizeListener pre-draw listener when it is first inflated, and images load
 * through the shared ImageLoader with the caller's display options.
 */
package com.ralvotec.android.mainframe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.dto.ActivityDTO;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * ListView适配器
 * 
 */
public class HomeAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	Context context;
	private DisplayImageOptions imageOptions;
	/**
	 * The list may be null or empty; getCount still reports the header row in that case.
	 */
	private List<ActivityDTO> items;

	public HomeAdapter(Context context, DisplayImageOptions imageOptions, List<ActivityDTO> items)
	{
		this.context = context;
		this.imageOptions = imageOptions;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * This replaces the reference only; the caller must call notifyDataSetChanged for the ListView
	 * to redraw.
	 */
	public void setItems(List<ActivityDTO> items) {
		this.items = items;
	}

	/**
	 * For example, three items give 4 rows, positions 0 to 3, and a null or empty list gives 1
	 * row.
	 */
	@Override
	public int getCount()
	{
		// one extra row for the brand header
		return (items != null && items.size() != 0) ? (items.size() + 1) : 1;
	}

	/**
	 * Rows are not exposed as items, so getItemAtPosition yields null for every row.
	 */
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

	/**
	 * Type 0 is the header and type 1 every item row; both must stay below getViewTypeCount's 2,
	 * because ListView recycles views by type.
	 */
	@Override
	public int getItemViewType(int position)
	{
		return position == 0 ? 0 : 1;
	}

	@Override
	public int getViewTypeCount()
	{
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		AdViewHolder adViewHolder = null;
		BrandViewHolder brandViewHolder = null;
		int viewType = getItemViewType(position);
		// ListView only passes back a view of the same type, so the tag cast in the else branch
		// matches the holder created here.
		if (convertView == null)
		{
			switch (viewType)
			{
				case 0:
					convertView = inflater.inflate(R.layout.home_page_fragment_view_1, null);
					brandViewHolder = new BrandViewHolder(convertView);

					convertView.setTag(brandViewHolder);
					break;
				case 1:
					convertView = inflater.inflate(R.layout.home_page_fragment_view_2, null);
					LinearLayout imgLin = (LinearLayout) convertView.findViewById(R.id.home_page_ad_left_lin);
					LinearLayout imgMidLin = (LinearLayout) convertView.findViewById(R.id.home_page_ad_mid_lin);
					adViewHolder = new AdViewHolder(convertView);
					// The pre-draw listener is attached only on first inflation, not on reuse, and
					// receives both container layouts and the four ad images.
					ViewTreeObserver viewTreeObserver = imgLin.getViewTreeObserver();
					viewTreeObserver.addOnPreDrawListener(new LayoutSizeListener(HomeAdapter.this, imgLin, adViewHolder.leftAd,
							adViewHolder.rightAd, imgMidLin, adViewHolder.midTopAd, adViewHolder.midBottomAd));
					convertView.setTag(adViewHolder);
					break;
			}
		} else
		{
			switch (viewType)
			{
				case 0:
					brandViewHolder = (BrandViewHolder) convertView.getTag();
					break;
				case 1:
					adViewHolder = (AdViewHolder) convertView.getTag();
					break;
			}

		}
		int itemType = getItemViewType(position);

		switch (itemType)
		{
			case 1:
				// The index is shifted past the header, so position 1 reads items[0] and position
				// 3 reads items[2].
				ActivityDTO left = items.get((position - 1));
				// The first item shows only the bottom middle image; with a single item this
				// branch wins, so the last-item case is not reached.
				if (position == 1)
				{
					adViewHolder.midBottomAd.setImageResource(R.drawable.home_page_adapter_mid_top);
					adViewHolder.midTopAd.setVisibility(View.INVISIBLE);
					adViewHolder.midBottomAd.setVisibility(View.VISIBLE);
				} else if (items.size() == position)
				{
					// For the last item, position equals items.size(), for example position 3 with
					// three items, and only the top middle image shows.
					adViewHolder.midBottomAd.setVisibility(View.INVISIBLE);
					adViewHolder.midTopAd.setVisibility(View.VISIBLE);
					adViewHolder.midTopAd.setImageResource(R.drawable.home_page_adapter_mid_bottom);
				} else
				{
					// Inner rows use GONE for the bottom image, so it takes no space, unlike
					// INVISIBLE.
					adViewHolder.midBottomAd.setVisibility(View.GONE);
					adViewHolder.midTopAd.setVisibility(View.VISIBLE);
					adViewHolder.midTopAd.setImageResource(R.drawable.home_page_adapter_mid);
				}
				// Odd positions (1, 3, 5) use the right slot with a BannerClickListener, and even
				// positions use the left slot with a PromotionClickListener.
				if (position % 2 != 0)
				{
					// Both sides' visibility is set on every bind, so a recycled row does not keep
					// the previous item's side.
					adViewHolder.leftAd.setVisibility(View.INVISIBLE);
					adViewHolder.rightAd.setVisibility(View.VISIBLE);
					// A null item leaves the URL empty, and a new click listener replaces the one
					// from any earlier bind.
					String imgUrl = "";
					if (left != null)
					{
						imgUrl = left.getImgurl();
					}

					loadImage(imgUrl, adViewHolder.rightAd);

					adViewHolder.rightAd.setOnClickListener(new BannerClickListener(this, left));

				} else
				{
					adViewHolder.rightAd.setVisibility(View.INVISIBLE);
					adViewHolder.leftAd.setVisibility(View.VISIBLE);
					String imgUrl = "";
					if (left != null)
					{
						imgUrl = left.getImgurl();
					}
					loadImage(imgUrl, adViewHolder.leftAd);
					adViewHolder.leftAd.setOnClickListener(new PromotionClickListener(this, left));
				}
				break;
		}
		return convertView;
	}

	private void loadImage(String img, ImageView target)
	{
		// Each call attaches a new ImageLoadingListener bound to this adapter.
		ImageLoader.getInstance().displayImage(img, target, imageOptions, new ImageLoadingListener(this));
	}
	
	/**
	 * Caches the header row's brand image view, so it is looked up once per inflated row.
	 */
	private class BrandViewHolder
	{
		private ImageView brandImage;
		
		public BrandViewHolder(View view)
		{
			this.brandImage = (ImageView) view.findViewById(R.id.home_brand);
		}
	}

	/**
	 * Caches an ad row's four image views: the left and right item slots and the top and bottom
	 * middle images.
	 */
	private class AdViewHolder
	{
		private ImageView leftAd, rightAd, midTopAd, midBottomAd;

		public AdViewHolder(View view)
		{
			this.leftAd = (ImageView) view.findViewById(R.id.home_page_ad_left);
			this.rightAd = (ImageView) view.findViewById(R.id.home_page_ad_right);
			this.midTopAd = (ImageView) view.findViewById(R.id.home_page_ad_mid_top);
			this.midBottomAd = (ImageView) view.findViewById(R.id.home_page_ad_mid_bottom);
		}
	}
}
