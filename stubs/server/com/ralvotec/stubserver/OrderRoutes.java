/*
 * OrderRoutes: the user's orders by status, an order's detail, the actions on an order and the
 * comment on a finished order, for the server replacement (StubServer). Orders are rows of the
 * "orders" table (columns: State.java); /userorder/placeorder (CartOrderRoutes) makes them.
 *
 * Status: 1 待付款, 2 待受理, 3 收衣中, 4 服务中, 5 已完成, 6 已取消. Each action is refused
 * (code 500) unless the order is the caller's and in the state whose buttons offer it:
 *   1 → topaysingleorder (a new payId for its payment; /pay/order then moves it to 2), cancelordernopay → 6
 *   2 → cancelorderhavepay → 6 (paid from the wallet: refunded there, flow row 退款 / 完成退款)
 *   3 → colletclothesbycustomer → 4 (only once the shop has collected), cancelordercollectclothes → 6
 *       (refunded as in 2)
 *   4 → confirmreceipt → 5
 *   5 → subbitcomment (once), delete;  6 → delete
 * The shop's side, which the app has no screen for, is /shop/advanceorder (see advance).
 * Each move of an order (placed, paid, advanced, collected, received, cancelled) tells its user (tell).
 */
package com.ralvotec.stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class OrderRoutes {
	private static final String[] STATUS = { "", "待付款", "待受理", "收衣中", "服务中", "已完成", "已取消" };

	static void register(StubServer s) {
		s.route("/userorder/getuserorder", OrderRoutes::getUserOrder);
		s.route("/userorder/getorderdetail", OrderRoutes::getOrderDetail);
		s.route("/userorder/topaysingleorder", OrderRoutes::toPaySingleOrder);
		s.route("/userorder/cancelordernopay", OrderRoutes::cancelOrderNoPay);
		s.route("/userorder/cancelorderhavepay", OrderRoutes::cancelOrderHavePay);
		s.route("/userorder/colletclothesbycustomer", OrderRoutes::collectClothesByCustomer);
		s.route("/userorder/cancelordercollectclothes", OrderRoutes::cancelOrderCollectClothes);
		s.route("/userorder/confirmreceipt", OrderRoutes::confirmReceipt);
		s.route("/userorder/delete", OrderRoutes::delete);
		s.route("/userorder/subbitcomment", OrderRoutes::submitComment);
		s.route("/shop/advanceorder", OrderRoutes::advance);
	}

	/** status, currentPage (from 1), pageSize → {totalRows, data: one page of OrderDto, newest first}. */
	static Object getUserOrder(StubServer.Request r) {
		String phone = r.phone();
		int status = r.integer("status", 0);
		List<State.Row> found = new ArrayList<State.Row>();
		for (State.Row o : r.state.ofUser("orders", phone)) {
			if (o.integer("status") == status) {
				found.add(o);
			}
		}
		Collections.reverse(found);
		List<Object> page = new ArrayList<Object>();
		for (State.Row o : State.page(found, r.integer("currentPage", 1), r.integer("pageSize", 15))) {
			page.add(orderDto(r.state, o));
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("totalRows", found.size());
		data.put("data", page);
		return data;
	}

	/** orderId → the OrderDto. */
	static Object getOrderDetail(StubServer.Request r) {
		return orderDto(r.state, own(r));
	}

	/**
	 * orderId of an unpaid order → a new payId for its payment: the order and the unpaid orders
	 * placed with it, whose price its orderPayDto shows (the cashier pays them).
	 */
	static Object toPaySingleOrder(StubServer.Request r) {
		State.Row o = own(r, 1);
		String payId = String.format("P%08d", r.state.nextId("payIds", "n"));
		for (State.Row same : PayWalletRoutes.unpaid(r.state, o.str("phone"), ((State.Row) o.get("orderPayDto")).str("payId"))) {
			((State.Row) same.get("orderPayDto")).put("payId", payId);
		}
		return payId;
	}

	static Object cancelOrderNoPay(StubServer.Request r) {
		cancel(r, own(r, 1), 1);
		return true;
	}

	static Object cancelOrderHavePay(StubServer.Request r) {
		cancel(r, own(r, 2), 2);
		return true;
	}

	/** The customer confirms that the shop took the clothes: 3 → 4, once the shop says so. */
	static Object collectClothesByCustomer(StubServer.Request r) {
		State.Row o = own(r, 3);
		if (o.integer("collectedByMerchant") != 1) {
			throw new StubServer.Fail(500, "商家还未确认收衣");
		}
		o.put("status", 4);
		tell(r.state, o);
		return true;
	}

	static Object cancelOrderCollectClothes(StubServer.Request r) {
		cancel(r, own(r, 3), 3);
		return true;
	}

	static Object confirmReceipt(StubServer.Request r) {
		tell(r.state, own(r, 4).set("status", 5));
		return true;
	}

	/** A finished or cancelled order leaves the user's lists. */
	static Object delete(StubServer.Request r) {
		State.Row o = own(r);
		if (o.integer("status") != 5 && o.integer("status") != 6) {
			throw new StubServer.Fail(500, "该订单不能删除");
		}
		r.state.table("orders").remove(o);
		return true;
	}

	/**
	 * content, attitude, deliverySpeed, serviceDsc (ratings 0–5), shopId, orderId: one comment on
	 * a finished order. It becomes the order's content and one of the shop's comments, rated the
	 * mean of the three ratings.
	 */
	static Object submitComment(StubServer.Request r) {
		State.Row o = own(r, 5);
		String content = r.need("content");
		if (o.get("content") != null) {
			throw new StubServer.Fail(500, "该订单已评价");
		}
		if (!State.same(r.str("shopId"), o.get("shopId"))) {
			throw new StubServer.Fail(500, "店铺与订单不符");
		}
		double level = (r.decimal("attitude", 0) + r.decimal("deliverySpeed", 0) + r.decimal("serviceDsc", 0)) / 3;
		State.Row user = r.user();
		r.state.insert("comments", "id", new State.Row().set("shopId", o.get("shopId")).set("phone", r.phone())
				.set("orderId", o.get("id")).set("avatar", user.str("icon")).set("nickName", user.str("nickName"))
				.set("publishTime", State.now()).set("level", Math.round(level * 10) / 10.0).set("content", content));
		o.put("content", content);
		return true;
	}

	/**
	 * The shop's side of an order (the app has no screen for it; a person or a test calls it):
	 * orderId → the shop's next step: 2 accepts the order (→ 3 收衣中), 3 marks the clothes
	 * collected (collectedByMerchant 1, for the customer to confirm). Answers the new status.
	 */
	static Object advance(StubServer.Request r) {
		State.Row o = r.state.find("orders", "id", r.need("orderId"));
		if (o == null) {
			throw new StubServer.Fail(500, "订单不存在");
		}
		if (o.integer("status") == 2) {
			o.put("status", 3);
			o.put("collectedByMerchant", 0);
		} else if (o.integer("status") == 3 && o.integer("collectedByMerchant") != 1) {
			o.put("collectedByMerchant", 1);
		} else {
			throw new StubServer.Fail(500, "订单当前状态下商家无可执行的操作");
		}
		tell(r.state, o);
		return o.integer("status");
	}

	/** Cancels with the flag the app shows (1 unpaid, 2 paid, 3 during collection); wallet money goes back. */
	private static void cancel(StubServer.Request r, State.Row o, int cancelFlag) {
		if ("0".equals(o.str("payWay"))) {
			double paid = ((State.Row) o.get("orderPayDto")).dbl("payPrice");
			State.Row wallet = r.state.wallet(o.str("phone"));
			wallet.put("cash", CartOrderRoutes.round(wallet.dbl("cash") + paid));
			r.state.insert("walletFlows", "id", new State.Row().set("phone", o.str("phone")).set("type", 3).set("state", 9)
					.set("remark", "订单退款 " + o.str("id")).set("cash", paid).set("dealDate", State.now()));
		}
		o.put("status", 6);
		o.put("cancelFlag", cancelFlag);
		tell(r.state, o);
	}

	/**
	 * Tells the order's user its new state: a 订单助手 message (type 2) naming the order, its shop
	 * and its status (or that the shop has collected the clothes).
	 */
	static void tell(State st, State.Row o) {
		String state = o.integer("status") == 3 && o.integer("collectedByMerchant") == 1 ? "商家已收衣，请确认收衣"
				: STATUS[o.integer("status")];
		ProfileRoutes.pushMessage(st, o.str("phone"), 2, "订单" + o.str("id"), o.str("shopName") + "：" + state);
	}

	/** The caller's order named by orderId. */
	private static State.Row own(StubServer.Request r) {
		String phone = r.phone();
		State.Row o = r.state.find("orders", "id", r.need("orderId"));
		if (o == null || !phone.equals(o.str("phone"))) {
			throw new StubServer.Fail(500, "订单不存在");
		}
		return o;
	}

	/** The caller's order, which must be in the given status. */
	private static State.Row own(StubServer.Request r, int status) {
		State.Row o = own(r);
		if (o.integer("status") != status) {
			throw new StubServer.Fail(500, "订单状态已改变，请刷新后再试");
		}
		return o;
	}

	/**
	 * The OrderDto fields of an order row. An unpaid order's orderPayDto is its payment: payPrice
	 * is what /pay/order charges for the payId (the unpaid orders placed together).
	 */
	static Map<String, Object> orderDto(State st, State.Row o) {
		Map<String, Object> dto = new LinkedHashMap<String, Object>();
		dto.put("id", o.str("id"));
		dto.put("shopId", o.get("shopId"));
		dto.put("shopName", o.get("shopName"));
		dto.put("status", o.integer("status"));
		dto.put("cancelFlag", o.get("cancelFlag"));
		dto.put("collectedByMerchant", o.integer("collectedByMerchant"));
		dto.put("orderType", o.get("orderType"));
		for (String k : new String[] { "customerName", "customerTelephone", "customerAddress", "remark",
				"appointTime", "orderTime", "content", "servingRemark" }) {
			dto.put(k, o.get(k));
		}
		List<Object> lines = new ArrayList<Object>();
		if (o.get("orderDetailList") instanceof List) {
			for (Object line : (List<?>) o.get("orderDetailList")) {
				State.Row row = new State.Row();
				for (Map.Entry<?, ?> e : ((Map<?, ?>) line).entrySet()) {
					row.put(String.valueOf(e.getKey()), e.getValue());
				}
				lines.add(row.pick("productId", "productName", "price", "imageUrl", "specId", "specName",
						"specPrice", "count"));
			}
		}
		dto.put("orderDetailList", lines);
		State.Row pay = (State.Row) o.get("orderPayDto");
		dto.put("orderPayDto", pay == null ? null
				: pay.pick("payId", "payment", "totalPrice", "couponPrice", "creditsPrice", "payPrice"));
		if (o.integer("status") == 1) {
			((State.Row) dto.get("orderPayDto")).put("payPrice",
					PayWalletRoutes.due(PayWalletRoutes.unpaid(st, o.str("phone"), pay.str("payId"))));
		}
		return dto;
	}
}
