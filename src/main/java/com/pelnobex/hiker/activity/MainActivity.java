/*
 * A debug menu screen with one button per screen of the app, each tap opening that screen or
 * showing a toast. initView looks up the top bar and the buttons, initEvent makes this activity
 * the click listener for every button, and onClick picks the target from the clicked view's id.
 * toMainAty and testImage take a View so a layout can bind them as click handlers.
 */
package com.pelnobex.hiker.activity;

import android.view.View;
import android.widget.Button;

import com.pelnobex.hiker.R;
import com.pelnobex.hiker.base.BaseActivity;
import com.pelnobex.hiker.base.TopBar;

public class MainActivity extends BaseActivity{

    private TopBar topBar;
    /**
     * Each button field matches the layout id of the same name in activity_main; there is no
     * btn_301.
     */
    private Button btn_100;
    private Button btn_101;
    private Button btn_102;
    private Button btn_103;
    private Button btn_104;
    private Button btn_105;
    private Button btn_106;
    private Button btn_200;
    private Button btn_201;
    private Button btn_202;
    private Button btn_203;
    private Button btn_204;
    private Button btn_205;
    private Button btn_206;
    private Button btn_300;
    private Button btn_302;
    private Button btn_303;
    private Button btn_304;
    private Button btn_305;
    private Button btn_306;
    @Override
    public int getLayoutFile() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {

        topBar = (TopBar) findViewById(R.id.topbar);
        initImmersionBarForTopBar(topBar);

        // Each cast requires the view with that id to be a Button, or a ClassCastException is
        // thrown here.
        btn_100 = (Button)findViewById(R.id.btn_100);
        btn_101 = (Button)findViewById(R.id.btn_101);
        btn_102 = (Button)findViewById(R.id.btn_102);
        btn_103 = (Button)findViewById(R.id.btn_103);
        btn_104 = (Button)findViewById(R.id.btn_104);
        btn_105 = (Button)findViewById(R.id.btn_105);
        btn_106 = (Button)findViewById(R.id.btn_106);
        btn_200 = (Button)findViewById(R.id.btn_200);
        btn_201 = (Button)findViewById(R.id.btn_201);
        btn_202 = (Button)findViewById(R.id.btn_202);
        btn_203 = (Button)findViewById(R.id.btn_203);
        btn_204 = (Button)findViewById(R.id.btn_204);
        btn_205 = (Button)findViewById(R.id.btn_205);
        btn_206 = (Button)findViewById(R.id.btn_206);
        btn_300 = (Button)findViewById(R.id.btn_300);
        btn_302 = (Button)findViewById(R.id.btn_302);
        btn_303 = (Button)findViewById(R.id.btn_303);
        btn_304 = (Button)findViewById(R.id.btn_304);
        btn_305 = (Button)findViewById(R.id.btn_305);
        btn_306 = (Button)findViewById(R.id.btn_306);
    }

    @Override
    public void initEvent() {
        // Passing this works because the activity is the View.OnClickListener whose onClick is
        // overridden below.
        btn_100.setOnClickListener(this);
        btn_101.setOnClickListener(this);
        btn_102.setOnClickListener(this);
        btn_103.setOnClickListener(this);
        btn_104.setOnClickListener(this);
        btn_105.setOnClickListener(this);
        btn_106.setOnClickListener(this);
        btn_200.setOnClickListener(this);
        btn_201.setOnClickListener(this);
        btn_202.setOnClickListener(this);
        btn_203.setOnClickListener(this);
        btn_204.setOnClickListener(this);
        btn_205.setOnClickListener(this);
        btn_206.setOnClickListener(this);
        btn_300.setOnClickListener(this);
        btn_302.setOnClickListener(this);
        btn_303.setOnClickListener(this);
        btn_304.setOnClickListener(this);
        btn_305.setOnClickListener(this);
        btn_306.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    /**
     * The public (View) signature is the form android:onClick in a layout needs; nothing in this
     * class calls it.
     */
    public void toMainAty(View v){
        startActivity(HomeActivity.class);
    }

    /*
     * 测试图片加载
     */
    public void testImage(View v){
        startActivity(TestImageLoadActivity.class);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.btn_100:
                /*
                 * 个人中心
                 */
                startActivity(PersonalActivity.class);
                break;
            case R.id.btn_101:
                /*
                 * 私信
                 */
                startActivity(MessageActivity.class);
                break;
            case R.id.btn_102:
                /*
                 * 登录
                 */
                startActivity(LoginActivity.class);
                break;
            case R.id.btn_103:
                /*
                 * 注册
                 */
                startActivity(RegisterActivity.class);
                break;
            case R.id.btn_104:
                // Starts MyCollectionActivity without a "page" extra, so it reads the default 0
                // and shows the collection list rather than the browsing history.
                startActivity(MyCollectionActivity.class);
                break;
            case R.id.btn_105:
                /*
                 * 用户注册引导页
                 */
                startActivity(GuideActivity.class);
                break;
            case R.id.btn_106:
                /*
                 * 关于我们
                 */
                startActivity(AboutUsActivity.class);
                break;
            case R.id.btn_200:
                /*
                 * 个人
                 */
                startActivity(MineActivity.class);
                break;
            case R.id.btn_201:
                /*
                 * 设置
                 */
                startActivity(SettingActivity.class);
                break;
            case R.id.btn_202:
                /*
                 * 意见反馈
                 */
                startActivity(FeedbackActivity.class);
                break;
            case R.id.btn_203:
                /*
                 * 昵称
                 */
                startActivity(NameActivity.class);
                break;
            case R.id.btn_204:
                /*
                 * 性别（已弃用）
                 */
                showToast("性别（已弃用）");
                break;
            case R.id.btn_205:
                /*
                 * 忘记密码
                 */
                startActivity(ForgetPasswordActivity.class);
                break;
            case R.id.btn_206:
                startActivity(PlayActivity.class);
                break;
            case R.id.btn_300:
                /*
                 * 账号与安全
                 */
                startActivity(AccountSecurityActivity.class);
                break;
            case R.id.btn_302:
                /*
                 * 修改手机号
                 */
                startActivity(ChangePhoneActivity.class);
                break;
            case R.id.btn_303:
                /*
                 * 显示年龄（已弃用）
                 */
                showToast("年龄（已弃用）");
                break;
            case R.id.btn_304:
                /*
                 * 修改密码
                 */
                startActivity(ChangePasswordActivity.class);
                break;
            case R.id.btn_305:
                /*
                 * 系统消息
                 */
                startActivity(SystemMessageActivity.class);
                break;
        }
    }
}
