/*
 * Home screen that hosts two fragment tabs in a RadioGroup, with a search box and two icons that
 * need a logged-in user. Login state is read from SpUtils under the keys LoginActivity writes,
 * both when the views are built and on every resume, so a login done elsewhere is picked up.
 * Typing in the search box forces the library tab and restarts the search through
 * LibraryFragment's static state.
 */
package com.pelnobex.hiker.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.pelnobex.hiker.R;
import com.pelnobex.hiker.base.BaseActivity;
import com.pelnobex.hiker.fragment.KnowledgeFragment;
import com.pelnobex.hiker.fragment.LibraryFragment;
import com.pelnobex.hiker.util.SpUtils;

/**
 * 首页
 *
 */
public class HomeActivity extends BaseActivity {

    /**
     * Static, so it holds the group of whichever HomeActivity last ran initView.
     */
    public static RadioGroup homeRg;

    private ImageView iv_mine, iv_message;

    private EditText et_search;

    private KnowledgeFragment knowledgeFragment;
    private LibraryFragment libraryFragment;

    private LinearLayout topbar;

    private String userIds = "";
    /**
     * 257 means logged in, the value LoginActivity stores after a successful login.
     */
    private Integer loginStatus;

    @Override
    public int getLayoutFile() {
        return R.layout.activity_home;
    }

    @Override
    public void initView() {
        userIds = SpUtils.getString(this, "HikerUserIds");
        loginStatus = SpUtils.getInt(this, "LoginStatus");

        topbar = (LinearLayout) findViewById(R.id.topbar);
        initImmersionBarForTopBar(topbar);
        homeRg = (RadioGroup) findViewById(R.id.home_rg);
        iv_mine = (ImageView) findViewById(R.id.iv_mine);
        iv_message = (ImageView) findViewById(R.id.iv_message);
        et_search = (EditText) findViewById(R.id.et_search);

    }

    @Override
    public void initEvent() {
        // Both fragments are made once and reused, so each tab switch puts the same instance back
        // rather than a new one.
        knowledgeFragment = KnowledgeFragment.newInstance();
        libraryFragment = LibraryFragment.newInstance();
        homeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                // An unknown id leaves the transaction empty, but it is still committed.
                switch (checkedId) {
                    case R.id.knowledge_rb:
                        transaction.replace(R.id.home_frame_view, knowledgeFragment);
                        break;
                    case R.id.library_rb:
                        transaction.replace(R.id.home_frame_view, libraryFragment);
                        break;
                    default:
                        break;
                }
                transaction.commit();
            }
        });
        // Checked after the listener is set, so the listener runs and places the knowledge
        // fragment in the container at start.
        homeRg.check(R.id.knowledge_rb);

        iv_mine.setOnClickListener(this);
        iv_message.setOnClickListener(this);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change, deletions included, switches to the library tab and restarts at
                // page 1 with an emptied list before asking for results with the full current
                // text; clearing the field passes an empty key.
                homeRg.check(R.id.library_rb);
                LibraryFragment.cur_page = 1;
                LibraryFragment.list.clear();
                LibraryFragment.updateData(s.toString());
                showLog("key:" + s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reread on each resume so the icon handlers below follow a login or logout done on
        // another screen.
        userIds = SpUtils.getString(this, "HikerUserIds");
        loginStatus = SpUtils.getInt(this, "LoginStatus");
        hideSoftKeyBoard(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_mine:
                // Any status other than 257 sends the user to LoginActivity instead; otherwise the
                // stored ids travel to MineActivity as the "ids" extra.
                if (loginStatus == 257) {
                    Intent passIntent =
                            new Intent(HomeActivity.this, MineActivity.class);
                    passIntent.putExtra("ids", userIds);
                    startActivity(passIntent);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.iv_message:
                if (loginStatus == 257) {
                    Intent passIntent =
                            new Intent(HomeActivity.this, SystemMessageActivity.class);
                    passIntent.putExtra("ids", userIds);
                    startActivity(passIntent);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            default:
                break;
        }
    }
}
