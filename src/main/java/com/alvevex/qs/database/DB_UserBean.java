/*
 * Maps the signed-in user to an ORMLite table, with each annotated field stored as a column and
 * rows read back through the no-argument constructor. The id column is generated by the database
 * on insert and is separate from userid. The user type is flattened into two string columns, value
 * and displayName, instead of a nested object. Several fields have setters but no getters, so
 * other code can write them but cannot read them back through this class.
 */
package com.alvevex.qs.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The logged-in user's row, keyed locally by a generated id and looked up by the server's
 * "userid".
 */
@DatabaseTable(tableName = "tb_user")
public class DB_UserBean {

    /**
     * A new object's id stays 0 until ORMLite assigns the generated key when the row is created.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "userid")
    private String userid;
    @DatabaseField
    private String loginName;
    @DatabaseField
    private String name;
    @DatabaseField
    private String mobile;
    /**
     * value and displayName of the user's type.
     */
    @DatabaseField
    private String value;
    @DatabaseField
    private String displayName;
    @DatabaseField
    private String photo;
    @DatabaseField
    private String no;
    @DatabaseField
    private String companyId;
    @DatabaseField
    private String companyName;
    @DatabaseField
    private String officeId;
    @DatabaseField
    private String officeName;

    /**
     * ORMLite uses this constructor to build each object it reads from the table.
     */
    public DB_UserBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setOfficeId(String officeId) {
        this.officeId = officeId;
    }

    public void setOfficeName(String officeName) {
        this.officeName = officeName;
    }
}
