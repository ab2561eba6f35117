/*
 * Handles the response to a head-portrait upload. It first hides the owner's dialog. On HTTP 200
 * with a returned string, it treats that string as the new image URL, shows a success toast and
 * loads the image into the head portrait view; other responses show a failure toast.
 */
package com.ralvotec.android.mainframe.view.more;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;

import org.apache.http.HttpStatus;

class MoreUserInfoUploadCallback extends CommonResponseHandler<String> {

    final MoreUserInfoActivity owner;
    
    MoreUserInfoUploadCallback(MoreUserInfoActivity owner, Context context,
            Dialog loadingDialog) {
        super(context, loadingDialog);
        this.owner = owner;
    }
    
    @Override
    public void onResult(int statusCode, CommonDTO<String> result,
            String errorMessage) {
        owner.dialog.hide();
        if (statusCode == HttpStatus.SC_OK  &&  result.getData() != null) {
            try {
                String url = result.getData();
                // Strings shorter than five characters count as failure, so a 4-character reply
                // shows the failure toast and loads nothing.
                if (url.length() >= 5) {
                    Toast.makeText(owner, "上传头像成功", Toast.LENGTH_LONG).show();
                    owner.loadHeadImage(url, owner.headPortraitImage);
                } else {
                    Toast.makeText(owner, "上传头像失败", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(owner, "上传头像失败", Toast.LENGTH_LONG).show();
        }
    }
}
