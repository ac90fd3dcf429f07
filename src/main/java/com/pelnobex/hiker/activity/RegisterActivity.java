/*
 * Registration screen: it collects a phone number, two copies of the password, a nickname and a
 * verification code, requests the code for a valid mobile number, and submits the form to
 * RegisterModel. Every click goes through onClick and is told apart by view id. Sending a code
 * starts a Timer that counts btn_send down from 60 once per second and blocks repeat taps until
 * the count ends. Registering first checks the fields locally; on success it opens LoginActivity
 * and closes this page. Touches are fed to a GestureDetector so that a rightward fling closes the
 * page.
 */
package com.pelnobex.hiker.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.pelnobex.hiker.model.fail.FailModel;
import com.pelnobex.hiker.model.loginreg.GetIdentifyingCodeModel;
import com.pelnobex.hiker.model.loginreg.RegisterModel;
import com.pelnobex.hiker.util.Phone;

import java.util.Timer;
import java.util.TimerTask;

/**
 *
 * <b>功能描述：注册页面</b><br>
 */
@SuppressWarnings("ALL")
public class RegisterActivity extends BaseActivity implements GestureDetector.OnGestureListener, View.OnTouchListener {
    private ImageView iv_clear;//清空输入框按钮
    private ImageView ib_close;//关闭按钮
    private EditText et_phone;//手机号
    private EditText et_password1;//密码1
    private EditText et_password2;//密码2
    private EditText et_name;//昵称
    private EditText et_verification_code;//验证码
    private Button btn_reg;//注册按钮
    private TextView btn_send;//发送验证码按钮
    private ImageView ib_wechat;//微信
    private ImageView ib_qq;//QQ
    private TextView btn_user_protocol;
    private TextView btn_protection_clause;
    /**
     * Seconds left on the send-code countdown. It is set to 60 on each send and is decremented
     * only inside the runnable posted to the UI thread.
     */
    private int time;
    /**
     * Kept as a field so the scheduled task can cancel itself when the count ends, and so
     * onDestroy can cancel it if the page closes first. It is null until the first valid send.
     */
    private Timer timer;
    //页面判断手势
    private LinearLayout register_root_view;
    /**
     * Receives events from both onTouch and dispatchTouchEvent. Of the listener methods, only
     * onFling acts.
     */
    private GestureDetector mGesture;
    private RelativeLayout topBar;
    @Override
    public int getLayoutFile() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        register_root_view = findViewById(R.id.register_root_view);
        mGesture = new GestureDetector(this,this);
        register_root_view.setOnTouchListener(this);

        topBar = findViewById(R.id.topbar);
        initImmersionBarForTopBar(topBar);

