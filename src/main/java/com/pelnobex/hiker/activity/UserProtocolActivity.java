/*
 * Shows the user agreement: initData asks AboutModel for the content keyed "service" and puts the
 * returned text into the RichTextView.
 */
package com.pelnobex.hiker.activity;

import android.view.View;

import com.pelnobex.hiker.R;
import com.pelnobex.hiker.base.BaseActivity;
import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.BaseObjectBean;
import com.pelnobex.hiker.base.TopBar;
import com.pelnobex.hiker.bean.AboutBean;
import com.pelnobex.hiker.model.setting.AboutModel;
import com.pelnobex.hiker.view.RichTextView;

/**
 * 功能描述:用户协议
 */
@SuppressWarnings("ALL")
public class UserProtocolActivity extends BaseActivity {
    private TopBar topBar;

    private RichTextView rtv_user_protocol;

    @Override
    public int getLayoutFile() {
        return R.layout.activity_user_protocol;
    }

    @Override
    public void initView() {

        topBar = findViewById(R.id.topbar);
        initImmersionBarForTopBar(topBar);
        rtv_user_protocol = findViewById(R.id.rtv_user_protocol);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        // onResponse reads getData().getContent() directly, so it expects a bean that carries
        // data. onFail does nothing, so a failed request leaves the agreement area empty.
        new AboutModel().about("service", new BaseListener<BaseObjectBean<AboutBean>>() {
            @Override
            public void onResponse(BaseObjectBean<AboutBean> aboutBeanBaseObjectBean) {
                rtv_user_protocol.setContent(aboutBeanBaseObjectBean.getData().getContent());
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
