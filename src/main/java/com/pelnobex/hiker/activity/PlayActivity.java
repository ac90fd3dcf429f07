/*
 * Drives one video page whose id and title come from the "bean" extra, with the other work split
 * across nested callbacks: the cloud-id response feeds its cloudid into the play-URL request, and
 * that answer becomes the clarity list and controller setup. The first comment page is requested
 * separately, so the two chains can finish in either order. pageNumber and hasNextPage are shared
 * by the first load, pull-to-refresh, load-more and the reload after posting. userIds and
 * loginStatus are read from SpUtils and checked by every click and toggle. Touches on the whole
 * window feed one GestureDetector, so a rightward fling closes the screen.
 */
package com.pelnobex.hiker.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnobex.hiker.R;
import com.pelnobex.hiker.adapter.PlayRvAdapter;
import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.BaseObjectBean;
import com.pelnobex.hiker.base.PlayBaseActivity;
import com.pelnobex.hiker.bean.SuccessBean;
import com.pelnobex.hiker.bean.VideoCloudBean;
import com.pelnobex.hiker.bean.VideoCommentBean;
import com.pelnobex.hiker.bean.VideoPlayBean;
import com.pelnobex.hiker.bean.VideoTabRvBean;
import com.pelnobex.hiker.model.knowledge.PublishVideoCommentModel;
import com.pelnobex.hiker.model.knowledge.VideoCloudIdModel;
import com.pelnobex.hiker.model.knowledge.VideoCollectModel;
import com.pelnobex.hiker.model.knowledge.VideoCommentModel;
import com.pelnobex.hiker.model.knowledge.VideoNiceModel;
import com.pelnobex.hiker.model.knowledge.VideoPlayModel;
import com.pelnobex.hiker.util.LoadImageUtils;
import com.pelnobex.hiker.util.SoftKeyBoardListener;
import com.pelnobex.hiker.util.SpUtils;
import com.pelnobex.hiker.view.video.Clarity;
import com.pelnobex.hiker.view.video.NiceVideoPlayer;
import com.pelnobex.hiker.view.video.NiceVideoPlayerManager;
import com.pelnobex.hiker.view.video.TxVideoPlayerController;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Video playback screen. It loads the video's cloud id, counters and like/collect state, then the
 * play URLs, then pages of comments. Like and collect toggles and comment posting require
 * loginStatus 257; otherwise LoginActivity is opened.
 */
public class PlayActivity extends PlayBaseActivity implements CompoundButton.OnCheckedChangeListener,GestureDetector.OnGestureListener, View.OnTouchListener{
    /**
     * Stays "" when no bean arrives, so the controller and title view then show empty text.
     */
    private String title = "";
    private VideoTabRvBean backBean;
    /**
     * Video id sent with every request on this screen; it stays "" without a bean.
     */
    private String ids = "";
    private NiceVideoPlayer niceVideoPlayer;
    private TxVideoPlayerController controller;
    private LinearLayout playBackLl;
    private TextView playTitleTv;
    private TextView commentNumTv;
    private CheckBox niceCb;
    private CheckBox collectCb;
    private TextView sendCommentTv;
    private LinearLayout commentRl;
    private RelativeLayout commentShowRl;
    private EditText commentEt;
    private TextView sendCommentBtn;
    private RecyclerView commentRv;
    private PlayRvAdapter playRvAdapter;
    /**
     * One-based number of the comment page last requested; refresh and each post reset it to 1.
     */
    private int pageNumber = 1;
    private RefreshLayout refreshLayout;
    private ClassicsFooter classicsFooter;
    /**
     * False until a comment page arrives, so a load-more before then only marks the footer as
     * having no more data.
     */
    private boolean hasNextPage;
    private ClassicsHeader classicsHeader;
    private String userIds;
    /**
     * Boxed value compared with == 257, which unboxes it.
     */
    private Integer loginStatus;
    private FrameLayout rootView;
    private GestureDetector mGesture;

