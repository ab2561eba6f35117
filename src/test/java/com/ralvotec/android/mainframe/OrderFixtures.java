package com.ralvotec.android.mainframe;

import com.ralvotec.android.AppRule;
import com.ralvotec.android.mainframe.dto.OrdersProductDTO;
import com.ralvotec.android.mainframe.dto.ShopOrderProductDTO;
import com.ralvotec.android.mainframe.dto.ShopProductDTO;
import com.ralvotec.android.mainframe.dto.ShopProductSpecDTO;
import com.ralvotec.common.dto.account.UserReceiptAddressBoDto;
import com.ralvotec.stubserver.Json;
import com.ralvotec.stubserver.State;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Test data of the ordering and payment tests: cart lines as the shop page makes them, an address, server calls. */
public class OrderFixtures {

	/** A cart line as the shop page puts it in the cart: the product with its chosen spec only (seed ids). */
	public static OrdersProductDTO line(int productId, String name, int specId, String specName, double price, int count,
			boolean checked) {
		ShopProductSpecDTO spec = new ShopProductSpecDTO();
		spec.setId(specId);
		spec.setName(specName);
		spec.setPrice(price);
		spec.setChecked(true);
		List<ShopProductSpecDTO> specs = new ArrayList<ShopProductSpecDTO>();
		specs.add(spec);
		ShopProductDTO product = new ShopProductDTO();
		product.setId(productId);
		product.setName(name);
		product.setPrice(price);
		product.setSpecifies(specs);
		OrdersProductDTO line = new OrdersProductDTO();
		line.setShopProductDTO(product);
		line.setProductCounts(count);
		line.setChecked(checked);
		return line;
	}

	public static ShopOrderProductDTO shop(String shopId, String name, OrdersProductDTO... lines) {
		ShopOrderProductDTO shop = new ShopOrderProductDTO();
		shop.setShopId(shopId);
		shop.setShopName(name);
		List<OrdersProductDTO> list = new ArrayList<OrdersProductDTO>();
		for (OrdersProductDTO l : lines) {
			list.add(l);
		}
		shop.setOrdersProductDTOs(list);
		return shop;
	}

	/** The address the address list hands back when one is picked ("address" extra). */
	public static UserReceiptAddressBoDto address() {
		UserReceiptAddressBoDto a = new UserReceiptAddressBoDto();
		a.setId(1L);
		a.setName("张三");
		a.setMobile("13800000001");
		a.setProvinceName("四川省");
		a.setCityName("成都市");
		a.setAreaName("青羊区");
		a.setAddress("人民南路一段1号");
		return a;
	}

	/** Posts a JSON body to the server as the app does (token header); answers the envelope. */
	@SuppressWarnings("unchecked")
	public static Map<String, Object> post(AppRule app, String token, String path, String json) throws Exception {
		return (Map<String, Object>) Json.parse(app.post(path, token, "application/json", json));
	}

	/** An online cart order of shop 1 (lines "[productId,specId,count],…"); answers the envelope. */
	public static Map<String, Object> placeOrder(AppRule app, String token, String lines, String extra) throws Exception {
		StringBuilder details = new StringBuilder();
		for (String l : lines.split(";")) {
			String[] p = l.split(",");
			details.append(details.length() > 0 ? "," : "").append("{\"productId\":").append(p[0]).append(",\"specId\":")
					.append(p[1]).append(",\"count\":").append(p[2]).append(",\"specPrice\":0.01}");
		}
		return post(app, token, "/userorder/placeorder", "{\"customerName\":\"张三\",\"customerTelephone\":\"13800000001\","
				+ "\"customerAddress\":\"人民南路一段1号\",\"orderType\":1,\"appointTime\":\"2030-01-01 9:00\",\"orderList\":"
				+ "[{\"shopId\":1,\"orderDetailList\":[" + details + "]}]" + extra + "}");
	}

	/** The user's orders on the server. */
	public static List<State.Row> orders(AppRule app, String phone) {
		synchronized (app.server.state()) {
			return app.server.state().ofUser("orders", phone);
		}
	}

	public static State.Row pay(State.Row order) {
		return (State.Row) order.get("orderPayDto");
	}
}
