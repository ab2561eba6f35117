/*
 * Shows and edits the user's profile. The AccountUserDto from the "UserDto" extra fills in the
 * nickname and head image. Taps open a bottom popup for gallery or camera, the nickname editor,
 * phone verification or the address list. A picked or captured image goes through the system crop
 * action; the 300 by 300 bitmap that comes back is written to photoFile and then uploaded, and
 * MoreUserInfoUploadCallback handles the reply. The request-code fields route each
 * startActivityForResult result to its branch in onActivityResult.
 */
package com.ralvotec.android.mainframe.view.more;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvotec.android.R;
import com.ralvotec.android.https.HttpHelper;
import com.ralvotec.android.https.RequestParams;
import com.ralvotec.android.mainframe.util.Utils;
import com.ralvotec.android.mainframe.view.main.activity.VerificationActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.ralvotec.common.dto.account.AccountUserDto;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 用户信息
 * 
 */
public class MoreUserInfoActivity extends Activity implements View.OnClickListener {

	private TextView titleView;
	private TextView nicknameView;
	
	private RelativeLayout headPortraitLayout, nicknameLayout, addressLayout, phoneLayout;
	ImageView headPortraitImage;
	DisplayImageOptions imageOptions;
	
	PopupWindow popupWindow;
	
	/**
	 * A single file on external storage serves as both the camera's output and the cropped result;
	 * saveBitmap deletes and rewrites it before each upload.
	 */
	File photoFile = new File(Environment.getExternalStorageDirectory(), "user.jpg");
	Dialog dialog;

	/**
	 * Each request code selects one branch in onActivityResult, so the four values must stay
	 * distinct.
	 */
	final int pickImageRequest = 1;
	final int cameraRequest = 2;
	private final int cropRequest = 3;
	private final int nicknameRequest = 4;
	
