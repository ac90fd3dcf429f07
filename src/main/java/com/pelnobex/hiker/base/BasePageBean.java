package com.pelnobex.hiker.base;

import java.util.List;

/**
 * 分页数据：当前页 list，页码 pageNumber（从 1 起），每页条数 pageSize，总条数 totalRow，
 * 是否还有下一页 hasNextPage。
 */
public class BasePageBean<T> {
    private List<T> list;
    private int pageNumber;
    private int pageSize;
    private int totalRow;
    private boolean hasNextPage;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalRow() {
        return totalRow;
    }

    public boolean getHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }
}
