/*
 * User details filled by Gson from the JSON names. gender and age are ints, so a missing value
 * leaves them at 0, while missing string fields stay null.
 */
package com.pelnobex.hiker.bean;

/**
 * 用户详情（getUserByIds）。gender：1 男，0 女，2 未设置；age 由生日算出，未设生日为 0。
 */
public class UserBean {
    private String ids;
    private String mobile;
    private String names;
    private int gender;
    private int age;
    private String birthday;    //yyyy-MM-dd
    private String headcovers;  //头像相对路径

    public String getIds() {
        return ids;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNames() {
        return names;
    }

    public int getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getHeadcovers() {
        return headcovers;
    }
}
