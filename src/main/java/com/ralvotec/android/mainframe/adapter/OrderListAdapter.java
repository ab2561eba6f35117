/*
 * Binds a list of OrderDto into order rows for one order state. The adapter-wide orderType, not
 * each order's own status, picks the state text, the buttons and their click listeners. The
 * listener classes keep this adapter plus a position or prepared RequestParams, and call back into
 * its package methods such as payOrder, deleteOrder and confirmReceipt. Each of those shows the
 * shared progressDialog and posts to the server with a matching callback. Each row also nests a
 * ListView of order details, which fitListViewToContent stretches to its full height.
 */
package com.ralvotec.android.mainframe.adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvotec.android.R;
import com.ralvotec.android.https.HttpHelper;
import com.ralvotec.android.https.RequestParams;
import com.ralvotec.android.mainframe.util.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ralvotec.android.widgets.MyTextView;
import com.ralvotec.common.dto.channel.washclothes.OrderDetailDto;
import com.ralvotec.common.dto.channel.washclothes.OrderDto;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends BaseAdapter {
	
	/**
	 * Fields without private are read directly by the listener classes in this package, for
	 * example context and orders.
	 */
	@SuppressWarnings("unused")
	Fragment fragment;	
	Context context;
	private LayoutInflater inflater;	
	DisplayImageOptions imageLoader;	
	/**
	 * Fixed for the adapter's lifetime, so every row in one list gets the same button layout.
	 */
	int orderType;	// 订单状态	
	public Dialog progressDialog;
	
	/**
	 * Paging defaults. loadOrders takes its page and page size as arguments instead of reading
	 * these.
	 */
	int pageOffset = 0;
	int firstPageNumber = 1;
	int pageSize = 15;	
	
	/**
	 * The constructor replaces this with the caller's list. The adapter and the caller share one
	 * list, and getCount needs it to be non-null.
	 */
	public List<OrderDto> orders = new ArrayList<OrderDto>();
	
	// 定义构造器
	public OrderListAdapter(
			final Fragment fragment,
			final Context context,
			final List<OrderDto> orders,
			final OnItemSelectedListener onItemSelectedListener,
			final DisplayImageOptions imageLoader,
			final int orderType
			) {
		this.fragment = fragment;
		this.context = context;
		this.orders = orders;		
		this.orderType = orderType;
		this.imageLoader = imageLoader;		
		
		// If either call throws, the error is only printed and the field stays null. getView needs
		// the inflater, and every request method needs the dialog.
		try {
			inflater = LayoutInflater.from(this.context);
			progressDialog = Utils.createDialog(context);						
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(final int arg0) {		
		return null;
	}

	@Override
	public long getItemId(final int arg0) {		
		return 0;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView,ViewGroup parent) {		
		final OrderViewHolder orderViewHolder;

		// Recycled rows reuse the holder stored in the view's tag, so findViewById runs once per
		// inflated row.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listviewitem_base_order,null);
			orderViewHolder = new OrderViewHolder();			
			orderViewHolder.shopNameView = (MyTextView) convertView.findViewById(R.id.textview_shopnames);											// 商店名称
			orderViewHolder.numTotalView = (MyTextView) convertView.findViewById(R.id.textview_num_total);										// 商品件数合计
			orderViewHolder.priceTotalView = (MyTextView) convertView.findViewById(R.id.textview_price_total);									// 费用合计
			orderViewHolder.shopTitleLayout = (LinearLayout) convertView.findViewById(R.id.shoptitle);											// 商铺标题	
			orderViewHolder.detailListView = (ListView) convertView.findViewById(R.id.listview);													// 商品列表			
			orderViewHolder.actionButton = (Button) convertView.findViewById(R.id.button_order);													// 控制多种订单的主要按钮			
			orderViewHolder.cancelButton = (Button) convertView.findViewById(R.id.button_cancel_order);											// 取消订单按钮
			orderViewHolder.stateText = (TextView) convertView.findViewById(R.id.order_state_text);												// 订单状态			
			orderViewHolder.deleteButton = (Button) convertView.findViewById(R.id.button_delete_order);											// 删除订单button
			convertView.setTag(orderViewHolder);
		} else {
			orderViewHolder = (OrderViewHolder) convertView.getTag();
		}

		// 按不同状态的订单设置不同的布局样式或内容		
		switch (orderType) {
		case 1:					// 等支付状态
			orderViewHolder.stateText.setText(R.string.wait_pay);
			orderViewHolder.actionButton.setVisibility(View.VISIBLE);
			orderViewHolder.actionButton.setOnClickListener(new PayOrderListener(this, position));
			orderViewHolder.cancelButton.setVisibility(View.VISIBLE);
			orderViewHolder.cancelButton.setText("取消订单");
			orderViewHolder.cancelButton.setOnClickListener(new OrderActionClickListener(this, position));
			break;
		case 2: 				// 等待商家接单状态			
			orderViewHolder.cancelButton.setVisibility(View.VISIBLE);
			orderViewHolder.stateText.setText(R.string.wait_accept);			
			orderViewHolder.actionButton.setVisibility(View.GONE);			
			orderViewHolder.cancelButton.setText("取消订单");
			orderViewHolder.cancelButton.setOnClickListener(new PositionClickListener(this, position));		
			break;
		// Two parameter sets with the same orderId: one for cancelling during pickup, one for the
		// customer's confirmation.
		case 3: 			// 等待商家收衣状态			
			final RequestParams cancelOrderRP = new RequestParams();
			cancelOrderRP.put("orderId", orders.get(position).getId());
			orderViewHolder.cancelButton.setVisibility(View.VISIBLE);
			orderViewHolder.cancelButton.setText("取消");
			orderViewHolder.cancelButton.setOnClickListener(new OrderItemClickListener2(this, cancelOrderRP, position));
			// 收衣
			final RequestParams rp = new RequestParams();
			rp.put("orderId", orders.get(position).getId());			
			orderViewHolder.stateText.setText(R.string.accept_cloth);			
			orderViewHolder.actionButton.setVisibility(View.VISIBLE);			
			// Confirmation is only offered once the merchant has marked the clothes as collected
			// (value 1). Otherwise the button only shows a notice.
			if (orders.get(position).getCollectedByMerchant() == 1) {
				orderViewHolder.actionButton.setText(R.string.affirm_cloth);
				orderViewHolder.actionButton.setOnClickListener(new OrderItemActionListener(this, rp, position));	
			} else {
				orderViewHolder.actionButton.setText("商家未收衣");
				orderViewHolder.actionButton.setOnClickListener(new UnconfirmedToastListener(this));				
			}			
			break;				

		case 4: 			// 洗衣中状态
			orderViewHolder.stateText.setText(R.string.service);			
			orderViewHolder.actionButton.setText(R.string.receive);
			orderViewHolder.actionButton.setVisibility(View.VISIBLE);
			// 确认收货
			final RequestParams pRP = new RequestParams();
			pRP.put("orderId", orders.get(position).getId());
			orderViewHolder.actionButton.setOnClickListener(new OrderItemListener(this, pRP, position));	
			orderViewHolder.cancelButton.setVisibility(View.GONE);
			break;

		case 5:  				// 完成状态
			orderViewHolder.stateText.setText(R.string.complete);			
			orderViewHolder.actionButton.setText(R.string.buy_again);
			orderViewHolder.actionButton.setVisibility(View.VISIBLE);
			orderViewHolder.actionButton.setOnClickListener(new ReorderClickListener(this, position));			
			// In this state the cancel button doubles as the comment button. It is shown only when
			// the order's own status is 5.
			if (orders.get(position).getStatus() == 5) {
				orderViewHolder.cancelButton.setVisibility(View.VISIBLE);
			} else {
				orderViewHolder.cancelButton.setVisibility(View.GONE);
			}		
			orderViewHolder.cancelButton.setText(R.string.comment);			
			orderViewHolder.cancelButton.setOnClickListener(new CommentClickListener(this, position));			
			// 结束的订单可删除
			RequestParams completedOrderRP = new RequestParams();			
			completedOrderRP.put("orderId", orders.get(position).getId());
			orderViewHolder.deleteButton.setVisibility(View.VISIBLE);
			orderViewHolder.deleteButton.setOnClickListener(new CompletedOrderDeleteListener(this, completedOrderRP));		
			break;

		case 6:  					// 取消状态
			// A null cancelFlag gives the generic cancelled text. Flags 1 to 6 pick a specific
			// reason, and any other value sets no text.
			if (orders.get(position).getCancelFlag() != null) {
				switch (orders.get(position).getCancelFlag()) {
				case 1:
					orderViewHolder.stateText.setText("用户取消(未支付)");
					break;
				case 2:
					orderViewHolder.stateText.setText("用户取消(已支付)");
					break;
				case 3:
					orderViewHolder.stateText.setText("用户取消(收衣中)");
					break;
				case 4:
					orderViewHolder.stateText.setText("蓝鲸管理员拒绝");
					break;
				case 5:
					orderViewHolder.stateText.setText("商家拒绝(新增)");
					break;
				case 6:
					orderViewHolder.stateText.setText("商家拒绝(收衣)");
					break;		

				default:
					break;
				}
			} else {
				orderViewHolder.stateText.setText(R.string.cancelled);
			}

			orderViewHolder.actionButton.setText(R.string.buy_again);
			orderViewHolder.actionButton.setVisibility(View.VISIBLE);
			orderViewHolder.actionButton.setOnClickListener(new BuyAgainListener(this, position));
			orderViewHolder.cancelButton.setVisibility(View.VISIBLE);
			orderViewHolder.cancelButton.setText("删除订单");			
			// 已取消的订单可删除
			RequestParams cancelledOrderRP = new RequestParams();
			cancelledOrderRP.put("orderId", orders.get(position).getId());
			// Here deletion goes through the cancel button, so the separate delete button is
			// hidden but still takes up its space.
			orderViewHolder.deleteButton.setVisibility(View.INVISIBLE);
			orderViewHolder.cancelButton.setOnClickListener(new CancelledOrderDeleteListener(this, cancelledOrderRP));			
			break;	

		default:
			break;					
		}

		// 商铺标题的单击监听器
		orderViewHolder.shopTitleLayout.setOnClickListener(new ShopDetailsClickListener(this, position));

		// Wraps the fields that depend on server data. A missing detail list or pay object lands
		// in the catch and shows an error toast.
		try {

			orderViewHolder.shopNameView.setText(orders.get(position).getShopName());
			// A fresh detail adapter is made on every bind, so a recycled row never shows an
			// earlier order's items.
			orderViewHolder.detailAdapter = new OrderDetailAdapter(context, orders.get(position).getOrderDetailList(), imageLoader);
			orderViewHolder.detailListView.setAdapter(orderViewHolder.detailAdapter);
			orderViewHolder.detailListView.setOnItemClickListener(new OrderItemClickListener(this, position));
			// This must run after setAdapter, because it measures through lv.getAdapter(). Without
			// it the nested list would not get its full height.
			fitListViewToContent(orderViewHolder.detailListView);			
			// 商品总数
			int sum = 0;
			// Adds up item counts, not lines. Details with counts 2 and 3 show "5".
			for (int i = 0; i < orders.get(position).getOrderDetailList().size(); i++) {
				sum += orders.get(position).getOrderDetailList().get(i).getCount();
			}
			orderViewHolder.numTotalView.setText(sum + "");			
			// 商品总费用
			orderViewHolder.priceTotalView.setText("￥" + orders.get(position).getOrderPayDto().getPayPrice());		
		} catch (final Exception e) {
			Toast.makeText(context, "服务端返回数据有误!", Toast.LENGTH_LONG).show();
		}

		return convertView;
	}

	/**
	 * 确认收货
	 * @param rP 收货参数
	 * @param position 当前的订单
	 */
	final void confirmReceipt(final RequestParams rP, final int position) {		
		progressDialog.show();
		HttpHelper.post("https://api.laundry.example/userorder/confirmreceipt", rP, context, progressDialog, new ReceiveGoodsCallback(this, context, progressDialog, position));
	}

	/**
	 * 顾客确认收衣
	 * @param rP 收衣参数
	 * @param position 当前的订单
	 */
	final void collectClothesByCustomer(final RequestParams rP, final int position) {			
		progressDialog.show();
		HttpHelper.post("https://api.laundry.example/userorder/colletclothesbycustomer", rP, context, progressDialog, new CollectClothesCallback(this, context, progressDialog));
	}

	/**
	 * 取消收衣中的订单
	 * @param rP 取消参数
	 * @param position 当前的订单        
	 */
	final void cancelCollectClothes(final RequestParams rP, final int position) {			
		progressDialog.show();
		HttpHelper.post("https://api.laundry.example/userorder/cancelordercollectclothes", rP, context, progressDialog, new RejectClothesCallback(this, context, progressDialog));
	}

	/**
	 * 删除订单
	 * @param rP 删除订单的参数
	 */
	void deleteOrder(final RequestParams rP) { 
		progressDialog.show();
		HttpHelper.post("https://api.laundry.example/userorder/delete", rP, context, progressDialog, new OrderDeleteCallback(this, context, progressDialog));
	}

	/**
	 * 付款
	 * @param position 当前的订单
	 */
	void payOrder(final int position) {			
		final RequestParams rp = new RequestParams();
		rp.put("orderId", orders.get(position).getId());		
		progressDialog.show();
		HttpHelper.post("https://api.laundry.example/userorder/topaysingleorder", rp, context, progressDialog, new OrderPayCallback(this, context, progressDialog, position));							
	}

	/**
	 * 取消待支付订单
	 * @param position 当前的订单
	 */
	final void cancelUnpaidOrder(final int position) {		
		progressDialog.show();
		final RequestParams rp = new RequestParams();
		rp.put("orderId", orders.get(position).getId());			
		HttpHelper.post("https://api.laundry.example/userorder/cancelordernopay", rp, context, progressDialog, new OrderCancelCallback(this, context, progressDialog));
	}	

	/**
	 * 取消已支付订单
	 * @param position 当前的订单
	 */
	final void cancelPaidOrder(final int position) {
		progressDialog.show();
		final RequestParams rp = new RequestParams();
		rp.put("orderId", orders.get(position).getId());			
		HttpHelper.post("https://api.laundry.example/userorder/cancelorderhavepay", rp, context, progressDialog, new CancelOrderCallback(this, context, progressDialog));
	}	

	/**
	 * 获取某状态下的所有订单
	 * @param orderState 订单的状态
	 * @param pageOffset 当前页
	 * @param pageSize 页大小
	 */
	final void loadOrders(final int orderState, final int pageOffset, final int pageSize) {
		progressDialog.show();

		final RequestParams rp = new RequestParams();
		rp.put("status", orderState);
		rp.put("currentPage", pageOffset);
		rp.put("pageSize", pageSize);		

		HttpHelper.post("https://api.laundry.example/userorder/getuserorder", rp, context, progressDialog, new QueryOrdersCallback(this, context, progressDialog));
	}	

	/**
	 * Sets a ListView's height to the sum of its rows, measured unconstrained, plus the dividers
	 * between them. For example, 3 rows of 100px with a 2px divider give 300 + 2 × 2 = 304. An
	 * empty adapter gives 0, because Math.max keeps the divider count from going negative.
	 */
	public void fitListViewToContent(final ListView lv) {
		final ListAdapter adapter = lv.getAdapter();
		if (adapter != null) {
			int sum = 0;
			View view = null;
			for (int i = 0; i < adapter.getCount(); i++) {
				// A null convertView makes the adapter build a fresh view for each row just for
				// measuring.
				view = adapter.getView(i, null, lv);
				view.measure(0, 0);
				sum += view.getMeasuredHeight(); // 统计所有子项的总高度
			}
			final ViewGroup.LayoutParams params = lv.getLayoutParams();
			params.height = sum + lv.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
			lv.setLayoutParams(params);
		}
	}	
	
	/**
	 * Caches one row's child views. getView keeps it in the row's tag.
	 */
	private class OrderViewHolder {
		LinearLayout shopTitleLayout;
		ListView detailListView;
		OrderDetailAdapter detailAdapter;
		MyTextView shopNameView;
		MyTextView numTotalView;
		MyTextView priceTotalView;
		Button actionButton; // 付款、确认收衣、收货、再次购买
		Button cancelButton; // 取消订单
		Button deleteButton; // 删除订单
		TextView stateText; // 订单状态文本
	}
}
