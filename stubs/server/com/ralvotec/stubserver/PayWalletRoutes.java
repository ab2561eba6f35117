/*
 * PayWalletRoutes: paying orders, the wallet, its flow and pay password, for the server replacement (StubServer).
 */
package com.ralvotec.stubserver;

class PayWalletRoutes {

	static void register(StubServer s) {
		// Routes of this area are added here: s.route("/path", PayWalletRoutes::method);
		s.route("/wallet/getWallet", r -> {
			State.Row w = r.state.wallet(r.phone());
			return w.pick("cash").set("ownerid", r.phone()).set("frozencash", 0.0);
		});
	}
}
