/*
 * PayWalletRoutes: paying orders, the wallet, its flow and pay password, for the server replacement (StubServer).
 */
package com.ralvotec.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class PayWalletRoutes {

	static void register(StubServer s) {
		s.route("/wallet/getWallet", PayWalletRoutes::getWallet);
		s.route("/wallet/checkWalletPassword", PayWalletRoutes::checkWalletPassword);
		s.route("/pay/order", PayWalletRoutes::payOrder);
	}

	/** The user's wallet as WalletDTO fields: {ownerid, cash, frozencash}. */
	static Object getWallet(StubServer.Request r) {
		State.Row wallet = r.state.wallet(r.phone());
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("ownerid", wallet.str("phone"));
		data.put("cash", wallet.dbl("cash"));
		data.put("frozencash", 0.0);
		return data;
	}

	/** password (MD5 as the app sends it) → true when it is the user's pay password. */
	static Object checkWalletPassword(StubServer.Request r) {
		State.Row wallet = r.state.wallet(r.phone());
		if (wallet.get("password") == null) {
			throw new StubServer.Fail(500, "请先设置支付密码");
		}
		if (!wallet.str("password").equals(r.str("password"))) {
			throw new StubServer.Fail(500, "支付密码错误，请重新输入！");
		}
		return true;
	}

	/**
	 * payId, payWay (0 wallet, 1 Alipay) → pays the user's unpaid orders of that pay number. From
	 * the wallet: the balance must cover them; it is lowered, a flow row written and the orders
	 * wait for their shops (status 2); answers true. Alipay: answers the order info the Alipay
	 * SDK is given; the orders stay unpaid until Alipay reports the payment.
	 */
	static Object payOrder(StubServer.Request r) {
		String phone = r.phone();
		String payId = r.need("payId");
		List<State.Row> unpaid = unpaid(r.state, phone, payId);
		if (unpaid.isEmpty()) {
			throw new StubServer.Fail(500, "订单不存在或已支付");
		}
		double due = due(unpaid);
		String way = r.need("payWay");
		if ("1".equals(way)) {
			return "partner=\"2088000000000000\"&seller_id=\"pay@laundry.example\"&out_trade_no=\"" + payId
					+ "\"&subject=\"洗衣订单\"&body=\"" + unpaid.size() + "个订单\"&total_fee=\"" + String.format("%.2f", due)
					+ "\"&notify_url=\"http://api.laundry.example/pay/notify\"&service=\"mobile.securitypay.pay\""
					+ "&payment_type=\"1\"&_input_charset=\"utf-8\"";
		} else if (!"0".equals(way)) {
			throw new StubServer.Fail(500, "不支持的支付方式");
		}
		State.Row wallet = r.state.wallet(phone);
		if (wallet.dbl("cash") < due) {
			throw new StubServer.Fail(500, "钱包余额不足");
		}
		wallet.set("cash", CartOrderRoutes.round(wallet.dbl("cash") - due));
		r.state.table("walletFlows").add(new State.Row().set("phone", phone).set("type", 1).set("state", 5)
				.set("remark", "订单支付 " + payId).set("cash", -due).set("dealDate", State.now()));
		for (State.Row o : unpaid) {
			OrderRoutes.tell(r.state, o.set("status", 2).set("payWay", 0).set("payTime", State.now()));
		}
		return true;
	}

	/** The user's unpaid orders of the pay number: what paying it covers. */
	static List<State.Row> unpaid(State st, String phone, String payId) {
		List<State.Row> unpaid = new ArrayList<State.Row>();
		for (State.Row o : st.ofUser("orders", phone)) {
			State.Row pay = (State.Row) o.get("orderPayDto");
			if (o.integer("status") == 1 && pay != null && payId.equals(pay.str("payId"))) {
				unpaid.add(o);
			}
		}
		return unpaid;
	}

	/** What paying the orders charges: the sum of what each has left to pay. */
	static double due(List<State.Row> orders) {
		double due = 0;
		for (State.Row o : orders) {
			due += ((State.Row) o.get("orderPayDto")).dbl("payPrice");
		}
		return CartOrderRoutes.round(due);
	}
}
