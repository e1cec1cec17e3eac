/*
 * Wraps an ORMLite DAO over the HxUserIdBean table. Rows are keyed by an integer id and looked up
 * by their phoneNum column. The constructor gets the shared DatabaseHelper from OpenHelperManager
 * and takes the DAO from it, and every other method goes through that DAO. Each method catches
 * SQLException, prints it and falls back to a default, so callers never receive an SQLException.
 * The defaults are false for the existence checks, null for the lookups and no change for writes.
 */
package com.alvevex.qs.entity.db;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.alvevex.qs.utils.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public class HxUserIdDao {

    private Context mContext;
    Dao<HxUserIdBean, Integer> dao;
    OrmLiteSqliteOpenHelper helper = null;

    public HxUserIdDao(Context context) {
        // The application context is kept rather than the caller's, so the helper is not tied to
        // one Activity's lifetime.
        mContext = context.getApplicationContext();
        helper = OpenHelperManager.getHelper(mContext, DatabaseHelper.class);
        try {
            dao = helper.getDao(HxUserIdBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void saveUser(HxUserIdBean user) {
        try {
            dao.create(user);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public boolean isExist(String phoneNum) {
        boolean flag = false;
        try {
            // Only the first match is read, so duplicate phone numbers still give true.
            HxUserIdBean user = dao.queryBuilder().where()
                    .eq("phoneNum", phoneNum).queryForFirst();
            if (user != null) {
                flag = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return flag;
    }

    public boolean isExist() {
        boolean flag = false;
        try {
            // True when the table holds at least one row; every row is loaded just to test the
            // size.
            List<HxUserIdBean> list = dao.queryForAll();
            if (list.size() > 0) {
                flag = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return flag;
    }

    public List<HxUserIdBean> getQueryForAll() {
        List<HxUserIdBean> list = null;
        try {
            // On a query error this stays null rather than an empty list.
            list = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 根据phoneNum查找对象
     */
    public HxUserIdBean findByPhoneNum(String phoneNum) {
        HxUserIdBean user = null;
        try {
            // Null both when no row matches and when the query fails.
            user = dao.queryBuilder().where().eq("phoneNum", phoneNum)
                    .queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return user;
    }

    /**
     * 根据phoneNum删除对象
     */
    public void deleteByPhoneNum(String phoneNum) {
        try {
            HxUserIdBean user = dao.queryBuilder().where()
                    .eq("phoneNum", phoneNum).queryForFirst();
            if (user != null) {
                // Only the first row with this phone number is removed; any other rows with the
                // same number remain.
                dao.deleteById(user.getId());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空表
     */
    public void deleteALL() {
        try {
            // A delete builder with no where clause removes every row in the table.
            dao.deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // 更新头像地址和昵称
    public void updataPhotoUrl(String phoneNum, String photoUrl, String nickName) {
        // Does nothing if phoneNum has no row. findByPhoneNum swallows its own lookup errors, so
        // this catch only sees update errors.
        try {
            // 查找到这个对象，更新
            HxUserIdBean user = findByPhoneNum(phoneNum);
            if (user != null) {
                user.setPhotoUrl(photoUrl);
                user.setNickName(nickName);
                dao.update(user);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
