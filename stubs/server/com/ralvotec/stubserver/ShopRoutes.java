/*
 * ShopRoutes: shops, products, promotions, favourites and shop comments, for the server
 * replacement (StubServer).
 */
package com.ralvotec.stubserver;

import java.util.ArrayList;
import java.util.List;

class ShopRoutes {

	static void register(StubServer s) {
		s.route("/activity/getAllActivity", ShopRoutes::getAllActivity);
	}

	/** The promotions running now (status "1", between its start and end), as ActivityDTO fields. */
	static Object getAllActivity(StubServer.Request r) {
		String now = State.now();
		List<State.Row> running = new ArrayList<State.Row>();
		for (State.Row a : r.state.table("activities")) {
			String start = a.str("activitystarttime");
			String end = a.str("activityendtime");
			if ("1".equals(a.str("status")) && (start == null || start.compareTo(now) <= 0)
					&& (end == null || end.compareTo(now) >= 0)) {
				running.add(a.pick("activityid", "imgurl", "activitytitle", "targeturl", "activitystarttime",
						"activityendtime", "status", "merchaturl", "producturl", "type", "baseProductId"));
			}
		}
		return running;
	}
}
