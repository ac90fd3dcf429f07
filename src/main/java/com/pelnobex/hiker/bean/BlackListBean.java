/*
 * Carries three string values with a plain getter and setter for each; nothing is validated, so
 * null or empty values are stored and returned as given.
 */
package com.pelnobex.hiker.bean;

public class BlackListBean {
    private String blackids;

    private String headcovers; //用户头像

    private String names;
    public String getBlackids() {
        return blackids;
    }

    public void setBlackids(String blackids) {
        this.blackids = blackids;
    }

    public String getHeadcovers() {
        return headcovers;
    }

    public void setHeadcovers(String headcovers) {
        this.headcovers = headcovers;
    }

    public String getNames() {
        return names;
    }

    public void setNames(String names) {
        this.names = names;
    }
}
