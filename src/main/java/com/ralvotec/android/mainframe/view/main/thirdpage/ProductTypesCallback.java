/*
 * Turns the server's product-type JSON array into ShopProductTypeDTO objects and stores them as
 * productTypes on ShopDetailsInfoActivityStage_3. It then rebuilds the category popup, refreshes
 * the checked specs and shows the tabs for the activity's current categoryIndex.
 */
package com.ralvotec.android.mainframe.view.main.thirdpage;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.ralvotec.android.json.JsonUtil;
import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;
import com.ralvotec.android.mainframe.dto.ShopProductTypeDTO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

class ProductTypesCallback extends CommonResponseHandler<JSONArray>{

	ProductTypesCallback(ShopDetailsInfoActivityStage_3 activity, Context context, Dialog dialog) {
		super(context, dialog);
		this.activity = activity;
	}
	
	final ShopDetailsInfoActivityStage_3 activity;
	
	@Override
	public void onResult(int resultCode, CommonDTO<JSONArray> result, String errorInfo) {
		if(activity.loadingDialog.isShowing())
			activity.loadingDialog.hide();
		if(result != null){
			try {
				JSONArray jsonArray = result.getData();
				ProductTypeListReference type = new ProductTypeListReference(this);
				// The array goes back to text for JsonUtil's string parser. A null data array
				// throws NullPointerException on toString, which the first catch reports with the
				// server's error text.
				List<ShopProductTypeDTO> products = JsonUtil.fromJsonType(jsonArray.toString(), type);
				if(products != null){
					// The list is stored before the three activity calls that follow.
					activity.productTypes = products;
					activity.showCategoryPopup();
					activity.refreshCheckedSpecs();
					activity.showCategoryTabs(activity.categoryIndex);
				}else{
					// A null parse result leaves an empty list and does not rebuild the popup or
					// the tabs.
					activity.productTypes = new ArrayList<ShopProductTypeDTO>();
				}
			} catch(NullPointerException e){
				Toast.makeText(activity, errorInfo, Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			} catch (Exception e) {
				Toast.makeText(activity, "JSON数据错误", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		}else{
			Toast.makeText(activity, errorInfo, Toast.LENGTH_SHORT).show();
		}
	}

}
