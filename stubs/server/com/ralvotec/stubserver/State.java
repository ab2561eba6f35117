/*
 * State: the server replacement's data, in memory, shared by all routes. StubServer runs each
 * route while holding the State's lock, so routes read and change it without locking.
 *
 * Accounts: users (phone → user row), tokens (token → phone), codes (phone → last SMS code),
 * wallets (phone → wallet row: phone, cash, password = the pay password as the app sends it,
 * or null while none is set).
 * User row: phoneNumber, nickName, icon, loveBean (int), device, registerTime.
 *
 * Tables (name → rows; a row is a map of column → value):
 *  seeded from seed.txt:
 *   shops       shopId, name, url (logo), starLevel (text), telePhone, latitude, longitude,
 *               address, freeze (1 open, 2 frozen, 4 closed, 5 resting today), businessTime, sales
 *   products    id, shopId, typeId (1 洗衣, 2 洗鞋, 3 皮具护理, 4 奢侈品洗护, 5 其他), category,
 *               name, price (lowest), url, baseProductId (the platform's product a promotion names)
 *   specs       id, productId, name, price
 *   activities  the ActivityDTO fields (activityid … baseProductId), and actPrice: the price of
 *               the base product while the promotion runs
 *   coupons     couponId, kind (1 platform, 2 shop), shopId, price, fullPrice (0 = no minimum),
 *               useScope, couponScope, couponType, effectiveDate, expiryDate, stock
 *   comments    id, shopId, phone, orderId, avatar, nickName, publishTime, level, content
 *   areas       id, name, parent_id: provinces (2-digit id, parent 0) → cities (4) → districts (6);
 *               the app's res/raw/area.db is written from it (.ci/area_db.py)
 *   messages    id, phone (null: every user), type (1 我的消息, 2 订单助手), title, content,
 *               pushTime; routes add more with ProfileRoutes.pushMessage
 *  made by routes, each row owned by a user through column "phone":
 *   favorites   phone, shopId, time
 *   addresses   phone and the UserReceiptAddressBoDto fields (id, name, mobile, provinceId,
 *               provinceName, cityId, cityName, areaId, areaName, address, isDefault 1 or 0;
 *               region ids as 6 digits, e.g. 510000, 510100, 510105)
 *   orders      phone, id, status (1 待付款, 2 待受理, 3 收衣中, 4 服务中, 5 已完成, 6 已取消), …
 *               the OrderDto fields: id (text), shopId, shopName, status, cancelFlag (0; cancelled:
 *               1 unpaid, 2 paid, 3 while collecting), collectedByMerchant (1 once the shop took the
 *               clothes),
 *               orderType (1 cart, 2 promotion), customerName, customerTelephone, customerAddress,
 *               remark, appointTime, orderTime, content, servingRemark, orderDetailList (rows of the
 *               OrderDetailDto fields: productId, productName, price, imageUrl, specId, specName,
 *               specPrice, count), orderPayDto (a row of the OrderPayDto fields: payId (shared by
 *               the orders placed together), payment (1 online, 0 offline), totalPrice, couponPrice,
 *               creditsPrice, payPrice); and couponId (the coupon taken off, or null), creditsCount
 *               (beans taken off), activityid (promotion orders), cardNo (offline), payWay (0 wallet,
 *               1 Alipay, once paid), payTime
 *   userCoupons phone, couponId, status (0 usable, 1 used), …
 *   walletFlows phone and the WalletFlowDto fields: type (1 支出 for an order payment), state (5 完成支付), remark,
 *               cash (the change: + in, − out), dealDate; a cancelled order's refund: type 3 退款,
 *               state 9 完成退款
 *   beanLogs (phone, fromto, changenumber, changetime), signs: phone, …
 */
