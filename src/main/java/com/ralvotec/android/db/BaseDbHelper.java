/*
 * Abstract base for database helpers that joins the DbCallback contract with shared public state:
 * the open database, the app's data directory path, and a default database name and version.
 */
package com.ralvotec.android.db;

import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

/**
 * 数据库操作基础类
 */
public abstract class BaseDbHelper implements DbCallback {
	public SQLiteDatabase database;
	public static final String PACKAGE_NAME = "com.ralvotec.android";
	/**
	 * With the usual data directory "/data", this yields "/data/data/com.ralvotec.android".
	 */
	public static final String DATA_DIR_PATH = "/data"
			+ Environment.getDataDirectory().getAbsolutePath() + "/"
			+ PACKAGE_NAME;

	public final String className = this.getClass().getName();

	public int version = 1; // 定义数据库版本
	public String databaseName = "LFH.db"; // 定义数据库名称

}
