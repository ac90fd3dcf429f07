/*
 * Shows the signed-in user's mobile number, links to the password and phone-number screens, and
 * closes on a rightward swipe. initView binds the views and attaches the gesture detector to the
 * root layout. initEvent routes four clicks to onClick, and initData fetches the user record for
 * the id saved under "HikerUserIds". The two WeChat buttons only swap visibility with each other,
 * and no request is made for them. Touches reach the detector both through the root's touch
 * listener and through dispatchTouchEvent.
 */
package com.pelnobex.hiker.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnobex.hiker.R;
import com.pelnobex.hiker.base.BaseActivity;
import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.BaseObjectBean;
import com.pelnobex.hiker.base.TopBar;
import com.pelnobex.hiker.bean.UserBean;
import com.pelnobex.hiker.model.persional.GetUserByIdsModel;
import com.pelnobex.hiker.util.SpUtils;
import com.pelnobex.hiker.view.MyPopWindow;

/**
 * 帐号安全Activity
 */
public class AccountSecurityActivity extends BaseActivity implements GestureDetector.OnGestureListener, View.OnTouchListener {
    private TopBar topBar;
    private Button select, noSelect;
    private TextView textView;
    private RelativeLayout layout_phone, layout_password;
    private LinearLayout root_account;
    //定义手势检测器实例
    private GestureDetector mGesture;

    @Override
    public int getLayoutFile() {
        return R.layout.activity_account_security;
    }

    @Override
    public void initView() {
        root_account = (LinearLayout) findViewById(R.id.root_account);
        mGesture = new GestureDetector(AccountSecurityActivity.this, this);
        root_account.setOnTouchListener(this);
        topBar = (TopBar) findViewById(R.id.topbar);
        /*设置状态栏*/
        initImmersionBarForTopBar(topBar);
        select = (Button) findViewById(R.id.btn_activity_security_wechat);
        noSelect = (Button) findViewById(R.id.btn_activity_security_no_wechat);
        layout_phone = (RelativeLayout) findViewById(R.id.layout_phone);
        layout_password = (RelativeLayout) findViewById(R.id.layout_password);
        textView = (TextView) findViewById(R.id.activity_account_security_phone);
    }

    @Override
    public void initEvent() {
        select.setOnClickListener(this);
        noSelect.setOnClickListener(this);
        layout_phone.setOnClickListener(this);
        layout_password.setOnClickListener(this);
    }

    /**
     * 获取用户信息
     */
    @Override
    public void initData() {
        GetUserByIdsModel model = new GetUserByIdsModel();
        String hikerUserIds = SpUtils.getString(this, "HikerUserIds");
        // A null data object leaves the number view untouched, and the empty onFail does the same
        // when the request fails.
        model.getUserByIds(hikerUserIds, new BaseListener<BaseObjectBean<UserBean>>() {
            @Override
            public void onResponse(BaseObjectBean<UserBean> response) {
                UserBean bean = response.getData();

                if (bean != null) {
                    textView.setText(bean.getMobile());

                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * Adds nothing to the base behaviour, so the number is not fetched again on return. After a
     * phone change, ChangePhoneActivity starts a fresh instance of this screen instead.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Exactly one of the pair is visible at a time: tapping the visible one hides it and
            // shows the other.
            case R.id.btn_activity_security_no_wechat:
                noSelect.setVisibility(View.INVISIBLE);
                select.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_activity_security_wechat:
                select.setVisibility(View.INVISIBLE);
                noSelect.setVisibility(View.VISIBLE);
                break;
            case R.id.layout_password:
                /*修改密码*/
                startActivity(ChangePasswordActivity.class);
                break;
            case R.id.layout_phone:
                // Built on each tap and final so the button's listener can dismiss it. Choosing
                // the option closes this screen too, and the phone screen reopens it on success.
                final MyPopWindow myPopWindow = new MyPopWindow(this);
                myPopWindow.addButton("更换手机号", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myPopWindow.dismiss();
                        startActivity(ChangePhoneActivity.class);
                        finish();
                    }
                });
                myPopWindow.showAtLocation();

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
        // Finishes on a swipe more than 30 px to the right with under 150 px of vertical drift,
        // for example x 50→120 and y 300→340. Any other fling keeps the screen open, and false is
        // always returned so the gesture is not consumed.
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
        // Runs first on every event, so a swipe over the buttons or rows still reaches the
        // detector even if they take the touch.
        mGesture.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
