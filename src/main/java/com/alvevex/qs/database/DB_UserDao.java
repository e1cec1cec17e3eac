/*
 * Stores and looks up DB_UserBean rows through an ORMLite Dao keyed by Integer id, with rows
 * matched by their "userid" column. The constructor gets the shared DatabaseHelper for the
 * application context and takes the Dao from it. Each method catches SQLException, prints it and
 * returns false, null or nothing instead of throwing. updateUser relies on findByUserid to reuse
 * the stored row's id.
 */
package com.alvevex.qs.database;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.alvevex.qs.utils.DatabaseHelper;
import com.alvevex.qs.utils.Log;

import java.sql.SQLException;
import java.util.List;

public class DB_UserDao {
    OrmLiteSqliteOpenHelper helper = null;
    private Context mContext;

    Dao<DB_UserBean, Integer> dao;


    public DB_UserDao(Context context) {
        // The application context keeps the helper from holding on to an activity.
        mContext = context.getApplicationContext();
        helper = OpenHelperManager.getHelper(mContext, DatabaseHelper.class);
        try {
            dao = helper.getDao(DB_UserBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void saveUser(DB_UserBean bean) {
        try {
            dao.create(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 方法描述：是否存在该userid的记录*/

    public boolean isExist(String userid) {
        boolean flag = false;
        try {
            // Only the first match is read, so duplicate userids still give true.
            DB_UserBean user = dao.queryBuilder().where().eq("userid", userid).queryForFirst();
            if (null != user)
                flag = true;

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 方法描述：是否存在任意用户记录*/

    public boolean isExist() {
        boolean flag = false;
        try {
            // Loads every row just to check the count; any row at all makes it true.
            List<DB_UserBean> users = dao.queryForAll();
            if (users.size() > 0)
                flag = true;

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 方法描述：查询所有用户记录*/

    public List<DB_UserBean> getQueryForAll() {
        List<DB_UserBean> users = null;
        try {
            // Stays null if the query fails, so callers must handle null as well as an empty list.
            users = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return users;
    }

    /**
     * 方法描述：根据userid查询其他信息*/

    public DB_UserBean findByUserid(String userid) {
        DB_UserBean user = null;
        try {
            user = dao.queryBuilder().where().eq("userid", userid).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return user;
    }

    /**
     * 方法描述：根据userid删除对应的userid
     *
     * @param userid
     */
    public void deleteUserid(String userid) {
        try {
            // Only the first row with this userid is deleted; any further duplicates remain.
            DB_UserBean user = dao.queryBuilder().where().eq("userid", userid).queryForFirst();
            if (user != null) {
                Log.e("TAG", "delete -id--" + user.getId());
                dao.deleteById(user.getId());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 方法描述：删除所有 userid信息*/

    public void deleteALL() {
        try {
            // A DeleteBuilder with no where clause removes every row of the table.
            dao.deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 方法描述：已有该userid的记录时替换用户信息*/

    public void updateUser(String userid, DB_UserBean user) {
        DB_UserBean stored = findByUserid(userid);
        if (null != stored) {
            try {
                // Copying the stored id makes dao.update overwrite that row; when no row has this
                // userid nothing is written, so new users go through saveUser.
                user.setId(stored.getId());
                dao.update(user);
                Log.e("==login  已有此用户记录  替换用户信息 成功==");
            } catch (SQLException e) {
                Log.e("==login  已有此用户记录  替换用户异常=");
                e.printStackTrace();
            }
        }
    }
}
