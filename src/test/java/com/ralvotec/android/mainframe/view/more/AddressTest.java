/*
 * Exercises the address list and the add and edit screen against the server state. Each test seeds
 * rows straight into that state and reads them back to check what the screens sent. openList
 * starts the list, zeroes its timeoutMs and waits for its adapter. row and tap add the list's
 * header count to the index, so index 0 is the first address. save waits on canSubmit between
 * attempts, pickRegion walks the three-level region dialog by name, and the last test checks the
 * region data level by level.
 */
package com.ralvotec.android.mainframe.view.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvotec.android.AppRule;
import com.ralvotec.android.R;
import com.ralvotec.android.login.view.LoginLfhActivity;
import com.ralvotec.common.dto.account.UserReceiptAddressBoDto;
import com.ralvotec.stubserver.State;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The address list (default, delete, pick for an order), and adding and editing with the region picker. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
	/**
	 * JUnit applies this rule around each test; its server and login are used throughout.
	 */
	@Rule
	public AppRule app = new AppRule();

	/**
	 * The logged-in user; rows under any other phone must stay out of the list.
	 */
	static final String PHONE = "13800000002";

	/** An address of the user as the add route stores it. */
	State.Row address(String phone, String name, int isDefault) {
		// Every row gets the same 四川省/成都市/锦江区 ids 510000/510100/510104 and the address name+路1号,
		// for example 张三路1号. The returned row stays live, so later reads see what the server
		// changed.
		return app.server.state().insert("addresses", "id", new State.Row().set("phone", phone).set("name", name)
				.set("mobile", "13911112222").set("provinceId", 510000).set("provinceName", "四川省")
				.set("cityId", 510100).set("cityName", "成都市").set("areaId", 510104).set("areaName", "锦江区")
				.set("address", name + "路1号").set("isDefault", isDefault));
	}

	MoreAddressActivity openList(Intent intent) {
		MoreAddressActivity list = AppRule.start(MoreAddressActivity.class, intent);
		// timeoutMs is zeroed before the load is awaited; the adapter is non-null once the list
		// has loaded.
		list.timeoutMs = 0;
		AppRule.until(() -> list.adapter != null);
		return list;
	}

	/** The row view of the list's entry, bound as the list binds it. */
	static View row(MoreAddressActivity list, int index) {
		ListView lv = list.listView.getRefreshableView();
		// Binds a fresh row with no view to convert, as the list would for that position.
		return lv.getAdapter().getView(index + lv.getHeaderViewsCount(), null, lv);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Taps the entry as the user does: item positions count the list's header. */
	static void tap(MoreAddressActivity list, int index) {
		ListView lv = list.listView.getRefreshableView();
		// The view is null and the id is 0; only the position counts.
		lv.performItemClick(null, index + lv.getHeaderViewsCount(), 0);
	}

	@Test
	public void listSetDefaultDeleteAndPickForOrder() {
		app.login(PHONE);
		address(PHONE, "张三", 1);
		State.Row lisi = address(PHONE, "李四", 0);
		State.Row wangwu = address(PHONE, "王五", 0);
		// This row belongs to another phone, so the list must hold just the three rows of PHONE.
		address("13800009999", "别人", 1);
		MoreAddressActivity list = openList(new Intent());
		assertEquals(3, list.addressList.size());
		View first = row(list, 0);
		assertEquals("收货人：张三", text(first, R.id.name));
		assertEquals("地址：四川省成都市锦江区张三路1号", text(first, R.id.address));
		// The default row shows moren and hides its delete button; the other rows show delete.
		assertEquals(View.VISIBLE, first.findViewById(R.id.moren).getVisibility());
		assertEquals(View.INVISIBLE, first.findViewById(R.id.delete_textview).getVisibility());
		assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.delete_textview).getVisibility());
		// Loading also stores the default's address under myaddress in the logininf preferences.
		assertEquals("张三路1号", list.getSharedPreferences("logininf", Context.MODE_PRIVATE).getString("myaddress", null));

		// A tap makes 王五 the default, on the server and at the top of the list.
		tap(list, 2);
		// The server row changes first; then the list puts the new default at index 0, and 张三
		// loses its flag.
		AppRule.until(() -> wangwu.integer("isDefault") == 1);
		AppRule.until(() -> list.addressList.get(0).getName().equals("王五"));
		assertEquals(0, app.server.state().find("addresses", "name", "张三").integer("isDefault"));
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.moren).getVisibility());
		assertEquals(View.INVISIBLE, row(list, 2).findViewById(R.id.moren).getVisibility());

		// 李四 is deleted.
		int at = list.addressList.indexOf(find(list.addressList, "李四"));
		row(list, at).findViewById(R.id.delete_textview).performClick();
		AppRule.until(() -> list.addressList.size() == 2);
		assertFalse(app.server.state().table("addresses").contains(lisi));

		// The settle screen opens the list for a result (request 0, "chose"); a tap returns the address.
		MoreAddressActivity chose = openList(new Intent().putExtra("chose", "chose"));
		tap(chose, 0);
		ShadowActivity shadow = shadowOf(chose);
		assertTrue(chose.isFinishing());
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		UserReceiptAddressBoDto picked = (UserReceiptAddressBoDto) shadow.getResultIntent().getSerializableExtra("address");
		assertEquals("王五", picked.getName());
		assertEquals(510104, picked.getAreaId());
		// The result carries the whole address, including area id 510104 and default 1.
		assertEquals(Integer.valueOf(1), picked.getIsDefault());
	}

	@Test
	public void refusalsLeaveTheListAsItWas() {
		app.login(PHONE);
		address(PHONE, "张三", 1);
		State.Row other = address(PHONE, "李四", 0);
		MoreAddressActivity list = openList(new Intent());
		// Gone on the server (deleted elsewhere): set-default and delete are refused.
		app.server.state().table("addresses").remove(other);
		// Set-default on the removed row toasts 网络连接失败 and leaves the order and flags as they
		// were.
		tap(list, 1);
		AppRule.until(() -> "网络连接失败".equals(AppRule.toast()));
		assertEquals("张三", list.addressList.get(0).getName());
		assertEquals(Integer.valueOf(0), list.addressList.get(1).getIsDefault());
		// Clears the old toast so the next wait needs a new one from the delete.
		ShadowToast.reset();
		row(list, 1).findViewById(R.id.delete_textview).performClick();
		AppRule.until(() -> "网络连接失败".equals(AppRule.toast()));
		assertEquals(2, list.addressList.size());

		// Without a valid token the list sends the user to log in.
		app.server.state().tokens.clear();
		// With every token cleared, reloading sends the user to the login screen.
		list.loadAddresses();
		AppRule.until(() -> LoginLfhActivity.class.getName().equals(AppRule.nextStarted()));
	}

	/**
	 * Returns the first address with that name, or null if there is none.
	 */
	static UserReceiptAddressBoDto find(List<UserReceiptAddressBoDto> list, String name) {
		for (UserReceiptAddressBoDto a : list) {
			if (a.getName().equals(name)) {
				return a;
			}
		}
		return null;
	}

	/** Saves and waits until the screen takes the next save (its 2 s lock is set to 0). */
	static void save(MoreAddressAddActivity add) throws InterruptedException {
		AppRule.click(add, R.id.common_title_right_button);
		// The short sleep lets the click's lock begin before canSubmit is polled, so the wait does
		// not pass on the state from before the click.
		Thread.sleep(50);
		AppRule.until(() -> add.canSubmit);
	}

	/** Picks province, city and district in the region dialog by name. */
	static void pickRegion(MoreAddressAddActivity add, String... names) {
		AppRule.click(add, R.id.linearlayout1);
		assertTrue(add.areaDialog.isShowing());
		ListView lv = (ListView) add.areaDialog.findViewById(R.id.select_month_dialog_listview);
		for (String name : names) {
			int at = -1;
			// Finds the name's index in the current level (the last match wins). Each pick
			// replaces areas with the next level, which the adapter count must match.
			for (int i = 0; i < add.areas.size(); i++) {
				if (add.areas.get(i).getName().equals(name)) {
					at = i;
				}
			}
			assertTrue(name + " not offered", at >= 0);
			assertEquals(add.areas.size(), lv.getAdapter().getCount());
			lv.performItemClick(null, at, 0);
		}
		// Picking the district closes the dialog by itself.
		assertFalse(add.areaDialog.isShowing());
	}

	@Test
	public void addWithChecksAndRegionPicker() throws Exception {
		app.login(PHONE);
		MoreAddressActivity list = openList(new Intent());
		assertEquals(0, list.addressList.size());
		AppRule.click(list, R.id.but_addaddress);
		// Keeps the request intent so the result can be delivered to the list later.
		Intent asked = shadowOf(list).getNextStartedActivityForResult().intent;
		MoreAddressAddActivity add = AppRule.next(MoreAddressAddActivity.class);
		add.timeoutMs = 0;
		assertEquals("新增地址", text(add.getWindow().getDecorView(), R.id.common_title_text));

		// The checks run in order (name, phone, region, address, then phone format), and each save
		// reports only the first one that fails.
		save(add);
		assertEquals("请输入姓名！", AppRule.toast());
		AppRule.type(add, R.id.edittext_name, "赵六");
		save(add);
		assertEquals("请输入电话号码！", AppRule.toast());
		AppRule.type(add, R.id.edittext_phone, "1391111");
		save(add);
		assertEquals("请选择区域！", AppRule.toast());

		// Dismissing the dialog half-way starts the next pick from the provinces again.
		AppRule.click(add, R.id.linearlayout1);
		// The first level offers four provinces.
		assertEquals(4, add.areas.size());
		ListView lv = (ListView) add.areaDialog.findViewById(R.id.select_month_dialog_listview);
		lv.performItemClick(null, 0, 0);
		assertEquals("北京市", ((TextView) add.areaDialog.findViewById(R.id.textview_area_name)).getText().toString());
		add.areaDialog.dismiss();
		// Dismissing halfway sets no region text.
		assertEquals("", text(add.getWindow().getDecorView(), R.id.textview_areas));
		pickRegion(add, "四川省", "成都市", "青羊区");
		assertEquals("四川省/成都市/青羊区", text(add.getWindow().getDecorView(), R.id.textview_areas));

		// An address of spaces only counts as missing.
		AppRule.type(add, R.id.edittext_address, "   ");
		save(add);
		assertEquals("请输入详细地址！", AppRule.toast());
		AppRule.type(add, R.id.edittext_address, " 人民南路 2号 ");
		save(add);
		// 1391111 passes the empty check but fails the format check, which comes only after the
		// address check.
		assertEquals("请正确输入电话号码！", AppRule.toast());
		AppRule.type(add, R.id.edittext_phone, "13911112222");
		AppRule.click(add, R.id.common_title_right_button);
		AppRule.until(add::isFinishing);
		assertEquals("地址添加成功", AppRule.toast());
		State.Row saved = app.server.state().ofUser("addresses", PHONE).get(0);
		// The stored address has every space removed (" 人民南路 2号 " becomes 人民南路2号) and carries the
		// picked ids and isDefault 1.
		assertEquals("赵六|13911112222|510000|四川省|510100|成都市|510105|青羊区|人民南路2号|1",
				String.join("|", saved.str("name"), saved.str("mobile"), saved.str("provinceId"),
						saved.str("provinceName"), saved.str("cityId"), saved.str("cityName"), saved.str("areaId"),
						saved.str("areaName"), saved.str("address"), saved.str("isDefault")));

		// The result is delivered to the list by hand; the list then reloads and shows the new
		// entry.
		shadowOf(list).receiveResult(asked, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		AppRule.until(() -> list.addressList.size() == 1);
		assertEquals("地址：四川省成都市青羊区人民南路2号", text(row(list, 0), R.id.address));
	}

	@Test
	public void editKeepsOrRepicksTheRegionAndCanMakeDefault() throws Exception {
		app.login(PHONE);
		State.Row first = address(PHONE, "张三", 1);
		State.Row second = address(PHONE, "李四", 0);
		MoreAddressActivity list = openList(new Intent());

		// Region kept: the ids come back as the server gave them (510000/510100/510104).
		row(list, 0).findViewById(R.id.edit_textview).performClick();
		MoreAddressAddActivity edit = AppRule.next(MoreAddressAddActivity.class);
		assertEquals("修改地址", text(edit.getWindow().getDecorView(), R.id.common_title_text));
		assertEquals("四川省/成都市/锦江区", text(edit.getWindow().getDecorView(), R.id.textview_areas));
		assertEquals("张三路1号", text(edit.getWindow().getDecorView(), R.id.edittext_address));
		AppRule.type(edit, R.id.edittext_name, "张三丰");
		AppRule.click(edit, R.id.common_title_right_button);
		AppRule.until(edit::isFinishing);
		assertEquals("收货地址修改成功", AppRule.toast());
		assertEquals("张三丰", first.str("name"));
		// With the region kept, areaId stays 510104.
		assertEquals(510104, first.integer("areaId"));

		// Region re-picked in another province, and the box makes it the default.
		row(list, 1).findViewById(R.id.edit_textview).performClick();
		MoreAddressAddActivity edit2 = AppRule.next(MoreAddressAddActivity.class);
		pickRegion(edit2, "广东省", "深圳市", "南山区");
		// The box marks the address as default, and saving it clears 张三's flag.
		AppRule.click(edit2, R.id.set_default_address_img);
		AppRule.click(edit2, R.id.common_title_right_button);
		AppRule.until(edit2::isFinishing);
		assertEquals("440000|广东省|440300|深圳市|440305|南山区|1", String.join("|", second.str("provinceId"),
				second.str("provinceName"), second.str("cityId"), second.str("cityName"), second.str("areaId"),
				second.str("areaName"), second.str("isDefault")));
		assertEquals(0, first.integer("isDefault"));

		// A region that does not lie in the one before is refused by the server.
		row(list, 0).findViewById(R.id.edit_textview).performClick();
		MoreAddressAddActivity edit3 = AppRule.next(MoreAddressAddActivity.class);
		// cityId is set directly to 4401, which does not lie under 张三's kept province 510000. The
		// server refuses the save, the screen stays open and the row keeps cityId 510100.
		edit3.cityId = 4401;
		AppRule.click(edit3, R.id.common_title_right_button);
		AppRule.until(() -> "服务端返回有误".equals(AppRule.toast()));
		assertFalse(edit3.isFinishing());
		assertEquals(510100, first.integer("cityId"));
	}

	@Test
	public void regionDatabaseHasNoEmptyLevel() {
		MoreAddressAddActivity add = AppRule.start(MoreAddressAddActivity.class, new Intent());
		// loadAreas(0) fills areas with provinces, and a province or city code as an int fills it
		// with that code's children.
		add.loadAreas(0);
		List<RegionItem> provinces = new java.util.ArrayList<RegionItem>(add.areas);
		assertTrue(provinces.size() >= 3);
		for (RegionItem p : provinces) {
			// Provinces have 2-digit codes, cities 4 digits starting with their province's code,
			// and districts 6 digits starting with their city's code; no province or city may have
			// an empty child list.
			assertEquals(2, p.getCode().length());
			add.loadAreas(Integer.parseInt(p.getCode()));
			List<RegionItem> cities = new java.util.ArrayList<RegionItem>(add.areas);
			assertFalse(p.getName(), cities.isEmpty());
			for (RegionItem c : cities) {
				assertTrue(c.getCode().length() == 4 && c.getCode().startsWith(p.getCode()));
				add.loadAreas(Integer.parseInt(c.getCode()));
				assertFalse(c.getName(), add.areas.isEmpty());
				for (RegionItem d : add.areas) {
					assertTrue(d.getCode().length() == 6 && d.getCode().startsWith(c.getCode()));
				}
			}
		}
	}
}
