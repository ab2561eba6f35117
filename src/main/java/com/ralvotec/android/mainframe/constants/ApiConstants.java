/*
 * Shared constants for the network layer: server base addresses, the numeric status values the
 * response handlers compare against, the keys they pass to callbacks as error text, and relative
 * endpoint names and suffixes.
 */
package com.ralvotec.android.mainframe.constants;

/**
 * 常量实体类
 */
public final class ApiConstants {

	/**
	 * 基础URL
	 */
	public static final String BASE_URL = "https://api.shop.example";
	public static final String API_URL = "https://api.shop.example";

	/**
	 * SUCCESS_CODE is the value JsonBooleanHandler and JsonStatusHandler compare with the
	 * response's "status" field, and they treat any other value as a business failure.
	 */
	public static final int SUCCESS_CODE = 1;
	public static final int FAILURE_CODE = 0;
	public static final int ERROR_CODE = -1;
	public static final String REQUEST_EXCEPTION_KEY = "REQUEST_EXCEPTION";	
	public static final String REQUEST_ONFAILURE_KEY = "REQUEST_ONFAILURE";
	public static final String DATA_ERROR_JSON_KEY = "DATA_ERROR_JSONEXCEPTION";

	public static final int RESULT_CODE_4 = 4;	
	public static final int RESULT_CODE_5 = 5;
	public static final int RESULT_CODE_7 = 7;
	public static final int RESULT_CODE_6 = 6;
	public static final int RESULT_CODE_8 = 8;	
	public static final int RESULT_CODE_10 = 10;
	public static final int RESULT_CODE_11 = 11;
	public static final int RESULT_CODE_9 = 9;
	public static final int RESULT_CODE_12 = 12;

	public static final String ORDER_COMMIT_URL= "orderCommit.o";
	public static final String IMMEDIATE_ORDER_COMMIT_URL= "immediatelyorderCommit.o";	
	public static final String MAP_SUFFIX = ".map";
	public static final String JSON_ARRAYS_KEY="jsonarrays";
	
}
