/*
 * Runs the checkout screen for cart items. It collects a receipt address, a pay method, an
 * optional coupon and bean count, and a pickup time, then posts the order. onCreate takes one shop
 * order from the intent extra or the cart list held by the application object, binds views, fills
 * the goods list, shows the total, builds the time picker and asks for basic data. onClick and
 * onActivityResult set shared fields such as payType, usePea, couponUsed and receiptAddress, which
 * buildOrderParams reads when the order is submitted. openCashierDesk takes the server's JSON,
 * prunes the cart and moves on to the cashier screen.
 */
package com.ralvotec.android.mainframe.view.main.secondpage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvotec.android.LFHApplication;
import com.ralvotec.android.R;
import com.ralvotec.android.https.HttpHelper;
import com.ralvotec.android.https.RequestParams;
import com.ralvotec.android.mainframe.adapter.CartSettleAdapter;
import com.ralvotec.android.mainframe.dto.OrdersProductDTO;
import com.ralvotec.android.mainframe.dto.ProductTotalMoneyAndCountDTO;
import com.ralvotec.android.mainframe.dto.ShopOrderProductDTO;
import com.ralvotec.android.mainframe.dto.ShopProductSpecDTO;
import com.ralvotec.android.mainframe.util.Utils;
import com.ralvotec.android.mainframe.view.main.thirdpage.CashierDeskActivity;
import com.ralvotec.android.mainframe.view.more.MoreAddressActivity;
import com.ralvotec.android.mainframe.view.more.MoreVoucherActivity;
import com.ralvotec.android.wheelPicker.WheelView;
import com.ralvotec.android.wheelPicker.adapters.ArrayWheelAdapter;
import com.ralvotec.android.widgets.MyListViews;
import com.ralvotec.common.dto.CouponDataDto;
import com.ralvotec.common.dto.account.UserReceiptAddressBoDto;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车 结算界面
 */
public class ShoppingCartSettleAcountsActivityStage_3 extends Activity {
	/**
	 * 确认订单
	 */
	private Button confirmButton;
	/**
	 * 电话
	 */
	private TextView userPhoneView;
	/**
	 * 送货地址
	 */
	private TextView userAddressView;
	/**
	 * 收货人
	 */
	private TextView userNameView;
	/** 
	 * 需要提交的订单 
	 */
	private List<ShopOrderProductDTO> orderProducts;

	/**
	 * 总金额
	 */
	private TextView totalMoneyView;
	/**
	 * 中间购买的是物品
	 */
	private MyListViews goodsListView;

	private LinearLayout payOnlineWay, offlinePayClick;// 在线支付、线下支付
	private ImageView payOnlineMark, offlinePayMark;// 在线支付、線線下支付后面的选择标记
	private TableRow offlinePayRow;// 输入会员卡号
	private TextView voucherMoneyView;// 代金劵数目
	TextView peaMoneyView;// 爱豆数目
	
	/**
	 * Shows the amount left to pay. refreshTotalMoney sets it to the full total, and the coupon
	 * result in onActivityResult lowers it.
	 */
	TextView truePayMoneyView;
	private EditText vipCardNumInput;// 会员卡号
	

	private LinearLayout usePeaLayout;
	private TableRow usedVoucherRow;// 代金劵使用

	private TableRow usePeaRow;// 爱豆使用
	private TableRow peasPriceRow, voucherPriceRow,trueMoneyPriceRow;
	private TextView noPersonInfoView;// 设置了无用户信息界面哦

	private ImageView usePeaMark;
	EditText peaCountInput;// 使用的爱豆数目
	TextView cutPeaView;
	TextView canUsePeaView;// 可使用爱豆数目
	TextView canUseVoucherView;// 可用代金劵
	
    private  TextView offlinePayRemindView;// 线下支付上的使用爱豆的提醒文字

	private TextView voucherText;// 选择代金劵

