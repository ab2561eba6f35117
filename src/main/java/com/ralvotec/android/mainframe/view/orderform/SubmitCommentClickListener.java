/*
 * Submits an order review. It reads the comment text, and if it is empty it shows a toast and
 * sends nothing. Otherwise it builds the request from the text, three rating bar values, shopId
 * and orderId, and posts it with a CommentSubmitCallback that receives the activity's loading
 * dialog.
 */
package com.ralvotec.android.mainframe.view.orderform;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ralvotec.android.https.HttpHelper;
import com.ralvotec.android.https.RequestParams;

class SubmitCommentClickListener implements View.OnClickListener {
	
	final CommentActivity activity;

	SubmitCommentClickListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The dialog is shown before validation, so the empty-comment branch has to hide it again.
		activity.loadingDialog.show();
		String comment = activity.commentEditText.getText().toString();
		// A null or zero-length comment counts as empty, but a comment of only spaces is sent.
		if (TextUtils.isEmpty(comment)) {
			Toast.makeText(activity, "请输入评论再提交", Toast.LENGTH_LONG).show();
			activity.loadingDialog.hide();
		} else {
			RequestParams params = new RequestParams();
			params.put("content", comment);
			// getRating returns a float, so half stars such as 4.5 are sent as they are.
			params.put("attitude",
					activity.attitudeRatingBar.getRating());
			params.put("deliverySpeed",
					activity.speedRatingBar.getRating());
			params.put("serviceDsc", activity.accordRatingBar.getRating());
			params.put("shopId", activity.shopId);
			params.put("orderId", activity.orderId);
			params.setJsonBody(true);

			HttpHelper.post("https://api.shop.example/userorder/subbitcomment",
					params, activity, activity.loadingDialog,
					new CommentSubmitCallback(this, 
							activity, activity.loadingDialog));
		}
	}
}
