/*
 * ProfileRoutes: nickname, head image, addresses, mobile changes and messages, for the server replacement (StubServer).
 */
package com.ralvotec.stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ProfileRoutes {

	static void register(final StubServer s) {
		s.route("/account/modNickName", ProfileRoutes::modNickName);
		s.route("/account/uploadHeadImg", r -> uploadHeadImg(s, r));
		s.route("/receiptAddr/getalladdr", ProfileRoutes::getAllAddr);
		s.route("/receiptAddr/add", ProfileRoutes::addAddr);
		s.route("/receiptAddr/modify", ProfileRoutes::modifyAddr);
		s.route("/receiptAddr/setdefault", ProfileRoutes::setDefault);
		s.route("/receiptAddr/del", ProfileRoutes::deleteAddr);
		s.route("/general/getPushMessage", ProfileRoutes::getPushMessage);
	}

	/** The columns of an address that UserReceiptAddressBoDto declares. */
	static final String[] ADDRESS_FIELDS = { "id", "name", "mobile", "provinceId", "provinceName", "cityId",
			"cityName", "areaId", "areaName", "address", "isDefault" };

	/** nickName (not empty, no white space) → true. */
	static Object modNickName(StubServer.Request r) {
		State.Row user = r.user();
		String name = r.str("nickName");
		if (name == null || !name.matches("\\S+")) {
			throw new StubServer.Fail(500, "请正确输入姓名！");
		}
		user.put("nickName", name);
		return true;
	}

	/**
	 * file (an image) → the URL it is served at from now on, which becomes the user's icon. Each
	 * upload gets a new path, so a cached older image is not shown for it.
	 */
	static Object uploadHeadImg(StubServer s, StubServer.Request r) {
		String phone = r.phone();
		StubServer.Upload file = r.files.get("file");
		if (file == null || file.bytes.length == 0) {
			throw new StubServer.Fail(500, "请选择图片");
		}
		String path = "/headImg/" + phone + "-" + r.state.nextId("headImages", "id") + ".jpg";
		s.file(path, file);
		String url = (r.host != null ? "http://" + r.host : s.baseUrl()) + path;
		r.state.users.get(phone).put("icon", url);
		return url;
	}

	/** The user's addresses, the default first, then in the order they were added. */
	static Object getAllAddr(StubServer.Request r) {
		List<State.Row> rows = new ArrayList<State.Row>(r.state.ofUser("addresses", r.phone()));
		Collections.sort(rows, new Comparator<State.Row>() {
			@Override
			public int compare(State.Row a, State.Row b) {
				int d = b.integer("isDefault") - a.integer("isDefault");
				return d != 0 ? d : Long.compare(a.lng("id"), b.lng("id"));
			}
		});
		List<State.Row> list = new ArrayList<State.Row>();
		for (State.Row a : rows) {
			list.add(a.pick(ADDRESS_FIELDS));
		}
		return list;
	}

	/**
	 * name, mobile, provinceId, cityId, areaId, address (isDefault 1 to make it the default) →
	 * true. The user's first address becomes the default.
	 */
	static Object addAddr(StubServer.Request r) {
		String phone = r.phone();
		State.Row a = new State.Row().set("phone", phone);
		fill(r, a);
		boolean first = r.state.ofUser("addresses", phone).isEmpty();
		r.state.insert("addresses", "id", a);
		a.put("isDefault", 0);
		if (first || r.integer("isDefault", 0) == 1) {
			makeDefault(r.state, a);
		}
		return true;
	}

	/** addressId and the fields of add → true. */
	static Object modifyAddr(StubServer.Request r) {
		State.Row a = own(r);
		fill(r, a);
		if (r.integer("isDefault", 0) == 1) {
			makeDefault(r.state, a);
		}
		return true;
	}

	/** addressId → true; the address becomes the user's only default. */
	static Object setDefault(StubServer.Request r) {
		makeDefault(r.state, own(r));
		return true;
	}

	/** addressId → true; the address is gone. */
	static Object deleteAddr(StubServer.Request r) {
		r.state.table("addresses").remove(own(r));
		return true;
	}

	/** The logged-in user's address named by addressId. */
	private static State.Row own(StubServer.Request r) {
		String phone = r.phone();
		State.Row a = r.state.find("addresses", "id", r.lng("addressId", -1));
		if (a == null || !phone.equals(a.str("phone"))) {
			throw new StubServer.Fail(500, "收货地址不存在");
		}
		return a;
	}

	/**
	 * Checks the address fields and writes them into the row. Regions are the seed's [areas]:
	 * the province comes as its 2-digit id or padded to 6 digits (11 or 110000), the city as its
	 * 4-digit id or padded (1101 or 110100), the district as its 6-digit id; each must lie in the
	 * one before.
	 */
	private static void fill(StubServer.Request r, State.Row a) {
		String name = r.str("name");
		String mobile = r.str("mobile");
		String address = r.str("address");
		if (name == null || name.trim().length() == 0) {
			throw new StubServer.Fail(500, "请输入姓名！");
		}
		if (mobile == null || !mobile.matches("1\\d{10}")) {
			throw new StubServer.Fail(500, "请正确输入电话号码！");
		}
		if (address == null || address.trim().length() == 0) {
			throw new StubServer.Fail(500, "请输入详细地址！");
		}
		int provinceId = r.integer("provinceId", 0);
		int cityId = r.integer("cityId", 0);
		int areaId = r.integer("areaId", 0);
		State.Row province = region(r.state, provinceId >= 10000 ? provinceId / 10000 : provinceId, 0);
		State.Row city = province == null ? null
				: region(r.state, cityId >= 10000 ? cityId / 100 : cityId, province.integer("id"));
		State.Row area = city == null ? null : region(r.state, areaId, city.integer("id"));
		if (area == null) {
			throw new StubServer.Fail(500, "请选择区域！");
		}
		a.set("name", name).set("mobile", mobile)
				.set("provinceId", province.integer("id") * 10000).set("provinceName", province.str("name"))
				.set("cityId", city.integer("id") * 100).set("cityName", city.str("name"))
				.set("areaId", area.integer("id")).set("areaName", area.str("name"))
				.set("address", address.trim());
	}

	/** The region with the id whose parent is parentId, or null. */
	private static State.Row region(State st, int id, int parentId) {
		State.Row row = st.find("areas", "id", id);
		return row != null && row.integer("parent_id") == parentId ? row : null;
	}

	private static void makeDefault(State st, State.Row address) {
		for (State.Row other : st.ofUser("addresses", address.str("phone"))) {
			other.put("isDefault", 0);
		}
		address.put("isDefault", 1);
	}

	/**
	 * page, rows, messageType → {total, data: that page of the user's messages of the type, the
	 * newest first}; messages with no phone go to every user.
	 */
	static Object getPushMessage(StubServer.Request r) {
		String phone = r.phone();
		int type = r.integer("messageType", 1);
		List<State.Row> found = new ArrayList<State.Row>();
		for (State.Row m : r.state.table("messages")) {
			if (m.integer("type") == type && (m.get("phone") == null || phone.equals(m.str("phone")))) {
				found.add(m);
			}
		}
		Collections.sort(found, new Comparator<State.Row>() {
			@Override
			public int compare(State.Row a, State.Row b) {
				int d = b.str("pushTime").compareTo(a.str("pushTime"));
				return d != 0 ? d : Long.compare(b.lng("id"), a.lng("id"));
			}
		});
		List<State.Row> data = new ArrayList<State.Row>();
		for (State.Row m : State.page(found, r.integer("page", 1), r.integer("rows", 20))) {
			data.add(m.pick("title", "content", "pushTime"));
		}
		Map<String, Object> page = new LinkedHashMap<String, Object>();
		page.put("total", found.size());
		page.put("data", data);
		return page;
	}

	/**
	 * Pushes a message to the user (type 1 我的消息, 2 订单助手), for the routes whose events tell
	 * the user something (OrderRoutes.tell: an order placed, paid, taken).
	 */
	static State.Row pushMessage(State st, String phone, int type, String title, String content) {
		return st.insert("messages", "id", new State.Row().set("phone", phone).set("type", type)
				.set("title", title).set("content", content).set("pushTime", State.now()));
	}
}
