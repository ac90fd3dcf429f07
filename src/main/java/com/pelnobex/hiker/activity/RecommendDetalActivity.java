/*
 * Shows the detail page of one recommended item, with its media and a paged list of comments.
 * initData reads the RecommendBean passed in the Intent and fetches the item's rich entity; that
 * reply gives the adapter its data and the first media file, starts preparing a MediaPlayer, and
 * then calls getData. getData fills the like, collect and comment counts and loads comment page 1;
 * later pages arrive through the load-more listener. Comments, like and collect all send the
 * shared ids with the stored user id. pageNumber, hasNextPage and loginStatus are shared between
 * these callbacks, and loginStatus is refreshed in each onResume. A rightward fling anywhere in
 * the window closes the page.
 */
package com.pelnobex.hiker.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnobex.hiker.R;
import com.pelnobex.hiker.adapter.PlayCommentRvAdapter;
import com.pelnobex.hiker.base.BaseActivity;
import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.TopBar;
import com.pelnobex.hiker.base.URL;
import com.pelnobex.hiker.bean.ContentBean;
import com.pelnobex.hiker.bean.RecommendBean;
import com.pelnobex.hiker.bean.RichEntityBean;
import com.pelnobex.hiker.bean.SuccessBean;
import com.pelnobex.hiker.bean.VideoCommentBean;
import com.pelnobex.hiker.model.knowledge.PublishVideoCommentModel;
import com.pelnobex.hiker.model.knowledge.VideoCollectModel;
import com.pelnobex.hiker.model.knowledge.VideoCommentModel;
import com.pelnobex.hiker.model.knowledge.VideoNiceModel;
import com.pelnobex.hiker.model.library.GetRichEntityModel;
import com.pelnobex.hiker.util.SoftKeyBoardListener;
import com.pelnobex.hiker.util.SpUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.io.IOException;
import java.util.List;
import java.util.Timer;

/**
 * The activity is itself the checkbox listener, the gesture listener and the root view's touch
 * listener, so each of those calls lands in the methods below.
 */
public class RecommendDetalActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, GestureDetector.OnGestureListener, View.OnTouchListener {
    private TopBar topBar;//标题栏
    private RecyclerView rv_comment;
    private CheckBox niceCb, collectCb;
    private TextView sendCommentTv, commentNumTv;
    private TextView sendCommentBtn;
    private EditText commentEt;
    private LinearLayout commentRl;
    private RelativeLayout commentShowRl;
    private RecommendBean recommendBean;
    private GestureDetector mGesture;
    private PlayCommentRvAdapter adapter;
    /**
     * Number of the last comment page loaded. Load-more raises it and publishComment resets it to
     * 1.
     */
    private Integer pageNumber = 1;
    /**
     * Stays empty until initData copies the bean's id; every request then uses it as the item id.
     */
    private String ids = "";
    private Timer timer;
    /**
     * Playback position in milliseconds, saved by mediaPause and restored by mediaContinue.
     */
    private int current;
    private String userIds;
    private ClassicsFooter classicsFooter;
    private RefreshLayout refreshLayout;
    /**
     * False until a comment page arrives, so a load-more pulled before then only shows the
     * no-more-data footer.
     */
    private boolean hasNextPage;
    /**
     * Filled in onResume, which runs before the activity takes input, and compared with 257 in
     * onClick and onCheckedChanged.
     */
    private Integer loginStatus;
    private MediaPlayer mediaPlayer;
    private RelativeLayout rootView;

    @Override
    public int getLayoutFile() {
        return R.layout.activity_recommend_detail;
    }

