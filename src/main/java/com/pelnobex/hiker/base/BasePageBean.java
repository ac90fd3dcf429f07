/*
 * One page of results, plus a flag telling whether another page can be requested.
 */
package com.pelnobex.hiker.base;

import java.util.List;

/**
 * 分页数据：当前页 list，是否还有下一页 hasNextPage。
 */
public class BasePageBean<T> {
    private List<T> list;
    private boolean hasNextPage;

    public List<T> getList() {
        return list;
    }

    public boolean getHasNextPage() {
        return hasNextPage;
    }
}
