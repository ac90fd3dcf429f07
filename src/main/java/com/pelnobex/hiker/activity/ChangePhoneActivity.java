/*
 * Binds a new mobile number to the account. The number is checked locally, then sent with the user
 * id and password, and on success the account security screen is reopened. A tap on the eye icon
 * toggles whether the password is shown, and a link opens the forgot-password screen. Touch events
 * feed a gesture detector that closes the screen on a rightward swipe, from both the root's touch
 * listener and dispatchTouchEvent.
 */
package com.pelnobex.hiker.activity;

import android.text.InputType;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnobex.hiker.R;
import com.pelnobex.hiker.base.BaseActivity;
import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.TopBar;
import com.pelnobex.hiker.bean.SuccessBean;
import com.pelnobex.hiker.model.persional.ResetMobileModel;
import com.pelnobex.hiker.util.Phone;
import com.pelnobex.hiker.util.SpUtils;

/**
 * 更改手机号-Activity
 */
public class ChangePhoneActivity extends BaseActivity implements GestureDetector.OnGestureListener, View.OnTouchListener {
    private TopBar topBar;
    private EditText et_phone, et_password;
    private Button btn_binding;
    private ImageView iv_eye;
    private TextView tv_forget;
    //定义手势检测器实例
    private GestureDetector mGesture;
    private LinearLayout root;

    @Override
    public int getLayoutFile() {
        return R.layout.activity_change_phone;
    }

    @Override
    public void initView() {
        root = (LinearLayout) findViewById(R.id.root_cp);
        mGesture = new GestureDetector(ChangePhoneActivity.this, this);
        root.setOnTouchListener(this);
        topBar = (TopBar) findViewById(R.id.topbar);
        /*设置状态栏*/
        initImmersionBarForTopBar(topBar);
        iv_eye = (ImageView) findViewById(R.id.iv_eye);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_password = (EditText) findViewById(R.id.et_password);
        btn_binding = (Button) findViewById(R.id.btn_binding);
        tv_forget = (TextView) findViewById(R.id.tv_forget);
    }

    @Override
    public void initEvent() {
        iv_eye.setOnClickListener(this);
        btn_binding.setOnClickListener(this);
        tv_forget.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_eye:
                // Only the exact plain-text type counts as visible, and any other value, such as
                // text plus the password variation, switches to plain text. Starting hidden, one
                // tap sets TYPE_CLASS_TEXT and the next restores the password variation.
                et_password.setInputType(et_password.getInputType() == InputType.TYPE_CLASS_TEXT
                        ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                        : InputType.TYPE_CLASS_TEXT);
                // Reads the type that was just set, so the icon always matches the new state: an
                // open eye when the text is plain and a closed eye otherwise.
                iv_eye.setImageResource(et_password.getInputType() == InputType.TYPE_CLASS_TEXT ?
                        R.drawable.change_phone_eye_open : R.drawable.change_phone_eye_close);
                break;
            case R.id.btn_binding:
                // Phone.isMobile decides validity. Only a number that passes it is sent, with the
                // password for the server to check.
                if (Phone.isMobile(et_phone.getText().toString())) {
                    // The id comes from the "HikerUserIds" key. A request failure only shows its
                    // message and keeps the entered values.
                    new ResetMobileModel().resetMobile(SpUtils.getString(this, "HikerUserIds"), et_phone.getText().toString(), et_password.getText().toString(), new BaseListener<SuccessBean>() {
                        @Override
                        public void onResponse(SuccessBean successBean) {
                            // A code other than "1000" (such as "0000", number taken) only shows the
                            // message and stays on this screen. "1000" shows the message, then
                            // reopens account security and closes this screen.
                            if (!successBean.getCode().equals("1000")){
                                showToast(successBean.getMsg());
                            }else {
                                showToast(successBean.getMsg());
                                // A new account security instance loads the updated number, since
                                // that screen fetches it only in initData.
                                startActivity(AccountSecurityActivity.class);
                                finish();
                            }

                        }

                        @Override
                        public void onFail(String msg) {
                            showToast(msg);
                        }
                    });
                } else {
                    showToast("非法手机号");
                }
                break;
            case R.id.tv_forget:
                // This screen stays open beneath, so returning from the forgot-password screen
                // lands back here.
                startActivity(ForgetPasswordActivity.class);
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
        // A rightward swipe of over 30 px, with a nonzero x velocity and under 150 px of vertical
        // drift, finishes the screen. For example, x 20→80 with y 500→520 closes it, while x
        // 200→20 does not. False is returned every time.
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
        // Runs before normal dispatch, so the edit texts and the button cannot hide a swipe from
        // the detector.
        mGesture.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
