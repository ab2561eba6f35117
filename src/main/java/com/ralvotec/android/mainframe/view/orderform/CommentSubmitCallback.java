/*
 * Handles the server reply to a comment submission: it hides the activity's loading dialog, then
 * on status 200 shows a success toast and finishes the activity, and on any other status shows a
 * failure toast carrying errorMsg.
 */
package com.ralvotec.android.mainframe.view.orderform;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;

class CommentSubmitCallback extends CommonResponseHandler<String>
{
	final SubmitCommentClickListener fragment;

	CommentSubmitCallback(SubmitCommentClickListener submitCommentClickListener, Context context, Dialog dialog)
	{
		super(context, dialog);
		fragment = submitCommentClickListener;
	}

	@Override
	public void onResult(int statusCode, CommonDTO<String> result, String errorMsg)
	{
		// Hidden before the status check, so the dialog goes away whether the submission worked or
		// not.
		fragment.activity.loadingDialog.hide();
		if (statusCode == 200)
		{
			try
			{
				Toast.makeText(fragment.activity, "评论成功", Toast.LENGTH_LONG).show();
				fragment.activity.finish();
			}
			catch (Exception e)
			{
				// Reached only if the success toast or finishing the activity throws.
				Toast.makeText(fragment.activity, "评论失败:" + errorMsg, Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
		}
		else
		{
			Toast.makeText(fragment.activity, "评论失败:" + errorMsg, Toast.LENGTH_LONG).show();

		}

	}
}