	/**
	 * Set only when the address screen returns a non-null address. buildOrderParams stops while it
	 * is false, so receiptAddress is never read before one is chosen.
	 */
	private boolean addressSelected = false;
	/**
	 * buildOrderParams reads appointDate, visitHour and visitMinute only when this is true, and it
	 * refuses to build the order otherwise.
	 */
	boolean appointTimeSet = false;
	TextView visitTimeView;
	PopupWindow visitTimePopup;
	/**
	 * Sum returned by computeTotals over every entry in orderProducts. It is sent as
	 * orderTotalPrice and compared against the coupon price.
	 */
	double totalMoney = 0;
	private boolean singleProductOrder = false;// 是否为单个商品直接结算
	private boolean hidePayOptions = false;// 是否隐藏支付方式选择
	/**
	 * -1 means nothing chosen, 0 online and 1 offline. The onClick toggles write it, and
	 * buildOrderParams switches on it.
	 */
	int payType = -1;// 在线和线下支付的标志位

	CouponDataDto selectedCoupon;// 选择的优惠券
	/**
	 * Inclusive upper bound for the bean count typed by the user. When it is zero, the use_pea
	 * toggle in onClick does nothing.
	 */
	int canUsePeaCount;
	/**
	 * When zero, tapping the voucher row opens nothing.
	 */
	int voucherCount;
	boolean usePea = false;// 是否使用爱豆
	boolean couponUsed = false;// 是否使用了优惠券
	private UserReceiptAddressBoDto receiptAddress;// 用户收货地址

	// 保留2位小数
	DecimalFormat priceFormat = new DecimalFormat("0.00");
	/**
	 * 留言数组
	 */
	private SparseArray<EditText> remarkInputs = new SparseArray<EditText>();
	/**
	 * Taken from the adapter. buildOrderParams walks it in order and writes only products whose
	 * isChecked is true.
	 */
	private List<ShopOrderProductDTO> checkedOrderProducts;// 选中的商品信息
	// 循环滚动时段选择器
	List<String> dateOptions = new ArrayList<String>();// 日期选择器
	List<String> hourOptions = new ArrayList<String>();// 时
	List<String> minuteOptions = new ArrayList<String>();// 分

	
	/**
	 * 数据装载 
	 */
	Dialog loadingDialog;
	

	/**
	 * The order of calls matters: orderProducts must be set before bindViews counts shops, and
	 * views must be bound before refreshTotalMoney writes to them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping_cart_settle_acounts_activity);
		loadingDialog = Utils.createDialog(this);
		// When the "sopds" extra is present, only that shop order is settled instead of the cart.
		// Its first product is forced checked so that it is counted and sent.
		ShopOrderProductDTO sopds = (ShopOrderProductDTO) getIntent()
				.getSerializableExtra("sopds");
		if (sopds == null) {
			orderProducts = ((LFHApplication) getApplication())
					.getShopOrderProducts();
		} else {// 店铺订单产品生成
			sopds.getOrdersProductDTOs().get(0)
					.setChecked(true);
			orderProducts = new ArrayList<ShopOrderProductDTO>();
			orderProducts.add(sopds);
			singleProductOrder = true;
		}
		bindViews();
		setupGoodsList();
		refreshTotalMoney();
		initVisitTimePicker();
		loadBasicData();
	}

	/**
	 * Looks up every view and attaches the bean-count text watcher. It then decides from the
	 * checked products whether the coupon, bean and offline rows are offered.
	 */
	private void bindViews() {
		voucherPriceRow = (TableRow) findViewById(R.id.voucher_price);
		peasPriceRow = (TableRow) findViewById(R.id.peas_price);
		trueMoneyPriceRow = (TableRow) findViewById(R.id.true_money_price);
		usePeaRow = (TableRow) findViewById(R.id.use_pea);
		usedVoucherRow = (TableRow) findViewById(R.id.used_voucher);
		
		offlinePayRemindView=(TextView) findViewById(R.id.offline_pay_remind);
		vipCardNumInput = (EditText) findViewById(R.id.vipcard_num);
		userNameView = (TextView) findViewById(R.id.userName);
		userPhoneView = (TextView) findViewById(R.id.userPhoneNum);
		userAddressView = (TextView) findViewById(R.id.userAddress);
		goodsListView = (MyListViews) findViewById(R.id.confirm_goods_list);
		confirmButton = (Button) findViewById(R.id.confirm);
		noPersonInfoView = (TextView) findViewById(R.id.nopersoninfo);
		payOnlineWay = (LinearLayout) findViewById(R.id.pay_online_way);
		payOnlineMark = (ImageView) findViewById(R.id.pay_online_mark);
		offlinePayClick = (LinearLayout) findViewById(R.id.offlinepay_click);
		offlinePayMark = (ImageView) findViewById(R.id.offlinepay_click_mark);
		usePeaMark = (ImageView) findViewById(R.id.love_pea_use);
		visitTimeView = (TextView) findViewById(R.id.visit_time_text);
		voucherText = (TextView) findViewById(R.id.voucher_text);
		usePeaMark = (ImageView) findViewById(R.id.love_pea_use);
		peaCountInput = (EditText) findViewById(R.id.shop_cart_pea);

		peaCountInput

		.addTextChangedListener(new CouponAmountTextWatcher(this));
		cutPeaView = (TextView) findViewById(R.id.cut_pea);
		totalMoneyView = (TextView) findViewById(R.id.total_money);
		voucherMoneyView = (TextView) findViewById(R.id.voucher_money);
		peaMoneyView = (TextView) findViewById(R.id.love_pea_money);
		truePayMoneyView = (TextView) findViewById(R.id.the_true_pay_money);
		offlinePayRow = (TableRow) findViewById(R.id.offlinepay_click_visible);
		usePeaLayout = (LinearLayout) findViewById(R.id.use_pea_visible);
		canUsePeaView = (TextView) findViewById(R.id.can_use_pea);
		canUseVoucherView = (TextView) findViewById(R.id.can_use_voucher);

		
		

		// 当有不止一家店铺时 隐藏优惠券 爱豆 和 线下支付选项
		int shopCount = 0;
		for (ShopOrderProductDTO sopd : orderProducts) {
			boolean hasChecked = false;
			for (OrdersProductDTO orderPro : sopd.getOrdersProductDTOs()) {
				if (orderPro.isChecked()) {
					hasChecked = true;
					break;
				}
			}
			if (hasChecked)
				shopCount++;
		}
		if (shopCount == 1) {
			hidePayOptions = false;
			// 设置隐藏和显示的控件
			setPayRowsVisibility(View.VISIBLE);
		} else {
			hidePayOptions = true;
			setPayRowsVisibility(View.GONE);
		}
	}

