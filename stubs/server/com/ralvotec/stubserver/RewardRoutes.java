/*
 * RewardRoutes: coupons and love beans, for the server replacement (StubServer).
 */
package com.ralvotec.stubserver;

class RewardRoutes {

	static void register(StubServer s) {
		// Routes of this area are added here: s.route("/path", RewardRoutes::method);
	}
}
