/*
 * ShopRoutes: shops, products, promotions, favourites and shop comments, for the server
 * replacement (StubServer).
 */
package com.ralvotec.stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ShopRoutes {

	static void register(StubServer s) {
		s.route("/activity/getAllActivity", ShopRoutes::getAllActivity);
		s.route("/merchant/getShopsByScope", ShopRoutes::getShopsByScope);
		s.route("/merchant/searchShopsByName", ShopRoutes::searchShopsByName);
	}

	/**
	 * One page of the shops within nearbyDistance metres of (lat, lng) that offer products of
	 * the type "scope" (when given), sorted by "sort" (1 nearest, 2 best stars, 3 or "sale" best
	 * selling), as WrapSampleShopInfoDTO: data, totalRows, totalPages.
	 */
	static Object getShopsByScope(StubServer.Request r) {
		String scope = r.str("scope");
		List<State.Row> found = new ArrayList<State.Row>();
		for (State.Row shop : nearby(r)) {
			if (scope == null || offers(r.state, shop.get("shopId"), scope)) {
				found.add(shop);
			}
		}
		return shopPage(r, found);
	}

	/** Whether the shop has a product of the type. */
	static boolean offers(State state, Object shopId, String typeId) {
		for (State.Row p : state.where("products", "shopId", shopId)) {
			if (State.same(p.get("typeId"), typeId)) {
				return true;
			}
		}
		return false;
	}

	/** As getShopsByScope, over the nearby shops whose name holds "name". */
	static Object searchShopsByName(StubServer.Request r) {
		String name = r.need("name");
		List<State.Row> found = new ArrayList<State.Row>();
		for (State.Row shop : nearby(r)) {
			if (shop.str("name").contains(name)) {
				found.add(shop);
			}
		}
		return shopPage(r, found);
	}

	/** The shops within nearbyDistance metres of (lat, lng), as SampleShopInfoDTO rows with their distance. */
	static List<State.Row> nearby(StubServer.Request r) {
		r.need("lat");
		r.need("lng");
		double lat = r.decimal("lat", 0);
		double lng = r.decimal("lng", 0);
		double within = r.decimal("nearbyDistance", Double.MAX_VALUE);
		List<State.Row> rows = new ArrayList<State.Row>();
		for (State.Row shop : r.state.table("shops")) {
			double distance = Math.round(State.distance(lat, lng, shop.dbl("latitude"), shop.dbl("longitude")));
			if (distance <= within) {
				State.Row row = shop.pick("shopId", "name", "url", "address", "distance", "starLevel", "longitude",
						"latitude", "telePhone", "businessTime", "commonts", "freeze");
				row.set("distance", distance).set("longitude", shop.str("longitude")).set("latitude", shop.str("latitude"))
						.set("commonts", String.valueOf(r.state.where("comments", "shopId", shop.get("shopId")).size()));
				rows.add(row);
			}
		}
		return rows;
	}

	/** Sorts the rows by "sort", then answers page currentPage of pageSize rows with the totals. */
	static Object shopPage(StubServer.Request r, List<State.Row> rows) {
		String sort = r.str("sort");
		Comparator<State.Row> nearest = Comparator.comparingDouble(s -> s.dbl("distance"));
		if ("2".equals(sort)) {
			rows.sort(Comparator.comparingDouble((State.Row s) -> -Double.parseDouble(s.str("starLevel"))).thenComparing(nearest));
		} else if ("3".equals(sort) || "sale".equals(sort)) {
			rows.sort(Comparator.comparingInt((State.Row s) -> -r.state.find("shops", "shopId", s.get("shopId")).integer("sales"))
					.thenComparing(nearest));
		} else {
			rows.sort(nearest);
		}
		int size = r.integer("pageSize", 5);
		List<State.Row> page = State.page(rows, r.integer("currentPage", 1), size);
		Map<String, Object> wrap = new LinkedHashMap<String, Object>();
		wrap.put("data", page);
		wrap.put("totalRows", rows.size());
		wrap.put("totalPages", size <= 0 ? 0 : (rows.size() + size - 1) / size);
		return wrap;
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