	/**
	 * 设置隐藏和显示的控件
	 */
	private void setPayRowsVisibility(int visibility) {
		usePeaRow.setVisibility(visibility);
		usedVoucherRow.setVisibility(visibility);
		offlinePayClick.setVisibility(visibility);
		voucherPriceRow.setVisibility(visibility);
		peasPriceRow.setVisibility(visibility);
	}

	/**
	 * Toggles the price breakdown rows, the total row and the bean/voucher rows together, and sets
	 * the offline reminder text to the opposite state. onClick calls it only when hidePayOptions
	 * is false.
	 */
	private void setOfflinePayVisibility(int visibility) {
		voucherPriceRow.setVisibility(visibility);
		peasPriceRow.setVisibility(visibility);
		trueMoneyPriceRow.setVisibility(visibility);
		usePeaRow.setVisibility(visibility);
		usedVoucherRow.setVisibility(visibility);
		// 如果在另一种支付的时候 就说明是选择了线下支付 此时应该主要使用爱豆的信息
		if(visibility==View.VISIBLE){
			offlinePayRemindView.setVisibility(View.GONE);
		}else{
			offlinePayRemindView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The adapter is handed remarkInputs, which buildOrderParams later reads by shop position.
	 */
	private void setupGoodsList() {
		CartSettleAdapter adapter = new CartSettleAdapter(this, orderProducts,
				remarkInputs);
		checkedOrderProducts = adapter.getShopOrders();
		goodsListView.setAdapter(adapter);
	}

	/**
	 * 计算总金额
	 */
	@SuppressLint("NewApi")
	private void refreshTotalMoney() {
		ProductTotalMoneyAndCountDTO av = computeTotals();
		totalMoney = av.getTotalMoney();
		totalMoneyView.setText("￥" + priceFormat.format(totalMoney));
		truePayMoneyView.setText("￥" + priceFormat.format(totalMoney));
	}
	/**
	 * 计算商品的总金额和数量
	 */
	private ProductTotalMoneyAndCountDTO computeTotals() {
		return Utils.getTotalMoneyAndCounts(orderProducts);
	}

	/**
	 * 构建网络请求参数
	 */
	private RequestParams buildOrderParams() {
		RequestParams params = new RequestParams();
		if (!addressSelected) {
			Toast toast = Toast.makeText(ShoppingCartSettleAcountsActivityStage_3.this, "请选择取件信息!",

			Toast.LENGTH_SHORT);

			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return null;
		}
		// ---------1 支付信息-----------
		params.put("customerAddress", receiptAddress.getAddress());
		params.put("customerName", receiptAddress.getName());
		params.put("customerTelephone", receiptAddress.getMobile());
		// ----------2 订单------------
		// 订单类型 1:对接订单 2:汇付订单
		params.put("orderType", 1);
		params.put("orderTotalPrice", totalMoney);
		// -----------3 支付方式-----------
		// 优惠券 和 爱豆支付 只有在对接订单的条件下才可以使用
		switch (payType) {
		case -1://没有选择
			Toast toast = Toast.makeText(this, "请选择支付方式!", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return null;
		case 0:// 线上
			// 3.1 爱豆数
			if (usePea) {
				String peaCountStr = peaCountInput.getText().toString();
				if (!TextUtils.isEmpty(peaCountStr)) {
					int peaCount = Integer.parseInt(peaCountStr);
					if (peaCount <= 0 || peaCount > canUsePeaCount) {
						Toast toas = Toast.makeText(this, "爱豆使用数必须大于0且小于爱豆总数",
								Toast.LENGTH_SHORT);
						toas.setGravity(Gravity.CENTER, 0, 0);
						toas.show();
						return null;
					}
					params.put("creditsCount",peaCount);
				}
				
			} else {
				params.put("creditsCount", 0);
			}
			// 3.2 券
			if (couponUsed) {

				params.put("couponId", selectedCoupon.getCouponId());

			}

			// The payment value is the reverse of payType: online sends 1 and offline sends 0.
			params.put("payment", 1);

			break;
		case 1:// 线下
			params.put("payment", 0);

			// The card number is trimmed, so an input of only spaces counts as empty and is
			// rejected.
			String vipCardNum = vipCardNumInput.getText().toString().trim();
			if (!TextUtils.isEmpty(vipCardNum)) {
				params.put("cardNo", vipCardNum);
			} else {
				Toast toa = Toast.makeText(
						ShoppingCartSettleAcountsActivityStage_3.this,
						"请输入会员卡号!", Toast.LENGTH_SHORT);
				toa.setGravity(Gravity.CENTER, 0, 0);
				toa.show();
				return null;
			}
			break;
		default:
			break;
		}
		// ----------4 订单集合-------------
		if (appointTimeSet) {
			String hour = visitHour.split(" ")[0];
			String minutes = visitMinute.split(" ")[0];
			params.put("appointTime", appointDate + " " + hour + ":" + minutes);
		} else {
			Toast.makeText(this, "请设置取件时间", Toast.LENGTH_SHORT).show();
			return null;
		}
		/**
		 * 
		 * 在提交订单之前 再把用户所选择的商品信息和规格 选出并覆盖
		 */
		JSONArray jsonArray = new JSONArray();
		// Advances once per shop, even for shops with no checked products, so the remark at
		// position n belongs to the nth entry of checkedOrderProducts.
		int sI = 0;
		for (ShopOrderProductDTO sopd : checkedOrderProducts) {
			JSONObject jsonObject = new JSONObject();
			JSONArray orderDetailList = new JSONArray();
			for (OrdersProductDTO op : sopd.getOrdersProductDTOs()) {
				JSONObject jsonOrderProDto = new JSONObject();
				if (op.isChecked()) {
					try {
						jsonOrderProDto.put("count", op.getProductCounts());
						jsonOrderProDto.put("productId", op.getShopProductDTO()
								.getId());
						jsonOrderProDto.put("specPrice", op
								.getShopProductDTO().getSpecifies().get(0)
								.getPrice());
						if (op.getShopProductDTO()
								.getSpecifies().get(0).getName().equals("默认规格")) {
							jsonOrderProDto.put("specName", op
									.getShopProductDTO().getName());
						} else {
							jsonOrderProDto.put(
									"specName",
									op.getShopProductDTO().getName()
											+ "("
											+ op
													.getShopProductDTO()
													.getSpecifies().get(0)
													.getName() + ")");
						}
						jsonOrderProDto
								.put("specId", op
										.getShopProductDTO().getSpecifies()
										.get(0).getId());
						orderDetailList.put(jsonOrderProDto);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
			try {
				jsonObject.put("orderDetailList", orderDetailList);
				EditText editText = remarkInputs.get(sI);
				if (editText != null) {
					String content = editText.getText().toString();
					if (!TextUtils.isEmpty(content)) {
						jsonObject.put("remark", content);
					}
				}
				sI++;
				jsonObject.put("shopId", sopd.getShopId());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			jsonArray.put(jsonObject);
		}

		params.put("orderList", jsonArray);

		return params;
	}
	
	/**
	 *  提交订单申请
	 */

	private void submitOrder() {
		RequestParams params = buildOrderParams();
		if (null != params) {
			params.setJsonBody(true);
			loadingDialog.show();
			HttpHelper.post("http://api.shop.example/userorder/placeorder", params, this,
					loadingDialog, new SettleResultCallback(this, this,
							loadingDialog));
		}

	}

	/**
	 * 以下是处理结果
	 */
	void openCashierDesk(JSONObject jsonObject) {
		handleOrderResult(1);
		Intent intent = new Intent(this, CashierDeskActivity.class);
		try {
			// 服务端获得的 参数
			intent.putExtra("cash", jsonObject.getDouble("cash"));
			intent.putExtra("payId", jsonObject.getString("payId"));
		} catch (JSONException e) {
			// JSON 处理异常
			e.printStackTrace();
			Toast.makeText(this, "服务端json数据异常", Toast.LENGTH_LONG).show();
		}
		startActivity(intent);
		this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		this.finish();
	}

	// -----------------------------------
	// 结算界面结束 处理结果
	final void handleOrderResult(int payType) {
		switch (payType) {
		case 0:
			Toast.makeText(this, "下单失败！", Toast.LENGTH_SHORT).show();
			break;
		case 1:
			Toast.makeText(this, "下单成功！", Toast.LENGTH_SHORT).show();
			if (singleProductOrder) {
				break;
			}
			List<ShopOrderProductDTO> shopOrderProducts = ((LFHApplication) this
					.getApplication()).getShopOrderProducts();
			Iterator<ShopOrderProductDTO> it = shopOrderProducts.iterator();
			while (it.hasNext()) {
				ShopOrderProductDTO op = it.next();
				Iterator<OrdersProductDTO> iter = op.getOrdersProductDTOs()
						.iterator();
				while (iter.hasNext()) {
					if (iter.next().isChecked()) {
						// A successful order removes every checked product from the shared cart in
						// the application object. This is skipped when the screen was opened for
						// a single product from the intent.
						iter.remove();
					}
				}
			}
			// The second pass drops shops that the first pass emptied. A shop whose two products
			// were both checked is removed, while a shop keeping one unchecked product stays.
			it = shopOrderProducts.iterator();
			while (it.hasNext()) {
				ShopOrderProductDTO op = it.next();
				if (op.getOrdersProductDTOs().size() < 1) {
					it.remove();
				}
			}
			break;
		default:
			break;
		}
	}

	// ----------------------------------------------
	// 获取基础数据

	private void loadBasicData() {
		loadingDialog.show();
		HttpHelper.post("http://api.shop.example/loveBeans/getBasicData", this, loadingDialog,
				new BeanCouponCallback(this, this, loadingDialog));
	}

	// ------------------------------------------
	// 设置选择 取件 时间
	String appointDate;
	String visitHour;
	String visitMinute;

	/**
	 * 取件日期
	 */
	private void initDateOptions() {
		Calendar cd = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		for (int i = 0; i < 3; i++) {
			cd.setTime(new Date());
			cd.add(Calendar.DATE, i);
			Date date = cd.getTime();
			dateOptions.add(sdf.format(date));
		}
		// 设置小时和分钟数组
		for (int i = 0; i < 24; i++) {
			hourOptions.add(String.valueOf(i) + " 时");
		}
		minuteOptions.add("00 分");
		minuteOptions.add("15 分");
		minuteOptions.add("30 分");
		minuteOptions.add("45 分");
	}

	/**
	 * 取件时间
	 */
	private void initVisitTimePicker() {
		initDateOptions();
		View timePickView = LayoutInflater.from(this).inflate(
				R.layout.visit_time_picker_pop_window, null);
		visitTimePopup = new PopupWindow(timePickView,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		WheelView dateWheel = (WheelView) timePickView
				.findViewById(R.id.visit_data);
		dateWheel.setViewAdapter(new ArrayWheelAdapter<>(this,
				dateOptions.toArray()));
		// 缺省的可见项
		dateWheel.setVisibleItems(6);

		// 对当前时间+
		Calendar cd = Calendar.getInstance();
		int hour = cd.get(Calendar.HOUR_OF_DAY);
		int minute = cd.get(Calendar.MINUTE);
		WheelView hourWheel = (WheelView) timePickView
				.findViewById(R.id.visit_hour);

		hourWheel.setViewAdapter(new ArrayWheelAdapter<>(this,
				hourOptions.toArray()));
		hourWheel.setVisibleItems(6);
		
		if (hour == 23) {
			dateWheel.setCurrentItem(1);
			hourWheel.setCurrentItem(0);
		} else {
			hourWheel.setCurrentItem(hour + 1);
		}
		WheelView minuteWheel = (WheelView) timePickView
				.findViewById(R.id.visit_minute);
		minuteWheel.setViewAdapter(new ArrayWheelAdapter<>(this,
				minuteOptions.toArray()));
		minuteWheel.setVisibleItems(6);
		minuteWheel.setCurrentItem(minute / 15);
		LinearLayout timePickerClick = (LinearLayout) timePickView
				.findViewById(R.id.visit_time_picker_click);
		timePickerClick.setOnClickListener(new TimePickConfirmListener(this,
				dateWheel, hourWheel, minuteWheel));

		visitTimePopup.setOnDismissListener(new PopupDismissListener(this));
		// A translucent dark background is set together with outside-touchable, so that a touch
		// outside the popup dismisses it.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		visitTimePopup.setBackgroundDrawable(dw);
		visitTimePopup.setAnimationStyle(R.style.AnimBottom);
		visitTimePopup.setOutsideTouchable(true);
	}

	/**
	 * Only RESULT_OK is acted on: request 0 comes from the address screen and request 1 from the
	 * voucher screen.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,

	Intent data) {

		switch (resultCode) {
		case Activity.RESULT_OK:
			switch (requestCode) {
			case 0:// 选中收货地址，返回第二个界面，修改选中的收货地址

				receiptAddress = (UserReceiptAddressBoDto) data

				.getSerializableExtra("address");

				// A null address leaves the earlier selection and addressSelected unchanged.
				if (receiptAddress != null) {

					userNameView.setText(receiptAddress.getName());

					userAddressView.setText(receiptAddress.getProvinceName()
							+ receiptAddress.getCityName()
							+ receiptAddress.getAreaName()
							+ receiptAddress.getAddress());

					userPhoneView.setText(receiptAddress.getMobile());

					addressSelected = true;

				}

				break;

			case 1:// 选中优惠券，返回第二个界面，修改选中的优惠券
				selectedCoupon = (CouponDataDto) data
						.getSerializableExtra("CouponDataDto");
				if (selectedCoupon != null) {

					voucherText.setText("￥"
							+ priceFormat.format(selectedCoupon.getPrice()));
					// Each bean is worth 0.01. If the coupon covers the total, the amount to pay
					// is 0. With beans on and a valid count, the coupon and beans are both
					// subtracted, so a total of 50, a coupon of 10 and 300 beans give 37.00. With
					// beans on but the count empty or out of range, the amount label is left as it
					// was.
					if (selectedCoupon.getPrice() >= totalMoney) {

						truePayMoneyView.setText("￥" + "0.00");
						
					} else if (usePea) {// true 使用爱豆

						String peaCountStr = peaCountInput.getText().toString();
						if (!TextUtils.isEmpty(peaCountStr)) {
							int peaCount = Integer.parseInt(peaCountStr);
							if (peaCount <= canUsePeaCount && peaCount > 0) {
								if (totalMoney > selectedCoupon.getPrice()
										+ peaCount * 0.01
								) {
									truePayMoneyView.setText("￥"
											+ priceFormat
													.format(totalMoney
															- selectedCoupon
																	.getPrice()
															- peaCount * 0.01));
								} else {
									truePayMoneyView.setText("￥" + "0.00");
								}
							}
						}
						
					} else {

						truePayMoneyView.setText("￥"

						+ priceFormat.format(totalMoney - selectedCoupon.getPrice()));
					}
					voucherMoneyView.setText("￥" + priceFormat.format(selectedCoupon.getPrice()));
					couponUsed = true;
				} else {
					voucherMoneyView.setText("￥" + "0.00");
					voucherText.setText("请选择");
					truePayMoneyView.setText("￥" + priceFormat.format(totalMoney));

					couponUsed = false;

				}

				break;

			default:

				break;

			}

			break;

		case Activity.RESULT_CANCELED:

			break;

		default:

			break;

		}

		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void finish() {

		super.finish();

	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
		this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

	}

	/**
	 * Dispatches taps by view id. The pay rows act as toggles: tapping the selected method returns
	 * payType to -1, and tapping the other one switches to it.
	 */
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.back: 
			onBackPressed();
			break;

		case R.id.enterAddressList: 
			Intent myaddress = new Intent(ShoppingCartSettleAcountsActivityStage_3.this,
					MoreAddressActivity.class);
			myaddress.putExtra("chose", "chose");			
			startActivityForResult(myaddress, 0);
			this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out); 
			break;
			
			
		case R.id.confirm: // 确认下单
			submitOrder();
			break;
		case R.id.pay_online_way:// 在线付款支付方式 
			if (payType == 0) {
				payOnlineMark
						.setImageResource(R.drawable.check_unselect);
				payType = -1;
			} else if (payType == 1) {
				payOnlineMark.setImageResource(R.drawable.check_select);
				offlinePayMark
						.setImageResource(R.drawable.check_unselect);
				payType = 0;
			} else {
				payOnlineMark.setImageResource(R.drawable.check_select);
				payType = 0;
			}
			// 设置隐藏和显示的控件
			if(!hidePayOptions){
				setOfflinePayVisibility(View.VISIBLE);
			}
			
			// The card number row is hidden whenever the online row is tapped, even when that tap
			// deselects it.
			offlinePayRow.setVisibility(View.GONE);
			break;
		case R.id.offlinepay_click: // 线下支付
			if (payType == 1) {
				offlinePayMark
						.setImageResource(R.drawable.check_unselect);
				offlinePayRow.setVisibility(View.GONE);
				payType = -1;
			} else if (payType == 0) {
				payOnlineMark
						.setImageResource(R.drawable.check_unselect);
				offlinePayMark.setImageResource(R.drawable.check_select);
				offlinePayRow.setVisibility(View.VISIBLE);
				payType = 1;
			} else {
				offlinePayMark.setImageResource(R.drawable.check_select);
				offlinePayRow.setVisibility(View.VISIBLE);
				payType = 1;
			}
			// 设置隐藏和显示的控件
			if(!hidePayOptions)   {
				// Choosing offline hides the coupon and bean rows and shows the reminder text
				// instead.
				setOfflinePayVisibility(View.GONE);
			}
			break;
		case R.id.used_voucher: // 使用优惠劵点击事件
			Intent voucherIntent;
			if (voucherCount != 0) {
				voucherIntent = new Intent(
						ShoppingCartSettleAcountsActivityStage_3.this,
						MoreVoucherActivity.class);
				voucherIntent.putExtra("chose", "chose");
				// The total is passed to the voucher screen, and its choice returns through
				// onActivityResult as request 1.
				voucherIntent.putExtra("totalMoney", totalMoney);
				startActivityForResult(voucherIntent, 1);

				this.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);

			}

			break;
		case R.id.visit_time:
			visitTimePopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;

		case R.id.use_pea:
			if (canUsePeaCount != 0) {
				if (usePea) {
					usePeaMark
							.setImageResource(R.drawable.check_unselect);
					usePeaLayout.setVisibility(View.GONE);
					peaMoneyView.setText("￥" + "0.00");
					usePea = false;
				} else {
					usePeaMark.setImageResource(R.drawable.check_select);
					usePeaLayout.setVisibility(View.VISIBLE);
					String peaCountStr = peaCountInput.getText().toString();
					if (TextUtils.isEmpty(peaCountStr)) {
						peaMoneyView.setText("￥" + "0.00");
					} else {
						int peaCount = Integer.parseInt(peaCountStr);
						// Shows the bean discount at 0.01 each, so 250 beans display as "￥2.50".
						peaMoneyView.setText("￥"+ priceFormat.format(peaCount * 0.01));
					}
					usePea = true;
				}
			}
			break;
		default:
			break;
		}
	}

}
