package com.ralvotec.android.mainframe.view.main.thirdpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralvotec.android.AppRule;
import com.ralvotec.android.LFHApplication;
import com.ralvotec.android.R;
import com.ralvotec.android.login.view.LoginLfhActivity;
import com.ralvotec.android.mainframe.dto.OrdersProductDTO;
import com.ralvotec.android.mainframe.dto.SampleShopInfoDTO;
import com.ralvotec.android.mainframe.dto.ShopOrderProductDTO;
import com.ralvotec.android.mainframe.view.main.MainActivity;
import com.ralvotec.android.mainframe.view.main.fourthpage.ShopDetailsEstimateListActivity;
import com.ralvotec.android.mainframe.view.main.fourthpage.ShoppingCartActivity;
import com.ralvotec.android.pulltorefresh.PullToRefreshListView;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Jobs E1–E5: the shop page, its products, the cart from it, favourite/share/home, comments. */
@RunWith(RobolectricTestRunner.class)
public class ShopPageTest {
	@Rule
	public AppRule app = new AppRule();

	/** The shop as the nearby list's row hands it on (ShopItemClickListener): from 0, shopDTO, type. */
	static Intent fromList(long id, String name, String type) {
		SampleShopInfoDTO shop = new SampleShopInfoDTO();
		shop.setShopId(id);
		shop.setName(name);
		shop.setStarLevel("4.8");
		shop.setBusinessTime("08:00-21:00");
		shop.setTelePhone("028-86661201");
		shop.setFreeze(1);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailsInfoActivityStage_3.class);
		intent.putExtra("from", 0);
		intent.putExtra("shopDTO", shop);
		intent.putExtra("type", type);
		return intent;
	}

	/** The shop by id as an order row (from 1) or a favourite (from 2) sends it. */
	static Intent byId(int from, long id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailsInfoActivityStage_3.class);
		intent.putExtra("from", from);
		intent.putExtra("shopID", id);
		return intent;
	}

	/** The last page opened, to pause and resume it. */
	static ActivityController<ShopDetailsInfoActivityStage_3> controller;

	static ShopDetailsInfoActivityStage_3 open(Intent intent) {
		controller = Robolectric.buildActivity(ShopDetailsInfoActivityStage_3.class, intent).setup();
		ShopDetailsInfoActivityStage_3 page = controller.get();
		AppRule.until(() -> page.productTypes != null && !texts(page, R.id.shop_details_info_pro_name).isEmpty());
		AppRule.idle(100);
		return page;
	}

	static void collect(View v, int id, List<View> into) {
		if (v.getId() == id && v.isShown()) {
			into.add(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), id, into);
			}
		}
	}

	static List<String> texts(Activity a, int id) {
		List<View> views = new ArrayList<View>();
		collect(a.getWindow().getDecorView(), id, views);
		List<String> texts = new ArrayList<String>();
		for (View v : views) {
			texts.add(((TextView) v).getText().toString());
		}
		return texts;
	}

	/** The tab with the title, tapped. */
	static void tab(ShopDetailsInfoActivityStage_3 page, String title) {
		List<View> tabs = new ArrayList<View>();
		collect(page.findViewById(R.id.ship_details_info_viewpagertab), R.id.shop_details_info_tab_text, tabs);
		for (View t : tabs) {
			if (((TextView) t).getText().toString().equals(title)) {
				t.performClick();
				AppRule.idle(500);
				return;
			}
		}
		throw new AssertionError("no tab " + title);
	}

	/** The grid cell (its background, which takes the taps) of the product shown on the current page. */
	static View cell(ShopDetailsInfoActivityStage_3 page, String product) {
		View current = null;
		ViewGroup pager = (ViewGroup) page.findViewById(R.id.shop_details_pro_viewpager);
		List<View> names = new ArrayList<View>();
		collect(pager, R.id.shop_details_info_pro_name, names);
		for (View n : names) {
			if (((TextView) n).getText().toString().equals(product)) {
				current = ((ViewGroup) n.getParent().getParent()).findViewById(R.id.shop_details_info_pro_bg);
			}
		}
		assertNotNull("no cell " + product, current);
		return current;
	}

	static int drawable(View v) {
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	static String cartText(Activity a) {
		return ((TextView) a.findViewById(R.id.shop_details_info_pro_num)).getText().toString();
	}

	static List<ShopOrderProductDTO> cart() {
		return ((LFHApplication) RuntimeEnvironment.getApplication()).getShopOrderProducts();
	}

	/** Picks a wash type in the title's popup. */
	static void washType(ShopDetailsInfoActivityStage_3 page, int entry) {
		AppRule.click(page, R.id.shop_details_info_wash);
		assertTrue(page.categoryPopup.isShowing());
		page.categoryPopup.getContentView().findViewById(entry).performClick();
		AppRule.idle(500);
	}

	@Test
	public void shopFromListShowsDetailsAndProductsByTypeAndCategory() {
		ShopDetailsInfoActivityStage_3 page = open(fromList(1, "蓝鲸洗衣(天府广场店)", "1"));
		assertEquals("蓝鲸洗衣(天府广场店)", ((TextView) page.findViewById(R.id.shop_details_shop_name)).getText());
		assertEquals(4.8f, ((RatingBar) page.findViewById(R.id.shop_details_star_level)).getRating(), 0.01);
		assertEquals("08:00-21:00", ((TextView) page.findViewById(R.id.shop_details_business_time)).getText());
		assertEquals("购物车(0)", cartText(page));
		assertEquals("洗衣", ((TextView) page.findViewById(R.id.shop_details_info_wash_category)).getText());
		assertEquals(List.of("上衣", "外套", "裤装", "裙装"), texts(page, R.id.shop_details_info_tab_text));
		assertTrue(texts(page, R.id.shop_details_info_pro_name).containsAll(List.of("衬衫", "T恤")));
		assertTrue(texts(page, R.id.shop_details_info_pro_price).contains("8.00"));
		tab(page, "外套");
		cell(page, "羽绒服");
		assertTrue(texts(page, R.id.shop_details_info_pro_price).contains("25.00-35.00"));

		// the type picker offers the shop's five types; shoes and others rebuild the tabs and grids
		washType(page, R.id.shop_detail_shoes_wash);
		assertFalse(page.categoryPopup.isShowing());
		for (int id : new int[] { R.id.shop_detail_clothes_wash, R.id.shop_detail_shoes_wash, R.id.shop_detail_leatherware_wash,
				R.id.shop_detail_luxury_wash, R.id.shop_detail_others }) {
			assertEquals(View.VISIBLE, page.categoryPopup.getContentView().findViewById(id).getVisibility());
		}
		assertEquals("洗鞋", ((TextView) page.findViewById(R.id.shop_details_info_wash_category)).getText());
		assertEquals(List.of("运动鞋", "皮鞋"), texts(page, R.id.shop_details_info_tab_text));
		cell(page, "运动鞋");
		washType(page, R.id.shop_detail_others);
		assertEquals("其他", ((TextView) page.findViewById(R.id.shop_details_info_wash_category)).getText());
		assertEquals(List.of("家纺"), texts(page, R.id.shop_details_info_tab_text));
		cell(page, "床单被罩");
		// the picked type stays after the screen comes back
		Intent dialled = null;
		AppRule.click(page, R.id.shop_details_telephone);
		dialled = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dialled.getAction());
		assertEquals("tel:028-86661201", dialled.getDataString());
		controller.pause().resume();
		AppRule.idle(500);
		assertEquals(List.of("家纺"), texts(page, R.id.shop_details_info_tab_text));
		cell(page, "窗帘");
		AppRule.click(page, R.id.shop_details_info_back);
		assertTrue(page.isFinishing());
	}

	@Test
	public void shopByIdFromOrderOrFavouritesAndTypeFromList() {
		ShopDetailsInfoActivityStage_3 page = open(byId(1, 2));
		assertEquals("洁净坊干洗(东御街店)", ((TextView) page.findViewById(R.id.shop_details_shop_name)).getText());
		assertEquals("2", ((TextView) page.findViewById(R.id.shop_details_info_leave_msg_txt)).getText());
		assertEquals(4.5f, ((RatingBar) page.findViewById(R.id.shop_details_star_level)).getRating(), 0.01);
		assertEquals(List.of("上衣", "外套", "裤装"), texts(page, R.id.shop_details_info_tab_text));
		// shop 2 has no leather or luxury care
		AppRule.click(page, R.id.shop_details_info_wash);
		assertEquals(View.GONE, page.categoryPopup.getContentView().findViewById(R.id.shop_detail_luxury_wash).getVisibility());
		page.categoryPopup.dismiss();
		page = open(byId(2, 9));
		assertEquals("洁净坊干洗(武侯祠店)", ((TextView) page.findViewById(R.id.shop_details_shop_name)).getText());

		// type "5" from the list is "others"; a type the shop lacks shows its first type
		page = open(fromList(1, "蓝鲸洗衣(天府广场店)", "5"));
		assertEquals("其他", ((TextView) page.findViewById(R.id.shop_details_info_wash_category)).getText());
		assertEquals(List.of("家纺"), texts(page, R.id.shop_details_info_tab_text));
		page = open(fromList(3, "衣之家洗护(盐市口店)", "4"));
		assertEquals(List.of("上衣"), texts(page, R.id.shop_details_info_tab_text));

		// an unknown id: the server's refusal is shown, the page stays empty
		ShopDetailsInfoActivityStage_3 none = AppRule.start(ShopDetailsInfoActivityStage_3.class, byId(1, 99));
		AppRule.until(() -> "店铺不存在".equals(AppRule.toast()));
		assertNull(none.productTypes);
	}

	@Test
	public void productsGoIntoTheCartAndOutWithOneSpecOrPickedSpecs() {
		ShopDetailsInfoActivityStage_3 page = open(fromList(1, "蓝鲸洗衣(天府广场店)", "1"));
		View shirt = cell(page, "衬衫");
		shirt.performClick();
		assertEquals(R.drawable.xzbg, drawable(shirt));
		assertEquals("购物车(1)", cartText(page));
		assertEquals("1", cart().get(0).getShopId());
		assertEquals("蓝鲸洗衣(天府广场店)", cart().get(0).getShopName());
		OrdersProductDTO line = cart().get(0).getOrdersProductDTOs().get(0);
		assertEquals(1, line.getProductCounts());
		assertTrue(line.isChecked());
		assertEquals(1, line.getShopProductDTO().getSpecifies().get(0).getId());
		shirt.performClick();
		assertEquals(R.drawable.xzm, drawable(shirt));
		assertEquals("购物车(0)", cartText(page));
		assertTrue(cart().isEmpty());

		// several specs: the popup shows one chip per spec; each chip goes in and out on its own
		tab(page, "外套");
		View coat = cell(page, "羽绒服");
		coat.performClick();
		List<View> chips = new ArrayList<View>();
		for (View w : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
			collect(w, R.id.shop_detail_pop_scrollview, chips);
		}
		assertEquals(1, chips.size());
		ViewGroup wrap = (ViewGroup) ((ViewGroup) chips.get(0)).getChildAt(0);
		assertEquals(2, wrap.getChildCount());
		assertEquals("短款", ((TextView) wrap.getChildAt(0)).getText());
		wrap.getChildAt(0).performClick();
		wrap.getChildAt(1).performClick();
		assertEquals("购物车(2)", cartText(page));
		assertEquals(R.drawable.xzbg, drawable(coat));
		assertEquals(2, cart().get(0).getOrdersProductDTOs().size());
		wrap.getChildAt(0).performClick();
		assertEquals("购物车(1)", cartText(page));
		assertEquals(R.drawable.xzbg, drawable(coat));
		assertEquals(4, cart().get(0).getOrdersProductDTOs().get(0).getShopProductDTO().getSpecifies().get(0).getId());

		// another page of the same shop shows what is in the cart; the cart button opens the cart
		ShopDetailsInfoActivityStage_3 again = open(fromList(1, "蓝鲸洗衣(天府广场店)", "1"));
		assertEquals("购物车(1)", cartText(again));
		tab(again, "外套");
		assertEquals(R.drawable.xzbg, drawable(cell(again, "羽绒服")));
		assertEquals(R.drawable.xzm, drawable(cell(again, "大衣")));
		AppRule.click(again, R.id.shop_details_info_cart);
		assertEquals(ShoppingCartActivity.class.getName(), AppRule.nextStarted());
	}
}
