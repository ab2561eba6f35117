/*
 * Cart tab fragment. onCreate creates a ShoppingCartHandler. onCreateView fetches the cart list
 * from the application object and builds the views, taking the initial select-all state from the
 * products' checked flags and the initial total and count from Utils. SelectAllClickListener,
 * SettleClickListener and GotoShoppingClickListener read and write the package-private fields. The
 * handler calls refreshCartList, getCartAdapter and setAllSelected on the thread that created it
 * in onCreate.
 */
package com.ralvotec.android.mainframe.view.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvotec.android.LFHApplication;
import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.adapter.CartStoreAdapter;
import com.ralvotec.android.mainframe.dto.OrdersProductDTO;
import com.ralvotec.android.mainframe.dto.ProductTotalMoneyAndCountDTO;
import com.ralvotec.android.mainframe.dto.ShopOrderProductDTO;
import com.ralvotec.android.mainframe.util.Utils;
import com.ralvotec.android.widgets.ShoppingCartListView;

import java.text.DecimalFormat;
import java.util.List;

public class ShoppingCartFragment extends Fragment {

	private View rootView;
	private ShoppingCartListView cartList;
	private CartStoreAdapter cartAdapter;
	/****************************** 数据 **************************************/
	List<ShopOrderProductDTO> cartProducts;
	ImageView selectAllIcon;
	TextView totalMoneyText;

	/**
	 * Created in onCreate, which runs before onCreateView, so it already exists when the adapter
	 * is given it.
	 */
	ShoppingCartHandler handler;

	Button settleButton;

	/**
	 * Formats prices with exactly two decimals; for example, 7 becomes "7.00".
	 */
	DecimalFormat priceFormat = new DecimalFormat("0.00");

	private int selectedCount = 0;
	private float totalMoney = 0.0f;

	/**
	 * Mirrors the select-all icon; SelectAllClickListener reads it to choose which way to toggle.
	 */
	boolean allSelected = true;

	private LinearLayout emptyView;

	private Button gotoShoppingButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new ShoppingCartHandler(ShoppingCartFragment.this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		cartProducts = ((LFHApplication) getActivity().getApplication())
				.getShopOrderProducts();
		initViews(inflater, container);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void initViews(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.shopping_cart_fragment, container,
				false);

		selectAllIcon = (ImageView) rootView.findViewById(R.id.isChecked_full);
		// A null or empty cart counts as all selected.
		boolean isAllSelected = true;
		if (cartProducts != null && cartProducts.size() > 0) {
			// 判断是否全部勾选
			for (ShopOrderProductDTO shop : cartProducts) {
				List<OrdersProductDTO> products = shop.getOrdersProductDTOs();
				for (OrdersProductDTO product : products) {
					if (!product.isChecked()) {
						isAllSelected = false;
						// break leaves only the inner loop for the current shop and the outer loop
						// continues, but once the flag is false it stays false.
						break;
					}
				}
			}
		}
		allSelected = isAllSelected;
		// Only the unselected case changes the icon; in the all-selected case the icon stays as
		// inflated from the layout.
		if (!isAllSelected) {
			selectAllIcon.setImageResource(R.drawable.check_unselect);
			allSelected = false;
		}
		totalMoneyText = (TextView) rootView.findViewById(R.id.total_money);
		settleButton = (Button) rootView.findViewById(R.id.settlement);
		cartList = (ShoppingCartListView) rootView.findViewById(R.id.goods_list);
		emptyView = (LinearLayout) rootView
				.findViewById(R.id.shopping_cart_empty_view);
		cartList.setEmptyView(emptyView);
		gotoShoppingButton = (Button) rootView
				.findViewById(R.id.shopping_cart_goto_shopping);
		gotoShoppingButton.setOnClickListener(new GotoShoppingClickListener(
				ShoppingCartFragment.this));
		selectAllIcon.setOnClickListener(new SelectAllClickListener(
				ShoppingCartFragment.this));
		settleButton.setOnClickListener(new SettleClickListener(
				ShoppingCartFragment.this));

		// Without products no adapter is created, so cartAdapter stays null and getCartAdapter
		// returns null.
		if (cartProducts != null && cartProducts.size() > 0) {
			ProductTotalMoneyAndCountDTO countDTO = Utils
					.getTotalMoneyAndCounts(cartProducts);
			// The total is narrowed to float before it is formatted.
			totalMoney = (float) countDTO.getTotalMoney();
			selectedCount = countDTO.getSelectedCount();
			settleButton.setText("结算(" + selectedCount + ")");

			totalMoneyText.setText(priceFormat.format(totalMoney));
			// The host activity is cast to MainActivity, so this fragment must be hosted by a
			// MainActivity.
			cartAdapter = new CartStoreAdapter((MainActivity) getActivity(),
					cartProducts, handler, totalMoneyText, settleButton);
			cartList.setAdapter(cartAdapter);
		} else {
			settleButton.setText("结算(0)");
		}
	}

	public void refreshCartList() {
		// Setting the same adapter again makes the list rebuild its rows from the current data;
		// ShoppingCartHandler calls this for message 1.
		cartList.setAdapter(cartAdapter);
	}

	public CartStoreAdapter getCartAdapter() {
		return cartAdapter;
	}

	/**
	 * Sets the icon and the flag together so they stay consistent; ShoppingCartHandler calls this
	 * for messages 3 and 4.
	 */
	public void setAllSelected(boolean isSelected) {
		if (isSelected) {
			selectAllIcon.setImageResource(R.drawable.check_select);
			allSelected = true;
		} else {
			selectAllIcon.setImageResource(R.drawable.check_unselect);
			allSelected = false;
		}
	}

}
