/*
 * Recharge screen where the user types an amount, picks one of four payment methods and presses
 * the pay button, whose listener is built with this activity. The method rows act like a radio
 * group, and tapping the chosen row again clears it. That state lives in selectedPayMethod,
 * lastPayMethod and four toggle flags, which onWidgetClick and updatePaySelection update together.
 * requestOrder runs an order request on a background thread. startUnionPay launches the UnionPay
 * plugin and offers an install prompt when the plugin is missing or outdated, and onActivityResult
 * turns the plugin's pay_result string into a toast.
 */
package com.ralvotec.android.mainframe.view.more;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.util.Utils;
import com.unionpay.UPPayAssistEx;

public class MoreReChargeActivity extends Activity {
	
	/**
	 * Return codes of UPPayAssistEx.startPay compared in startUnionPay; -1 and 2 both lead to the
	 * install prompt.
	 */
	public static final int RESULT_SUCCESS = 0;
	public static final int RESULT_PLUGIN_MISSING = -1;
	public static final int RESULT_NEED_UPGRADE = 2;
	EditText amountInput;
	Dialog loadingDialog;
	private ImageView alipayCheck;
	private ImageView upcashCheck;
	private ImageView wchatCheck;
	private ImageView tenpayCheck;
	private Button payButton;
	/**
	 * Method of the latest tap: 1 alipay, 2 upcash, 3 wchat, 4 tenpay, 0 none; updatePaySelection
	 * sets it back to 0 when a repeated tap clears the choice.
	 */
	int selectedPayMethod = 0;
	boolean notEnoughMoney = false; //由于余额不足而进入本页
	/**
	 * Method of the previous tap, passed to updatePaySelection so it can tell a repeated tap from
	 * a switch; 0 before the first tap.
	 */
	private int lastPayMethod = 0;
	/**
	 * Each per-method flag records that the method was cleared by a repeated tap, so the next
	 * repeated tap re-selects it instead.
	 */
	private boolean alipayToggled = false;
	private boolean upcashToggled = false;
	private boolean wchatToggled = false;
	private boolean tenpayToggled = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_morerecharge);
		Intent intent=getIntent();
		String notEnough=intent.getStringExtra("notenough");
		// Only presence matters: any non-null notenough extra sets the flag.
		if(notEnough!=null)
		{
			notEnoughMoney=true;
		}
		initViews();
	}

	private void initViews(){
		// The loading dialog is created here and dismissed in finish, so finish relies on
		// initViews having run in onCreate.
		loadingDialog=Utils.createDialog(this);
        amountInput=(EditText)findViewById(R.id.edit_money);
        alipayCheck=(ImageView)findViewById(R.id.alipay);
        upcashCheck=(ImageView)findViewById(R.id.upcash);
        wchatCheck=(ImageView)findViewById(R.id.wchat);
        tenpayCheck=(ImageView)findViewById(R.id.tenpay);
        payButton=(Button)findViewById(R.id.button1);
        payButton.setOnClickListener(new RechargeClickListener(this));
	}
	
	/**
	 * Starts the UnionPay plugin for trade number tn in environment env. When startPay returns
	 * RESULT_NEED_UPGRADE or RESULT_PLUGIN_MISSING, an install prompt is shown: its 确定 label is
	 * set through setNegativeButton with UnionPayInstallListener, and its 取消 label through
	 * setPositiveButton with DialogDismissListener. The return code is logged in every case.
	 */
	final void startUnionPay(Activity activity,String tn,String env){
		/*************************************************
		 * 通过银联工具类启动支付插件
		 ************************************************/
		int ret = UPPayAssistEx.startPay(this, null, null, tn, env);
		if(ret == RESULT_NEED_UPGRADE||RESULT_PLUGIN_MISSING==ret) {
			Log.e("unionpay"," plugin not found or need upgrade!!!");
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
			//dialog的不同按钮。
			builder.setNegativeButton("确定", new UnionPayInstallListener(this));
			builder.setPositiveButton("取消", new DialogDismissListener(this));
			builder.create().show();
		}
		Log.e("unionpay",""+ret);
	}


	/**
	 * Handler built by RechargeResultHandler around this activity; public, so other classes
	 * holding the activity can reach it.
	 */
	public Handler handler = new RechargeResultHandler(this);

	/**
	 * Runs AlipayPayRunnable for the amount string on a new thread, keeping the request off the UI
	 * thread; the method returns at once.
	 */
	void requestOrder(String money){
		AlipayPayRunnable payRunnable=new AlipayPayRunnable(this,money);
		Thread payThread = new Thread(payRunnable);
		payThread.start();

	}
	
	/**
	 * Redraws the check images after a tap; selectedPayMethod holds the method just tapped and
	 * currentSelected the one tapped before. If they differ, the new method is checked, its flag
	 * cleared and the other three unchecked. If they match, the method flips. Example: tap alipay
	 * (1,0) checks it; tap again (1,1) clears it and sets selectedPayMethod to 0; a third tap
	 * (1,1) with alipayToggled true checks it again.
	 */
	private void updatePaySelection(int currentSelected)
	{
		switch (selectedPayMethod)
		{
		case 1://alipay
			if(currentSelected==1)
			{
				if(!alipayToggled)
				{
					alipayCheck.setImageResource(R.drawable.check_unselect);
					selectedPayMethod=0;
					alipayToggled=true;
					
				}else
				{
					alipayCheck.setImageResource(R.drawable.check_select);
					selectedPayMethod=1;
					alipayToggled=false;
				}
			}else
			{
				alipayCheck.setImageResource(R.drawable.check_select);
				alipayToggled=false;
				upcashCheck.setImageResource(R.drawable.check_unselect);
				wchatCheck.setImageResource(R.drawable.check_unselect);
				tenpayCheck.setImageResource(R.drawable.check_unselect);
			}
			break;
		case 2:
			if(currentSelected==2)//upcash
			{
				if(!upcashToggled)
				{
					upcashCheck.setImageResource(R.drawable.check_unselect);
					selectedPayMethod=0;
					upcashToggled=true;
					
				}else
				{
					upcashCheck.setImageResource(R.drawable.check_select);
					selectedPayMethod=2;
					upcashToggled=false;
				}
			}else
			{
				upcashCheck.setImageResource(R.drawable.check_select);
				upcashToggled=false;
				alipayCheck.setImageResource(R.drawable.check_unselect);
				wchatCheck.setImageResource(R.drawable.check_unselect);
				tenpayCheck.setImageResource(R.drawable.check_unselect);
			}
			break;
		case 3:
			if(currentSelected==3)//wchat
			{
				if(!wchatToggled)
				{
					wchatCheck.setImageResource(R.drawable.check_unselect);
					selectedPayMethod=0;
					wchatToggled=true;
					
				}else
				{
					wchatCheck.setImageResource(R.drawable.check_select);
					selectedPayMethod=3;
					wchatToggled=false;
				}
			}else
			{
				wchatCheck.setImageResource(R.drawable.check_select);
				wchatToggled=false;
				alipayCheck.setImageResource(R.drawable.check_unselect);
				upcashCheck.setImageResource(R.drawable.check_unselect);
				tenpayCheck.setImageResource(R.drawable.check_unselect);
			}
			break;
		case 4:
			if(currentSelected==4)//tenpay
			{
				if(!tenpayToggled)	
				{
					tenpayCheck.setImageResource(R.drawable.check_unselect);
					selectedPayMethod=0;
					tenpayToggled=true;
					
				}else
				{
					tenpayCheck.setImageResource(R.drawable.check_select);					
					selectedPayMethod=4;
					tenpayToggled=false;
				}
			}else
			{
				tenpayCheck.setImageResource(R.drawable.check_select);
				tenpayToggled=false;
				alipayCheck.setImageResource(R.drawable.check_unselect);
				upcashCheck.setImageResource(R.drawable.check_unselect);
				wchatCheck.setImageResource(R.drawable.check_unselect);
			}
			break;
		}
	}
	

	/**
	 * 接收银联默认控件的状态信息
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// With no result data there is nothing to report, and the super call is skipped too.
		if (data == null) {
			return;
		}
		/*
		 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
		 */
		String str = data.getExtras().getString("pay_result");
		if (str != null) {
			if (str.equalsIgnoreCase("success")) {
				Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
			} else if (str.equalsIgnoreCase("fail")) {
				Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
			} else if (str.equalsIgnoreCase("cancel")) {
				Toast.makeText(this, "支付取消", Toast.LENGTH_SHORT).show();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	
	}
	private void doNothing() {
	}
	/**
     * 组件点击事件处理
     */
    public void onWidgetClick(View view) {
        // Each case stores the tapped method, then calls updatePaySelection with the previous one,
        // then records the tapped method as previous; updatePaySelection needs this order to spot
        // a repeated tap.
        switch (view.getId()) {
        case R.id.alipay_click:
			selectedPayMethod=1;
			updatePaySelection(lastPayMethod);
			lastPayMethod=1;
            break;
        case R.id.upcash_click:
			selectedPayMethod=2;
			updatePaySelection(lastPayMethod);			
			lastPayMethod=2;
        	break;
        case R.id.wchat_click:
			selectedPayMethod=3;
			updatePaySelection(lastPayMethod);
			lastPayMethod=3;
        	break;
        case R.id.tenpay_click:
			selectedPayMethod=4;
			updatePaySelection(lastPayMethod);
			lastPayMethod=4;
        	break;
        }
    }

	/**
	 * 标题组件点击事件处理
	 */
	public void onTitleClick(View view) {
		switch (view.getId()) {
			case R.id.back:
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * Back from the title bar ends here too, so every exit dismisses the loading dialog and uses
	 * the slide-out-right transition.
	 */
	@Override
	public void finish() {
		super.finish();
		loadingDialog.dismiss();
		overridePendingTransition(R.anim.push_null,R.anim.push_right_out);
	}
}
