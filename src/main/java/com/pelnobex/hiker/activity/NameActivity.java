/*
 * Lets the user edit their nickname. The field is prefilled from the "name" extra. Save sends the
 * stored user id, the stored phone number and the typed text to ResetNameModel; the screen closes
 * on success and stays open on failure.
 */
package com.pelnobex.hiker.activity;

import android.view.View;
import android.widget.EditText;

import com.pelnobex.hiker.R;
import com.pelnobex.hiker.base.BaseActivity;
import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.TopBar;
import com.pelnobex.hiker.bean.SuccessBean;
import com.pelnobex.hiker.model.persional.ResetNameModel;
import com.pelnobex.hiker.util.SpUtils;

public class NameActivity extends BaseActivity {
    private TopBar topBar;
    private EditText et_name;
    @Override
    public int getLayoutFile() {
        return R.layout.activity_name;
    }

    @Override
    public void initView() {
        topBar = (TopBar)findViewById(R.id.topbar);
        initImmersionBarForTopBar(topBar);
        et_name = (EditText)findViewById(R.id.et_name);
    }

    @Override
    public void initEvent() {
        // TextView treats a null text as empty, so a missing "name" extra leaves the field blank.
        et_name.setText(getIntent().getStringExtra("name"));

        topBar.setSaveOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ResetNameModel()
                        .resetName(SpUtils.getString(NameActivity.this, "HikerUserIds"), SpUtils.getString(NameActivity.this, "LoginUserPhoneNumer"), et_name.getText().toString(), new BaseListener<SuccessBean>() {
                            @Override
                            public void onResponse(SuccessBean successBean) {
                                // Closes only after the server confirms the change.
                                finish();
                            }

                            @Override
                            public void onFail(String msg) {

                            }
                        });
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {

    }
}
