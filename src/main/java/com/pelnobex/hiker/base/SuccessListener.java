/*
 * Empty BaseListener for SuccessBean results, so a subclass can override only the callback it
 * needs.
 */
package com.pelnobex.hiker.base;

import com.pelnobex.hiker.bean.SuccessBean;

public class SuccessListener implements BaseListener<SuccessBean>{
    @Override
    public void onResponse(SuccessBean successBean) {
    }
    @Override
    public void onFail(String msg) {
    }
}
