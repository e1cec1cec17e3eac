/*
 * Reads, updates and clears the logged-in user by combining shared-preference keys with the user
 * table. getUserid is the gate for the other methods: an id counts only while the login_First flag
 * is true.
 */
package com.alvevex.qs.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alvevex.qs.database.DB_UserBean;
import com.alvevex.qs.database.DB_UserDao;

public class UserUtils {
	/**
	 * 登录工号
	 * @param context
	 * @return
	 */
	public static DB_UserBean getUser(Context context) {
		// Returns null without touching the database when no user is logged in.
		DB_UserBean user = null;
		String userid = getUserid(context);
		if (!TextUtils.isEmpty(userid)) {
			DB_UserDao dao = new DB_UserDao(context);
			user = dao.findByUserid(userid);
		}
		return user;
	}

	public static void setUser(DB_UserBean user ,Context context){
		DB_UserDao dao = new DB_UserDao(context);
		String userid =  getUserid(context);
		// With no logged-in id, the update is skipped silently.
		if(!TextUtils.isEmpty(userid)){
			dao.updateUser(userid, user);
		}
	}

	/**
	 * 获取已登录的员工工号
	 * 
	 * @param context
	 * @return
	 */
	public static String getUserid(Context context) {
		String userid = null;
		if (SharePrefUtil.getBoolean(context, "login_First",
				false)) {
			userid = SharePrefUtil.getString(context, "userid",
					null);
		}
		return userid;
	}
	public static String getUserName(Context context){
		return SharePrefUtil.getString(context,"username",null);
	}
	public static String getPwd(Context context){
		return SharePrefUtil.getString(context,"pwd",null);
	}

	/**
	 * 清除用户数据，退出用户
	 * 
	 * @param context
	 */
	public static void outLogin(Context context) {
		// Only the table row, the flag and userid are cleared; username and pwd stay in
		// preferences.
		String userid = getUserid(context);
		if (!TextUtils.isEmpty(userid)) {
			DB_UserDao dao = new DB_UserDao(context);
			dao.deleteUserid(userid);
			SharePrefUtil.saveBoolean(context, "login_First",
					false);
			SharePrefUtil
					.saveString(context, "userid", null);
		}
	}

}
