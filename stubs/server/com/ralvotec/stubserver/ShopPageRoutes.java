/*
 * ShopPageRoutes: the shop page's paths (one shop, its products by wash type and category, the
 * favourite check and add, the shop's comments by page), for the server replacement (StubServer).
 */
package com.ralvotec.stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class ShopPageRoutes {

	static void register(StubServer s) {
		s.route("/merchant/getShop", ShopPageRoutes::getShop);
		s.route("/merchant/getProducts", ShopPageRoutes::getProducts);
		s.route("/favorite/check", ShopPageRoutes::checkFavorite);
		s.route("/favorite/add", ShopPageRoutes::addFavorite);
		s.route("/comments/queryShopComments", ShopPageRoutes::queryShopComments);
	}

	/** The shop row of param shopId; an unknown shop answers code 500. */
	static State.Row shop(StubServer.Request r) {
		State.Row shop = r.state.find("shops", "shopId", r.lng("shopId", -1));
		if (shop == null) {
			throw new StubServer.Fail(500, "店铺不存在");
		}
		return shop;
	}

	/** One shop as SampleShopInfoDTO; commonts is the number of its comments, distance 0 (no position given). */
	static Object getShop(StubServer.Request r) {
		State.Row shop = shop(r);
		State.Row dto = shop.pick("shopId", "name", "url", "address");
		dto.put("distance", 0.0);
		dto.put("starLevel", shop.str("starLevel"));
		dto.put("longitude", shop.str("longitude"));
		dto.put("latitude", shop.str("latitude"));
		dto.put("telePhone", shop.str("telePhone"));
		dto.put("businessTime", shop.str("businessTime"));
		dto.put("commonts", String.valueOf(r.state.where("comments", "shopId", shop.get("shopId")).size()));
		dto.put("freeze", shop.integer("freeze"));
		return dto;
	}

	/**
	 * The shop's products as ShopProductTypeDTOs: wash types by id, each with its categories in the
	 * order they first appear, each with its products and their specs.
	 */
	static Object getProducts(StubServer.Request r) {
		State.Row shop = shop(r);
		Map<Integer, Map<String, List<State.Row>>> types = new TreeMap<Integer, Map<String, List<State.Row>>>();
		for (State.Row p : r.state.where("products", "shopId", shop.get("shopId"))) {
			Map<String, List<State.Row>> categories = types.get(p.integer("typeId"));
			if (categories == null) {
				categories = new LinkedHashMap<String, List<State.Row>>();
				types.put(p.integer("typeId"), categories);
			}
			List<State.Row> products = categories.get(p.str("category"));
			if (products == null) {
				products = new ArrayList<State.Row>();
				categories.put(p.str("category"), products);
			}
			State.Row product = p.pick("id", "name", "price", "url");
			List<State.Row> specs = new ArrayList<State.Row>();
			for (State.Row spec : r.state.where("specs", "productId", p.get("id"))) {
				specs.add(spec.pick("id", "name", "price"));
			}
			product.put("specifies", specs);
			products.add(product);
		}
		List<State.Row> answer = new ArrayList<State.Row>();
		for (Map.Entry<Integer, Map<String, List<State.Row>>> type : types.entrySet()) {
			List<State.Row> categories = new ArrayList<State.Row>();
			for (Map.Entry<String, List<State.Row>> c : type.getValue().entrySet()) {
				categories.add(new State.Row().set("name", c.getKey()).set("products", c.getValue()));
			}
			answer.add(new State.Row().set("id", type.getKey()).set("categories", categories));
		}
		return answer;
	}

	/**
	 * Whether the shop may still be made a favourite: false when it already is one of the user's.
	 * The shop page asks on every opening; a caller without a token (logged out) has none, so
	 * true; a token that is not valid answers code 401.
	 */
	static Object checkFavorite(StubServer.Request r) {
		State.Row shop = shop(r);
		if (r.token == null || r.token.length() == 0) {
			return true;
		}
		return favorite(r.state, r.phone(), shop) == null;
	}

	/** Makes the shop one of the user's favourites: true when added, false when it already was one. */
	static Object addFavorite(StubServer.Request r) {
		String phone = r.phone();
		State.Row shop = shop(r);
		if (favorite(r.state, phone, shop) != null) {
			return false;
		}
		r.state.table("favorites").add(new State.Row().set("phone", phone).set("shopId", shop.lng("shopId"))
				.set("time", State.now()));
		return true;
	}

	static State.Row favorite(State state, String phone, State.Row shop) {
		for (State.Row f : state.ofUser("favorites", phone)) {
			if (State.same(f.get("shopId"), shop.get("shopId"))) {
				return f;
			}
		}
		return null;
	}

	/**
	 * One page (params page, from 1, and rows) of the shop's comments, newest first, as
	 * ShopDetailsEstimateListDTO.
	 */
	static Object queryShopComments(StubServer.Request r) {
		State.Row shop = shop(r);
		int page = r.integer("page", 1);
		int rows = r.integer("rows", 5);
		if (page < 1 || rows < 1) {
			throw new StubServer.Fail(500, "分页参数错误");
		}
		List<State.Row> comments = r.state.where("comments", "shopId", shop.get("shopId"));
		comments.sort(Comparator.comparing((State.Row c) -> c.str("publishTime"),
				Comparator.nullsFirst(Comparator.<String>naturalOrder())).reversed());
		List<State.Row> data = new ArrayList<State.Row>();
		for (State.Row c : State.page(comments, page, rows)) {
			State.Row dto = c.pick("avatar", "nickName", "publishTime", "content");
			dto.put("level", c.dbl("level"));
			data.add(dto);
		}
		return new State.Row().set("data", data).set("currentPage", page)
				.set("totalPages", (comments.size() + rows - 1) / rows).set("totalRows", comments.size());
	}
}
