/*
 * Callback pair that delivers either a parsed result of type T or a failure message.
 */
package com.pelnobex.hiker.base;

public interface BaseListener<T> {
    void onFail(String msg);
    void onResponse(T t);
}
