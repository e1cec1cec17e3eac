/*
 * Holds the courier profile returned by login: ids, names, mobile, photo, number, company and
 * office each as an id and name pair, and the user type as a coded value. Apart from id and
 * userType, its fields share names with DB_UserBean's columns. The nested userType has no single
 * matching column there, only the separate value and displayName.
 */
package com.alvevex.qs.entity;

/**
 * The login answer: the courier's profile.
 */
public class UserBean {

    private String id;
    private String loginName;
    private String name;
    private String mobile;
    private String photo;
    private String no;
    private String companyId;
    private String companyName;
    private String officeId;
    private String officeName;
    /**
     * This field is null when the answer carries no type, so read its value only after a null
     * check.
     */
    private ValueBean userType;

    public UserBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLoginName() {
        return loginName;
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

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getOfficeId() {
        return officeId;
    }

    public void setOfficeId(String officeId) {
        this.officeId = officeId;
    }

    public String getOfficeName() {
        return officeName;
    }

    public void setOfficeName(String officeName) {
        this.officeName = officeName;
    }

    public ValueBean getUserType() {
        return userType;
    }

    public void setUserType(ValueBean userType) {
        this.userType = userType;
    }
}
