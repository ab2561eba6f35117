/*
 * Settings screen that shows the app version, offers a WeChat share from the title bar, and opens
 * the about page or the website from list rows. It also logs the user out: the stored token is
 * cleared both in shared preferences and in HttpHelper, then the login screen is opened and this
 * screen finished, so later requests carry no old token.
 */
package com.ralvotec.android.mainframe.view.more;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralvotec.android.R;
import com.ralvotec.android.https.HttpHelper;
import com.ralvotec.android.login.view.LoginLfhActivity;
import com.ralvotec.android.mainframe.util.Utils;

public class MoreSetActivity extends Activity {

	private TextView versionText;
	private TextView titleText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moreset);
		initViews();
	}
	
    private void initViews(){
    	titleText=(TextView)findViewById(R.id.common_title_text);
    	titleText.setText(R.string.uc_setting);
    	versionText=(TextView)findViewById(R.id.textview_version);
    	versionText.setText(getVersionText());
    }
	
    //获取版本信息
    private String getVersionText(){
    	  // Builds the label from the installed package's versionName; if the package lookup
    	  // fails, the stack trace is printed and an empty string is returned, leaving the version
    	  // view blank.
    	  PackageManager pm=this.getPackageManager();   
          String name = "";
  		try {
  			name = "当前版本"+pm.getPackageInfo(this.getPackageName(), 0).versionName;
  		} catch (PackageManager.NameNotFoundException e) {
  			e.printStackTrace(); 
  		}   
          return name;
    }
	
	/**
     * 标题组件点击事件处理
     */
    public void onTitleClick(View view) {
        switch (view.getId()) {
        case R.id.back:
        	finish();
        	break;
        case R.id.setting_share:
	        //微信分享
			Utils.getWXShareController(
				"【爱为家】您身边高品质的一站式社区生活服务平台，点击了解更多",
				"http://www.homeservice.example/app-ios-android-download.html",
				"我在用爱为家手机客户端", "3", this,"")
				.openShare(this, false);
	        break;
        }
    }
	
    /**
     * 子项点击事件
     */
    public void ItemOnClick(View v){
    	switch (v.getId()) {
    	case R.id.linearlayout3:		
	        Intent itemAbout=new Intent(MoreSetActivity.this,MoreSetAboutActivity.class);
	        startActivity(itemAbout);
	        // Slide-in animation for the about page, applied right after startActivity.
	        overridePendingTransition(R.anim.push_left_in,R.anim.push_null);
	        break;
    	case R.id.linearlayout5:
    		Uri uri = Uri.parse("http://www.homeservice.example/");
    		Intent web = new Intent(Intent.ACTION_VIEW, uri);
    		startActivity(web);
    		break;
    	case R.id.but_quit:
			//退出登录、清空token
    		Utils.getCommonSharedPreferences(this).edit().putString("token", "").commit();
    		HttpHelper.setToken("");
    		Intent i=new Intent(this,LoginLfhActivity.class);
    		startActivity(i);
	        finish();		
	        break;
	   default:
		   break;
    	}
    }

    @Override
	public void finish() {
		super.finish();
		// Back and logout both call finish, so both use this right-slide transition.
		overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
	}
	
}
