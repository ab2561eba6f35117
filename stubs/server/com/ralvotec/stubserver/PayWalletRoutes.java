/*
 * PayWalletRoutes: paying orders, the wallet, its flow and pay password, for the server replacement (StubServer).
 */
package com.ralvotec.stubserver;

class PayWalletRoutes {

	static void register(StubServer s) {
		// Routes of this area are added here: s.route("/path", PayWalletRoutes::method);
	}
}
