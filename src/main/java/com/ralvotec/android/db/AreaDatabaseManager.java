package com.ralvotec.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.ralvotec.android.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 
 * 地区数据库相关操作.
 * 
 */
public class AreaDatabaseManager {

	// 文件夹路径
	public static final String PACKAGE_NAME = "com.ralvotec.android";
	/**
	 * The same path as BaseDbHelper.DATA_DIR_PATH: the app's data directory on a device's first user.
	 */
	public static final String DATA_PATH = "/data"
			+ Environment.getDataDirectory().getAbsolutePath() + "/"
			+ PACKAGE_NAME;

	private final int bufferSize = 1024; // 缓存大小
	private File dbFile = null; // 数据库文件对象

	private SQLiteDatabase database;
	public static final String AREA_DB_FILE = "area.db";

	private Context context;

	/**
	 * The context is kept to read the bundled R.raw.area resource on first open.
	 */
	public AreaDatabaseManager(Context context) {
		Log.e("cc", "DBManager");
		this.context = context;
	}

	/**
	 * 打开数据库，复制文件
	 */
	public void openDatabase2() {
		Log.e("cc", "openDatabase()");
		// On failure this stores null, replacing any database opened before. The file lies in the
		// app's own data directory (DATA_PATH on a device's first user).
		this.database = openOrCopyDatabase(context.getApplicationInfo().dataDir + "/" + AREA_DB_FILE);
	}

	/**
	 * 获取数据库
	 * 
	 * @return
	 */
	public SQLiteDatabase getDatabase2() {
		Log.e("cc", "getDatabase()");
		return this.database;
	}

	/**
	 * 该函数是在第一次创建数据库的时候，执行复制，若是已经复制过了，那么就不会执行复制数据库的操作
	 * 
	 * @param dbfile
	 * @return
	 */
	private SQLiteDatabase openOrCopyDatabase(String dbfile) {
		SQLiteDatabase db = null;

		try {
			dbFile = new File(dbfile);
			// 判断数据库文件是否存在，若不存在则执行导入，否则直接打开数据库
			if (!dbFile.exists()) {
				// 欲导入的数据库
				InputStream is = context.getResources().openRawResource(
						R.raw.area);

				// 处理raw的InputStream读取方式
				FileOutputStream fos = null;
				boolean copied = false;
				try {
					fos = new FileOutputStream(dbfile);
					byte[] buffer = new byte[bufferSize];
					int count = 0;
					// Copies in 1024-byte chunks until read returns -1 at end of stream.
					while ((count = is.read(buffer)) > 0) {
						fos.write(buffer, 0, count);
						fos.flush();
					}
					fos.close();
					fos = null;
					copied = true;
				} finally {
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException ignored) {
						}
					}
					try {
						is.close();
					} catch (IOException ignored) {
					}
					if (!copied) {
						dbFile.delete();
					}
				}
			}
			// An existing file is opened as is, so changes to R.raw.area are not copied over it.
			db = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
			database = db;
			return db;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only after an exception, so this returns null.
		return db;
	}

	/**
	 * 关闭数据.
	 */
	public void close() {
		if (null != this.database) {
			this.database.close();
		}
	}

}
