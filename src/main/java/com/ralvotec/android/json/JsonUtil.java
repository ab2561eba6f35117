/*
 * Converts between JSON text and Java objects through one shared Jackson ObjectMapper, configured
 * once at class load to ignore unknown properties, allow empty beans, omit null fields and format
 * dates as yyyy-MM-dd HH:mm:ss. The fromJson methods return null for empty input and let Jackson
 * exceptions propagate, while readNode and convertNode catch failures and return null. A separate
 * hand-built path, where valueToJson dispatches to quote, arrayToJson and mapToJson and they call
 * back into it, writes JSON for strings, booleans, numbers, maps and arrays without Jackson.
 */
package com.ralvotec.android.json;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

public class JsonUtil {

	private static ObjectMapper mapper = new ObjectMapper();

	/**
	 * Configures the shared static mapper once, when the class loads, so that the static calls
	 * use these settings.
	 */
	static {
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);// 去除多余字段
		mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
		mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
		mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
	}

	/**
	 * 将对象列表转换为json字符串
	 * 
	 * @param listString
	 * @param clazz
	 * @return
	 */
	public static <T> String toJsonList(List<T> listString, Class clazz)
			throws IOException {
		// Formats dates as yyyy-MM-dd for this call only; the shared mapper keeps its own format.
		return mapper.writer(new SimpleDateFormat("yyyy-MM-dd")).writeValueAsString(listString);
	}

	public static String toJson(Object obj, Class clazz) throws IOException {
		// Uses the mapper's shared settings, so dates come out as yyyy-MM-dd HH:mm:ss and null
		// fields are omitted.
		return mapper.writeValueAsString(obj);
	}

	/**
	 * <p>
	 * 转为List Map
	 * </p>
	 * 
	 * @param jsonString
	 * @param valueClass
	 * @param itemsClass
	 * @return
	 * @throws Exception
	 */
	public static <T> T fromJsonParameterized(String jsonString,
			Class<?> valueClass, Class<?>... itemsClass) throws Exception {
		if (StringUtils.isEmpty((Object) jsonString)) {
			return null;
		}
		// Builds a generic type from its raw class and type arguments: List.class with Foo.class
		// gives List<Foo>, and Map.class with String.class and Foo.class gives Map<String, Foo>.
		JavaType jt = mapper.getTypeFactory().constructParametricType(
				valueClass, itemsClass);
		return mapper.readValue(jsonString, jt);
	}

	/**
	 * 将json字符串转换为对象
	 * 
	 * @param json
	 * @param valueType
	 * @return
	 */
	public static <T> T fromJson(String json, Class<T> valueType)
			throws IOException {
		if (StringUtils.isEmpty((Object) json)) {
			return null;
		}
		return mapper.readValue(json, valueType);
	}

	public static <T, K> T fromJsonNested(String json, Class<T> valueType,
			Class<K> nestedclazz) throws IOException {
		if (StringUtils.isEmpty((Object) json)) {
			return null;
		}
		// Same as fromJsonParameterized but with exactly one type argument, such as a wrapper
		// class and its element class.
		JavaType vt = mapper.getTypeFactory().constructParametricType(
				valueType, nestedclazz);
		return mapper.readValue(json, vt);
	}

	/**
	 * 将json字符串转换为对象
	 * 
	 * @param json
	 * @param type
	 * @return
	 */
	public static <T> T fromJsonType(String json, TypeReference type)
			throws IOException {
		if (StringUtils.isEmpty((Object) json)) {
			return null;
		}
		return (T) mapper.readValue(json, type);
	}

	/**
	 * 给予类型构造Java的类型
	 * 
	 * @param type
	 * @param contextClass
	 * @return
	 */
	private static JavaType constructType2(Type type, Class<?> contextClass) {
		TypeFactory typeFactory = TypeFactory.defaultInstance();
		// With no context class the type is resolved on its own; a plain Class yields its simple
		// JavaType.
		return (contextClass != null) ? typeFactory.constructType(type,
				contextClass) : typeFactory.constructType(type);
	}

	/**
	 * 从inputStream中构造对象
	 * 
	 * @param inputStream
	 * @param clazz
	 * @return
	 * @throws java.io.IOException
	 */
	public static Object fromStream(InputStream inputStream, Class<?> clazz)
			throws IOException {
		JavaType javaType = constructType2(clazz, null);
		return mapper.readValue(inputStream, javaType);
	}

	public static String quote(String value) {
		// Reserves 20 extra characters for the surrounding quotes and escapes; for example a"b
		// becomes "a\"b" with quotes included.
		StringBuilder builder = new StringBuilder(value.length() + 20);
		builder.append('"');
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '"':
				builder.append("\\\"");
				break;
			case '\\':
				builder.append("\\\\");
				break;
			case '\b':
				builder.append("\\b");
				break;
			case '\f':
				builder.append("\\f");
				break;
			case '\n':
				builder.append("\\n");
				break;
			case '\r':
				builder.append("\\r");
				break;
			case '\t':
				builder.append("\\t");
				break;
			// Forward slashes are escaped as well, so a/b becomes "a\/b".
			case '/':
				builder.append("\\/");
				break;
			default:
				builder.append(c);
			}
		}
		return builder.append('"').toString();
	}

	public static String numberToJson(Number number) {
		return number.toString();
	}

	public static String booleanToJson(Boolean b) {
		return b.toString();
	}

	public static String arrayToJson(Object[] o) {
		if (o.length == 0) {
			return "[]";
		}
		// Estimates 16 characters per element; the builder grows if that is too few.
		StringBuilder builder = new StringBuilder(o.length << 4);
		builder.append('[');
		for (Object obj : o) {
			builder.append(valueToJson(obj));
			builder.append(',');
		}
		// Each element is followed by a comma, so the last comma is overwritten with the closing
		// bracket: elements "x" and 1 give ["x",1].
		builder.setCharAt(builder.length() - 1, ']');
		return builder.toString();
	}

	public static String mapToJson(Map<String, Object> map) {
		if (map.isEmpty()) {
			return "{}";
		}
		StringBuilder builder = new StringBuilder(map.size() << 4);
		builder.append('{');
		for (String key : map.keySet()) {
			Object value = map.get(key);
			builder.append('"');
			// Keys are written between quotes directly, without passing through quote.
			builder.append(key);
			builder.append('"');
			builder.append(':');
			builder.append(valueToJson(value));
			builder.append(',');
		}
		// Replaces the trailing comma after the last entry with the closing brace; entry order
		// follows the map's own key iteration.
		builder.setCharAt(builder.length() - 1, '}');
		return builder.toString();
	}

	public static String valueToJson(Object value) {
		String json;
		if (value == null) {
			json = "null";
		}
		else if (value instanceof String) {
			json = quote((String) value);
		}
		else if (value instanceof Boolean) {
			json = booleanToJson((Boolean) value);
		}
		else if (value instanceof Number) {
			json = numberToJson((Number) value);
		}
		else if (value instanceof Map) {
			@SuppressWarnings("unchecked")
			Map<String, Object> v = (Map<String, Object>) value;
			json = mapToJson(v);
		}
		else if (value instanceof Object[]) {
			json = arrayToJson((Object[]) value);
		}
		else {
			// Types not listed above, including List and other collections that are not Object
			// arrays, end here with an exception.
			throw new RuntimeException("Unsupported type: " + value.getClass().getName());
		}
		return json;
	}

	public static JsonNode readNode(String json, String nodeName) {
		JsonNode node = null;
		try {
			node = mapper.readTree(json);
			// Returns the named top-level field, which is null when the field is absent; parse or
			// I/O errors also leave null.
			node = node.get(nodeName);
		}catch (JsonProcessingException e) {
		}catch (IOException e) {
		}
		return node;
	}

	public static <T> T convertNode(JsonNode node, TypeReference<T> typeRef) {
		T obj = null;
		if (node != null && !"".equals(node)) {
			try {
				// Re-reads the node's tokens into the requested type; any failure is caught and
				// leaves the result null.
				obj = mapper.readValue(node.traverse(), typeRef);
			}catch (Exception e) {
			}
		}

		return obj;
	}
}
