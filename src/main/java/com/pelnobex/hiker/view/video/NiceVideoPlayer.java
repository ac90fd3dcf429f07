/*
 * Plays one URL with the system MediaPlayer, drawing video onto a TextureView inside a black
 * container that also holds a TxVideoPlayerController. start moves IDLE to PREPARING, onPrepared
 * moves it to PLAYING, pause and restart switch between PLAYING and PAUSED, and playback ends in
 * COMPLETED or ERROR. Every change goes through setState, which forwards it to the controller.
 * Full screen moves the container into the activity's android.R.id.content view and back. The
 * SurfaceTexture from the first onSurfaceTextureAvailable is kept across those moves, and each
 * start registers with NiceVideoPlayerManager, which releases any other registered player.
 */
package com.pelnobex.hiker.view.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.io.IOException;

/**
 * 视频播放器：系统 MediaPlayer 播放，画面画在 TextureView 上，上面盖一层控制器。
 * 全屏时把画面容器挪到页面的 content 视图里盖住其它内容，退出时再放回来。
 */
public class NiceVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * These are the states reported to the controller through onPlayStateChanged; start proceeds
     * only from STATE_IDLE.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_COMPLETED = 4;

    /**
     * These are the display modes passed to controller.onPlayModeChanged.
     */
    public static final int MODE_NORMAL = 10;
    public static final int MODE_FULL_SCREEN = 11;

    //内核类型：这里只有系统 MediaPlayer 一种，类型只记下
    private int playerType;
    private int state = STATE_IDLE;
    private int mode = MODE_NORMAL;
    /**
     * Holds the TextureView at index 0 with the controller above it; this view, not the player
     * itself, is what moves into the activity content in full screen.
     */
    private FrameLayout container;
    private TextureView textureView;
    /**
     * Kept from the first onSurfaceTextureAvailable and reused for later TextureViews; only
     * release() frees and clears it.
     */
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private MediaPlayer mediaPlayer;
    private TxVideoPlayerController controller;
    private String url;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new FrameLayout(context);
        container.setBackgroundColor(Color.BLACK);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    /**
     * Replaces the previous controller in the container and gives the new one a back reference so
     * its buttons can drive this player. A controller must be set before entering or leaving full
     * screen, since both call it unchecked.
     */
    public void setController(TxVideoPlayerController controller) {
        container.removeView(this.controller);
        this.controller = controller;
        controller.setNiceVideoPlayer(this);
        container.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Only stores the URL for the next start(); because start() does nothing outside IDLE, a
     * player that is not idle needs releasePlayer first.
     */
    public void setUp(String url) {
        this.url = url;
    }

    public int getState() {
        return state;
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public boolean isFullScreen() {
        return mode == MODE_FULL_SCREEN;
    }

    //从空闲状态开始播放 setUp 给的地址：准备好后自动开始
    public void start() {
        // Calls in any other state are ignored, including during preparation; playClarity calls
        // releasePlayer first to get back to IDLE.
        if (state != STATE_IDLE) {
            return;
        }
        // Registering here makes the manager release whatever other player it held.
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        // The TextureView is created once and survives releasePlayer; index 0 keeps it below the
        // controller.
        if (textureView == null) {
            textureView = new TextureView(getContext());
            textureView.setSurfaceTextureListener(this);
            container.addView(textureView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        // If no surface exists yet, onSurfaceTextureAvailable attaches it to this MediaPlayer
        // later.
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        try {
            mediaPlayer.setDataSource(url);
            // Preparation is asynchronous; onPrepared starts playback and moves to PLAYING.
            mediaPlayer.prepareAsync();
            setState(STATE_PREPARING);
        } catch (IOException e) {
            // A source that fails to open leaves ERROR, from which start does nothing until
            // releasePlayer resets to IDLE.
            setState(STATE_ERROR);
        }
    }

    //暂停或播完后继续
    public void restart() {
        // Only PAUSED and COMPLETED resume; clicks in other states change nothing.
        if (state == STATE_PAUSED || state == STATE_COMPLETED) {
            mediaPlayer.start();
            setState(STATE_PLAYING);
        }
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            mediaPlayer.pause();
            setState(STATE_PAUSED);
        }
    }

    //只释放 MediaPlayer（切换清晰度时用），画面和全屏状态不变
    public void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Always ends in IDLE, even when no MediaPlayer existed, so start() can run next.
        setState(STATE_IDLE);
    }

    //全部释放：退出全屏、释放 MediaPlayer 和画面
    public void release() {
        // Leaving full screen first puts the container back under this view before its TextureView
        // is removed.
        exitFullScreen();
        releasePlayer();
        if (textureView != null) {
            container.removeView(textureView);
            textureView = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Released last and cleared, so a later TextureView gets a fresh texture stored in
        // onSurfaceTextureAvailable.
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }

    public void enterFullScreen() {
        if (mode == MODE_FULL_SCREEN) {
            return;
        }
        Activity activity = getActivity();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Moving the container detaches the TextureView, which is why onSurfaceTextureDestroyed
        // keeps the texture alive.
        removeView(container);
        content.addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mode = MODE_FULL_SCREEN;
        controller.onPlayModeChanged(mode);
    }

    //不在全屏时返回 false
    public boolean exitFullScreen() {
        if (mode != MODE_FULL_SCREEN) {
            return false;
        }
        Activity activity = getActivity();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.removeView(container);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mode = MODE_NORMAL;
        controller.onPlayModeChanged(mode);
        return true;
    }

    /**
     * The view's context must lead to an Activity through ContextWrapper base contexts.
     */
    private Activity getActivity() {
        Context context = getContext();
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    private void setState(int state) {
        this.state = state;
        // Without a controller, the state is still recorded.
        if (controller != null) {
            controller.onPlayStateChanged(state);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        setState(STATE_PLAYING);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        setState(STATE_COMPLETED);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        setState(STATE_ERROR);
        return true;
    }

    //画面容器挪动（全屏/退出全屏）时 TextureView 会重建，沿用第一次的 SurfaceTexture，画面不断
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {
        if (surfaceTexture == null) {
            surfaceTexture = st;
            surface = new Surface(st);
            if (mediaPlayer != null) {
                mediaPlayer.setSurface(surface);
            }
        } else {
            // The new TextureView is given the kept texture; the texture just offered is not
            // stored.
            textureView.setSurfaceTexture(surfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture st, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
        // Returning false while a texture is kept stops the TextureView from releasing it; once
        // release() has cleared it, true lets the view release its own.
        return surfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture st) {
    }
}