    @Override
    public void initView() {
        topBar = (TopBar) findViewById(R.id.topbar);
        initImmersionBarForTopBar(topBar);
        rv_comment = (RecyclerView) findViewById(R.id.recycler_article_comment);
        refreshLayout = (RefreshLayout) findViewById(R.id.play_video_refreshlayout);
        classicsFooter = (ClassicsFooter) findViewById(R.id.play_video_load_footer);
        classicsFooter.setTextSizeTitle(11);
        // Pull-down refresh is off; the layout is used only for pull-up loading of more comments.
        refreshLayout.setEnableRefresh(false);
        commentNumTv = (TextView) findViewById(R.id.comment_num_tv);
        niceCb = (CheckBox) findViewById(R.id.nice_checkbox);
        collectCb = (CheckBox) findViewById(R.id.collect_checkbox);
        sendCommentTv = (TextView) findViewById(R.id.play_send_comment_tv);
        commentRl = (LinearLayout) findViewById(R.id.play_comment_ll);
        commentShowRl = (RelativeLayout) findViewById(R.id.play_comment_show_rl);
        commentEt = (EditText) findViewById(R.id.comment_input_et);
        sendCommentBtn = (TextView) findViewById(R.id.play_send_comment_btn);
        rootView = (RelativeLayout) findViewById(R.id.rootView);

        // Of the gesture callbacks, only onFling acts; all the others return false or do nothing.
        mGesture = new GestureDetector(this, this);
        // Touches on the root view are fed to the detector here, and dispatchTouchEvent also feeds
        // it every event.
        rootView.setOnTouchListener(this);
    }

    @Override
    public void initEvent() {
        niceCb.setOnCheckedChangeListener(this);
        collectCb.setOnCheckedChangeListener(this);
        sendCommentTv.setOnClickListener(this);
        sendCommentBtn.setOnClickListener(this);
        commentNumTv.setOnClickListener(this);
        // While the keyboard is up, the bottom bar is swapped for the input row and the edit text
        // takes focus; hiding the keyboard swaps them back.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                commentRl.setVisibility(View.GONE);
                commentShowRl.setVisibility(View.VISIBLE);
                commentEt.requestFocus();
            }

