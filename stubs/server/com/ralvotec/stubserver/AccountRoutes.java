/*
 * AccountRoutes: verification codes, register, login, the user's summary, the user agreement
 * page, phone validation and change, and the pay password, for the server replacement
 * (StubServer).
 */
package com.ralvotec.stubserver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class AccountRoutes {

	static void register(StubServer s) {
		s.route("/general/getCode", AccountRoutes::getCode);
		s.route("/account/register", AccountRoutes::register);
		s.route("/account/login", AccountRoutes::login);
		s.route("/account/getUser", AccountRoutes::getUser);
		s.page("/user_agree.html", AGREEMENT);
		s.route("/account/validateMobile", AccountRoutes::validateMobile);
		s.route("/account/modifyMobile", AccountRoutes::modifyMobile);
		s.route("/wallet/modWalletPassword", AccountRoutes::modWalletPassword);
		s.route("/wallet/isSetWalletPassword", AccountRoutes::isSetWalletPassword);
	}

	/** mobile, code → whether the code is the last one sent to that phone (it is then spent). */
	static Object validateMobile(StubServer.Request r) {
		String mobile = r.need("mobile");
		if (!r.state.checkCode(mobile, r.str("code"))) {
			return false;
		}
		r.state.dropCode(mobile);
		return true;
	}

	/**
	 * mobile (the new phone), code (sent to it) → true: the user's account, rows, wallet and
	 * session move to the new phone; the old phone no longer logs in. A wrong code → false.
	 */
	static Object modifyMobile(StubServer.Request r) {
		String old = r.phone();
		String mobile = r.need("mobile");
		if (!r.state.checkCode(mobile, r.str("code"))) {
			return false;
		}
		if (r.state.users.containsKey(mobile)) {
			throw new StubServer.Fail(500, "该手机号已被注册！");
		}
		r.state.dropCode(mobile);
		State.Row user = r.state.users.remove(old);
		user.put("phoneNumber", mobile);
		r.state.users.put(mobile, user);
		for (List<State.Row> rows : r.state.tables.values()) {
			for (State.Row row : rows) {
				if (State.same(row.get("phone"), old)) {
					row.put("phone", mobile);
				}
			}
		}
		State.Row wallet = r.state.wallets.remove(old);
		if (wallet != null) {
			wallet.put("phone", mobile);
			r.state.wallets.put(mobile, wallet);
		}
		r.state.tokens.replaceAll((token, phone) -> phone.equals(old) ? mobile : phone);
		r.state.codes.remove(old);
		return true;
	}

	/** password (the MD5 the app makes) → true; the cashier checks payments against it. */
	static Object modWalletPassword(StubServer.Request r) {
		String phone = r.phone();
		r.state.wallet(phone).put("password", r.need("password"));
		return true;
	}

	static Object isSetWalletPassword(StubServer.Request r) {
		return r.state.wallet(r.phone()).get("password") != null;
	}

	/** mobile → its pending code (a new one when none is), "sent" by printing it; the screens read it from data. */
	static Object getCode(StubServer.Request r) {
		String mobile = r.need("mobile");
		if (!mobile.matches("1\\d{10}")) {
			throw new StubServer.Fail(500, "请输入正确的手机号码！");
		}
		String code = r.state.sendCode(mobile);
		System.out.println("SMS to " + mobile + ": " + code);
		return code;
	}

	/** mobile, code → true; the code stays valid for the login that follows. */
	static Object register(StubServer.Request r) {
		String mobile = r.need("mobile");
		if (!r.state.checkCode(mobile, r.str("code"))) {
			throw new StubServer.Fail(500, "验证码不正确，请重新输入！");
		}
		if (r.state.users.containsKey(mobile)) {
			throw new StubServer.Fail(500, "该手机号已注册，请直接登录！");
		}
		r.state.addUser(mobile);
		return true;
	}

	/** mobile, code, device → {token, accountUserDto: the user as JSON text}. */
	static Object login(StubServer.Request r) {
		String mobile = r.need("mobile");
		if (!r.state.checkCode(mobile, r.str("code"))) {
			throw new StubServer.Fail(500, "验证码不正确，请重新输入！");
		}
		State.Row user = r.state.users.get(mobile);
		if (user == null) {
			throw new StubServer.Fail(500, "该手机号尚未注册，请先注册！");
		}
		r.state.dropCode(mobile);
		user.put("device", r.str("device"));
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("token", r.state.newToken(mobile));
		data.put("accountUserDto", Json.write(userDto(r.state, mobile)));
		return data;
	}

	static Object getUser(StubServer.Request r) {
		return userDto(r.state, r.phone());
	}

	/** The AccountUserDto fields of the user, the counts taken from the state. */
	static Map<String, Object> userDto(State st, String phone) {
		State.Row user = st.users.get(phone);
		State.Row wallet = st.wallet(phone);
		Map<String, Object> dto = new LinkedHashMap<String, Object>();
		dto.put("phoneNumber", phone);
		dto.put("nickName", user.str("nickName"));
		dto.put("icon", user.str("icon"));
		dto.put("receiptAddr", defaultAddress(st, phone));
		dto.put("shopCount", st.ofUser("favorites", phone).size());
		dto.put("accountBalance", wallet.dbl("cash"));
		int coupons = 0;
		for (State.Row c : st.ofUser("userCoupons", phone)) {
			if (c.integer("status") == 0) {
				coupons++;
			}
		}
		dto.put("saleRoll", coupons);
		dto.put("loveBean", user.integer("loveBean"));
		dto.put("orderToPayCount", ordersIn(st, phone, 1));
		dto.put("orderToAcceptCount", ordersIn(st, phone, 2));
		dto.put("collectingCount", ordersIn(st, phone, 3));
		dto.put("orderAcceptedCount", ordersIn(st, phone, 4));
		dto.put("isSetWalletPwdState", wallet.get("password") != null ? 1 : 2);
		return dto;
	}

	private static int ordersIn(State st, String phone, int status) {
		int n = 0;
		for (State.Row o : st.ofUser("orders", phone)) {
			if (o.integer("status") == status) {
				n++;
			}
		}
		return n;
	}

	/** The default address as one line, or "" when the user has none. */
	private static String defaultAddress(State st, String phone) {
		for (State.Row a : st.ofUser("addresses", phone)) {
			if (a.integer("isDefault") == 1) {
				return text(a.str("provinceName")) + text(a.str("cityName")) + text(a.str("areaName"))
						+ text(a.str("address"));
			}
		}
		return "";
	}

	private static String text(String s) {
		return s == null ? "" : s;
	}

	static final String AGREEMENT = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
			+ "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
			+ "<title>用户协议</title></head><body>\n"
			+ "<h2>用户服务协议</h2>\n"
			+ "<p>一、本协议是您与本平台之间就洗衣、干洗及相关服务的使用所订立的协议。注册即表示您已阅读并同意本协议。</p>\n"
			+ "<p>二、您应使用本人手机号码注册，并妥善保管验证码与支付密码；因您保管不善造成的损失由您自行承担。</p>\n"
			+ "<p>三、您通过平台向商家下单，服务内容、价格与取送时间以订单所示为准；商家对其提供的服务负责。</p>\n"
			+ "<p>四、钱包余额、优惠券与爱豆仅限在本平台使用，不可提现或转让；优惠券须在有效期内按其规则使用。</p>\n"
			+ "<p>五、订单支付后、商家受理前，您可取消订单，款项退回原支付方式或钱包。</p>\n"
			+ "<p>六、平台依法保护您的个人信息，仅为完成服务而使用您的手机号码、地址等信息。</p>\n"
			+ "<p>七、平台可修改本协议，修改后的协议在平台公布后生效。</p>\n"
			+ "</body></html>\n";
}
