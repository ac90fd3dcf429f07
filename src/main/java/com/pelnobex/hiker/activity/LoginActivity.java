/*
 * Login screen with two modes kept in flag, password login (0) and phone-code login (1), switched
 * by the two tab labels, which also swap the visible input. The send button requests a code and
 * runs the same 60-second countdown on a Timer as the reset screen. Login calls LoginModel for the
 * current mode. On success it stores the user ids, mobile and status 257 in SpUtils, the values
 * HomeActivity reads, and closes. On failure it repeats the request through FailModel to get a
 * message to show. A rightward swipe anywhere, or the back icon, closes the screen.
 */
package com.pelnobex.hiker.activity;

import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnobex.hiker.R;
import com.pelnobex.hiker.base.BaseActivity;
import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.BaseObjectBean;
import com.pelnobex.hiker.base.SuccessListener;
import com.pelnobex.hiker.bean.LoginBean;
import com.pelnobex.hiker.model.fail.FailModel;
import com.pelnobex.hiker.model.loginreg.GetIdentifyingCodeModel;
import com.pelnobex.hiker.model.loginreg.LoginModel;
import com.pelnobex.hiker.util.Phone;
import com.pelnobex.hiker.util.SpUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 登陆
 */
public class LoginActivity extends BaseActivity implements GestureDetector.OnGestureListener, View.OnTouchListener {
    private ImageView login_back_iv;         // 返回
    private TextView btn_forget;             // 忘记密码
    private TextView btn_send;
    private TextView btn_user_protocol;      // 用户协议
    private TextView btn_protection_clause;  // 隐私条款

    private LinearLayout layout_verification_code;  // 布局（验证码）

    private ImageView iv_clear;               // 清除（手机号）
    private EditText et_phone;                // 手机号
    private EditText et_password;              // 密码
    private EditText et_verification_code;     // 验证码
    private Button btn_reg, btn_login;        // 注册，登录
    private ImageView ib_wechat, ib_qq;       // 微信，qq

    private LinearLayout rootView;            // 根布局
    private GestureDetector mGesture;         // 手势滑动，关闭界面

    private RelativeLayout topBar;

    /**
     * Seconds left on the resend countdown; 60 on each send, one less per tick, touched only on
     * the UI thread.
     */
    private int time = 0;
    /**
     * Countdown timer; cancelled when the count reaches zero or the screen is destroyed, null
     * before the first send.
     */
    private Timer timer;
    /**
     * 判断登录方式 0 密码 1 验证
     */
    private int flag = 0;
    private TextView tv_left;
    private TextView tv_right;

    @Override
    public int getLayoutFile() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        topBar = (RelativeLayout) findViewById(R.id.topbar);
        initImmersionBarForTopBar(topBar);

        tv_left = (TextView) findViewById(R.id.tv_left);                           // 用户名登录
        tv_right = (TextView) findViewById(R.id.tv_right);                         // 验证码登录
        btn_forget = (TextView) findViewById(R.id.btn_forget);                     // 忘记密码

        btn_send = (TextView) findViewById(R.id.btn_send);                         // 发送验证码

        layout_verification_code = (LinearLayout) findViewById(R.id.layout_verification_code);

        iv_clear = (ImageView) findViewById(R.id.iv_clear);
        et_phone = (EditText) findViewById(R.id.et_phone);                          // 手机号
        et_password = (EditText) findViewById(R.id.et_password);                   // 密码
        et_verification_code = (EditText) findViewById(R.id.et_verification_code); // 验证码
        btn_login = (Button) findViewById(R.id.btn_login);                         // 登录
        btn_reg = (Button) findViewById(R.id.btn_reg);                             // 注册