        iv_clear = findViewById(R.id.iv_clear);
        ib_close = findViewById(R.id.ib_close);
        et_phone = findViewById(R.id.et_phone);
        et_password1 = findViewById(R.id.et_password1);
        et_password2 = findViewById(R.id.et_password2);
        et_name = findViewById(R.id.et_name);
        et_verification_code = findViewById(R.id.et_verification_code);
        btn_reg = findViewById(R.id.btn_reg);
        btn_send = findViewById(R.id.btn_send);
        btn_user_protocol = findViewById(R.id.btn_user_protocol);
        btn_protection_clause = findViewById(R.id.btn_protection_clause);
    }

    @Override
    public void initEvent() {
        iv_clear.setOnClickListener(this);
        btn_reg.setOnClickListener(this);
        ib_close.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        btn_user_protocol.setOnClickListener(this);
        btn_protection_clause.setOnClickListener(this);

        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the phone field decides this. An empty phone hides the clear button and
                // shows the plain drawable, and any text shows both the clear button and the
                // selected drawable. The register button stays clickable either way.
                if(et_phone.getText().toString().equals("")){
                    iv_clear.setVisibility(View.GONE);
                    btn_reg.setBackgroundDrawable(getResources().getDrawable(R.drawable.button));
                }else{
                    iv_clear.setVisibility(View.VISIBLE);
                    btn_reg.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_select));
                }
            }
            @Override
            public void afterTextChanged(Editable s) { }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Clears every field, not just the phone. Emptying the phone also fires the watcher,
            // which hides the clear button again.
            case R.id.iv_clear:
                //点击清空输入框按钮
                et_phone.setText("");
                et_password1.setText("");
                et_password2.setText("");
                et_name.setText("");
                et_verification_code.setText("");
                break;
            case R.id.ib_close:
                //点击关闭按钮
                RegisterActivity.this.finish();
                break;
            // The number must pass Phone.isMobile before a code is requested with the purpose
            // "identity". The countdown starts as soon as the request is made, because the
            // SuccessListener result isn't checked here.
            case R.id.btn_send:
                //点击发送验证码按钮
                if(Phone.isMobile(et_phone.getText().toString())){
                    //发送验证码
                    new GetIdentifyingCodeModel().getIdentifyingCode(et_phone.getText().toString(), "identity", new SuccessListener());
                    time = 60;
                    // Timer ticks on its own thread, so every view change is posted through
                    // runOnUiThread. The timer is cancelled when time reaches 0 or the page is
                    // destroyed.
                    timer = new Timer();
                    // The delay is 0 and the period 1000 ms. Trace: the first tick shows 60 and
                    // time drops to 59, and so on until 1 is shown and time drops to 0. The 61st
                    // tick, about 60 s after the tap, sees 0, restores the button and cancels the
                    // timer.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            RegisterActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The background is cast to GradientDrawable so its 1-pixel
                                    // stroke can be recoloured. Any exception is caught and
                                    // printed, so it doesn't escape the posted runnable.
                                    try {
                                        if (time <= 0) {
                                            btn_send.setText("发送验证码");
                                            btn_send.setClickable(true);
                                            ((GradientDrawable) btn_send.getBackground()).setStroke(1, Color.BLACK);
                                            btn_send.setTextColor(Color.BLACK);
                                            timer.cancel();
                                        } else {
                                            btn_send.setText("重新发送(" + time-- + "s)");
                                            // Turning clickable off on each counting tick is what
                                            // stops a second send during the countdown.
                                            btn_send.setClickable(false);
                                            ((GradientDrawable) btn_send.getBackground()).setStroke(1, 0xFF818181);
                                            btn_send.setTextColor(0xFF818181);
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }, 0, 1000);
                }else {
                    showToast("非法手机号");
                }
                break;
            // The checks run in order and the first failure shows a toast and stops. First, the
            // name or either password is empty. Next, either password is shorter than 6
            // characters. Last, the two passwords differ. For example, "abc12" typed twice fails
            // the length check, while "abc123" and "abc124" reach the mismatch toast. The phone
            // number is not checked again here.
            case R.id.btn_reg:
                //点击注册按钮
                if(et_name.getText().toString().equals("") || et_password1.getText().toString().equals("") || et_password2.getText().toString().equals("")){
                    showToast("名字、密码或确认密码为空");
                    break;
                }
                if (!(et_password1.getText().toString().length() >=6 && et_password2.getText().toString().length() >=6)){
                    showToast("密码长度不能少于6位");
                    break;
                }
                //判断两次密码是否一致
                if(et_password1.getText().toString().equals(et_password2.getText().toString())){
                    // Phone, typed verification code, password and name are sent; the server
                    // checks the code.
                    new RegisterModel().register(et_phone.getText().toString(), et_verification_code.getText().toString(), et_password1.getText().toString(), et_name.getText().toString(), new BaseListener<Object>() {
                        @Override
                        public void onResponse(Object o) {
                            // Finishing after opening the login page means Back doesn't return to
                            // the filled form.
                            showToast("注册成功");
                            startActivity(LoginActivity.class);
                            finish();
                        }

                        @Override
                        public void onFail(String msg) {
                            // When registering fails, the same fields go to FailModel, and only
                            // its message is shown. If that call also fails, its failure is shown.
                            new FailModel().register(et_phone.getText().toString(), et_verification_code.getText().toString(), et_password1.getText().toString(), et_name.getText().toString(),new BaseListener<BaseObjectBean<String>>(){
                                @Override
                                public void onResponse(BaseObjectBean<String> stringBaseObjectBean) {
                                    showToast(stringBaseObjectBean.getMsg());
                                }
                                @Override
                                public void onFail(String msg) {
                                    showToast(msg);
                                }
                            });
                        }
                    });
                }else{
                    showToast("两次密码输入不一致");
                    break;
                }
                break;
            case R.id.btn_user_protocol:
                //用户协议
                startActivity(UserProtocolActivity.class);
                break;
            case R.id.btn_protection_clause:
                //隐私条款
                startActivity(ProtectionClauseActivity.class);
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

    /**
     * A fling closes the page when it moves more than 30 px to the right, drifts less than 150 px
     * vertically and has nonzero horizontal speed. For example, x from 100 to 140 with y from 200
     * to 220 closes it. A leftward fling needs more than 150 px and does nothing. Returning false
     * leaves the event unconsumed.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e2.getX() - e1.getX() > 30
                && Math.abs(velocityX) > 0
                && Math.abs(e2.getY() - e1.getY()) < 150)
        {
            finish();
            //向右侧滑动
        }else if (e1.getX() - e2.getX() > 150
                && Math.abs(velocityX) > 0
                && Math.abs(e2.getY() - e1.getY()) < 150) {
            //向左侧滑动
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mGesture.onTouchEvent(event);
    }

    /**
     * Every touch, including those on the EditTexts and buttons, reaches the detector before
     * normal dispatch, so a swipe works anywhere on the page. The return value still comes from
     * normal dispatch, so child views keep their events.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //当键盘未消失的时候获取焦点把事件交给GestureDetector
        mGesture.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks posting into a destroyed activity. The null check covers
        // a page closed before any code was sent.
        if (timer != null) {
            timer.cancel();
        }
        hideSoftKeyBoard(this);
    }
}
