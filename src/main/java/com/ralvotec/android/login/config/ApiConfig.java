/*
 * Holds static settings shared across the app: a login flag and the base URL that request paths
 * are appended to.
 */
package com.ralvotec.android.login.config;

/**
 * apiurl config
 * 
 */
public class ApiConfig {
	/**
	 * login status
	 */
	public static Boolean loggedIn = false;

	public static final String apiBaseUrl = "http://api.sample-app.example";
}
