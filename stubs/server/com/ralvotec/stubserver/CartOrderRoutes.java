/*
 * CartOrderRoutes: placing orders from the cart and from a promotion, the settle screen's bean and
 * coupon counts, the shops of a promotion and the join check, for the server replacement
 * (StubServer). The order list, detail and actions are in OrderRoutes.
 */
package com.ralvotec.stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CartOrderRoutes {

	static void register(StubServer s) {
		s.route("/loveBeans/getBasicData", CartOrderRoutes::getBasicData);
		s.route("/userorder/placeorder", CartOrderRoutes::placeOrder);
		s.route("/activity/getShopMsgByAllAct", CartOrderRoutes::getShopMsgByAllAct);
		s.route("/activity/checkUserJionActCount", CartOrderRoutes::checkUserJionActCount);
	}

	/** The user's love beans and usable coupons: {loveBeansNumber, couponsNumber}. */
	static Object getBasicData(StubServer.Request r) {
		String phone = r.phone();
		int coupons = 0;
		for (State.Row c : r.state.ofUser("userCoupons", phone)) {
			if (c.integer("status") == 0) {
				coupons++;
			}
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("loveBeansNumber", r.user().integer("loveBean"));
		data.put("couponsNumber", coupons);
		return data;
	}

	/**
	 * customerAddress, customerName, customerTelephone, orderType (1 cart, 2 promotion), payment
	 * (1 online, 0 offline), appointTime, orderList [{shopId, remark, orderDetailList [{productId,
	 * specId, count}]}]; online also creditsCount and couponId, offline cardNo. Makes one order
	 * per shop, its lines priced from the server's specs (a promotion line at the promotion's
	 * price); online orders take the coupon and then the beans (100 a yuan) off, in list order.
	 * Answers {payId, cash}: the pay number of all these orders and what is left to pay. An order
	 * with nothing left to pay, or paid offline, waits for the shop (status 2); else it is unpaid (1).
	 */
	@SuppressWarnings("unchecked")
	static Object placeOrder(StubServer.Request r) {
		String phone = r.phone();
		State st = r.state;
		int orderType = r.integer("orderType", 1);
		int payment = r.integer("payment", 1);
		String name = r.need("customerName");
		String telephone = r.need("customerTelephone");
		String address = r.need("customerAddress");
		String appointTime = r.need("appointTime");
		Object list = r.json instanceof Map ? ((Map<String, Object>) r.json).get("orderList") : null;
		if (!(list instanceof List) || ((List<Object>) list).isEmpty()) {
			throw new StubServer.Fail(500, "订单中没有商品");
		}
		String cardNo = r.str("cardNo");
		if (payment == 0 && cardNo == null) {
			throw new StubServer.Fail(500, "请输入会员卡号!");
		}
		// the orders, each with its lines priced by the server
		List<State.Row> orders = new ArrayList<State.Row>();
		for (Object o : (List<Object>) list) {
			Map<String, Object> shopOrder = (Map<String, Object>) o;
			State.Row shop = st.find("shops", "shopId", shopOrder.get("shopId"));
			if (shop == null) {
				throw new StubServer.Fail(500, "店铺不存在");
			}
			List<State.Row> lines = new ArrayList<State.Row>();
			double total = 0;
			State.Row activity = null;
			Object details = shopOrder.get("orderDetailList");
			for (Object d : details instanceof List ? (List<Object>) details : new ArrayList<Object>()) {
				Map<String, Object> detail = (Map<String, Object>) d;
				State.Row product = st.find("products", "id", detail.get("productId"));
				if (product == null || !State.same(product.get("shopId"), shop.get("shopId"))) {
					throw new StubServer.Fail(500, "商品不存在");
				}
				int count = detail.get("count") instanceof Number ? ((Number) detail.get("count")).intValue() : 0;
				if (count < 1) {
					throw new StubServer.Fail(500, "商品数量错误");
				}
				State.Row spec;
				double price;
				String specName;
				if (orderType == 2) {
					activity = runningActivity(st, product.str("baseProductId"));
					if (activity == null || joined(st, phone, activity.integer("activityid"))) {
						throw new StubServer.Fail(500, "抱歉，您不能参加该活动");
					}
					spec = st.where("specs", "productId", product.get("id")).get(0);
					price = activity.dbl("actPrice");
					specName = product.str("name");
				} else {
					spec = st.find("specs", "id", detail.get("specId"));
					if (spec == null || !State.same(spec.get("productId"), product.get("id"))) {
						throw new StubServer.Fail(500, "商品规格不存在");
					}
					price = spec.dbl("price");
					specName = product.str("name") + "(" + spec.str("name") + ")";
				}
				total += price * count;
				lines.add(new State.Row().set("productId", product.str("id")).set("productName", product.str("name"))
						.set("price", price).set("imageUrl", product.str("url")).set("specId", spec.str("id"))
						.set("specName", specName).set("specPrice", price).set("count", count));
			}
			if (lines.isEmpty()) {
				throw new StubServer.Fail(500, "订单中没有商品");
			}
			State.Row pay = new State.Row().set("payId", null).set("payment", payment).set("totalPrice", round(total))
					.set("couponPrice", 0.0).set("creditsPrice", 0.0).set("payPrice", round(total));
			orders.add(new State.Row().set("phone", phone).set("id", null).set("shopId", shop.lng("shopId"))
					.set("shopName", shop.str("name")).set("status", 1).set("cancelFlag", 0).set("collectedByMerchant", 0)
					.set("orderType", orderType).set("customerName", name).set("customerTelephone", telephone)
					.set("customerAddress", address).set("remark", shopOrder.get("remark")).set("appointTime", appointTime)
					.set("orderTime", State.now()).set("content", null).set("servingRemark", null)
					.set("orderDetailList", lines).set("orderPayDto", pay).set("couponId", null).set("creditsCount", 0)
					.set("activityid", activity == null ? null : activity.integer("activityid")).set("cardNo", cardNo)
					.set("payWay", null).set("payTime", null));
		}
		// coupon and beans, online only
		State.Row userCoupon = null;
		State.Row coupon = null;
		int credits = 0;
		if (payment == 1) {
			if (r.str("couponId") != null) {
				for (State.Row c : st.ofUser("userCoupons", phone)) {
					if (State.same(c.get("couponId"), r.str("couponId")) && c.integer("status") == 0) {
						userCoupon = c;
					}
				}
				coupon = st.find("coupons", "couponId", r.str("couponId"));
				State.Row first = orders.get(0);
				double firstTotal = ((State.Row) first.get("orderPayDto")).dbl("totalPrice");
				if (userCoupon == null || coupon == null
						|| coupon.str("expiryDate").compareTo(State.now().substring(0, 10)) < 0
						|| coupon.dbl("fullPrice") > firstTotal
						|| (coupon.integer("kind") == 2 && !State.same(coupon.get("shopId"), first.get("shopId")))) {
					throw new StubServer.Fail(500, "该优惠券不能用于此订单");
				}
			}
			credits = r.integer("creditsCount", 0);
			if (credits < 0 || credits > r.user().integer("loveBean")) {
				throw new StubServer.Fail(500, "爱豆不足");
			}
		}
		// all checks passed: take the coupon and beans off, number and keep the orders
		String payId = String.format("P%08d", st.nextId("payIds", "n"));
		double couponLeft = coupon == null ? 0 : coupon.dbl("price");
		double beansLeft = credits / 100.0;
		double cash = 0;
		int beansUsed = 0;
		for (State.Row order : orders) {
			State.Row pay = (State.Row) order.get("orderPayDto");
			double due = pay.dbl("totalPrice");
			double off = Math.min(couponLeft, due);
			couponLeft -= off;
			pay.set("couponPrice", round(off));
			due -= off;
			if (off > 0) {
				order.set("couponId", coupon.get("couponId"));
			}
			off = Math.min(beansLeft, due);
			beansLeft -= off;
			pay.set("creditsPrice", round(off));
			due -= off;
			order.set("creditsCount", (int) Math.round(off * 100));
			beansUsed += order.integer("creditsCount");
			pay.set("payId", payId).set("payPrice", round(due));
			order.set("status", payment == 0 || round(due) == 0 ? 2 : 1);
			order.set("id", new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", st.nextId("orders", "n")));
			st.table("orders").add(order);
			OrderRoutes.tell(st, order);
			cash += round(due);
		}
		if (userCoupon != null) {
			userCoupon.set("status", 1);
		}
		if (beansUsed > 0) {
			State.Row user = r.user();
			user.set("loveBean", user.integer("loveBean") - beansUsed);
			st.table("beanLogs").add(new State.Row().set("phone", phone).set("fromto", "下单抵扣")
					.set("changenumber", -beansUsed).set("changetime", State.now()));
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("payId", payId);
		data.put("cash", round(cash));
		return data;
	}

	/**
	 * activityid, lng, lat, range (metres), page, rows, sort (1 nearest, 2 best rated, 3 best
	 * selling) → {data: ActivityShopDTO fields of the shops selling the promotion's product,
	 * totalPages}.
	 */
	static Object getShopMsgByAllAct(StubServer.Request r) {
		State.Row activity = r.state.find("activities", "activityid", r.need("activityid"));
		final double lat = r.decimal("lat", 0);
		final double lng = r.decimal("lng", 0);
		double range = r.decimal("range", 100000);
		int rows = Math.max(1, r.integer("rows", 5));
		List<State.Row> found = new ArrayList<State.Row>();
		if (activity != null && runningActivity(r.state, activity.str("baseProductId")) == activity) {
			for (State.Row p : r.state.where("products", "baseProductId", activity.str("baseProductId"))) {
				State.Row shop = r.state.find("shops", "shopId", p.get("shopId"));
				double distance = State.distance(lat, lng, shop.dbl("latitude"), shop.dbl("longitude"));
				if (distance <= range) {
					found.add(new State.Row().set("activityid", activity.integer("activityid"))
							.set("shopId", shop.lng("shopId")).set("shopname", shop.str("name"))
							.set("address", shop.str("address")).set("distance", Math.round(distance) * 1.0)
							.set("starLevel", shop.dbl("starLevel")).set("logourl", shop.str("url"))
							.set("freeze", shop.integer("freeze")).set("productId", p.integer("id"))
							.set("prodname", p.str("name")).set("producturl", activity.str("producturl"))
							.set("price", activity.dbl("actPrice")).set("sales", shop.integer("sales")));
				}
			}
		}
		final int sort = r.integer("sort", 1);
		Collections.sort(found, new Comparator<State.Row>() {
			@Override
			public int compare(State.Row a, State.Row b) {
				if (sort == 2) {
					return Double.compare(b.dbl("starLevel"), a.dbl("starLevel"));
				} else if (sort == 3) {
					return Integer.compare(b.integer("sales"), a.integer("sales"));
				}
				return Double.compare(a.dbl("distance"), b.dbl("distance"));
			}
		});
		List<State.Row> page = new ArrayList<State.Row>();
		for (State.Row row : State.page(found, r.integer("page", 1), rows)) {
			row.remove("sales");
			page.add(row);
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("data", page);
		data.put("totalPages", (found.size() + rows - 1) / rows);
		return data;
	}

	/** actId, productId → whether the user may still buy the promotion's product (once a user). */
	static Object checkUserJionActCount(StubServer.Request r) {
		String phone = r.phone();
		State.Row product = r.state.find("products", "id", r.need("productId"));
		State.Row activity = product == null ? null : runningActivity(r.state, product.str("baseProductId"));
		return activity != null && State.same(activity.get("activityid"), r.need("actId"))
				&& !joined(r.state, phone, activity.integer("activityid"));
	}

	/** The promotion of the base product that runs now (online, product type, in its dates), or null. */
	static State.Row runningActivity(State st, String baseProductId) {
		String now = State.now();
		for (State.Row a : st.where("activities", "baseProductId", baseProductId)) {
			if (baseProductId != null && "1".equals(a.str("status")) && "1".equals(a.str("type"))
					&& a.str("activitystarttime").compareTo(now) <= 0 && a.str("activityendtime").compareTo(now) >= 0) {
				return a;
			}
		}
		return null;
	}

	/** Whether the user has an order of the promotion that is not cancelled. */
	static boolean joined(State st, String phone, int activityId) {
		for (State.Row o : st.ofUser("orders", phone)) {
			if (State.same(o.get("activityid"), activityId) && o.integer("status") != 6) {
				return true;
			}
		}
		return false;
	}

	static double round(double money) {
		return Math.round(money * 100) / 100.0;
	}
}
