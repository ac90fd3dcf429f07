/*
 * A process-wide singleton that tracks one NiceVideoPlayer; registering a different player fully
 * releases the previous one. Back presses are routed to the current player so they leave full
 * screen first.
 */
package com.pelnobex.hiker.view.video;

/**
 * 记住当前正在使用的播放器：同一时间只有一个播放器在播。
 */
public class NiceVideoPlayerManager {
    private static NiceVideoPlayerManager instance;
    private NiceVideoPlayer currentPlayer;

    private NiceVideoPlayerManager() {
    }

    /**
     * Synchronized lazy creation gives concurrent first callers a single instance.
     */
    public static synchronized NiceVideoPlayerManager instance() {
        if (instance == null) {
            instance = new NiceVideoPlayerManager();
        }
        return instance;
    }

    //换了播放器时先释放原来的
    public void setCurrentNiceVideoPlayer(NiceVideoPlayer player) {
        // Registering the same player again releases nothing.
        if (currentPlayer != player) {
            releaseNiceVideoPlayer();
            currentPlayer = player;
        }
    }

    public void releaseNiceVideoPlayer() {
        if (currentPlayer != null) {
            currentPlayer.release();
            currentPlayer = null;
        }
    }

    //全屏时返回键先退出全屏，返回 true；否则返回 false 交给页面处理
    public boolean onBackPressed() {
        if (currentPlayer != null && currentPlayer.isFullScreen()) {
            return currentPlayer.exitFullScreen();
        }
        return false;
    }
}