package com.ralvotec.stubserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class State {

	/** One row of a table: column → value (String, Integer, Long, Double, Boolean, a List or null). */
	public static class Row extends LinkedHashMap<String, Object> {
		public Row set(String key, Object value) {
			put(key, value);
			return this;
		}

		public String str(String key) {
			Object v = get(key);
			return v == null ? null : String.valueOf(v);
		}

		public int integer(String key) {
			Object v = get(key);
			return v instanceof Number ? ((Number) v).intValue() : v == null ? 0 : Integer.parseInt(v.toString());
		}

		public long lng(String key) {
			Object v = get(key);
			return v instanceof Number ? ((Number) v).longValue() : v == null ? 0 : Long.parseLong(v.toString());
		}

		public double dbl(String key) {
			Object v = get(key);
			return v instanceof Number ? ((Number) v).doubleValue() : v == null ? 0 : Double.parseDouble(v.toString());
		}

		/** A new row with only the given columns, in that order (e.g. the fields of one DTO). */
		public Row pick(String... keys) {
			Row r = new Row();
			for (String k : keys) {
				r.put(k, get(k));
			}
			return r;
		}
	}

	public static final String SEED_RESOURCE = "/com/ralvotec/stubserver/seed.txt";
	public static final String SEED_FILE = "stubs/server/com/ralvotec/stubserver/seed.txt";

	public final Map<String, List<Row>> tables = new LinkedHashMap<String, List<Row>>();
	public final Map<String, Row> users = new LinkedHashMap<String, Row>();
	public final Map<String, String> tokens = new HashMap<String, String>();
	public final Map<String, String> codes = new HashMap<String, String>();
	public final Map<String, Row> wallets = new HashMap<String, Row>();
	private final Map<String, Long> lastIds = new HashMap<String, Long>();
	private final SecureRandom random = new SecureRandom();

	/** A State loaded from seed.txt: the class-path resource, else the file under the working dir. */
	public static State seeded() throws IOException {
		InputStream in = State.class.getResourceAsStream(SEED_RESOURCE);
		if (in == null) {
			File f = new File(SEED_FILE);
			if (!f.isFile()) {
				throw new IOException("seed.txt found neither on the class path (" + SEED_RESOURCE
						+ ") nor at " + f.getAbsolutePath());
			}
			in = new FileInputStream(f);
		}
		State st = new State();
		try {
			st.load(in);
		} finally {
			in.close();
		}
		return st;
	}

	/**
	 * Reads the seed format: "# …" comments and blank lines are skipped; "[table]" starts a
	 * table; its next line names the columns, each "name" (text) or "name:int|long|double|bool";
	 * each further line is a row, cells separated by "|" and trimmed; an empty cell is null.
	 */
	void load(InputStream in) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
		String table = null;
		String[] columns = null;
		String line;
		int lineNo = 0;
		while ((line = reader.readLine()) != null) {
			lineNo++;
			String t = line.trim();
			if (t.length() == 0 || t.startsWith("#")) {
				continue;
			}
			if (t.startsWith("[") && t.endsWith("]")) {
				table = t.substring(1, t.length() - 1).trim();
				table(table);
				columns = null;
			} else if (table == null) {
				throw new IOException("seed.txt:" + lineNo + ": row before any [table]");
			} else if (columns == null) {
				columns = cells(t);
			} else {
				String[] cells = cells(t);
				if (cells.length != columns.length) {
					throw new IOException("seed.txt:" + lineNo + ": " + cells.length + " cells for "
							+ columns.length + " columns");
				}
				Row row = new Row();
				for (int i = 0; i < columns.length; i++) {
					String[] nameType = columns[i].split(":");
					row.put(nameType[0], typed(cells[i], nameType.length > 1 ? nameType[1] : "text"));
				}
				table(table).add(row);
			}
		}
	}

	private static String[] cells(String line) {
		String[] cells = line.split("\\|", -1);
		for (int i = 0; i < cells.length; i++) {
			cells[i] = cells[i].trim();
		}
		return cells;
	}

	private static Object typed(String cell, String type) {
		if (cell.length() == 0) {
			return null;
		}
		if (type.equals("int")) {
			return Integer.valueOf(cell);
		} else if (type.equals("long")) {
			return Long.valueOf(cell);
		} else if (type.equals("double")) {
			return Double.valueOf(cell);
		} else if (type.equals("bool")) {
			return Boolean.valueOf(cell);
		}
		return cell;
	}

	/** The table's rows (an empty table is made on first use). */
	public List<Row> table(String name) {
		List<Row> rows = tables.get(name);
		if (rows == null) {
			rows = new ArrayList<Row>();
			tables.put(name, rows);
		}
		return rows;
	}

	/** The next free number of column idKey in the table (one more than any used so far). */
	public long nextId(String table, String idKey) {
		Long last = lastIds.get(table);
		if (last == null) {
			last = 0L;
			for (Row r : table(table)) {
				if (r.get(idKey) != null) {
					last = Math.max(last, r.lng(idKey));
				}
			}
		}
		lastIds.put(table, last + 1);
		return last + 1;
	}

	/** Adds the row to the table with a new id in column idKey; returns the row. */
	public Row insert(String table, String idKey, Row row) {
		row.put(idKey, nextId(table, idKey));
		table(table).add(row);
		return row;
	}

	/** The first row whose column equals the value (compared as text), or null. */
	public Row find(String table, String key, Object value) {
		for (Row r : table(table)) {
			if (same(r.get(key), value)) {
				return r;
			}
		}
		return null;
	}

	/** The rows whose column equals the value (compared as text), in table order. */
	public List<Row> where(String table, String key, Object value) {
		List<Row> found = new ArrayList<Row>();
		for (Row r : table(table)) {
			if (same(r.get(key), value)) {
				found.add(r);
			}
		}
		return found;
	}

	/** The user's rows of a table (column "phone"). */
	public List<Row> ofUser(String table, String phone) {
		return where(table, "phone", phone);
	}

	public static boolean same(Object a, Object b) {
		return a == null ? b == null : b != null && String.valueOf(a).equals(String.valueOf(b));
	}

	/** The phone's code that is not spent yet, or a new 6-digit one when none is pending. */
	public String sendCode(String phone) {
		return codes.computeIfAbsent(phone, p -> String.valueOf(100000 + random.nextInt(900000)));
	}

	/** Whether the code is the last one sent to the phone. */
	public boolean checkCode(String phone, String code) {
		return code != null && code.equals(codes.get(phone));
	}

	/** Spends the phone's code: it can't be used again. */
	public void dropCode(String phone) {
		codes.remove(phone);
	}

	public Row addUser(String phone) {
		Row user = new Row().set("phoneNumber", phone)
				.set("nickName", "用户" + phone.substring(Math.max(0, phone.length() - 4)))
				.set("icon", "").set("loveBean", 0).set("device", null).set("registerTime", now());
		users.put(phone, user);
		return user;
	}

	/** A new token for the phone; the phone's earlier tokens stop working. */
	public String newToken(String phone) {
		tokens.values().removeIf(p -> p.equals(phone));
		byte[] bytes = new byte[16];
		random.nextBytes(bytes);
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02x", b & 0xff));
		}
		tokens.put(sb.toString(), phone);
		return sb.toString();
	}

	/** The user's wallet, opened empty on first use. */
	public Row wallet(String phone) {
		Row w = wallets.get(phone);
		if (w == null) {
			w = new Row().set("phone", phone).set("cash", 0.0).set("password", null);
			wallets.put(phone, w);
		}
		return w;
	}

	/** The time now as "yyyy-MM-dd HH:mm:ss". */
	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** Metres between two points on the earth (haversine). */
	public static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** One page (1-based) of the rows. */
	public static <T> List<T> page(List<T> rows, int page, int size) {
		int from = Math.max(0, (page - 1) * size);
		int to = Math.min(rows.size(), from + size);
		return from >= to ? new ArrayList<T>() : new ArrayList<T>(rows.subList(from, to));
	}
}