    @Override
    public int getLayoutFile() {
        return R.layout.activity_play;
    }

    @Override
    public void initView() {
        // This can be null when the extra is missing, and initData checks for that before reading
        // it.
        backBean = (VideoTabRvBean) getIntent().getSerializableExtra("bean");
        rootView = findViewById(R.id.play_root_view);
        // Both values are read again in onResume, so a return from LoginActivity sees the new
        // login state.
        userIds = SpUtils.getString(this,"HikerUserIds");
        loginStatus = SpUtils.getInt(this,"LoginStatus");
        niceVideoPlayer = findViewById(R.id.play_nice_video_view);
        playBackLl = findViewById(R.id.aty_play_back_ll);
        playTitleTv = findViewById(R.id.aty_play_title);
        commentNumTv = findViewById(R.id.comment_num_tv);
        niceCb = findViewById(R.id.nice_checkbox);
        collectCb = findViewById(R.id.collect_checkbox);
        sendCommentTv = findViewById(R.id.play_send_comment_tv);
        commentRl = findViewById(R.id.play_comment_ll);
        commentShowRl = findViewById(R.id.play_comment_show_rl);
        commentEt = findViewById(R.id.comment_input_et);
        sendCommentBtn = findViewById(R.id.play_send_comment_btn);
        refreshLayout = findViewById(R.id.play_video_refreshlayout);
        classicsFooter = findViewById(R.id.play_video_load_footer);
        classicsHeader = findViewById(R.id.play_video_load_header);
        // Header and footer titles share the same text size of 11.
        classicsFooter.setTextSizeTitle(11);
        classicsHeader.setTextSizeTitle(11);
        commentRv = findViewById(R.id.recycler_view_comment);
        commentRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty and is filled later by the comment callbacks through setDatas
        // or loadMoreDatas.
        playRvAdapter = new PlayRvAdapter(this);
        commentRv.setAdapter(playRvAdapter);
    }

