/*
 * Application subclass that starts app-wide libraries and caches the current account and its local
 * order-product list. onCreate runs the app initializer, the Baidu map SDK, the image loader and
 * JPush, in that order. The account is held in memory and saved to the file GETUSERINFO.MAP, from
 * which getAccountUserDto lazily reloads it. getShopOrderProducts lazily loads the product list
 * from a file named after the account's phone number. setAccountUserDto drops that cached list
 * when the phone number changes, so the next read loads the new account's file.
 */
package com.ralvotec.android;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.ralvotec.android.init.AppInitializer;
import com.ralvotec.android.mainframe.dto.ShopOrderProductDTO;
import com.ralvotec.android.mainframe.util.Utils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ralvotec.common.dto.account.AccountUserDto;
import com.baidu.mapapi.SDKInitializer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LFHApplication extends Application {
	/** 本地缓存的订单商品 */
	private List<ShopOrderProductDTO> shopOrderProducts;

	public static Map<String, Long> map;

	public void setShopOrderProducts(List<ShopOrderProductDTO> shopOrderProducts) {
		this.shopOrderProducts = shopOrderProducts;
	}

	@TargetApi(9)
	@Override
	public void onCreate() {
		super.onCreate();
		AppInitializer.getInstance().init(getApplicationContext());
		SDKInitializer.initialize(this);
		initImageLoader(getApplicationContext());
		JPushInterface.setDebugMode(false);
		JPushInterface.init(this);

	}

	/**
	 * 初始化图片处理
	 */
	public static void initImageLoader(Context context) {
		// The disk cache is capped at 52428800 bytes (50 MiB) and its file names are MD5 hashes.
		// LIFO ordering runs the most recently requested image first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(52428800)
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance()
				.init(config);
	}

	private AccountUserDto mAccountUserDto;

	public void setAccountUserDto(AccountUserDto mAccountUserDto) {
		// A null argument only clears the in-memory field and leaves the saved file alone, so a
		// later getAccountUserDto reloads the previously saved account.
		if (mAccountUserDto != null) {
			AccountUserDto held = getAccountUserDto();
			if (held != null && !TextUtils.equals(held.getPhoneNumber(), mAccountUserDto.getPhoneNumber())) {
				// another user's cart: the next getShopOrderProducts reads this user's "<phone>.map"
				shopOrderProducts = null;
			}
			Utils.saveObjectToFile(this,mAccountUserDto,"GETUSERINFO.MAP");
		}
		this.mAccountUserDto = mAccountUserDto;
	}

	public AccountUserDto getAccountUserDto() {
		if(mAccountUserDto==null){
			Object o=Utils.getObjectFormFile(this, "GETUSERINFO.MAP");
			if(o!=null){
				mAccountUserDto=(AccountUserDto) o;
			}
		}
		return mAccountUserDto;
	}

	/**
	 * 获取本地数据
	 */
	public List<ShopOrderProductDTO> getShopOrderProducts() {
		if (shopOrderProducts == null) {
			try {
				// With no account, or a NullPointerException during the lookup, the list falls
				// back to empty.
				if (getAccountUserDto() == null) {
					getlocalInfo(null);
				} else {
					getlocalInfo(getAccountUserDto().getPhoneNumber());
				}
			} catch (NullPointerException e) {
				getlocalInfo(null);

			}

		}
		return shopOrderProducts;
	}

	/**
	 * 从以该标识命名的本地文件读取，无数据时使用空列表
	 */
	private void getlocalInfo(String id) {
		// For example, id "123" reads "123.map". A null or empty id, or a file that yields null,
		// gives a new empty list.
		if (!TextUtils.isEmpty(id)) {
			Object o = Utils.getObjectFormFile(this, id+".map");
			if (o != null) {
				shopOrderProducts = (List<ShopOrderProductDTO>) o;
			} else {
				shopOrderProducts = new ArrayList<ShopOrderProductDTO>();
			}
		} else {
			shopOrderProducts = new ArrayList<ShopOrderProductDTO>();
		}
	}

	/** 购物车商品数量 */
	private int mShopSize;

	public void setmShopSize(int mShopSize) {
		this.mShopSize = mShopSize;
	}

	public int getmShopSize() {
		return mShopSize;
	}


}
