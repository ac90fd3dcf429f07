/*
 * An overlay of cover, title, start/pause, clarity and full-screen views that drives a
 * NiceVideoPlayer. Clicks read the player's state and call pause, restart, or a release, setUp and
 * start sequence for the selected Clarity. The player reports back through onPlayStateChanged and
 * onPlayModeChanged, which update icons and visibility. setClarity must be called before the start
 * or clarity button is used, and setNormalLl before any mode change.
 */
package com.pelnobex.hiker.view.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnobex.hiker.R;

import java.util.List;

/**
 * 播放器控制器：封面、标题（全屏时显示）、开始/暂停、清晰度切换、全屏切换。
 */
public class TxVideoPlayerController extends FrameLayout implements View.OnClickListener {
    private NiceVideoPlayer player;
    private ImageView coverIv;
    private TextView titleTv;
    private ImageView startIv;
    private TextView clarityTv;
    private ImageView fullScreenIv;
    //页面自己的返回/标题栏：小屏时显示，全屏时隐藏
    private LinearLayout normalLl;
    private List<Clarity> clarities;
    /**
     * The index into clarities of the option shown on clarityTv and played by playClarity.
     */
    private int clarityIndex;

    public TxVideoPlayerController(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.tx_video_player_controller, this, true);
        coverIv = (ImageView) findViewById(R.id.tx_cover_iv);
        titleTv = (TextView) findViewById(R.id.tx_title_tv);
        startIv = (ImageView) findViewById(R.id.tx_start_iv);
        clarityTv = (TextView) findViewById(R.id.tx_clarity_tv);
        fullScreenIv = (ImageView) findViewById(R.id.tx_full_screen_iv);
        startIv.setOnClickListener(this);
        clarityTv.setOnClickListener(this);
        fullScreenIv.setOnClickListener(this);
    }

    void setNiceVideoPlayer(NiceVideoPlayer player) {
        this.player = player;
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setNormalLl(LinearLayout normalLl) {
        this.normalLl = normalLl;
    }

    //封面图
    public ImageView imageView() {
        return coverIv;
    }

    //清晰度列表和默认选中的下标，开始按钮播放选中的那一个
    public void setClarity(List<Clarity> clarities, int defaultIndex) {
        this.clarities = clarities;
        this.clarityIndex = defaultIndex;
        // defaultIndex must be a valid position in clarities.
        clarityTv.setText(clarities.get(defaultIndex).grade);
    }

    @Override
    public void onClick(View v) {
        if (v == startIv) {
            int state = player.getState();
            // The start button cycles: PLAYING pauses, PAUSED or COMPLETED resume, PREPARING
            // ignores the click, and IDLE or ERROR start the selected clarity from scratch.
            if (state == NiceVideoPlayer.STATE_PLAYING) {
                player.pause();
            } else if (state == NiceVideoPlayer.STATE_PAUSED || state == NiceVideoPlayer.STATE_COMPLETED) {
                player.restart();
            } else if (state != NiceVideoPlayer.STATE_PREPARING) {
                playClarity();
            }
        } else if (v == clarityTv) {
            //轮换到下一个清晰度，正在播放时从头播放新地址
            clarityIndex = (clarityIndex + 1) % clarities.size();
            clarityTv.setText(clarities.get(clarityIndex).grade);
            // For example, with three clarities at index 2, a click wraps to 0; while IDLE only
            // the label changes, and the next start plays the new URL.
            if (player.getState() != NiceVideoPlayer.STATE_IDLE) {
                playClarity();
            }
        } else if (v == fullScreenIv) {
            if (player.isFullScreen()) {
                player.exitFullScreen();
            } else {
                player.enterFullScreen();
            }
        }
    }

    private void playClarity() {
        // releasePlayer sets IDLE first, which start requires; without it start would return at
        // once.
        player.releasePlayer();
        player.setUp(clarities.get(clarityIndex).videoUrl);
        player.start();
    }

    void onPlayStateChanged(int state) {
        // PREPARING counts as running, so the button shows pause while loading, and the cover
        // stays visible until PLAYING.
        boolean running = state == NiceVideoPlayer.STATE_PLAYING || state == NiceVideoPlayer.STATE_PREPARING;
        startIv.setImageResource(running ? R.drawable.player_pause : R.drawable.player_start);
        boolean showCover = state == NiceVideoPlayer.STATE_IDLE || state == NiceVideoPlayer.STATE_ERROR
                || state == NiceVideoPlayer.STATE_PREPARING;
        coverIv.setVisibility(showCover ? VISIBLE : GONE);
    }

    void onPlayModeChanged(int mode) {
        boolean full = mode == NiceVideoPlayer.MODE_FULL_SCREEN;
        fullScreenIv.setImageResource(full ? R.drawable.player_shrink : R.drawable.player_enlarge);
        titleTv.setVisibility(full ? VISIBLE : GONE);
        // normalLl must be set before the first mode change.
        normalLl.setVisibility(full ? GONE : VISIBLE);
    }
}
