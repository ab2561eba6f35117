/*
 * Shows one order's detail screen. onCreate reads the order and its state (1 when absent) from the
 * intent and binds the views. For each state from 1 to 6, it sets the title, which of the main,
 * cancel and delete buttons show, and the listener each gets; those listeners call back into the
 * request methods here. It then posts a detail request handled by OrderDetailLoadCallback. The
 * package-visible fields are what the listeners, the callbacks and OrderDetailHandler read and
 * write.
 */
package com.ralvotec.android.mainframe.view.orderform;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvotec.android.R;
import com.ralvotec.android.https.HttpHelper;
import com.ralvotec.android.https.RequestParams;
import com.ralvotec.android.mainframe.adapter.OrderDetailSimpleAdapter;
import com.ralvotec.android.mainframe.util.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.ralvotec.android.widgets.MyListViews;
import com.ralvotec.common.dto.channel.washclothes.OrderDto;

public class OrdersDetailActivity extends Activity {
	TextView orderIdView;
	TextView orderTimeView;
	TextView nameView;
	TextView phoneView;
	TextView addressView;
	TextView shopNameView;
	TextView paymentView;
	TextView dueTimeView;
	TextView priceView;
	TextView voucherNumView;
	TextView loveBeanView;
	TextView paymentNumView;
	TextView remarkView;
	TextView refuseReasonView;
	/**
	 * Must be in the intent under data: initViews and loadOrderDetail call methods on it right
	 * away.
	 */
	OrderDto order;
	/**
	 * Values 1 to 6 choose the button layout in initViews, and any other value keeps the layout's
	 * defaults. OrderDetailHandler also checks it for state 5.
	 */
	int orderState;
	DisplayImageOptions imageOptions;
	Dialog loadingDialog;
	Button cancelButton;
	/**
	 * Built as a field initialiser, so it binds to the Looper of the thread that constructs the
	 * activity, which under Android is the main thread.
	 */
	Handler handler = new OrderDetailHandler(this);