        btn_user_protocol = (TextView) findViewById(R.id.btn_user_protocol);       // 用户协议
        btn_protection_clause = (TextView) findViewById(R.id.btn_protection_clause);// 隐私条款
        login_back_iv = (ImageView) findViewById(R.id.login_back_iv);              // 返回
        rootView = (LinearLayout) findViewById(R.id.login_root_view);              // 滑动关闭
    }

    @Override
    public void initEvent() {
        tv_left.setOnClickListener(LoginActivity.this);
        tv_right.setOnClickListener(LoginActivity.this);
        iv_clear.setOnClickListener(LoginActivity.this);
        btn_login.setOnClickListener(LoginActivity.this);
        btn_reg.setOnClickListener(LoginActivity.this);
        btn_forget.setOnClickListener(LoginActivity.this);
        btn_send.setOnClickListener(LoginActivity.this);
        btn_user_protocol.setOnClickListener(LoginActivity.this);
        btn_protection_clause.setOnClickListener(LoginActivity.this);
        login_back_iv.setOnClickListener(LoginActivity.this);

        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the phone field drives this: an empty number hides the clear icon and gives
                // the login button its plain background, and any text shows the icon and the
                // selected background, whatever the password or code fields hold.
                if (et_phone.getText().toString().equals("")) {
                    iv_clear.setVisibility(View.GONE);
                    btn_login.setBackgroundDrawable( getResources().getDrawable(R.drawable.button));
                } else {
                    iv_clear.setVisibility(View.VISIBLE);
                    btn_login.setBackgroundDrawable( getResources().getDrawable(R.drawable.button_select));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {
        // The detector is made here, not in initView, and dispatchTouchEvent uses it for every
        // touch, so initData must have run before the first touch arrives.
        mGesture = new GestureDetector(this, this);
        rootView.setOnTouchListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                // As on the reset screen, a number rejected by Phone.isMobile gets a toast and no
                // request or countdown.
                if (Phone.isMobile(et_phone.getText().toString())) {
                    GetIdentifyingCodeModel getIdentifyingCodeModel = new GetIdentifyingCodeModel();
                    getIdentifyingCodeModel.getIdentifyingCode(et_phone.getText().toString(),
                            "identity", new SuccessListener());
                    // Because time-- yields its old value, the label runs 60s, 59s, down to 1s on
                    // ticks one second apart starting at once, and the following tick finds 0 and
                    // makes the button clickable again.
                    time = 60;
                    timer = new Timer();
                    TimerTask task1 = new TimerTask() {
                        @Override
                        public void run() {
                            // Timer ticks run off the UI thread, so the counter and the button
                            // changes are posted to it.
                            LoginActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A background that is not a GradientDrawable throws at the
                                    // cast; the exception is printed and the rest of that tick is
                                    // skipped.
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
            case R.id.login_back_iv:
                finish();
                break;
            case R.id.btn_reg:
                // Register and forgot-password both finish this screen after starting the next
                // one, so back from there does not land here; the protocol and privacy pages below
                // keep it open.
                startActivity(RegisterActivity.class);
                finish();
                break;
            case R.id.tv_left:
                layout_verification_code.setVisibility(View.GONE);
                et_password.setVisibility(View.VISIBLE);
                // getDimension returns pixels, hence the pixel unit; the active tab gets sp_16 and
                // color_111111, the other sp_13 and color_666666.
                tv_left.setTextSize(TypedValue.COMPLEX_UNIT_PX,getContext().getResources().getDimension(R.dimen.sp_16));
                tv_right.setTextSize(TypedValue.COMPLEX_UNIT_PX,getContext().getResources().getDimension(R.dimen.sp_13));
                tv_left.setTextColor(getContext().getResources().getColor(R.color.color_111111));
                tv_right.setTextColor(getContext().getResources().getColor(R.color.color_666666));
                // flag is set only here and in the tv_right case, so it holds only 0 or 1.
                flag = 0;
                break;
            case R.id.tv_right:
                layout_verification_code.setVisibility(View.VISIBLE);
                et_password.setVisibility(View.GONE);
                tv_left.setTextSize(TypedValue.COMPLEX_UNIT_PX,getContext().getResources().getDimension(R.dimen.sp_13));
                tv_right.setTextSize(TypedValue.COMPLEX_UNIT_PX,getContext().getResources().getDimension(R.dimen.sp_16));
                tv_left.setTextColor(getContext().getResources().getColor(R.color.color_666666));
                tv_right.setTextColor(getContext().getResources().getColor(R.color.color_111111));
                flag = 1;
                break;
            case R.id.iv_clear:
                // Clearing the phone text fires its watcher, which hides this icon and resets the
                // login button background.
                et_phone.setText("");
                et_password.setText("");
                et_verification_code.setText("");
                break;
            case R.id.btn_login:
                // Two separate ifs rather than else-if; with flag 0 or 1 exactly one matches, and
                // inputs hidden by the other mode are ignored though they keep their text.
                if (flag == 0) {
                    // Only emptiness is checked; no length or format check runs before the
                    // request.
                    if (!et_phone.getText().toString().isEmpty() && !et_password.getText().toString().isEmpty()) {
                        LoginModel loginModel = new LoginModel();
                        loginModel.login(et_phone.getText().toString(), et_password.getText().toString(), new BaseListener<BaseObjectBean<LoginBean>>() {
                            @Override
                            public void onResponse(BaseObjectBean<LoginBean> userBean) {
                                // Success path: the ids and mobile from the response and status
                                // 257 are saved for HomeActivity, the keyboard is hidden and the
                                // screen closes back to the caller.
                                showToast("登陆成功");
                                String userId = userBean.getData().getIds();
                                SpUtils.putString(LoginActivity.this, "HikerUserIds", userId);
                                SpUtils.putString(LoginActivity.this, "LoginUserPhoneNumer", userBean.getData().getMobile());
                                SpUtils.putInt(LoginActivity.this, "LoginStatus", 257);
                                hideSoftKeyBoard(LoginActivity.this);
                                finish();
                            }

                            @Override
                            public void onFail(String e) {
                                // The error text e is not shown; FailModel is called with the same
                                // phone and password to fetch a message, which is shown, or its
                                // own failure text is shown. The fields are reread when the
                                // failure arrives, so edits made while waiting change what is
                                // sent.
                                FailModel failModel = new FailModel();
                                failModel.login(et_phone.getText().toString(), et_password.getText().toString(), new BaseListener<BaseObjectBean<String>>() {
                                    @Override
                                    public void onResponse(BaseObjectBean<String> msgBean) {
                                        showToast(msgBean.getMsg());
                                    }

                                    @Override
                                    public void onFail(String s) {
                                        showToast(s);
                                    }
                                });
                            }
                        });
                    } else {
                        showToast("请输入手机号或密码");
                    }
                }
                if (flag == 1) {
                    // Code mode needs phone and code; the password field, hidden in this mode, is
                    // not read.
                    if (!et_phone.getText().toString().isEmpty() && !et_verification_code.getText().toString().isEmpty()) {
                        LoginModel loginModel = new LoginModel();
                        loginModel.loginMobile(et_phone.getText().toString(), et_verification_code.getText().toString(), new BaseListener<BaseObjectBean<LoginBean>>() {
                            @Override
                            public void onResponse(BaseObjectBean<LoginBean> userBean) {
                                showToast("登陆成功");
                                String userId = userBean.getData().getIds();
                                SpUtils.putString(LoginActivity.this, "HikerUserIds", userId);
                                SpUtils.putString(LoginActivity.this, "LoginUserPhoneNumer", userBean.getData().getMobile());
                                SpUtils.putInt(LoginActivity.this, "LoginStatus", 257);
                                hideSoftKeyBoard(LoginActivity.this);
                                finish();
                            }

                            @Override
                            public void onFail(String e) {
                                // Same fallback as password mode, through FailModel.loginMobile
                                // with phone and code.
                                FailModel failModel = new FailModel();
                                failModel.loginMobile(et_phone.getText().toString(), et_verification_code.getText().toString(), new BaseListener<BaseObjectBean<String>>() {
                                    @Override
                                    public void onResponse(BaseObjectBean<String> msgBean) {
                                        showToast(msgBean.getMsg());
                                    }

                                    @Override
                                    public void onFail(String s) {
                                        showToast(s);
                                    }
                                });
                            }
                        });
                    } else {
                        showToast("请输入手机号或验证码");
                    }
                }
                break;
            case R.id.btn_forget:
                startActivity(ForgetPasswordActivity.class);
                finish();
                break;
            case R.id.btn_user_protocol:
                startActivity(UserProtocolActivity.class);
                break;
            case R.id.btn_protection_clause:
                startActivity(ProtectionClauseActivity.class);
                break;
            default:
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
        // Swipe rule: more than 30 px rightward with vertical drift under 150 px and nonzero
        // horizontal speed closes the screen, e.g. x 50 to x 100 with 40 px drift; a leftward move
        // past 150 px hits the empty branch. False is returned in every case.
        return false;
    }

    /**
     * Touches that reach the root layout go to the same detector, whose result decides whether the
     * root consumes them.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //交给GestureDetector处理事件
        return mGesture.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs for every touch before normal dispatch, so a swipe that starts over a text field or
        // button is still seen by the detector.
        mGesture.onTouchEvent(ev);
        //先交给手势识别，再照常分发
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Stops a running countdown so no tick posts updates to the views of a destroyed screen;
        // timer is still null if no code was sent.
        if (timer != null) {
            timer.cancel();
        }
        hideSoftKeyBoard(this);
    }
}
