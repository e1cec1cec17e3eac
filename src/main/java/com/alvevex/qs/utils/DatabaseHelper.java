/*
 * Opens the SQLite database "xwk_qs.db" through ORMLite and makes sure the DB_UserBean table
 * exists. Upgrades rerun the same create step, and a Dao can be stored on the helper and read back
 * by callers.
 */
package com.alvevex.qs.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.alvevex.qs.database.DB_UserBean;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	// 定义数据库名称和版本号
	private static final String DATABASE_NAME = "xwk_qs.db";
	/**
	 * Raising this number makes ORMLite call onUpgrade on the next open.
	 */
	private static final int DATABASE_VERSION = 1;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	
	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource source) {
		try {
			// uses the helper's own connection source
			TableUtils.createTableIfNotExists(connectionSource, DB_UserBean.class);
		} catch (SQLException e) {
			// A failure is only printed, so the helper still opens without the table.
			e.printStackTrace();
		}
	}
	
	@Override
	public synchronized void onUpgrade(SQLiteDatabase db,
			ConnectionSource connectionSource, int oldVersion, int newVersion) {
		Log.e("TAG", "---更新数据库---");
		// Because the table is created only if it is missing, an upgrade keeps existing tables and
		// data unchanged.
		onCreate(db, connectionSource);
	}

	@Override
	public void close() {
		super.close();
	}

	private Dao dao;

	public Dao getDataDao() throws SQLException {
		// Yields the stored dao when one is set and null otherwise, the same value getDao returns.
		return dao != null ? getDao() : null;
	}

	public Dao getDao() {
		return dao;
	}

	public void setDao(Dao dao) {
		this.dao = dao;
	}

}