	private TextView titleView;
	private TextView commonTitleView;
	private MyListViews detailListView;
	private Button mainButton;
	private Button deleteButton;
	private RelativeLayout refuseLayout;
	private TextView extraTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ordersdetail);
		try {
			order = (OrderDto) this.getIntent().getSerializableExtra("data");
			orderState = this.getIntent().getIntExtra("state", 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// initViews must come first because it creates loadingDialog, which loadOrderDetail shows
		// at once.
		initViews();

		// 调用接口加载详细信息
		loadOrderDetail();
	}

	/**
	 * 加载订单详情
	 */
	private void loadOrderDetail() {
		loadingDialog.show();
		RequestParams requestParams = new RequestParams();
		requestParams.put("orderId", order.getId());
		HttpHelper.post("https://api.service.example/userorder/getorderdetail", requestParams, this,
				loadingDialog, new OrderDetailLoadCallback(this, OrdersDetailActivity.this, loadingDialog));
	}

	private void initViews() {
		// 配置显示图片用的ImageLoader
		imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_launcher).showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(300)).build();


		commonTitleView = (TextView) findViewById(R.id.common_title_text);
		commonTitleView.setText(R.string.order);
		titleView = (TextView) findViewById(R.id.title);
		orderIdView = (TextView) findViewById(R.id.order_id);
		orderTimeView = (TextView) findViewById(R.id.order_time);
		nameView = (TextView) findViewById(R.id.name);
		phoneView = (TextView) findViewById(R.id.phone);
		addressView = (TextView) findViewById(R.id.address);
		paymentView = (TextView) findViewById(R.id.payment);
		dueTimeView = (TextView) findViewById(R.id.due_time);
		shopNameView = (TextView) findViewById(R.id.textview_shopnames);
		detailListView = (MyListViews) findViewById(R.id.listview);

		// The adapter takes the detail list from the intent's order and needs imageOptions, so it
		// follows the options builder above.
		OrderDetailSimpleAdapter adapter = new OrderDetailSimpleAdapter(OrdersDetailActivity.this, order.getOrderDetailList(),imageOptions);
		detailListView.setAdapter(adapter);
		mainButton = (Button) findViewById(R.id.button_order);
		cancelButton = (Button) findViewById(R.id.button_cancel_order);
		//删除订单
		deleteButton = (Button) findViewById(R.id.button_delete_order);
		remarkView = (TextView) findViewById(R.id.remark);
		priceView = (TextView) findViewById(R.id.price);
		voucherNumView = (TextView) findViewById(R.id.voucher_num);
		loveBeanView = (TextView) findViewById(R.id.love_bean);
		paymentNumView = (TextView) findViewById(R.id.payment_num);
		refuseLayout = (RelativeLayout) findViewById(R.id.refuse_layout);
		refuseReasonView = (TextView) findViewById(R.id.refuse_reason);
		loadingDialog = Utils.createDialog(OrdersDetailActivity.this);

		// 按订单状态设置标题和按钮
		switch (orderState) {
			// State 1: both buttons show, the main one with PayClickListener and the cancel one
			// with FirstActionClickListener; the delete button keeps its layout setting.
			case 1:
				titleView.setText(R.string.wait_pay);
				mainButton.setVisibility(View.VISIBLE);
				mainButton.setOnClickListener(new PayClickListener(this));
				cancelButton.setVisibility(View.VISIBLE);
				cancelButton.setOnClickListener(new FirstActionClickListener(this));

				break;
			// State 2: only the cancel button shows. Gravity.RIGHT aligns its text within the
			// button, not the button itself.
			case 2:
				titleView.setText(R.string.wait_accept);
				cancelButton.setVisibility(View.VISIBLE);
				cancelButton.setGravity(Gravity.RIGHT);
				mainButton.setVisibility(View.GONE);
				cancelButton.setOnClickListener(new SecondActionClickListener(this));
				break;
			case 3:
				titleView.setText(R.string.accept_cloth);

				// State 3: the cancel and main buttons each get their own RequestParams holding
				// the order id, so the two requests never share a params object.
				RequestParams requestParams = new RequestParams();
				requestParams.put("orderId", order.getId());

				cancelButton.setVisibility(View.VISIBLE);
				cancelButton.setText("取消");
				cancelButton.setOnClickListener(new SecondParamClickListener(this, requestParams));
				RequestParams collectRequestParams = new RequestParams();
				collectRequestParams.put("orderId", order.getId());
				mainButton.setVisibility(View.VISIBLE);
				// A collected-by-merchant flag of 1 lets the main button confirm collection
				// through ThirdParamClickListener. Any other value relabels it and wires
				// MerchantNotConfirmedClickListener.
				if(order.getCollectedByMerchant() == 1){
					mainButton.setText(R.string.affirm_cloth);
					mainButton.setOnClickListener(new ThirdParamClickListener(this, collectRequestParams));
				}else{
					mainButton.setText("商家未收衣");
					mainButton.setOnClickListener(new MerchantNotConfirmedClickListener(this));
				}

				break;
			case 4:
				titleView.setText(R.string.service);
				mainButton.setText(R.string.receive);
				mainButton.setVisibility(View.VISIBLE);
				// State 4: only the main button shows, relabelled and bound to
				// FourthParamClickListener with its own order-id params; the cancel button is
				// removed.
				RequestParams requestParams1 = new RequestParams();
				requestParams1.put("orderId", order.getId());
				mainButton.setOnClickListener(new FourthParamClickListener(this, requestParams1));
				cancelButton.setVisibility(View.GONE);
				break;
			case 5:
				titleView.setText(R.string.complete);
				mainButton.setText(R.string.buy_again);
				mainButton.setOnClickListener(new BuyAgainCompletedClickListener(this));
				mainButton.setVisibility(View.VISIBLE);
				// The cancel button becomes the comment button and is hidden once the order has
				// content, the same rule OrderDetailHandler applies when the detail arrives.
				if (order.getContent() != null) {
					cancelButton.setVisibility(View.GONE);
				} else {
					cancelButton.setVisibility(View.VISIBLE);
				}

				cancelButton.setText(R.string.comment);
				cancelButton.setOnClickListener(new CommentClickListener(this));

				RequestParams deleteRequestParams = new RequestParams();
				deleteRequestParams.put("orderId", order.getId());
				deleteButton.setVisibility(View.VISIBLE);
				deleteButton.setOnClickListener(new DeleteOrderClickListener(this, deleteRequestParams));

				break;
			case 6:
				titleView.setText(R.string.cancelled);
				deleteButton.setVisibility(View.GONE);
				// refuseLayout is made visible only in this state.
				refuseLayout.setVisibility(View.VISIBLE);
				mainButton.setText(R.string.buy_again);
				mainButton.setVisibility(View.VISIBLE);
				mainButton.setOnClickListener(new BuyAgainCancelledClickListener(this));
				cancelButton.setVisibility(View.VISIBLE);
				cancelButton.setText("删除订单");
				RequestParams deleteRequestParams1 = new RequestParams();
				deleteRequestParams1.put("orderId", order.getId());
				// This later INVISIBLE overrides the GONE above, so the delete button keeps its
				// layout space while unseen. In this state, deletion goes through cancelButton and
				// OrderActionClickListener.
				deleteButton.setVisibility(View.INVISIBLE);
				cancelButton.setOnClickListener(new OrderActionClickListener(this, deleteRequestParams1));
				break;
		}
	}

	/**
	 * 未支付取消订单网络请求
	 */
	final void cancelUnpaidOrder() {
		// Builds its params from order.getId() itself, unlike the methods further down that take
		// RequestParams prepared in initViews.
		loadingDialog.show();
		RequestParams requestParams = new RequestParams();
		requestParams.put("orderId", order.getId());
		HttpHelper.post("https://api.service.example/userorder/cancelordernopay",
				requestParams, this, loadingDialog,
				new CancelOrderCallback(this, this, loadingDialog));
	}

	/**
	 * 已支付取消订单网络请求
	 */
	final void cancelPaidOrder() {
		loadingDialog.show();
		RequestParams requestParams = new RequestParams();
		requestParams.put("orderId", order.getId());
		HttpHelper.post("https://api.service.example/userorder/cancelorderhavepay",
				requestParams,
				this, loadingDialog, new CancelOrderSimpleCallback(this, this, loadingDialog));
	}

	/**
	 * 确认收衣
	 */
	final void customerCollectClothes(RequestParams requestParams) {
		loadingDialog.show();
		HttpHelper.post("https://api.service.example/userorder/colletclothesbycustomer",
				requestParams,
				OrdersDetailActivity.this, loadingDialog,
				new ReceiveOrderCallback(this, OrdersDetailActivity.this, loadingDialog));
	}

	/**
	 * 取消订单（收衣阶段）
	 */
	final void cancelCollectClothes(RequestParams requestParams) {
		loadingDialog.show();
		HttpHelper.post("https://api.service.example/userorder/cancelordercollectclothes",
				requestParams,
				this, loadingDialog, new RejectReceiptCallback(this,this, loadingDialog));
	}

	/**
	 * 确认收货
	 */
	final void confirmReceipt(RequestParams requestParams) {
		// loadingDialog is handed to HttpHelper but not shown here, unlike in the cancel and
		// collect requests above.
		HttpHelper.post("https://api.service.example/userorder/confirmreceipt", requestParams, this, loadingDialog,
				new DeliveryConfirmCallback(this, this, loadingDialog));
	}

	/**
	 * 删除订单
	 */
	final void deleteOrder(RequestParams requestParams) {
		// Called by DeleteOrderClickListener in state 5 with params built in initViews. Like
		// confirmReceipt, it does not show loadingDialog first.
		HttpHelper.post("https://api.service.example/userorder/delete", requestParams, this, loadingDialog,
				new DeleteOrderCallback(this, this, loadingDialog));
	}

	/**
	 * 返回按钮
	 */
	public void onTitleClick(View v) {
		// Only the back view is handled: it finishes the activity, and any other view id does
		// nothing.
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
		}
	}
}
