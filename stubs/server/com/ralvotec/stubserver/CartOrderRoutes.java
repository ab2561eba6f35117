/*
 * CartOrderRoutes: the cart's orders, order lists and actions, comments on orders, for the server replacement (StubServer).
 */
package com.ralvotec.stubserver;

class CartOrderRoutes {

	static void register(StubServer s) {
		// Routes of this area are added here: s.route("/path", CartOrderRoutes::method);
	}
}