            @Override
            public void keyBoardHide(int height) {
                commentRl.setVisibility(View.VISIBLE);
                commentShowRl.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void initData() {
        Intent backIntent = getIntent();
        if (backIntent != null) {
            recommendBean = (RecommendBean) backIntent.getSerializableExtra("bean");
            ids = recommendBean.getIds();
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            adapter = new PlayCommentRvAdapter(this);
            rv_comment.setLayoutManager(layoutManager);
            rv_comment.setAdapter(adapter);

            // uid stays empty unless the stored LoginStatus is 257, in which case the saved user
            // id is sent with the request.
            String uid = "";
            if (SpUtils.getInt(this, "LoginStatus") == 257) {
                uid = SpUtils.getString(this, "HikerUserIds");
            }
            // In the reply, the adapter gets the entity first, then the first media entry if there
            // is one, and getData then builds the header, the counts and the first comment page.
            new GetRichEntityModel().getRichEntity(ids, uid, new BaseListener<ContentBean<RichEntityBean>>() {
                @Override
                public void onResponse(ContentBean<RichEntityBean> contentBean) {
                    adapter.setRichEntityBean(contentBean.getData());
                    if (contentBean.getDatas().size() != 0) {
                        adapter.setMediaBean(contentBean.getDatas().get(0));
                        // Only the first entry of getDatas is used; its path is appended to
                        // URL.FILES_URL to form the address given to the player.
                        playMedia(URL.FILES_URL + contentBean.getDatas().get(0).getFilepath());
                    }
                    getData(contentBean.getData());
                }

                @Override
                public void onFail(String msg) {

                }
            });

            // The load-more listener is set at once and does not wait for the rich entity reply;
            // hasNextPage keeps it idle until page 1 is in.
            loadRefresh();
        }
    }

    /**
     * Adds the comment header, shows the three counts as text, sets both checkboxes to the
     * server's state and asks for comment page pageNumber, which is 1 on the first call. Each call
     * adds one more header view.
     */
    public void getData(RichEntityBean richEntityBean) {
        adapter.addHeaderView(LayoutInflater.from(this).inflate(R.layout.comment_rec_header, null));

        // The counts are shown as raw strings. The checkbox handlers and publishComment later
        // parse them with Integer.valueOf, so they must hold plain digits.
        String collectnum = richEntityBean.getCollectnnum();
        collectCb.setText(collectnum);

        String commentnum = richEntityBean.getCommentnum();
        commentNumTv.setText(commentnum);

        String likenum = richEntityBean.getLikesnum();
        niceCb.setText(likenum);

        String isLike = richEntityBean.getIslikes();
        // The listeners are removed while the server's state is shown, so setChecked sends no
        // like or collect request.
        niceCb.setOnCheckedChangeListener(null);
        collectCb.setOnCheckedChangeListener(null);
        // A null flag leaves the checkbox as it is; only "likes" checks it, and any other value
        // clears it.
        if (isLike != null) {
            if (isLike.equals("likes")) {
                niceCb.setChecked(true);
            } else {
                niceCb.setChecked(false);
            }
        }

        String isCollect = richEntityBean.getIscollect();
        if (isCollect != null) {
            if (isCollect.equals("collect")) {
                collectCb.setChecked(true);
            } else {
                collectCb.setChecked(false);
            }
        }
        // The listeners are attached again only after the server state is set, so from here on
        // only user taps send requests.
        niceCb.setOnCheckedChangeListener(this);
        collectCb.setOnCheckedChangeListener(this);

        new VideoCommentModel().getVideoComment(new BaseListener<VideoCommentBean>() {
            @Override
            public void onResponse(VideoCommentBean videoCommentBean) {
                if (videoCommentBean != null) {
                    VideoCommentBean.DataBean dataBean = videoCommentBean.getData();
                    if (dataBean != null) {
                        List<VideoCommentBean.DataBean.ListBean> datas = dataBean.getList();
                        // hasNextPage comes from each page that is loaded. The load-more handler
                        // checks it.
                        hasNextPage = videoCommentBean.getData().isHasNextPage();
                        // setList replaces the adapter's list with page 1.
                        adapter.setList(datas);
                    }
                }
            }

            @Override
            public void onFail(String msg) {

            }
        }, ids, pageNumber);
    }

    private void loadRefresh() {
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageNumber is increased before the request and rolled back if the request
                // fails, so the next pull asks for the same page again.
                if (hasNextPage) {
                    // Example: with hasNextPage true and pageNumber 2, page 3 is requested, and a
                    // failure sets pageNumber back to 2.
                    pageNumber++;
                    new VideoCommentModel().getVideoComment(new BaseListener<VideoCommentBean>() {
                        @Override
                        public void onResponse(VideoCommentBean videoCommentBean) {
                            if (videoCommentBean != null) {
                                VideoCommentBean.DataBean dataBean = videoCommentBean.getData();
                                if (dataBean != null) {
                                    List<VideoCommentBean.DataBean.ListBean> datas = dataBean.getList();
                                    hasNextPage = dataBean.isHasNextPage();
                                    // appendList adds the new page below the comments already
                                    // shown.
                                    adapter.appendList(datas);
                                }
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            pageNumber--;
                        }
                    }, ids, pageNumber);
                } else {
                    classicsFooter.setNoMoreData(true);
                }
                // finishLoadMore gets a delay of 1000 ms and is called at once, so the footer
                // closes on that timer, not when the reply arrives.
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_send_comment_tv:
                // At status 257 the keyboard is shown, and the keyboard listener then swaps in the
                // input row; any other status opens LoginActivity.
                if (loginStatus == 257) {
                    showInput();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.comment_num_tv:
                // Scrolls back to the top of the list, where the adapter's header sits.
                rv_comment.smoothScrollToPosition(0);
                break;
            case R.id.play_send_comment_btn:
                String inputStr = commentEt.getText().toString();
                // Only an empty string is skipped; text made of spaces is still sent. The keyboard
                // is hidden in both cases.
                if (!inputStr.isEmpty()) {
                    publishComment(inputStr);
                    hideInput();
                } else {
                    hideInput();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the text with the type "comment" and the current user id. When the reply has code
     * "1000", the input is cleared, comment page 1 is reloaded over the list, the list scrolls to
     * the top and the shown count goes up by one.
     */
    private void publishComment(String inputStr) {
        userIds = SpUtils.getString(this, "HikerUserIds");
        new PublishVideoCommentModel().publishComment(ids, inputStr, userIds, "comment", new BaseListener<SuccessBean>() {
            @Override
            public void onResponse(SuccessBean successBean) {
                if (successBean.getCode().equals("1000")) {
                    hideInput();
                    commentEt.setText("");
                    // Resetting to page 1 makes setList replace the whole list, and later
                    // load-more calls count on from page 1.
                    pageNumber = 1;
                    new VideoCommentModel().getVideoComment(new BaseListener<VideoCommentBean>() {
                        @Override
                        public void onResponse(VideoCommentBean videoCommentBean) {
                            if (videoCommentBean != null) {
                                VideoCommentBean.DataBean dataBean = videoCommentBean.getData();
                                if (dataBean != null) {
                                    List<VideoCommentBean.DataBean.ListBean> datas = dataBean.getList();
                                    hasNextPage = dataBean.isHasNextPage();
                                    adapter.setList(datas);
                                    rv_comment.smoothScrollToPosition(0);
                                    String cmStr = commentNumTv.getText().toString();
                                    if (cmStr != null) {
                                        // Example: a shown count of "12" becomes "13". The new
                                        // count comes from the text on screen, not from the
                                        // server.
                                        int cmCount = Integer.valueOf(cmStr);
                                        commentNumTv.setText(cmCount + 1 + "");
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFail(String msg) {

                        }
                    }, ids, pageNumber);
                }
            }

            @Override
            public void onFail(String msg) {
                // The failure callback runs the same page-1 reload and the same increase of the
                // shown count by one.
                pageNumber = 1;
                new VideoCommentModel().getVideoComment(new BaseListener<VideoCommentBean>() {
                    @Override
                    public void onResponse(VideoCommentBean videoCommentBean) {
                        if (videoCommentBean != null) {
                            VideoCommentBean.DataBean dataBean = videoCommentBean.getData();
                            if (dataBean != null) {
                                List<VideoCommentBean.DataBean.ListBean> datas = dataBean.getList();
                                hasNextPage = dataBean.isHasNextPage();
                                adapter.setList(datas);
                                rv_comment.smoothScrollToPosition(0);
                                String cmStr = commentNumTv.getText().toString();
                                if (cmStr != null) {
                                    int cmCount = Integer.valueOf(cmStr);
                                    commentNumTv.setText(cmCount + 1 + "");
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                }, ids, pageNumber);
            }
        });
    }

    private void showInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED brings up the keyboard; focus is then moved by the keyboard listener's
        // keyBoardShow.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    private void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method manager exists and is active, using
        // the decor view's window token.
        if ((imm != null) && (imm.isActive())) {
            imm.hideSoftInputFromWindow(getWindow().peekDecorView().getWindowToken(), 0);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This branch runs on every checked change by the user; getData sets the state with the
        // listener removed. A user who is not logged in is sent to LoginActivity, and the box goes
        // back to its prior state.
        if (loginStatus == 257) {
            // The user id is read again on each change, so an id saved after a login in another
            // screen is used.
            userIds = SpUtils.getString(this, "HikerUserIds");
            switch (buttonView.getId()) {
                case R.id.nice_checkbox:
                    if (isChecked) {
                        // On code "1000" the like count goes up by one from the text shown, for
                        // example "5" becomes "6", and the server's message is shown as a toast.
                        new VideoNiceModel().niceVideo(ids, userIds, new BaseListener<SuccessBean>() {
                            @Override
                            public void onResponse(SuccessBean successBean) {
                                if (successBean.getCode().equals("1000")) {
                                    String contentStr = (String) buttonView.getText();
                                    int num = Integer.valueOf(contentStr);
                                    buttonView.setText((num + 1) + "");
                                    showToast(successBean.getMsg());
                                }
                            }

                            @Override
                            public void onFail(String msg) {

                            }
                        });
                    } else {
                        // On code "1000", unliking lowers the shown count by one, for example "6"
                        // becomes "5".
                        new VideoNiceModel().unNiceVideo(ids, userIds, new BaseListener<SuccessBean>() {
                            @Override
                            public void onResponse(SuccessBean successBean) {
                                if (successBean.getCode().equals("1000")) {
                                    String contentStr = (String) buttonView.getText();
                                    int num = Integer.valueOf(contentStr);
                                    buttonView.setText((num - 1) + "");
                                    showToast(successBean.getMsg());
                                }
                            }

                            @Override
                            public void onFail(String msg) {

                            }
                        });
                    }
                    break;
                case R.id.collect_checkbox:
                    if (isChecked) {
                        // Collecting follows the same steps as liking: on code "1000" the shown
                        // count goes up by one and the server's message is shown.
                        new VideoCollectModel().collectVideo(ids, userIds, new BaseListener<SuccessBean>() {
                            @Override
                            public void onResponse(SuccessBean successBean) {
                                if (successBean.getCode().equals("1000")) {
                                    String contentStr = (String) buttonView.getText();
                                    int num = Integer.valueOf(contentStr);
                                    buttonView.setText((num + 1) + "");
                                    showToast(successBean.getMsg());
                                }
                            }

                            @Override
                            public void onFail(String msg) {

                            }
                        });
                    } else {
                        // Unchecking collect first reads the shown count. At 0 no request is sent
                        // and the count stays at "0".
                        String contentStr = (String) buttonView.getText();
                        int num = Integer.valueOf(contentStr);
                        if (num != 0) {
                            new VideoCollectModel().unCollectVideo(ids, userIds, new BaseListener<SuccessBean>() {
                                @Override
                                public void onResponse(SuccessBean successBean) {
                                    if (successBean.getCode().equals("1000")) {
                                        // The count is read again inside the reply, because the
                                        // text may have changed between the request and the reply.
                                        String contentStr = (String) buttonView.getText();
                                        int num = Integer.valueOf(contentStr);
                                        buttonView.setText((num - 1) + "");
                                        showToast(successBean.getMsg());
                                    }
                                }

                                @Override
                                public void onFail(String msg) {

                                }
                            });
                        }
                    }
                    break;
                default:
                    break;
            }
        } else {
            // The listener is removed while the box is set back, so the revert does not call this
            // method again; it is then restored before LoginActivity opens.
            buttonView.setOnCheckedChangeListener(null);
            buttonView.setChecked(!isChecked);
            buttonView.setOnCheckedChangeListener(this);
            startActivity(new Intent(this, LoginActivity.class));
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
        // Example: a fling from x=100 to x=200 moves 100 pixels right, which is over 30; with less
        // than 150 pixels of vertical drift and any nonzero horizontal speed, the page finishes.
        // The leftward branch does nothing.
        if (e2.getX() - e1.getX() > 30 && Math.abs(velocityX) > 0 && Math.abs(e2.getY() - e1.getY()) < 150) {
            //向右
            finish();
        } else if (e1.getX() - e2.getX() > 150 && Math.abs(velocityX) > 0 && Math.abs(e2.getY() - e1.getY()) < 150) {
            //向左
        }
        // Returning false leaves the fling unconsumed, so views below still get the events.
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns the detector's answer, which is false for a press because onDown returns false.
        return mGesture.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event in the window reaches the detector before normal dispatch, so swipes that
        // begin over the list or other children are seen too; the dispatch result does not change.
        mGesture.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Releases any earlier player, builds a new one with its listeners and starts preparing the
     * URL in the background. It does not start playback; mediaStart or mediaContinue must be
     * called for that.
     */
    public void playMedia(String url) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        //创建播放器
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The duration in milliseconds goes to the adapter, and notifyDataSetChanged
                // redraws the rows so they can show it.
                adapter.setDuration(mp.getDuration());
                adapter.notifyDataSetChanged();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

            }
        });
        try {
            mediaPlayer.setDataSource(url);
            // prepareAsync() returns at once; the duration is passed to the adapter in onPrepared,
            // so it comes only from a prepared player.
            mediaPlayer.prepareAsync();//准备异步
        } catch (IOException e) {
            // If setDataSource throws, the error is only printed; the player is never prepared,
            // and onPrepared does not run.
            e.printStackTrace();
        }
    }

    public void mediaPause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            // The position is saved after pausing, so mediaContinue can seek back to it.
            current = mediaPlayer.getCurrentPosition();
        }
    }

    public void mediaContinue() {
        if (mediaPlayer != null) {
            // Playback starts, then jumps to the position saved by the last mediaPause.
            mediaPlayer.start();
            mediaPlayer.seekTo(current);
        }
    }

    public void mediaStart() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            // The player is stopped, reset and released, then the field is nulled so later pause
            // or continue calls skip it.
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses playback and saves the position.
        mediaPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Login values are read again on each resume, so a return from LoginActivity picks up the
        // new status before the next tap.
        userIds = SpUtils.getString(this, "HikerUserIds");
        loginStatus = SpUtils.getInt(this, "LoginStatus");
        // Playback resumes from the saved position if a player exists.
        mediaContinue();
    }
}
