package com.ralvotec.android.mainframe.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.dto.OrdersProductDTO;
import com.ralvotec.android.mainframe.dto.ProductTotalMoneyAndCountDTO;
import com.ralvotec.android.mainframe.dto.ShopOrderProductDTO;
import com.ralvotec.android.mainframe.dto.ShopProductDTO;
import com.umeng.socialize.controller.UMSocialService;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class Utils {
	private static long lastClickTime;

	/**
	 * the loading dialog: a turning image
	 */
	public static Dialog createDialog(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
		ImageView image = (ImageView) view.findViewById(R.id.loading_dialog_c);
		image.startAnimation(AnimationUtils.loadAnimation(context, R.anim.loading_dialog));
		Dialog dialog = new Dialog(context, R.style.loading_dialog);
		dialog.setContentView(view);
		return dialog;
	}

	/**
	 * the preferences holding the login state ("token")
	 */
	public static SharedPreferences getCommonSharedPreferences(Context context) {
		return context.getSharedPreferences("logininf", Context.MODE_PRIVATE);
	}

	public static boolean isLogin(Context context) {
		return !TextUtils.isEmpty(getCommonSharedPreferences(context).getString("token", ""));
	}

	/**
	 * true when the last click was less than a second ago
	 */
	public static boolean isFastClick() {
		long time = System.currentTimeMillis();
		if (time - lastClickTime < 1000) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * writes the object (Java serialization) to the app's private file
	 */
	public static void saveObjectToFile(Context context, Object object, String fileName) {
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(context.openFileOutput(fileName, Context.MODE_PRIVATE));
			out.writeObject(object);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * the object saved by saveObjectToFile, or null when there is none
	 */
	public static Object getObjectFormFile(Context context, String fileName) {
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(context.openFileInput(fileName));
			return in.readObject();
		} catch (FileNotFoundException e) {
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * the unit price of a cart line: the price of its chosen spec (a cart product holds only
	 * that one), else the product's price
	 */
	public static double getDiscountedMoney(ShopProductDTO product) {
		if (product.getSpecifies() != null && product.getSpecifies().size() > 0) {
			return product.getSpecifies().get(0).getPrice();
		}
		return product.getPrice();
	}

	/**
	 * the money of a shop's checked lines: price × count
	 */
	public static double getChosedProductMoney(List<OrdersProductDTO> products) {
		double money = 0;
		if (products != null) {
			for (OrdersProductDTO product : products) {
				if (product.isChecked()) {
					money += product.getProductCounts() * getDiscountedMoney(product.getShopProductDTO());
				}
			}
		}
		return money;
	}

	/**
	 * the money and units of the checked lines, and the units of all lines in the cart
	 */
	public static ProductTotalMoneyAndCountDTO getTotalMoneyAndCounts(List<ShopOrderProductDTO> shops) {
		double money = 0;
		int selectedCount = 0;
		int productCount = 0;
		if (shops != null) {
			for (ShopOrderProductDTO shop : shops) {
				if (shop.getOrdersProductDTOs() != null) {
					money += getChosedProductMoney(shop.getOrdersProductDTOs());
					for (OrdersProductDTO product : shop.getOrdersProductDTOs()) {
						productCount += product.getProductCounts();
						if (product.isChecked()) {
							selectedCount += product.getProductCounts();
						}
					}
				}
			}
		}
		ProductTotalMoneyAndCountDTO dto = new ProductTotalMoneyAndCountDTO();
		dto.setTotalMoney(money);
		dto.setSelectedCount(selectedCount);
		dto.setProductCount(productCount);
		return dto;
	}

	/**
	 * the units of all lines in the cart
	 */
	public static int getTotalMoneCounts(List<ShopOrderProductDTO> shops) {
		return getTotalMoneyAndCounts(shops).getProductCount();
	}

	public static UMSocialService getWXShareController(String content, String targetUrl, String title,
			String type, Activity activity, String imageUrl) {
		return new UMSocialService(content, targetUrl, title);
	}
}
