/*
 * Handles the server response for a page of shop reviews. It ends the pull-to-refresh state when
 * loadType is 1, hides the progress dialog, and parses the JSON data into the activity's estimate
 * list. It then copies the list's page numbers and row total to the activity and rebinds the list
 * adapter. Parse failures and a missing response are reported by toast.
 */
package com.ralvotec.android.mainframe.view.main.fourthpage;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.ralvotec.android.json.JsonUtil;
import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;
import com.ralvotec.android.mainframe.dto.ShopDetailsEstimateListDTO;

import java.io.IOException;

import org.json.JSONObject;

class RefreshCommentsCallback extends CommonResponseHandler<JSONObject> {
	
	/**
	 * 主Activity
	 */
	final ShopDetailsEstimateListActivity activity;

	private final int loadType;

	RefreshCommentsCallback(
			ShopDetailsEstimateListActivity activity, Context context,
			Dialog progressDialog, int loadType) {
		super(context, progressDialog);
		this.activity = activity;
		this.loadType = loadType;
	}

	@Override
	public void onResult(final int code, final CommonDTO<JSONObject> comDTO,
			final String message) {
		// Only loadType 1 calls onRefreshComplete() on the list view; other values skip that step.
		switch (loadType) {
		case 1:
			activity.estimateListView.onRefreshComplete();
			break;
		default:
			break;
		}
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.hide();
		}
		// With no DTO, only the handler's message text is shown.
		if (comDTO != null) {
			try {
				final JSONObject data = comDTO.getData();
				final EstimateListTypeRef typeRef = new EstimateListTypeRef(this);
				activity.estimateList = JsonUtil.fromJsonType(data.toString(),
						typeRef);
				// Paging fields and the review count in the header are updated before bindAdapter
				// runs.
				activity.currentPage = activity.estimateList.getCurrentPage();
				activity.totalPages = activity.estimateList.getTotalPages();
				activity.estimateView.setText("评价"+"("+activity.estimateList.getTotalRows()+")");
				activity.bindAdapter();
			} catch (NullPointerException npe) {
				Toast.makeText(activity,"服务端JSON数据错误!",Toast.LENGTH_SHORT).show();
			} catch (IOException ioe) {
				Toast.makeText(activity,"服务端DTO数据错误!",Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity,message,Toast.LENGTH_SHORT).show();
		}
	}
}
