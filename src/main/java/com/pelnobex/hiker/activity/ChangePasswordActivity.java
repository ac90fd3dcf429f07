/*
 * Lets the user change the password: three fields are checked locally, then the user id, stored
 * phone number, old password and new password go to the server. initData caches the id and phone
 * from SpUtils, but the request reads both keys again at submit time. A response shows the
 * server's message and closes the screen, and a rightward swipe also closes it.
 */
package com.pelnobex.hiker.activity;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelnobex.hiker.R;
import com.pelnobex.hiker.base.BaseActivity;
import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.TopBar;
import com.pelnobex.hiker.bean.SuccessBean;
import com.pelnobex.hiker.model.persional.ChangePwdModel;
import com.pelnobex.hiker.util.SpUtils;

/**
 * 修改密码-Activity
 */
public class ChangePasswordActivity extends BaseActivity implements GestureDetector.OnGestureListener, View.OnTouchListener {
    private TopBar topBar;
    private EditText et_old_password, et_new_password, et_new_password2;
    private Button btn_finish;
    //定义手势检测器实例
    private GestureDetector mGesture;
    private LinearLayout root;
    /**
     * Read once in initData. Only the debug log uses these two fields.
     */
    private String userIds;
    private String mobile;

    @Override
    public int getLayoutFile() {
        return R.layout.activity_change_password;
    }

    @Override
    public void initView() {
        root = (LinearLayout) findViewById(R.id.root);
        mGesture = new GestureDetector(ChangePasswordActivity.this, this);
        // The root layout also passes its own touches to the detector.
        root.setOnTouchListener(this);
        topBar = (TopBar) findViewById(R.id.topbar);
        /*设置状态栏*/
        initImmersionBarForTopBar(topBar);
        et_old_password = (EditText) findViewById(R.id.et_old_password);
        et_new_password = (EditText) findViewById(R.id.et_new_password);
        et_new_password2 = (EditText) findViewById(R.id.et_new_password2);
        btn_finish = (Button) findViewById(R.id.btn_finish);
    }

    @Override
    public void initEvent() {
        btn_finish.setOnClickListener(this);
    }

    @Override
    public void initData() {
        userIds = SpUtils.getString(this, "HikerUserIds");
        mobile = SpUtils.getString(this, "LoginUserPhoneNumer");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_finish:
                String old_password = et_old_password.getText().toString();
                String new_password1 = et_new_password.getText().toString();
                String new_password2 = et_new_password2.getText().toString();
                Log.d("xxxx", userIds + "--" + mobile);
                // Checks run in order and stop at the first failure: any empty field, then any
                // field shorter than 6 characters, then a mismatch. A 5-character new password
                // such as "abc12" is rejected at the length step, while exactly 6 characters
                // passes it.
                if (old_password.isEmpty() || new_password1.isEmpty() || new_password2.isEmpty()) {
                    showToast("旧密码、新密码或确认新密码为空");
                } else if (old_password.length() < 6 || new_password1.length() < 6 || new_password2.length() < 6) {
                    showToast("旧密码、新密码长度应该大于6位");
                } else if (!new_password1.equals(new_password2)) {
                    showToast("两次密码输入不一致");
                } else {
                    ChangePwdModel model = new ChangePwdModel();
                    // The keys are read again here instead of from the cached fields, so a value
                    // saved after initData is still used.
                    model.changePwd(SpUtils.getString(this, "HikerUserIds"), SpUtils.getString(this, "LoginUserPhoneNumer"), old_password, new_password1, new BaseListener<SuccessBean>() {
                        @Override
                        public void onResponse(SuccessBean successBean) {
                            Log.d("xxx", successBean.getCode() + "---" + successBean.getMsg());
                            showToast(successBean.getMsg());
                            finish();
                        }

                        // On a request failure its message is shown and the entered text stays.
                        @Override
                        public void onFail(String msg) {
                            showToast(msg);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Closes on a rightward swipe of over 30 px with under 150 px of vertical drift. For x
        // 40→90 and y 200→260 it finishes, while a mostly vertical drag of 200 px does not.
        if (e2.getX() - e1.getX() > 30.0F && Math.abs(velocityX) > 0.0F
                && Math.abs(e2.getY() - e1.getY()) < 150.0F) {
            finish();
        } else if (e1.getX() - e2.getX() > 150.0F && Math.abs(velocityX) > 0.0F
                && Math.abs(e2.getY() - e1.getY()) < 150.0F) {

        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mGesture.onTouchEvent(event);
    }

    //在dispatchTouchEvent中监听手势
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Gets every event before the fields and button do, so a swipe across the edit texts still
        // reaches the detector.
        mGesture.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
