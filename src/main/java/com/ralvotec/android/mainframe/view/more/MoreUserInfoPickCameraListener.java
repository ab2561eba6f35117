package com.ralvotec.android.mainframe.view.more;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

/**
 * "拍照": closes the popup and opens the camera, which writes into the activity's photoFile; the
 * result comes back under cameraRequest and that file goes on to the crop.
 */
class MoreUserInfoPickCameraListener implements View.OnClickListener {

    final MoreUserInfoActivity owner;
    
    MoreUserInfoPickCameraListener(MoreUserInfoActivity owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(View v) {
        owner.popupWindow.dismiss();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(owner.photoFile));
        owner.startActivityForResult(intent, owner.cameraRequest);
    }
    
}