	AccountUserDto user;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moreuserinfo);
		
		// Any exception while reading the extra or building the options is printed and onCreate
		// continues. A missing extra leaves user null.
		try {
			user = (AccountUserDto) this.getIntent().getSerializableExtra("UserDto");
			imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.wode_tx)
					.showImageOnFail(R.drawable.wode_tx)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.considerExifParams(true)
					.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(15))
					.build();	
			dialog = Utils.createDialog(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		initViews();
		initPopupWindow();
	}


	private void initViews() {
		titleView = (TextView) findViewById(R.id.common_title_text);
		titleView.setText(R.string.userinfo);
		

		headPortraitLayout = (RelativeLayout) findViewById(R.id.userinfo_head_portrait);
		nicknameLayout = (RelativeLayout) findViewById(R.id.userinfo_nickname);
		addressLayout = (RelativeLayout) findViewById(R.id.userinfo_myaddress);
		phoneLayout = (RelativeLayout) findViewById(R.id.user_phone);
		
		headPortraitImage = (ImageView) findViewById(R.id.userinfo_head_portrait_img);
		nicknameView = (TextView) findViewById(R.id.userinfo_nickname_text);
		
		headPortraitLayout.setOnClickListener(this);
		nicknameLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);

		// Without a user, the nickname and image keep their layout defaults.
		if(user != null){
			nicknameView.setText(user.getNickName());
			loadHeadImage(user.getIcon(), headPortraitImage);
		}
	}
	

	
	
	void loadHeadImage(String path, ImageView imageView) {
		// Loading goes through the shared ImageLoader with rounded-corner options; load events are
		// reported to MoreUserInfoImageLoaderListener.
		ImageLoader.getInstance().displayImage(path, imageView, imageOptions, new MoreUserInfoImageLoaderListener(MoreUserInfoActivity.this));
	}

	
	private void initPopupWindow() {
		View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_moregetpicture, null);
		// Spans the full width with wrapped height; the false focus given here is changed to true
		// below.
		popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, false);
		
		TextView selectPicture = (TextView) contentView.findViewById(R.id.pop_sd);
		TextView takePicture = (TextView) contentView.findViewById(R.id.pop_ca);
		TextView cancel = (TextView) contentView.findViewById(R.id.pop_cancel);
		
		selectPicture.setOnClickListener(new MoreUserInfoPickSdListener(MoreUserInfoActivity.this));
		takePicture.setOnClickListener(new MoreUserInfoPickCameraListener(MoreUserInfoActivity.this));
		cancel.setOnClickListener(new MoreUserInfoDismissListener(MoreUserInfoActivity.this));

		// The empty background, together with outside touch and focus, lets a tap outside the
		// popup or the back key dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
	}
	

	
	
	
	public void onTitleClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}
	
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case pickImageRequest:// 选择相册返回
			// Cancelling the gallery returns no data, so nothing is cropped.
			if (data != null) {
				startCrop(data.getData() , 300);
			}
			break;
		case cameraRequest:// 拍照返回
			// 0 is RESULT_CANCELED; any other result means the camera wrote its picture to
			// photoFile, which is then cropped.
			if (resultCode != 0) {
				startCrop(Uri.fromFile(photoFile) , 300);
			}
			break;
		case cropRequest:// 裁剪图片返回
			if (data != null) {
				 handleCropResult(data);
			}
			break;
		case nicknameRequest:
			// The nickname screen returns the new name under "name", and only the label is updated
			// here.
			if (data != null) {
				String nicknameString = data.getStringExtra("name");
				nicknameView.setText(nicknameString);
			}
			break;
		default:
			break;
		}
	}
	

	/**
	 * Because the crop was started with return-data true, the bitmap arrives in the "data" extra;
	 * with no extras nothing is saved.
	 */
	private void handleCropResult(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			saveBitmap(photo);
		}
	}

	/**
	 * Writes the bitmap as PNG, where the quality value 90 has no effect, then uploads. If writing
	 * fails, the exception is printed and no upload starts.
	 */
	public void saveBitmap(Bitmap mBitmap)
	{
		if (photoFile.exists()){
			photoFile.delete();
		}
		try {
			FileOutputStream fos = new FileOutputStream(photoFile);
			mBitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
			fos.flush();
			fos.close();
			uploadHeadImage();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} 
	}
	
	
	
	private void uploadHeadImage(){
		// The dialog is shown here and handed to the upload callback; HttpHelper itself gets null
		// for it.
		dialog.show();
		RequestParams params = new RequestParams();
		try {
			// If the file cannot be opened, the exception is printed and the request is still
			// posted.
			params.put("file", photoFile, "image/jpeg");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		HttpHelper.post("http://api.example/account/uploadHeadImg", params, this, null, new MoreUserInfoUploadCallback(MoreUserInfoActivity.this, MoreUserInfoActivity.this, dialog));
	}

	
	/**
	 * @param imageUri
	 *            需要剪切的图片
	 * @param outputimageSize
	 *            图片的宽高
	 */
	private void startCrop(Uri imageUri, int outputimageSize) {
		
		// An implicit intent handled by whatever crop app the device provides; its result comes
		// back under cropRequest.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(imageUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1); // 宽高比例一样，才能得到正方形的图片
		intent.putExtra("aspectY", 1);
		// The square output size in pixels; with a 1:1 aspect ratio, a size of 300 gives a 300 by
		// 300 bitmap.
		intent.putExtra("outputX", outputimageSize);
		intent.putExtra("outputY", outputimageSize);
		// Asks the crop app to return the bitmap in the result intent instead of writing a file.
		intent.putExtra("return-data", true);
		intent.putExtra("scale", true);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());// 剪切后的图片格式
		intent.putExtra("noFaceDetection", true); // 取消人脸识别
		
		startActivityForResult(intent, cropRequest);
	}

	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.userinfo_head_portrait:
			// The same row toggles the popup, so a second tap while it is showing closes it.
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();// 关闭
			} else {
				popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;

		case R.id.userinfo_nickname://昵称
			// Started for result so the new name comes back under nicknameRequest.
			startActivityForResult(new Intent(this, MoreChangeNameActivity.class), nicknameRequest);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;

		case R.id.user_phone://手机
			Intent intent = new Intent(this, VerificationActivity.class);
			intent.putExtra("Tag", 1);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;

		case R.id.userinfo_myaddress://我的地址
			startActivity(new Intent(this, MoreAddressActivity.class));
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		}
	}
}
