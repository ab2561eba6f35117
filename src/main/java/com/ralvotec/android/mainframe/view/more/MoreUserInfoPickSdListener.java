package com.ralvotec.android.mainframe.view.more;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * "从相册选择": closes the popup and opens the gallery; the picked image comes back under
 * pickImageRequest and goes on to the crop.
 */
class MoreUserInfoPickSdListener implements View.OnClickListener {

    final MoreUserInfoActivity owner;
    
    MoreUserInfoPickSdListener(MoreUserInfoActivity owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(View v) {
        owner.popupWindow.dismiss();
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        owner.startActivityForResult(intent, owner.pickImageRequest);
    }
    
}
