/*
 * Shopping-cart screen built on LFHApplication's list of per-shop order products. Each onResume
 * rebuilds the view: it sets the select-all icon from whether every product is checked and looks
 * up the views. It attaches click listeners and, for a non-empty cart, fills the total money, the
 * settlement count and a new ShoppingCartStoreAdapter. The adapter receives the CartMessageHandler
 * and the total and button views.
 */
package com.ralvotec.android.mainframe.view.main.fourthpage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvotec.android.LFHApplication;
import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.dto.OrdersProductDTO;
import com.ralvotec.android.mainframe.dto.ProductTotalMoneyAndCountDTO;
import com.ralvotec.android.mainframe.dto.ShopOrderProductDTO;
import com.ralvotec.android.mainframe.util.Utils;
import com.ralvotec.android.widgets.ShoppingCartListView;

import java.text.DecimalFormat;
import java.util.List;

public class ShoppingCartActivity extends Activity {

	private ShoppingCartListView cartListView; // 购物车存放产品的店铺列表
	/**
	 * Always two decimals, e.g. 12.5 shows as "12.50" and 3 as "3.00".
	 */
	DecimalFormat priceFormat = new DecimalFormat("0.00");
	ImageView allCheckedIcon; // 全选按钮的图片
	CartMessageHandler selectionHelper;
	List<ShopOrderProductDTO> orderProducts;
	private ShoppingCartStoreAdapter cartAdapter;
	private LinearLayout emptyView;
	private Button gotoShoppingButton;
	TextView totalMoneyView; // 购物车金额
	Button settlementButton; // 结算按钮
	/**
	 * Both values are recomputed from the products on each updateView, not kept up to date
	 * incrementally here.
	 */
	private int selectedCount = 0;
	private float totalMoney = 0;
	/**
	 * Starts true and is recalculated on every updateView.
	 */
	boolean allSelected = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping_cart_activity);
		selectionHelper = new CartMessageHandler(this);
		// Fetched once in onCreate and reused by every onResume; null and empty are both treated
		// as an empty cart.
		orderProducts = ((LFHApplication) getApplication()).getShopOrderProducts();
	}

	@Override
	public void onResume() {
		super.onResume();
		updateView();
	}

	private void updateView() {
		allCheckedIcon = (ImageView) findViewById(R.id.isChecked_full);

		boolean allChecked = true;
		// A null or empty cart leaves allChecked true, so the select-all icon shows as selected.
		if (orderProducts != null && orderProducts.size() > 0) {
			for (ShopOrderProductDTO shopOrderProductDTO : orderProducts) {
				for (OrdersProductDTO orderProduct : shopOrderProductDTO.getOrdersProductDTOs()) {
					if (!orderProduct.isChecked()) {
						allChecked = false;
						// Breaks only the inner loop; later shops are still scanned, which cannot
						// change the result once allChecked is false.
						break;
					}
				}
			}
		}
		if (!allChecked) {
			allCheckedIcon.setImageResource(R.drawable.check_unselect);
			allSelected = false;
		} else {
			allCheckedIcon.setImageResource(R.drawable.check_select);
			allSelected = true;
		}

		totalMoneyView = (TextView) findViewById(R.id.total_money); // 购物车金额
		settlementButton = (Button) findViewById(R.id.settlement); // 结算按钮
		cartListView = (ShoppingCartListView) findViewById(R.id.goods_list);
		emptyView = (LinearLayout) findViewById(R.id.shopping_cart_empty_view);
		cartListView.setEmptyView(emptyView);
		gotoShoppingButton = (Button) findViewById(R.id.shopping_cart_goto_shopping);
		gotoShoppingButton.setOnClickListener(new GoShoppingClickListener(this));
		// Listeners are set again on every resume; setOnClickListener replaces the previous one,
		// so clicks are not doubled.
		allCheckedIcon.setOnClickListener(new AllCheckClickListener(this));
		settlementButton.setOnClickListener(new SettlementClickListener(this));

		if (orderProducts != null && orderProducts.size() > 0) {
			ProductTotalMoneyAndCountDTO totalMoneyAndCountDTO = Utils.getTotalMoneyAndCounts(orderProducts);
			// Narrowed to float before formatting; a total of 25.5, for example, appears as 25.50.
			totalMoney = (float) totalMoneyAndCountDTO.getTotalMoney();
			selectedCount = totalMoneyAndCountDTO.getSelectedCount();
			// Label reads "结算(n)", e.g. "结算(3)" with three selected products.
			settlementButton.setText("结算" + "(" + selectedCount + ")");
			totalMoneyView.setText(priceFormat.format(totalMoney));
			cartAdapter = new ShoppingCartStoreAdapter(this, orderProducts, selectionHelper, totalMoneyView, settlementButton);
			cartListView.setAdapter(cartAdapter);
		} else {
			// For an empty cart only the label is reset to 0; the total text and list adapter are
			// left as they were.
			settlementButton.setText("结算" + "(" + "0" + ")");
		}
	}

	public void refreshAdapter() {
		// Setting the same adapter again makes the list rebuild all of its rows from it.
		cartListView.setAdapter(cartAdapter);
	}

	public ShoppingCartStoreAdapter getCartAdapter() {
		return cartAdapter;
	}

	/**
	 * Keeps the icon and the allSelected flag in step without rechecking the products, unlike
	 * updateView.
	 */
	public void setAllSelected(boolean isChecked) {
		if (isChecked) {
			allCheckedIcon.setImageResource(R.drawable.check_select);
			allSelected = true;
		} else {
			allCheckedIcon.setImageResource(R.drawable.check_unselect);
			allSelected = false;
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void finish() {
		// Overridden so that every finish, including the one from onClick, plays the slide-right
		// animation.
		super.finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
