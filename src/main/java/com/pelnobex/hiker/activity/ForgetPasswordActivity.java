/*
 * Password-reset screen: the user enters a phone number, asks for a code, then submits the code
 * and a new password together. The send button checks the number, requests a code and starts a
 * one-second Timer. Its ticks run on the UI thread and count down from 60 while the button is
 * disabled, sharing the time and timer fields until a tick finds zero, restores the button and
 * cancels the timer. Submit checks the fields locally, calls ResetPwdModel, and moves on to
 * LoginActivity only on code "1000". A rightward swipe anywhere closes the screen.
 */
package com.pelnobex.hiker.activity;

import android.graphics.drawable.GradientDrawable;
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
import com.pelnobex.hiker.base.SuccessListener;
import com.pelnobex.hiker.bean.SuccessBean;
import com.pelnobex.hiker.model.loginreg.GetIdentifyingCodeModel;
import com.pelnobex.hiker.model.persional.ResetPwdModel;
import com.pelnobex.hiker.util.Phone;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends BaseActivity implements GestureDetector.OnGestureListener, View.OnTouchListener {
    private LinearLayout rootView;
    private GestureDetector mGesture;                  //手势滑动，关闭界面

    private ImageView iv_eye;
    private EditText et_phone;
    private EditText et_verification_code;
    private EditText et_password;
    private TextView btn_send;
    private Button btn_commit;
    /**
     * Seconds left on the resend countdown; set to 60 on each send, lowered by one per tick, and
     * read only on the UI thread.
     */
    private int time = 0;
    /**
     * Timer driving the current countdown; cancelled by the tick that reaches zero or in
     * onDestroy, null before the first send.
     */
    private Timer timer;

    @Override
    public int getLayoutFile() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initView() {
        rootView = (LinearLayout) findViewById(R.id.forgetpsw_root);         // 滑动关闭
        mGesture = new GestureDetector(this, this);
        rootView.setOnTouchListener(this);

        iv_eye = (ImageView) findViewById(R.id.iv_eye);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_verification_code = (EditText) findViewById(R.id.et_verification_code);
        et_password = (EditText) findViewById(R.id.et_password);
        btn_send = (TextView) findViewById(R.id.btn_send);
        btn_commit = (Button) findViewById(R.id.btn_commit);
    }

    @Override
    public void initEvent() {
        iv_eye.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_eye:
                // Toggles by exact match on plain TYPE_CLASS_TEXT: plain text becomes masked, and
                // any other type, such as a password type from the layout, becomes plain, so the
                // first tap on a masked field reveals it.
                et_password.setInputType(et_password.getInputType() == InputType.TYPE_CLASS_TEXT ?
                        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT);
                iv_eye.setImageResource(et_password.getInputType() == InputType.TYPE_CLASS_TEXT ?
                        R.drawable.change_phone_eye_open : R.drawable.change_phone_eye_close);
                break;
            case R.id.btn_send:
                // A code is requested and the countdown started only for a number Phone.isMobile
                // accepts; otherwise only the toast appears.
                if (Phone.isMobile(et_phone.getText().toString())) {
                    GetIdentifyingCodeModel getIdentifyingCodeModel = new GetIdentifyingCodeModel();
                    getIdentifyingCodeModel.getIdentifyingCode(et_phone.getText().toString(),
                            "identity", new SuccessListener());
                    // Trace: the first tick runs at once and shows 60s because time-- yields its
                    // old value, later ticks show 59s down to 1s, and the tick after that finds 0
                    // and restores the button about 60 seconds after the tap.
                    time = 60;
                    timer = new Timer();
                    TimerTask task1 = new TimerTask() {
                        @Override
                        public void run() {
                            // TimerTask runs on the Timer's own thread, so the counter and every
                            // view change are posted to the UI thread.
                            ForgetPasswordActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The casts assume the button background is a
                                    // GradientDrawable; any exception in a tick, a failed cast
                                    // included, is printed and the rest of that tick is skipped.
                                    try {
                                        if (time <= 0) {
                                            btn_send.setText("发送验证码");
                                            btn_send.setClickable(true);
                                            ((GradientDrawable) btn_send.getBackground()).setStroke(1, 0xff000000);
                                            btn_send.setTextColor(0xff000000);
                                            timer.cancel();
                                        } else {
                                            btn_send.setText("重新发送(" + time-- + "s)");
                                            btn_send.setClickable(false);
                                            ((GradientDrawable) btn_send.getBackground()).setStroke(1, 0xff818181);
                                            btn_send.setTextColor(0xff818181);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    };
                    timer.schedule(task1, 0, 1000);
                } else {
                    showToast("非法手机号");
                }
                break;
            case R.id.btn_commit:
                // Emptiness is checked before length, so an empty password gets the empty-field
                // message rather than the length one.
                if (!et_phone.getText().toString().equals("") && !et_verification_code.getText().toString().equals("")
                        && !et_password.getText().toString().equals("")) {
                    // Length counts Java chars: "12345" is refused locally, "123456" is sent to
                    // the server.
                    if (et_password.getText().toString().length() >= 6) {
                        ResetPwdModel resetPwdModel = new ResetPwdModel();
                        resetPwdModel.resetPwd(et_phone.getText().toString(), et_verification_code.getText().toString(), et_password.getText().toString(), new BaseListener<SuccessBean>() {
                            @Override
                            public void onResponse(SuccessBean successBean) {
                                // Only the server code "1000" counts as success; any other code
                                // shows the server's message and leaves the screen open for
                                // correction.
                                if (successBean.getCode().equals("1000")) {
                                    showToast(successBean.getMsg());
                                    startActivity(LoginActivity.class);
                                    finish();
                                } else {
                                    showToast(successBean.getMsg());
                                }
                            }

                            @Override
                            public void onFail(String msg) {
                                showToast(msg);
                            }
                        });
                    } else {
                        showToast("密码长度不能少于6位");
                    }
                } else {
                    showToast("手机号、验证码或新密码为空");
                }
                break;
        }
    }

    /**
     * 当手指按下的时候(一个手指按下) 这个事件不一定会触发
     * 说白了 就是要有时间去触发它
     * e 手指按下的事件 DOWN
     */
    @Override
    public boolean onDown(MotionEvent e) {

        return false;
    }

    /**
     * 手指短暂的按住屏幕 还没到长按时间
     * e 手指按下的事件 DOWN
     */
    @Override
    public void onShowPress(MotionEvent e) {

    }

    /**
     * 手指（一个）在屏幕上 点击一下 快速抬起来
     * e 手指按下的事件 UP
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {

        return false;
    }

    /**
     * 手指在屏幕上不松开 并 拖动
     * e1 按下的时候的事件 DOWN
     * e2 当前的事件  MOVE
     * distanceX x轴移动的距离 （有正负值）
     * distanceY y轴移动的距离 （有正负值）
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {

        return false;
    }

    /**
     * 一直按住屏幕不松开
     * e 按下的时候的事件
     */
    @Override
    public void onLongPress(MotionEvent e) {
    }

    /**
     * fling 甩 扔 手指甩出屏幕
     * e1 按下的时候的事件 DOWN
     * e2 手指离开的瞬间 UP
     * velocityX 速度 X轴移动的速度
     * velocityY 速度 Y轴移动的速度
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        /**
         * 判断 从右边进 还是从左边进 相当于ViewPager的手势
         */
        if (((e2.getX() - e1.getX()) > 30) && Math.abs(velocityX) > 0 && Math.abs(e2.getY() - e1.getY()) < 150) {
            //从左边进
            finish();
        } else if ((e1.getX() - e2.getX()) > 150 && Math.abs(velocityX) > 0 && Math.abs(e2.getY() - e1.getY()) < 150) {
            // 从右边进

        }
        // The swipe test above closes the screen when the finger moves more than 30 px right with
        // vertical drift under 150 px and any nonzero horizontal speed, e.g. x 100 to x 140 with
        // 20 px drift; a leftward move past 150 px hits the empty branch. False is returned either
        // way.
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //交给GestureDetector处理事件
        return mGesture.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch on the window passes through here before children get it, so a swipe that
        // starts over an input field still reaches the detector.
        mGesture.onTouchEvent(ev);
        //先交给手势识别，再照常分发
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Stops a running countdown so no tick posts updates to the views of a destroyed screen.
        if (timer != null) {
            timer.cancel();
        }
        hideSoftKeyBoard(this);
    }
}
