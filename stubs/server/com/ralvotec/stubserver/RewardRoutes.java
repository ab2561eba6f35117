/*
 * RewardRoutes: the wallet's flow and recharge orders, coupons, love beans and the favourite
 * shops list, for the server replacement (StubServer).
 *
 * Tables used (see State.java): walletFlows (phone, id, type and state as numbers: FLOW_TYPES,
 * FLOW_STATES, e.g. type 2 充值 state 1 充值中, type 1 支出 state 5 完成支付; remark, cash,
 * dealDate "yyyy-MM-dd HH:mm:ss", payWay), coupons and userCoupons (phone, couponId, status
 * 0 usable / 1 used, receiveTime), beanLogs (phone, fromto, changenumber, changetime), signs
 * (phone, date, platform), favorites (phone, shopId, time) joined with shops.
 */
package com.ralvotec.stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class RewardRoutes {

	/** Love beans one daily sign-in gives; 100 beans are worth 1 yuan. */
	static final int SIGN_BEANS = 5;

	static void register(StubServer s) {
		s.route("/wallet/getPageWalletFlow", RewardRoutes::walletFlow);
		s.route("/pay/wallet", RewardRoutes::rechargeOrder);
		s.route("/counpons/queryOneCounponsInformation", RewardRoutes::myCoupons);
		s.route("/counpons/showReceiveCoupons", RewardRoutes::claimableCoupons);
		s.route("/counpons/getCounpons", RewardRoutes::claimCoupon);
		s.route("/loveBeansLogging/showUserLovebeansLogging", RewardRoutes::beanLog);
		s.route("/loveBeansSignSheet/signGetLoveBeans", RewardRoutes::signIn);
		s.route("/favorite/getall", RewardRoutes::favorites);
		s.page("/lovebean/index.html", BEAN_RULES);
	}

	/** Names of the flow types 1…5 and states 1…15 the flow rows keep as numbers. */
	static final String[] FLOW_TYPES = { "支出", "充值", "退款", "收入", "转账" };
	static final String[] FLOW_STATES = { "充值中", "充值成功", "充值失败", "支付中", "完成支付", "支付失败", "退款待入账",
			"退款入账中", "完成退款", "退款失败", "转账待入账", "转账入账中", "完成转账入账", "转账入账失败", "完成收入" };

	private static String label(String[] names, int code) {
		return code >= 1 && code <= names.length ? names[code - 1] : "";
	}

	/** currentPage, pageSize → {data: the user's flows (WalletFlowDto fields, type and state by name), newest first}. */
	static Object walletFlow(StubServer.Request r) {
		List<State.Row> flows = newestFirst(r.state.ofUser("walletFlows", r.phone()));
		List<State.Row> rows = new ArrayList<State.Row>();
		for (State.Row f : State.page(flows, r.integer("currentPage", 1), r.integer("pageSize", 20))) {
			State.Row row = f.pick("type", "state", "remark", "cash", "dealDate");
			row.put("type", label(FLOW_TYPES, f.integer("type")));
			row.put("state", label(FLOW_STATES, f.integer("state")));
			rows.add(row);
		}
		return page(rows);
	}

	/**
	 * payWay (1 Alipay, 2 UnionPay), cash (more than 0, at most 10000, 2 decimals) → a recharge
	 * order, kept as a flow row in state 充值中, and the text the payment SDK takes: Alipay's order
	 * info or UnionPay's transaction number. The balance rises only when the payment service
	 * reports the order paid.
	 */
	static Object rechargeOrder(StubServer.Request r) {
		String phone = r.phone();
		String payWay = r.need("payWay");
		if (!payWay.equals("1") && !payWay.equals("2")) {
			throw new StubServer.Fail(500, "暂不支持该支付方式");
		}
		BigDecimal cash;
		try {
			cash = new BigDecimal(r.need("cash"));
		} catch (NumberFormatException e) {
			throw new StubServer.Fail(500, "参数cash格式错误");
		}
		if (cash.signum() <= 0 || cash.compareTo(new BigDecimal(10000)) > 0 || cash.stripTrailingZeros().scale() > 2) {
			throw new StubServer.Fail(500, "充值金额须大于0且不超过一万，最多两位小数");
		}
		State.Row flow = r.state.insert("walletFlows", "id", new State.Row().set("phone", phone).set("type", 2)
				.set("state", 1).set("remark", payWay.equals("1") ? "支付宝充值" : "银联充值")
				.set("cash", cash.doubleValue()).set("dealDate", State.now()).set("payWay", Integer.valueOf(payWay)));
		String orderNo = "R" + flow.lng("id");
		if (payWay.equals("2")) {
			return String.format("%018d", flow.lng("id"));
		}
		return "out_trade_no=\"" + orderNo + "\"&subject=\"钱包充值\"&body=\"账户" + phone + "充值\"&total_fee=\""
				+ cash.setScale(2).toPlainString() + "\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
	}

	/** The user's coupons (CouponDataDto fields, status from the user's copy). */
	static Object myCoupons(StubServer.Request r) {
		List<State.Row> list = new ArrayList<State.Row>();
		for (State.Row uc : r.state.ofUser("userCoupons", r.phone())) {
			State.Row c = r.state.find("coupons", "couponId", uc.get("couponId"));
			if (c != null) {
				list.add(couponDto(c, uc.integer("status")));
			}
		}
		return list;
	}

	/** Coupons in their dates with stock left that the user has not claimed yet, status 0. */
	static Object claimableCoupons(StubServer.Request r) {
		String phone = r.phone();
		List<State.Row> list = new ArrayList<State.Row>();
		for (State.Row c : r.state.table("coupons")) {
			if (claimable(c) && claimedBy(r.state, phone, c) == null) {
				list.add(couponDto(c, 0));
			}
		}
		return list;
	}

	/** counponId → true when the coupon becomes the user's; false when claimed before, gone or out of date. */
	static Object claimCoupon(StubServer.Request r) {
		String phone = r.phone();
		State.Row c = r.state.find("coupons", "couponId", r.lng("counponId", -1));
		if (c == null) {
			throw new StubServer.Fail(500, "优惠券不存在");
		}
		if (!claimable(c) || claimedBy(r.state, phone, c) != null) {
			return false;
		}
		c.put("stock", c.integer("stock") - 1);
		r.state.table("userCoupons").add(new State.Row().set("phone", phone).set("couponId", c.lng("couponId"))
				.set("status", 0).set("receiveTime", State.now()));
		return true;
	}

	private static boolean claimable(State.Row c) {
		String today = State.now().substring(0, 10);
		return c.integer("stock") > 0 && (c.str("effectiveDate") == null || c.str("effectiveDate").compareTo(today) <= 0)
				&& (c.str("expiryDate") == null || c.str("expiryDate").compareTo(today) >= 0);
	}

	private static State.Row claimedBy(State st, String phone, State.Row c) {
		for (State.Row uc : st.ofUser("userCoupons", phone)) {
			if (State.same(uc.get("couponId"), c.get("couponId"))) {
				return uc;
			}
		}
		return null;
	}

	private static State.Row couponDto(State.Row c, int status) {
		State.Row dto = c.pick("couponId", "status", "kind", "price", "fullPrice", "useScope", "couponScope",
				"couponType", "effectiveDate", "expiryDate");
		dto.put("status", status);
		return dto;
	}

	/**
	 * page, rows → {data: [LoggingDataDto]}: the user's beans, their worth in yuan, whether today's
	 * sign-in is done, and one page of the bean log, newest first.
	 */
	static Object beanLog(StubServer.Request r) {
		String phone = r.phone();
		int beans = r.user().integer("loveBean");
		List<State.Row> logs = new ArrayList<State.Row>();
		for (State.Row l : State.page(newestFirst(r.state.ofUser("beanLogs", phone)), r.integer("page", 1),
				r.integer("rows", 20))) {
			logs.add(l.pick("fromto", "changenumber", "changetime"));
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("loveBeansNumber", beans);
		data.put("money", beans / 100.0);
		data.put("signedToday", signedToday(r.state, phone));
		data.put("list", logs);
		return page(Collections.singletonList(data));
	}

	/**
	 * status, platform → the bean log row this sign-in made; an empty object when the user has
	 * signed in today already (once a day).
	 */
	static Object signIn(StubServer.Request r) {
		String phone = r.phone();
		if (signedToday(r.state, phone)) {
			return new LinkedHashMap<String, Object>();
		}
		State.Row user = r.user();
		user.put("loveBean", user.integer("loveBean") + SIGN_BEANS);
		r.state.table("signs").add(new State.Row().set("phone", phone).set("date", State.now().substring(0, 10))
				.set("platform", r.str("platform")));
		State.Row log = new State.Row().set("phone", phone).set("fromto", "每日签到").set("changenumber", SIGN_BEANS)
				.set("changetime", State.now());
		r.state.table("beanLogs").add(log);
		return log.pick("fromto", "changenumber", "changetime");
	}

	private static boolean signedToday(State st, String phone) {
		String today = State.now().substring(0, 10);
		for (State.Row s : st.ofUser("signs", phone)) {
			if (today.equals(s.str("date"))) {
				return true;
			}
		}
		return false;
	}

	/** myLatitude, myLongitude → the user's favourite shops (UserFavoriteBoDto fields), newest first, with metres from there. */
	static Object favorites(StubServer.Request r) {
		String phone = r.phone();
		double lat = r.decimal("myLatitude", 0);
		double lng = r.decimal("myLongitude", 0);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (State.Row f : newestFirst(r.state.ofUser("favorites", phone))) {
			State.Row shop = r.state.find("shops", "shopId", f.get("shopId"));
			if (shop == null) {
				continue;
			}
			Map<String, Object> dto = new LinkedHashMap<String, Object>();
			dto.put("shopId", shop.lng("shopId"));
			dto.put("shopName", shop.str("name"));
			dto.put("starLevel", shop.str("starLevel") == null ? null : Double.valueOf(shop.str("starLevel")));
			dto.put("distance", State.distance(lat, lng, shop.dbl("latitude"), shop.dbl("longitude")));
			dto.put("address", shop.str("address"));
			dto.put("logoUrl", shop.str("url"));
			dto.put("freeze", shop.integer("freeze"));
			list.add(dto);
		}
		return list;
	}

	private static List<State.Row> newestFirst(List<State.Row> rows) {
		List<State.Row> copy = new ArrayList<State.Row>(rows);
		Collections.reverse(copy);
		return copy;
	}

	private static Map<String, Object> page(List<?> rows) {
		Map<String, Object> page = new LinkedHashMap<String, Object>();
		page.put("data", rows);
		return page;
	}

	static final String BEAN_RULES = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
			+ "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
			+ "<title>爱豆使用规则</title></head><body>\n"
			+ "<h2>爱豆使用规则</h2>\n"
			+ "<p>一、每日签到可领取" + SIGN_BEANS + "个爱豆，每天限签到一次。</p>\n"
			+ "<p>二、100个爱豆可抵扣1元，下单结算时可选择使用爱豆抵扣订单金额。</p>\n"
			+ "<p>三、爱豆仅限本账户在本平台使用，不可提现或转让。</p>\n"
			+ "</body></html>\n";
}
