/*
 * ProfileRoutes: nickname, head image, addresses, mobile changes and messages, for the server replacement (StubServer).
 */
package com.ralvotec.stubserver;

class ProfileRoutes {

	static void register(StubServer s) {
		// Routes of this area are added here: s.route("/path", ProfileRoutes::method);
	}
}
