/*
 * Checks out a single promotion product from one shop. The chosen ActivityShopDTO arrives as an
 * intent extra and is wrapped into a cart structure with one shop and one product for the list
 * adapter, and its price becomes both the total and the payable amount. The user picks a pickup
 * address through MoreAddressActivity, which comes back in onActivityResult, and a pickup date and
 * time in a bottom popup of three wheels built from dateOptions, hourOptions and minuteOptions.
 * The confirm button first posts the activity and product ids for a participation-count check.
 * placeOrder validates the address and time flags, builds a JSON order body and posts it, and
 * gotoCashier opens CashierDeskActivity with the returned cash and payId.
 */
package com.ralvotec.android.mainframe.view.main.activity;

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
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvotec.android.R;
import com.ralvotec.android.https.HttpHelper;
import com.ralvotec.android.https.RequestParams;
import com.ralvotec.android.mainframe.adapter.CartSettleAdapter;
import com.ralvotec.android.mainframe.dto.ActivityShopDTO;
import com.ralvotec.android.mainframe.dto.OrdersProductDTO;
import com.ralvotec.android.mainframe.dto.ShopOrderProductDTO;
import com.ralvotec.android.mainframe.dto.ShopProductDTO;
import com.ralvotec.android.mainframe.dto.ShopProductSpecDTO;
import com.ralvotec.android.mainframe.util.Utils;
import com.ralvotec.android.mainframe.view.main.thirdpage.CashierDeskActivity;
import com.ralvotec.android.mainframe.view.more.MoreAddressActivity;
import com.ralvotec.android.wheelPicker.WheelView;
import com.ralvotec.android.wheelPicker.adapters.ArrayWheelAdapter;
import com.ralvotec.android.widgets.MyListViews;
import com.ralvotec.common.dto.account.UserReceiptAddressBoDto;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySettleAcountsActivity extends Activity {

  private TextView noPersonInfoText, userNameText, userPhoneText, userAddressText;
  private MyListViews goodsListView;
  private Button confirmButton;
  private LinearLayout payOnlineWay;
  private ImageView payOnlineMark;
  /**
   * Set true only in onActivityResult, once a non-null address comes back; buildOrderParams
   * refuses to build an order while it is false.
   */
  private boolean hasAddress = false;
  /**
   * Checked by buildOrderParams before appointDate, appointHour and appointMinute are read;
   * nothing in this class sets it.
   */
  boolean hasAppointTime = false;
  TextView visitTimeText;
  private TextView totalMoneyText, truePayMoneyText;
  private UserReceiptAddressBoDto receiptAddress;
  Dialog progressDialog;
  PopupWindow timePopupWindow;
  private double totalPrice = 0;
  private DecimalFormat priceFormat = new DecimalFormat("0.00");
  /**
   * Remark inputs keyed by position and handed to CartSettleAdapter; buildOrderParams reads only
   * key 0, which matches the single shop group built in buildOrderProducts.
   */
  private SparseArray<EditText> remarkEdits = new SparseArray<EditText>();
  /**
   * Wheel entries filled by initTimeOptions; the picker shows them by index, so their order is the
   * order of the wheel items.
   */
  List<String> dateOptions = new ArrayList<String>();
  List<String> hourOptions = new ArrayList<String>();
  List<String> minuteOptions = new ArrayList<String>();
  /**
   * Chosen wheel labels, such as a yyyy-MM-dd date, "9 时" and "15 分"; buildOrderParams keeps only
   * the text before the first space of the hour and minute labels.
   */
  String appointDate, appointHour, appointMinute;
  private ActivityShopDTO shopActivity;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_settle_acount_activity);

    progressDialog = Utils.createDialog(this);

    // The activity has to be started with this serializable extra; when it is missing, none of the
    // view binding or filling below runs.
    shopActivity = (ActivityShopDTO) getIntent().getSerializableExtra("activityShopDto");

    if (shopActivity != null) {
      bindViews();
      setupGoodsList();
      showPrices();
      showTimePicker();
    }
  }

  private void bindViews() {
    userNameText = (TextView) findViewById(R.id.userName);
    userPhoneText = (TextView) findViewById(R.id.userPhoneNum);
    userAddressText = (TextView) findViewById(R.id.userAddress);
    goodsListView = (MyListViews) findViewById(R.id.confirm_goods_list);
    confirmButton = (Button) findViewById(R.id.confirm);
    noPersonInfoText = (TextView) findViewById(R.id.nopersoninfo);
    payOnlineWay = (LinearLayout) findViewById(R.id.pay_online_way);
    payOnlineMark = (ImageView) findViewById(R.id.pay_online_mark);
    visitTimeText = (TextView) findViewById(R.id.visit_time_text);
    totalMoneyText = (TextView) findViewById(R.id.total_money);
    truePayMoneyText = (TextView) findViewById(R.id.the_true_pay_money);
  }

  private void setupGoodsList() {
    // The same remarkEdits instance is shared with the adapter, so remarks typed into the list can
    // be read back when the order is built.
    CartSettleAdapter adapter = new CartSettleAdapter(this, buildOrderProducts(), remarkEdits);
    goodsListView.setAdapter(adapter);
  }

  /**
   * Wraps the promotion item in the cart DTO shape the adapter expects: exactly one shop holding
   * exactly one checked product with quantity 1, whose single checked spec carries the activity
   * price. The shop id becomes a string by concatenation with an empty string.
   */
  private List<ShopOrderProductDTO> buildOrderProducts() {
    List<ShopOrderProductDTO> shopOrders = new ArrayList<ShopOrderProductDTO>();
    ShopOrderProductDTO shopOrder;
    OrdersProductDTO orderProduct;
    List<OrdersProductDTO> orderProducts;
    ShopProductDTO pdto;
    ShopProductSpecDTO sdto;
    List<ShopProductSpecDTO> specList;
    shopOrder = new ShopOrderProductDTO();
    shopOrder.setShopId(shopActivity.getShopId()+"");
    shopOrder.setShopName(shopActivity.getShopname());
    orderProducts = new ArrayList<OrdersProductDTO>();
    shopOrder.setOrdersProductDTOs(orderProducts);
    orderProduct = new OrdersProductDTO();
    orderProducts.add(orderProduct);
    orderProduct.setChecked(true);
    orderProduct.setProductCounts(1);
    pdto = new ShopProductDTO();
    orderProduct.setShopProductDTO(pdto);
    pdto.setId(shopActivity.getProductId());
    pdto.setName(shopActivity.getProdname());
    pdto.setUrl(shopActivity.getProducturl());
    specList = new ArrayList<ShopProductSpecDTO>();
    sdto = new ShopProductSpecDTO();
    sdto.setChecked(true);
    sdto.setPrice(shopActivity.getPrice());
    specList.add(sdto);
    pdto.setSpecifies(specList);
    orderProduct.setShopProductDTO(pdto);
    shopOrders.add(shopOrder);
    return shopOrders;
  }

  @SuppressLint("NewApi")
  private void showPrices() {

    // The payable amount equals the item price because the quantity is fixed at 1; priceFormat
    // pads to two decimals, so a price of 12.5 shows as ￥12.50 in both fields.
    totalPrice = shopActivity.getPrice();
    totalMoneyText.setText("￥" + priceFormat.format(totalPrice));
    truePayMoneyText.setText("￥" + priceFormat.format(totalPrice));
  }

  /**
   * Shows a toast and returns null when either the address or the pickup time is missing. The
   * address is checked first, so with both missing only the address toast appears. Otherwise it
   * returns the customer fields, a fixed orderType 2 and payment 1, the total, the appointment
   * string and an orderList holding one order with one detail entry.
   */
  private RequestParams buildOrderParams() {
    RequestParams params = new RequestParams();
    if (!hasAddress) {
      Toast toast = Toast.makeText(ActivitySettleAcountsActivity.this, "请选择取件信息!", Toast.LENGTH_SHORT);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.show();
      return null;
    }

    params.put("customerAddress", receiptAddress.getAddress());
    params.put("customerName", receiptAddress.getName());
    params.put("customerTelephone", receiptAddress.getMobile());
    params.put("orderType", 2);
    params.put("orderTotalPrice", totalPrice);
    params.put("payment", 1);
    if (hasAppointTime) {
      // Hour and minute labels look like "9 时" and "15 分"; the first space-separated token gives
      // "9" and "15", so appointTime becomes the date, a space and "9:15", with the hour not
      // zero-padded.
      String hourStr = appointHour.split(" ")[0],
          minuteStr = appointMinute.split(" ")[0];
      params.put("appointTime", appointDate + " " + hourStr + ":" + minuteStr);

      JSONArray ordersArray = new JSONArray();
      {
        JSONObject ordersObj = new JSONObject();
        {
          JSONArray detailArray = new JSONArray();
          {
            JSONObject detailObj = new JSONObject();
            // A JSONException here is only printed; the detail array then lacks this entry, but
            // the request is still built and returned.
            try {
              detailObj.put("count", 1);
              detailObj.put("productId", shopActivity.getProductId());
              detailObj.put("specPrice", shopActivity.getPrice());
              detailObj.put("specName", shopActivity.getProdname());
              detailArray.put(detailObj);
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
          try {
            ordersObj.put("orderDetailList", detailArray);
            // Key 0 is the remark field of the one shop row; a missing field or empty text leaves
            // the remark key out of the order.
            EditText editText = remarkEdits.get(0);
            if (editText != null) {
              String remark = editText.getText().toString();
              if (!TextUtils.isEmpty(remark)) {
                ordersObj.put("remark", remark); // 如果remark不为空则添加
              }
            }
            ordersObj.put("shopId", shopActivity.getShopId());
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
        ordersArray.put(ordersObj);
      }
      params.put("orderList", ordersArray);
      return params;
    } else {
      Toast.makeText(ActivitySettleAcountsActivity.this, "请设置取件时间", Toast.LENGTH_SHORT).show();
      return null;
    }
  }

  /**
   * Not called from within this class. A null from buildOrderParams means a validation toast was
   * already shown, so nothing is posted; otherwise the body is sent as JSON while progressDialog
   * is shown, and SettleAccountsCallback gets the reply.
   */
  final void placeOrder() {
    RequestParams params = buildOrderParams();
    if (params != null) {
      params.setJsonBody(true);
      progressDialog.show();
      HttpHelper.post("http://api.shop.example/userorder/placeorder", params, this, progressDialog,
          new SettleAccountsCallback(this, this, progressDialog));
    }
  }

  /**
   * Shows the success toast before reading the response. If cash or payId is missing, the
   * JSONException is printed, an error toast appears and the cashier still starts with whatever
   * extras were put; finish() then removes this screen from the back stack.
   */
  void gotoCashier(final JSONObject jsonObject) {
    handleOrderResult(1);

    Intent intent = new Intent(this, CashierDeskActivity.class);
    try {
      intent.putExtra("cash", jsonObject.getDouble("cash"));
      intent.putExtra("payId", jsonObject.getString("payId"));
    } catch (JSONException e) {
      e.printStackTrace();
      Toast.makeText(this, "服务端json数据异常", Toast.LENGTH_LONG).show();
    }
    startActivity(intent);
    finish();
    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
  }

  /**
   * Appends to the option lists, so it has to run only once; showTimePicker calls it from
   * onCreate. The dates are today, tomorrow and the day after, the hours run from 0 to 23, and the
   * minutes are the four quarter hours.
   */
  private void initTimeOptions() {

    // 获取当前的日期
    Calendar calendarc = Calendar.getInstance();
    // 设置时间的格式
    DateFormat formatc = new SimpleDateFormat("yyyy-MM-dd");

    for (int i = 0; i < 3; i++) {
      // The calendar is reset to now on each pass, so add(DATE, i) offsets from today instead of
      // adding up across passes.
      calendarc.setTime(new Date());
      calendarc.add(Calendar.DATE, i);// 把日期往后增加i天
      Date datec = calendarc.getTime();
      String dateValue = formatc.format(datec);
      dateOptions.add(dateValue);
    }

    for (int h = 0; h < 24; h++) {
      hourOptions.add(h + " 时");
    }
    minuteOptions.add("00 分");
    minuteOptions.add("15 分");
    minuteOptions.add("30 分");
    minuteOptions.add("45 分");

  }

  /**
   * 选择取货的时间
   */
  private void showTimePicker() {
    initTimeOptions();

    View view = LayoutInflater.from(this).inflate(R.layout.visit_time_picker_pop_window, null);

    // The final true makes the popup focusable; it is built once here and only shown later by the
    // visit_time click.
    timePopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);

    int curItem;
    // 时间选择
    WheelView date = (WheelView) view.findViewById(R.id.visit_data);
    date.setViewAdapter(new ArrayWheelAdapter<Object>(this, dateOptions.toArray()));
    date.setVisibleItems(6);
    // 设置当前时间并显示
    Calendar calendar = Calendar.getInstance();
    int curHour = calendar.get(Calendar.HOUR_OF_DAY);
    int curMinute = calendar.get(Calendar.MINUTE);

    WheelView hour = (WheelView) view.findViewById(R.id.visit_hour);
    hour.setViewAdapter(new ArrayWheelAdapter<Object>(this, hourOptions.toArray()));
    hour.setVisibleItems(6);

    // The default hour is one hour ahead, so at 14:xx the hour wheel starts at 15. At 23:xx the
    // next hour is midnight, so the date wheel moves to tomorrow and the hour wheel to 0 instead
    // of index 24, which is past the last hour.
    if (curHour == 23) {
      date.setCurrentItem(1); // 明天
      hour.setCurrentItem(0);
    } else {
      curItem = curHour + 1;
      hour.setCurrentItem(curItem);
    }

    WheelView min = (WheelView) view.findViewById(R.id.visit_minute);
    min.setViewAdapter(new ArrayWheelAdapter<Object>(this, minuteOptions.toArray()));
    min.setVisibleItems(6);
    // Integer division maps the current minute to a quarter index from 0 to 3; minute 37 gives
    // index 2, the "30 分" entry.
    min.setCurrentItem(curMinute / 15);

    LinearLayout wheelClick = (LinearLayout) view.findViewById(R.id.visit_time_picker_click);
    // The confirm area hands all three wheels to TimePickConfirmListener, so that listener can
    // read their current items.
    wheelClick.setOnClickListener(new TimePickConfirmListener(this, date, hour, min));
    // 添加关闭事件
    timePopupWindow.setOnDismissListener(new PopupDismissListener(this));
    // 设置弹出窗体显示时的动画，从底部向上弹出
    ColorDrawable cd = new ColorDrawable(0xb0000000);
    // A background drawable, together with setOutsideTouchable(true), lets a touch outside the
    // popup dismiss it; the color is a semi-transparent dark shade.
    timePopupWindow.setBackgroundDrawable(cd);
    timePopupWindow.setAnimationStyle(R.style.AnimBottom);

    timePopupWindow.setOutsideTouchable(true);

  }

  /**
   * 0 shows a failure toast, 1 a success toast. The promotion product never came from the shared
   * cart, so the cart is left as it is.
   */
  void handleOrderResult(int result) {
    switch (result) {
      case 0:
        Toast.makeText(this, "下单失败！", Toast.LENGTH_SHORT).show();
        break;
      case 1:
        Toast.makeText(this, "下单成功！", Toast.LENGTH_SHORT).show();
        break;
      default:
        break;
    }
  }

  @Override
  protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case 0: // 结算取货信息
          // Request code 0 is the one used when opening MoreAddressActivity in onClick. A null
          // address leaves hasAddress and the shown fields as they were.
          receiptAddress = (UserReceiptAddressBoDto) data.getSerializableExtra("address");
          if (receiptAddress != null) {
            userNameText.setText(receiptAddress.getName());
            // Province, city, area and street are joined without separators.
            userAddressText.setText(receiptAddress.getProvinceName() + receiptAddress.getCityName() + receiptAddress.getAreaName()
                + receiptAddress.getAddress());
            userPhoneText.setText(receiptAddress.getMobile());
            hasAddress = true;
          }
          break;
        default:
          break;
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  public void onClick(final View v) {
    switch (v.getId()) {
      case R.id.back:
        finish();
        break;
      case R.id.pay_online_way:
        // Only changes the mark image; buildOrderParams sends payment 1 whatever is shown here.
        payOnlineMark.setImageResource(R.drawable.check_select);
        break;
      case R.id.enterAddressList:
        Intent intent = new Intent(this, MoreAddressActivity.class);
        intent.putExtra("chose", "chose");
        // Request code 0 is what onActivityResult matches to read the returned address.
        startActivityForResult(intent, 0);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        break;
      case R.id.visit_time:
        // Shows the popup built in showTimePicker at the bottom of the window.
        timePopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        break;
      case R.id.confirm:
        // Confirm does not post the order itself: it first sends the activity id and product id
        // for a participation check, and JoinActivityCallback handles the reply.
        RequestParams params = new RequestParams();
        params.put("actId", shopActivity.getActivityid());
        params.put("productId", shopActivity.getProductId());
        progressDialog.show();
        HttpHelper.post("http://api.shop.example/activity/checkUserJionActCount", params, this, progressDialog,
            new JoinActivityCallback(this, this, progressDialog));

        break;
      default:
        break;
    }
  }

  @Override
  public void finish() {
    // Pairs each call to finish, including the back button, with the slide-right exit animation.
    super.finish();
    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
  }

}
