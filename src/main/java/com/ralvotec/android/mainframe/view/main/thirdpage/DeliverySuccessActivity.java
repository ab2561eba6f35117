/*
 * Shows the screen after an order is marked received. It reads the order from the "OrderDto"
 * Intent extra, titles the page and wires three buttons: share, continue buying and comment.
 * Continuing maps the order into shop data and returns to MainActivity. Commenting passes the
 * order's shop and id to CommentActivity.
 */
package com.ralvotec.android.mainframe.view.main.thirdpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.dto.ShopOrderProductDTO;
import com.ralvotec.android.mainframe.util.Utils;
import com.ralvotec.android.mainframe.view.main.MainActivity;
import com.ralvotec.android.mainframe.view.orderform.CommentActivity;
import com.ralvotec.common.dto.channel.washclothes.OrderDto;

public class DeliverySuccessActivity extends Activity implements View.OnClickListener {
	private TextView titleText;
	private TextView rightButton;
	private Button continueBuyButton;
	private Button goCommentButton;
	private OrderDto order;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_delivery);
		// If the extra is missing or of another type, order stays null and the screen still builds
		// its views.
		try {
			order = (OrderDto) getIntent().getSerializableExtra("OrderDto");
		}catch (Exception e){
			e.printStackTrace();
		}
		initViews();
	}

	private void initViews() {
		rightButton = (TextView) findViewById(R.id.common_title_right_button);
		rightButton.setText("分享");
		titleText = (TextView) findViewById(R.id.common_title_text);
		titleText.setText("收货成功");
		continueBuyButton = (Button) findViewById(R.id.continue_buy);
		continueBuyButton.setOnClickListener(this);
		goCommentButton = (Button) findViewById(R.id.go_comment);
		goCommentButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
	}

	/**
	 * Handles only the back view; any other id is ignored.
	 */
	public void onTitleClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.continue_buy:
			// Converts the order into product data before MainActivity is opened with from=1.
			ShopOrderProductDTO.mappingOrderToDto(DeliverySuccessActivity.this,order);
			Intent intent = new Intent();
			intent.setClass(DeliverySuccessActivity.this, MainActivity.class);
			intent.putExtra("from", 1);
			startActivity(intent);
			finish();

			break;
		case R.id.go_comment:
			intent = new Intent();
			intent.setClass(DeliverySuccessActivity.this, CommentActivity.class);
			// The shop id is sent as a String by concatenating it with an empty string, while the
			// order id keeps its own type.
			intent.putExtra("shopId", ""+order.getShopId());
			intent.putExtra("orderId", order.getId());
			startActivity(intent);
			finish();
			break;
		case R.id.common_title_right_button:
			// Opens the WeChat share panel with a fixed title, download link and description.
			Utils.getWXShareController("小蓝鲸无需办卡即可享受会员价格，更多优惠活动等你来","http://www.laundry.example/app-download.html","小蓝鲸洗衣太棒了！猛戳就可以免费洗衣啦！","1",DeliverySuccessActivity.this,"").openShare(this,false);
			break;
		default:
			break;
		}
	}
}
