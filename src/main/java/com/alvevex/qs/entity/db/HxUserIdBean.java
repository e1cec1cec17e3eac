/*
 * Stores one ORMLite row per contact in tb_hx_user, keyed by a database-generated id, with
 * phoneNum in its own named column. Only photoUrl and nickName have setters, so phoneNum is set
 * only by ORMLite through reflection.
 */
package com.alvevex.qs.entity.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A chat contact's phone number with its avatar address and nickname.
 */
@DatabaseTable(tableName = "tb_hx_user")
public class HxUserIdBean {

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "phoneNum")
    private String phoneNum;
    @DatabaseField
    private String photoUrl;
    @DatabaseField
    private String nickName;

    public HxUserIdBean() {
    }

    public int getId() {
        return id;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
