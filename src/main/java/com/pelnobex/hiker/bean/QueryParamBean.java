/*
 * Holds four string query values, each set and read through its own getter and setter with no
 * defaults or checks; an unset value stays null.
 */
package com.pelnobex.hiker.bean;

public class QueryParamBean {
    /**
     * i18nColumnSuffix : 语言标识
     */

    private String i18nColumnSuffix;
    /**
     * status : 状态
     */

    private String status;
    /**
     * classifyIds : 栏目分类IDs
     */

    private String classifyIds;
    /**
     * localePram : 语言
     */

    private String localePram;

    public String getI18nColumnSuffix() {
        return i18nColumnSuffix;
    }

    public void setI18nColumnSuffix(String i18nColumnSuffix) {
        this.i18nColumnSuffix = i18nColumnSuffix;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getClassifyIds() {
        return classifyIds;
    }

    public void setClassifyIds(String classifyIds) {
        this.classifyIds = classifyIds;
    }

    /**
     * Accessors keep the field spelling localePram exactly, so code that matches properties by
     * name must use that spelling.
     */
    public String getLocalePram() {
        return localePram;
    }

    public void setLocalePram(String localePram) {
        this.localePram = localePram;
    }
}
