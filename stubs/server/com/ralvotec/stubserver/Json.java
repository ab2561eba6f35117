/*
 * Json: a tiny JSON writer and parser for the server replacement (StubServer).
 * write: Map, List/Collection, arrays, String, Number, Boolean, null (anything else as its text).
 * parse: objects → LinkedHashMap, arrays → ArrayList, numbers → Long or Double.
 */
package com.ralvotec.stubserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Json {

	private Json() {
	}

	public static String write(Object value) {
		StringBuilder sb = new StringBuilder();
		write(value, sb);
		return sb.toString();
	}

	private static void write(Object v, StringBuilder sb) {
		if (v == null) {
			sb.append("null");
		} else if (v instanceof Map) {
			sb.append('{');
			boolean first = true;
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				if (!first) {
					sb.append(',');
				}
				first = false;
				quote(String.valueOf(e.getKey()), sb);
				sb.append(':');
				write(e.getValue(), sb);
			}
			sb.append('}');
		} else if (v instanceof Collection) {
			sb.append('[');
			boolean first = true;
			for (Object item : (Collection<?>) v) {
				if (!first) {
					sb.append(',');
				}
				first = false;
				write(item, sb);
			}
			sb.append(']');
		} else if (v instanceof Object[]) {
			List<Object> list = new ArrayList<Object>();
			for (Object item : (Object[]) v) {
				list.add(item);
			}
			write(list, sb);
		} else if (v instanceof Double || v instanceof Float) {
			double d = ((Number) v).doubleValue();
			// JSON has no form for NaN or infinity, so both are written as null; parsing that text
			// back gives null, not a number.
			sb.append(Double.isNaN(d) || Double.isInfinite(d) ? "null" : String.valueOf(d));
		} else if (v instanceof Number || v instanceof Boolean) {
			sb.append(v);
		} else {
			quote(v.toString(), sb);
		}
	}

	private static void quote(String s, StringBuilder sb) {
		sb.append('"');
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '"':
				sb.append("\\\"");
				break;
			case '\\':
				sb.append("\\\\");
				break;
			case '\n':
				sb.append("\\n");
				break;
			case '\r':
				sb.append("\\r");
				break;
			case '\t':
				sb.append("\\t");
				break;
			default:
				if (c < 0x20) {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
		}
		sb.append('"');
	}

	public static Object parse(String text) {
		Parser p = new Parser(text);
		p.skip();
		Object v = p.value();
		p.skip();
		if (p.pos != text.length()) {
			throw p.error("trailing text");
		}
		return v;
	}

	private static final class Parser {
		final String s;
		int pos;

		Parser(String s) {
			this.s = s;
		}

		IllegalArgumentException error(String what) {
			return new IllegalArgumentException("JSON " + what + " at " + pos);
		}

		void skip() {
			while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) {
				pos++;
			}
		}

		void expect(char c) {
			skip();
			if (pos >= s.length() || s.charAt(pos) != c) {
				throw error("expected '" + c + "'");
			}
			pos++;
		}

		Object value() {
			skip();
			if (pos >= s.length()) {
				throw error("unexpected end");
			}
			char c = s.charAt(pos);
			if (c == '{') {
				Map<String, Object> map = new LinkedHashMap<String, Object>();
				pos++;
				skip();
				if (s.charAt(pos) == '}') {
					pos++;
					return map;
				}
				while (true) {
					skip();
					String key = string();
					expect(':');
					map.put(key, value());
					skip();
					if (s.charAt(pos) == ',') {
						pos++;
					} else {
						expect('}');
						return map;
					}
				}
			}
			if (c == '[') {
				List<Object> list = new ArrayList<Object>();
				pos++;
				skip();
				if (s.charAt(pos) == ']') {
					pos++;
					return list;
				}
				while (true) {
					list.add(value());
					skip();
					if (s.charAt(pos) == ',') {
						pos++;
					} else {
						expect(']');
						return list;
					}
				}
			}
			if (c == '"') {
				return string();
			}
			if (s.startsWith("true", pos)) {
				pos += 4;
				return Boolean.TRUE;
			}
			if (s.startsWith("false", pos)) {
				pos += 5;
				return Boolean.FALSE;
			}
			if (s.startsWith("null", pos)) {
				pos += 4;
				return null;
			}
			return number();
		}

		String string() {
			if (pos >= s.length() || s.charAt(pos) != '"') {
				throw error("expected string");
			}
			pos++;
			StringBuilder sb = new StringBuilder();
			while (pos < s.length()) {
				char c = s.charAt(pos++);
				if (c == '"') {
					return sb.toString();
				}
				if (c != '\\') {
					sb.append(c);
					continue;
				}
				char e = s.charAt(pos++);
				switch (e) {
				case 'n':
					sb.append('\n');
					break;
				case 'r':
					sb.append('\r');
					break;
				case 't':
					sb.append('\t');
					break;
				case 'b':
					sb.append('\b');
					break;
				case 'f':
					sb.append('\f');
					break;
				case 'u':
					sb.append((char) Integer.parseInt(s.substring(pos, pos + 4), 16));
					pos += 4;
					break;
				default:
					// Any escape besides those handled above yields the escaped character itself,
					// so \" \\ and \/ work, but so does an unknown escape such as \x, which
					// standard JSON rejects.
					sb.append(e);
				}
			}
			throw error("unterminated string");
		}

		Object number() {
			int start = pos;
			// The scan takes any run of these characters, so a leading + (as in +5) or leading
			// zeros (as in 007) parse as numbers, though standard JSON forbids both.
			while (pos < s.length() && "+-0123456789.eE".indexOf(s.charAt(pos)) >= 0) {
				pos++;
			}
			String n = s.substring(start, pos);
			if (n.length() == 0) {
				throw error("unexpected character");
			}
			try {
				if (n.indexOf('.') < 0 && n.indexOf('e') < 0 && n.indexOf('E') < 0) {
					return Long.parseLong(n);
				}
				return Double.parseDouble(n);
			} catch (NumberFormatException ex) {
				try {
					return Double.parseDouble(n);
				} catch (NumberFormatException ex2) {
					throw error("bad number " + n);
				}
			}
		}
	}
}
