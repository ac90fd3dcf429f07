/*
 * Shows the signed-in user's profile card and a menu leading to editing, collections, history,
 * privacy, feedback and settings. The user id comes from the "ids" intent extra; updateData
 * requests that user and fills the avatar, name, age and gender icon. It reloads in initData and
 * again on every onResume, so edits made on other screens show up on return. A swipe to the right
 * anywhere on the screen closes it.
 */
package com.pelnobex.hiker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnobex.hiker.R;
import com.pelnobex.hiker.base.BaseActivity;
import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.BaseObjectBean;
import com.pelnobex.hiker.base.TopBar;
import com.pelnobex.hiker.base.URL;
import com.pelnobex.hiker.bean.UserBean;
import com.pelnobex.hiker.model.persional.GetUserByIdsModel;
import com.pelnobex.hiker.util.LoadImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineActivity extends BaseActivity implements GestureDetector.OnGestureListener,View.OnTouchListener{

    /**
     * Static handle to the current instance, set in initData; nothing in this class resets it.
     */
    public static Activity instance = null;
    private LinearLayout layout_edit;
    private LinearLayout  layout_collect;
    private LinearLayout layout_browseHistory;
    private LinearLayout layout_privacyProtection;
    private LinearLayout layout_feedback;
    private LinearLayout layout_setting;
    private TopBar topBar;
    private RelativeLayout rootView;
    private GestureDetector mGesture;

    private CircleImageView civ_head;
    private ImageView iv_sex;
    private TextView tv_name;
    private TextView tv_age;

    /**
     * Taken from the "ids" extra and passed unchanged to GetUserByIdsModel; it stays null when the
     * extra is missing.
     */
    private String ids;

    @Override
    public int getLayoutFile() {
        return R.layout.activity_mine;
    }

    @Override
    public void initView() {
        Intent backIntent = getIntent();
        if(backIntent != null){
            ids = backIntent.getStringExtra("ids");
        }
        // This activity is both the detector's listener and the touch listener, so the detector's
        // results reach onFling below.
        mGesture = new GestureDetector(this, this);
        rootView = (RelativeLayout) findViewById(R.id.mine_root);
        rootView.setOnTouchListener(this);

        topBar = (TopBar)findViewById(R.id.topbar);
        initImmersionBarForTopBar(topBar);
        layout_edit = (LinearLayout)findViewById(R.id.linearlayout_edit);
        layout_collect = (LinearLayout)findViewById(R.id.linearlayout_collect);
        layout_browseHistory = (LinearLayout)findViewById(R.id.linearlayout_browse_history);
        layout_privacyProtection = (LinearLayout)findViewById(R.id.linearlayout_privacy);
        layout_feedback = (LinearLayout)findViewById(R.id.linearlayout_feedback);
        layout_setting = (LinearLayout)findViewById(R.id.linearlayout_setting);

        civ_head = (CircleImageView)findViewById(R.id.civ_head);
        iv_sex = (ImageView)findViewById(R.id.iv_sex);
        tv_name = (TextView)findViewById(R.id.tv_name);
        tv_age = (TextView)findViewById(R.id.tv_age);
    }

    @Override
    public void initEvent() {
        layout_edit.setOnClickListener(this);
        layout_collect.setOnClickListener(this);
        layout_browseHistory.setOnClickListener(this);
        layout_privacyProtection.setOnClickListener(this);
        layout_feedback.setOnClickListener(this);
        layout_setting.setOnClickListener(this);
    }

    @Override
    public void initData() {
        instance = this;

        updateData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.linearlayout_edit:
                startActivity(PersonalActivity.class);
                break;
            case R.id.linearlayout_collect:
                Bundle bundle1 = new Bundle();
                // Page 0 makes MyCollectionActivity show the collection list; the next case sends
                // 1 for browsing history.
                bundle1.putInt("page", 0);
                startActivity(MyCollectionActivity.class, bundle1);
                break;
            case R.id.linearlayout_browse_history:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("page", 1);
                startActivity(MyCollectionActivity.class, bundle2);
                break;
            case R.id.linearlayout_privacy:
                startActivity(ProtectionClauseActivity.class);
                break;
            case R.id.linearlayout_feedback:
                startActivity(FeedbackActivity.class);
                break;
            case R.id.linearlayout_setting:
                startActivity(SettingActivity.class);
                break;
        }
    }

    /**
     * Runs after initData and in every onResume, so coming back from PersonalActivity or
     * SettingActivity redraws the card with fresh data.
     */
    public void updateData(){
        new GetUserByIdsModel()
                .getUserByIds(ids, new BaseListener<BaseObjectBean<UserBean>>() {
                    @Override
                    public void onResponse(BaseObjectBean<UserBean> response) {
                        UserBean userBean = response.getData();
                        if(userBean.getHeadcovers() != null){
                            // The avatar field holds a path, which is appended to the host URL;
                            // when it is null the fixed placeholder drawable is shown instead.
                            String imageUrl = URL.TRAILHOST_URL + userBean.getHeadcovers();
                            LoadImageUtils.loadImage(imageUrl, civ_head);
                        } else {
                            civ_head.setImageResource(R.drawable.background_ee);
                        }
                        // An age of 0 means unknown: the text is left as it was, not set to "0岁".
                        if(userBean.getAge() != 0){
                            tv_age.setText(userBean.getAge() + "岁");
                        }
                        tv_name.setText(userBean.getNames());
                        // A gender of 2 leaves the icon unchanged, 1 shows the man icon and any
                        // other value shows the woman icon; for example 0 shows the woman icon.
                        if(userBean.getGender() != 2){
                            if(userBean.getGender() == 1){
                                iv_sex.setImageResource(R.drawable.man);
                            } else {
                                iv_sex.setImageResource(R.drawable.woman);
                            }
                        }
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateData();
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
        // e1: start, e2: end
        if (e2.getX() - e1.getX() > 30
                && Math.abs(velocityX) > 0
                && Math.abs(e2.getY() - e1.getY()) < 150) {
            finish();
        }
        else if (e1.getX() - e2.getX() > 150
                && Math.abs(velocityX) > 0
                && Math.abs(e2.getY() - e1.getY()) < 150) {
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mGesture.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mGesture.onTouchEvent(ev);

        return super.dispatchTouchEvent(ev);
    }
}
