/*
 * Shows one page of a shop's product pager. The page position from the fragment arguments picks a
 * category from the static list on ShopDetailsInfoActivityStage_3. That category's products are
 * shown in a grid through a ProductSpecAdapter. The adapter field outlives the view, so a page
 * rebuilt for the same category gets the old adapter back, while a changed category drops it.
 */
package com.ralvotec.android.mainframe.view.main.thirdpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.adapter.ProductSpecAdapter;
import com.ralvotec.android.mainframe.dto.ShopProductCategoryDTO;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ralvotec.android.viewpager.viewpager.v4.PagerItemArgs;
import com.ralvotec.android.widgets.MyGridView;

public class CategoryDetailFragment extends Fragment {
	
	private Context context;
	
	private ShopProductCategoryDTO category;
	private MyGridView gridView;
	/**
	 * Shared by every instance and rebuilt in each onCreate that has an activity. An adapter
	 * receives whichever options were built most recently.
	 */
	public static DisplayImageOptions imageOptions;
	private ProductSpecAdapter adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(getActivity()!=null){
			context = getActivity();
			// One placeholder covers loading, an empty URI and failure. Images are cached in
			// memory and on disk, and drawn with corners of radius 20 pixels.
			imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(com.ralvotec.android.R.drawable.def).showImageForEmptyUri(com.ralvotec.android.R.drawable.def).showImageOnFail(com.ralvotec.android.R.drawable.def).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(20)).build();
		}		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.shop_details_info_viewpager_content_stage_3, container, false);
		return view;
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		int index = PagerItemArgs.getPosition(getArguments());
		// Stays -1 when the static list is null, so the check below fails. The previous category,
		// possibly null, then stays in place.
		int categorySize = -1;
		if(ShopDetailsInfoActivityStage_3.categories != null){
			categorySize = ShopDetailsInfoActivityStage_3.categories.size();
		}
		if(categorySize>0 && index < categorySize){
			// The pager re-attaches this page after another wash type was picked: its new category
			// needs a new adapter.
			if(category != ShopDetailsInfoActivityStage_3.categories.get(index)){
				adapter = null;
			}
			category = ShopDetailsInfoActivityStage_3.categories.get(index);
		}

		gridView = (MyGridView) view.findViewById(R.id.shop_details_info_gridview);
		bindAdapter();
		
	}

	private void bindAdapter(){
		if(category != null){
			if(category.getProducts()!=null && category.getProducts().size()>0){
				// The adapter is set only on a grid that has none, and only for a category with at
				// least one product. A null or empty category leaves the grid untouched.
				if(gridView.getAdapter()==null){
					if(adapter == null){
						adapter = new ProductSpecAdapter(context, category, imageOptions);
					}
					gridView.setAdapter(adapter);
				}
			}
		}
	}
	
}