    @Override
    public void initEvent() {
        // The detector calls this activity's own OnGestureListener methods; only onFling does
        // anything with a gesture.
        mGesture = new GestureDetector(this, this);
        rootView.setOnTouchListener(this);
        playBackLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayActivity.this.finish();
            }
        });
        niceCb.setOnCheckedChangeListener(this);
        collectCb.setOnCheckedChangeListener(this);
        // These three views route to onClick below, which tells them apart by view id.
        sendCommentTv.setOnClickListener(this);
        sendCommentBtn.setOnClickListener(this);
        commentNumTv.setOnClickListener(this);
        // While the keyboard is up, the bottom bar is swapped for the input row and the field gets
        // focus; hiding the keyboard swaps them back but keeps the typed text.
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
        // Without a bean, title and ids keep their "" defaults and every request is still sent.
        if (backBean != null) {
            title = backBean.getTitle();
            ids = backBean.getIds();
        }
        niceVideoPlayer.setPlayerType(111);
        controller = new TxVideoPlayerController(this);
        controller.setTitle(title);
        playTitleTv.setText(title);
        controller.setNormalLl(playBackLl);
        // The play-URL request needs the cloudid from this response, which is why it is nested
        // inside this callback. If either call fails, nothing is shown and no controller is
        // attached to the player.
        new VideoCloudIdModel().getVideoCloudId(new BaseListener<BaseObjectBean<VideoCloudBean>>() {
            @Override
            public void onResponse(BaseObjectBean<VideoCloudBean> videoCloudBeanBaseObjectBean) {
                if (videoCloudBeanBaseObjectBean != null) {
                    VideoCloudBean cloudBean = videoCloudBeanBaseObjectBean.getData();
                    if (cloudBean != null) {
                        String cloudId = cloudBean.getCloudid();
                        String collectnum = cloudBean.getCollectnnum();
                        // Counters are shown as the server's strings, and the toggle handlers
                        // later parse them with Integer.valueOf, so they have to be plain
                        // integers.
                        collectCb.setText(collectnum);
                        String commentnum = cloudBean.getCommentnum();
                        commentNumTv.setText(commentnum);
                        String likenum = cloudBean.getLikesnum();
                        niceCb.setText(likenum);
                        Object isLike = cloudBean.getIslikes();
                        // The listeners are detached while the server's state is shown, so
                        // setChecked sends no like or collect request.
                        niceCb.setOnCheckedChangeListener(null);
                        collectCb.setOnCheckedChangeListener(null);
                        // A null value leaves the checkbox as it was. Any value other than "likes"
                        // unchecks it.
                        if (isLike != null) {
                            if (isLike.equals("likes")) {
                                niceCb.setChecked(true);
                            } else {
                                niceCb.setChecked(false);
                            }
                        }
                        Object isCollect = cloudBean.getIscollect();
                        // Same rule for collect: "collect" checks the box, any other non-null
                        // value clears it, and null leaves it alone.
                        if (isCollect != null) {
                            if (isCollect.equals("collect")) {
                                collectCb.setChecked(true);
                            } else {
                                collectCb.setChecked(false);
                            }
                        }
                        niceCb.setOnCheckedChangeListener(PlayActivity.this);
                        collectCb.setOnCheckedChangeListener(PlayActivity.this);
                        new VideoPlayModel().getVideoUrl(new BaseListener<VideoPlayBean>() {
                            @Override
                            public void onResponse(VideoPlayBean videoPlayBean) {
                                // The cover is loaded only when both the base info and its cover
                                // URL are present. The clarity list is still built either way.
                                if (videoPlayBean != null && videoPlayBean.getVideoBase() != null) {
                                    if (videoPlayBean.getVideoBase().getCoverURL() != null) {
                                        LoadImageUtils.loadImage(videoPlayBean.getVideoBase().getCoverURL(),controller.imageView());
                                    }
                                }
                                // Index 1 is the starting clarity, or index 0 when the video has
                                // only one. Without any play URL the controller is not attached.
                                List<Clarity> clarities = getClarities(videoPlayBean);
                                if (!clarities.isEmpty()) {
                                    controller.setClarity(clarities,Math.min(1,clarities.size()-1));
                                    niceVideoPlayer.setController(controller);
                                }
                            }

                            @Override
                            public void onFail(String msg) {

                            }
                        },cloudId);
                    }
                }
            }

            @Override
            public void onFail(String msg) {

            }
        },ids,userIds);
        // Requests page pageNumber, which is 1 here. It does not wait for the cloud-id chain.
        new VideoCommentModel().getVideoComment(new BaseListener<VideoCommentBean>() {
            @Override
            public void onResponse(VideoCommentBean videoCommentBean) {
                if (videoCommentBean != null) {
                    VideoCommentBean.DataBean dataBean = videoCommentBean.getData();
                    if (dataBean != null) {
                        List<VideoCommentBean.DataBean.ListBean> datas = dataBean.getList();
                        // hasNextPage is set from every page that is loaded.
                        hasNextPage = videoCommentBean.getData().isHasNextPage();
                        // setDatas replaces what the adapter holds. Load-more instead appends with
                        // loadMoreDatas.
                        playRvAdapter.setDatas(datas);
                    }
                }
            }

            @Override
            public void onFail(String msg) {

            }
        },ids,pageNumber);
        // Installs the refresh and load-more listeners. They reuse the page state set up by the
        // first load.
        loadRefresh();
    }
    /**
     * Pull-to-refresh starts the comments again from page 1 and replaces the list. Load-more asks
     * for the next page only while hasNextPage is true.
     */
    private void loadRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Goes back to page 1 and clears the no-more-data flag, because the new first page
                // may report further pages.
                pageNumber =1;
                classicsFooter.setNoMoreData(false);
                new VideoCommentModel().getVideoComment(new BaseListener<VideoCommentBean>() {
                    @Override
                    public void onResponse(VideoCommentBean videoCommentBean) {
                        if (videoCommentBean != null) {
                            VideoCommentBean.DataBean dataBean = videoCommentBean.getData();
                            if (dataBean != null) {
                                List<VideoCommentBean.DataBean.ListBean> datas = dataBean.getList();
                                hasNextPage = dataBean.isHasNextPage();
                                playRvAdapter.setDatas(datas);
                            }
                        }
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                },ids,pageNumber);
                // Ends the refresh animation after 1000 ms, whether or not the comment request has
                // answered by then.
                refreshLayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (hasNextPage){
                    // pageNumber is advanced before the request, and back down if that request
                    // fails.
                    pageNumber++;
                    Log.d("xxx",pageNumber+"----");
                    new VideoCommentModel().getVideoComment(new BaseListener<VideoCommentBean>() {
                        @Override
                        public void onResponse(VideoCommentBean videoCommentBean) {
                            if (videoCommentBean != null) {
                                VideoCommentBean.DataBean dataBean = videoCommentBean.getData();
                                if (dataBean != null) {
                                    List<VideoCommentBean.DataBean.ListBean> datas = dataBean.getList();
                                    hasNextPage = dataBean.isHasNextPage();
                                    // Appends the page. For example, after pages 1 and 2
                                    // pageNumber is 2, and a successful request for page 3 leaves
                                    // it at 3.
                                    playRvAdapter.loadMoreDatas(datas);
                                }
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            // Example: pageNumber goes from 2 to 3 before the request, and a
                            // failure brings it back to 2, so the next load-more asks for page 3
                            // again.
                            pageNumber--;
                        }
                    },ids,pageNumber);
                } else {
                    // Once no-more-data is set, only a refresh clears it.
                    classicsFooter.setNoMoreData(true);
                }
                // The load-more animation also ends on a fixed 1000 ms delay, without waiting for
                // the response.
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    /**
     * Builds one Clarity per play-info entry, in the server's order, each with a label, a
     * resolution string and its play URL. A missing list or an empty one gives an empty result,
     * and then no controller is set.
     */
    private List<Clarity> getClarities(VideoPlayBean videoPlayBean) {
        List<Clarity> list = new ArrayList<>();
        // Guards the outer play-info list against null, which would otherwise throw when
        // getPlayInfo is called on it.
        List<VideoPlayBean.PlayInfoListBean.PlayInfoBean> infoList = videoPlayBean.getPlayInfoList() == null ? null : videoPlayBean.getPlayInfoList().getPlayInfo();
        if (infoList != null && infoList.size()>0) {
            for (VideoPlayBean.PlayInfoListBean.PlayInfoBean info :infoList) {
                String grade = "";
                String p = "";
                // Maps the definition code to a label and resolution: FD gives 270P, LD 480P, SD
                // 720P and OD 1080P. Any other code still adds an entry, with both strings left
                // "".
                if (info.getDefinition().equals("FD")) {
                    grade = "流畅";
                    p = "270P";
                } else if (info.getDefinition().equals("LD")) {
                    grade = "标清";
                    p = "480P";
                } else if (info.getDefinition().equals("SD")) {
                    grade = "超清";
                    p = "720P";
                } else if (info.getDefinition().equals("OD")) {
                    grade = "原画";
                    p = "1080P";
                }
                Clarity c = new Clarity(grade,p,info.getPlayURL());
                list.add(c);
            }
        }
        return list;
    }

    /**
     * Releases the player held by NiceVideoPlayerManager each time the screen stops, and that
     * includes opening LoginActivity.
     */
    @Override
    protected void onStop() {
        super.onStop();
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // The manager gets the back press first; when it returns true, the activity stays open.
        if (NiceVideoPlayerManager.instance().onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.play_send_comment_tv:
                // 257 is the logged-in value stored under "LoginStatus".
                if (loginStatus == 257) {
                    showInput();
                } else {
                    startActivity(new Intent(this,LoginActivity.class));
                }
                break;
            case R.id.comment_num_tv:
                Log.d("xxxx","----");
                // Tapping the comment count scrolls the list back to its first comment.
                commentRv.smoothScrollToPosition(0);
                break;
            case R.id.play_send_comment_btn:
                String inputStr = commentEt.getText().toString();
                // Non-empty text is posted, then the keyboard closes and the field is cleared at
                // once, before the server answers. Empty text only closes the keyboard.
                if (!inputStr.isEmpty()) {
                    publishComment(inputStr);
                    hideInput();
                    commentEt.setText("");
                } else {
                    hideInput();
                }
                break;
        }
    }

    /**
     * Reads userIds again just before posting. A response code other than "1000" changes nothing
     * on screen. After code "1000", page 1 is reloaded, the list scrolls to the top and the shown
     * count goes up by one.
     */
    private void publishComment(String inputStr) {
        userIds = SpUtils.getString(this,"HikerUserIds");
        new PublishVideoCommentModel().publishComment(ids,inputStr,userIds,"comment",new BaseListener<SuccessBean>() {
            @Override
            public void onResponse(SuccessBean successBean) {
                if (successBean.getCode().equals("1000")) {
                    hideInput();
                    // Reloading from page 1 also resets paging, so the next load-more asks for
                    // page 2.
                    pageNumber = 1;
                    new VideoCommentModel().getVideoComment(new BaseListener<VideoCommentBean>() {
                        @Override
                        public void onResponse(VideoCommentBean videoCommentBean) {
                            if (videoCommentBean != null) {
                                VideoCommentBean.DataBean dataBean = videoCommentBean.getData();
                                if (dataBean != null) {
                                    List<VideoCommentBean.DataBean.ListBean> datas = dataBean.getList();
                                    hasNextPage = dataBean.isHasNextPage();
                                    playRvAdapter.setDatas(datas);
                                    commentRv.smoothScrollToPosition(0);
                                    String cmStr = commentNumTv.getText().toString();
                                    if (cmStr != null) {
                                        // Example: a shown count of "12" becomes "13". The number
                                        // comes from the view text, not from the server.
                                        int cmCount = Integer.valueOf(cmStr);
                                        commentNumTv.setText(""+(cmCount+1));
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFail(String msg) {

                        }
                    },ids,pageNumber);
                }
            }

            @Override
            public void onFail(String msg) {
                // onFail also reloads page 1 and adds one to the shown count, but does not scroll
                // the list.
                pageNumber = 1;
                new VideoCommentModel().getVideoComment(new BaseListener<VideoCommentBean>() {
                    @Override
                    public void onResponse(VideoCommentBean videoCommentBean) {
                        if (videoCommentBean != null) {
                            VideoCommentBean.DataBean dataBean = videoCommentBean.getData();
                            if (dataBean != null) {
                                List<VideoCommentBean.DataBean.ListBean> datas = dataBean.getList();
                                hasNextPage = dataBean.isHasNextPage();
                                playRvAdapter.setDatas(datas);
                                String cmStr = commentNumTv.getText().toString();
                                if (cmStr != null) {
                                    int cmCount = Integer.valueOf(cmStr);
                                    commentNumTv.setText(""+(cmCount+1));
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                },ids,pageNumber);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Picks up a login made in LoginActivity, which the click and toggle handlers then see.
        userIds = SpUtils.getString(this,"HikerUserIds");
        loginStatus = SpUtils.getInt(this,"LoginStatus");
    }

    private void showInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the keyboard to toggle. The SoftKeyBoardListener above then swaps in the input
        // row.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
    private void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is active, using the decor view's window
        // token.
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(getWindow().peekDecorView().getWindowToken(), 0);
        }

    }

    /**
     * The handler picks a request from the checkbox id and its new state. The box keeps the state
     * the user gave it even if the request fails, and the count changes only on code "1000".
     * Example: a like count of "5" becomes "6" on a successful like and "4" on a successful
     * unlike.
     */
    @Override
    public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
        // Not logged in: the checkbox goes back to its prior state, and only the login screen
        // opens.
        if (loginStatus == 257) {
            userIds = SpUtils.getString(this,"HikerUserIds");
            switch (buttonView.getId()) {
                case R.id.nice_checkbox:
                    if (isChecked) {
                        new VideoNiceModel().niceVideo(ids,userIds,new BaseListener<SuccessBean>() {
                            @Override
                            public void onResponse(SuccessBean successBean) {
                                if (successBean.getCode().equals("1000")){
                                    // The count is read again when the response arrives, so the
                                    // text on screen at that moment is the base for the change.
                                    String contentStr = (String) buttonView.getText();
                                    int num = Integer.valueOf(contentStr);
                                    buttonView.setText(""+(num+1));
                                    Toast.makeText(PlayActivity.this, successBean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFail(String msg) {

                            }
                        });
                    } else {
                        new VideoNiceModel().unNiceVideo(ids,userIds,new BaseListener<SuccessBean>() {
                            @Override
                            public void onResponse(SuccessBean successBean) {
                                if (successBean.getCode().equals("1000")){
                                    String contentStr = (String) buttonView.getText();
                                    int num = Integer.valueOf(contentStr);
                                    buttonView.setText(""+(num-1));
                                    Toast.makeText(PlayActivity.this, successBean.getMsg(), Toast.LENGTH_SHORT).show();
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
                        new VideoCollectModel().collectVideo(ids,userIds,new BaseListener<SuccessBean>() {
                            @Override
                            public void onResponse(SuccessBean successBean) {
                                if (successBean.getCode().equals("1000")){
                                    String contentStr = (String) buttonView.getText();
                                    int num = Integer.valueOf(contentStr);
                                    buttonView.setText(""+(num+1));
                                    Toast.makeText(PlayActivity.this, successBean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFail(String msg) {

                            }
                        });
                    } else {
                        // When the shown collect count is already 0, no uncollect request is sent,
                        // and the box stays unchecked with 0.
                        String contentStr = (String) buttonView.getText();
                        int num = Integer.valueOf(contentStr);
                        Log.d("xxxx",num+"--------");
                        if (num != 0) {
                            new VideoCollectModel().unCollectVideo(ids,userIds,new BaseListener<SuccessBean>() {
                                @Override
                                public void onResponse(SuccessBean successBean) {
                                    Log.d("xxxx",successBean.getCode());
                                    if (successBean.getCode().equals("1000")){
                                        String contentStr = (String) buttonView.getText();
                                        int num = Integer.valueOf(contentStr);
                                        buttonView.setText(""+(num-1));
                                        Toast.makeText(PlayActivity.this, successBean.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFail(String msg) {

                                }
                            });
                        }
                    }
                    break;
            }
        } else {
            // The listener is detached so that putting the state back does not call this method
            // again and send a request.
            buttonView.setOnCheckedChangeListener(null);
            buttonView.setChecked(!isChecked);
            buttonView.setOnCheckedChangeListener(this);
            startActivity(new Intent(this,LoginActivity.class));
        }
    }

    /**
     * None of these gesture callbacks handles the event, so each one returns false.
     */
    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Example: a swipe from x=100 to x=140, which is 40 > 30, with 20 px of vertical drift
        // (under 150) and any nonzero horizontal speed finishes the activity.
        if ((e2.getX() - e1.getX()) > 30 && Math.abs(velocityX) > 0 && Math.abs(e2.getY() - e1.getY()) < 150) {
            //-- 向右Fling
            this.finish();
        }else if ((e1.getX() - e2.getX()) > 150 && Math.abs(velocityX) > 0 && Math.abs(e2.getY() - e1.getY()) < 150){
            //-- 向左Fling

        }
        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Touches that reach the root view are handed to the detector, and its result is returned
        // as this view's answer.
        return mGesture.onTouchEvent(motionEvent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every event sent to the window goes through the detector first. Its result is ignored,
        // so the player and the list still get their touches as usual.
        mGesture.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }
}
