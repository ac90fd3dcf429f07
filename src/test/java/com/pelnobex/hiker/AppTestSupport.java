/*
 * The base for the Robolectric tests: before each test it resets the shared ApiServer and makes
 * every MediaPlayer source report a 60-second duration that is ready without delay. Server answers
 * reach the app on the main looper, so the helpers pump that looper until a condition holds
 * (waitFor), run it for a fixed number of rounds (settle), or advance its clock (idleFor). Other
 * helpers store a demo login, read the next started intent and the last toast, screenshot a
 * window, and call a model with a listener.
 */
package com.pelnobex.hiker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelnobex.hiker.util.SpUtils;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import com.pelnobex.hiker.base.BaseListener;

import apiserver.ApiServer;

/** What every Robolectric test of Hiker shares: the API server stand-in and the main looper. */
public abstract class AppTestSupport {
    public static final String DEMO_MOBILE = "13800000000";
    public static final String DEMO_PASSWORD = "123456";
    public static final String DEMO_IDS = "u1";
    protected ApiServer server;

    @Before
    public void startServer() {
        server = ApiServer.shared();
        // The instance is shared across tests, so it is reset before every one.
        server.reset();
        // the host's part: media that MediaPlayer may open under Robolectric
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /** Runs the main looper until the condition holds (server answers arrive on it). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 500 rounds of idle plus a 10 ms sleep, about five seconds of wall time, before
        // failing.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("condition not reached");
    }

    /** Runs the main looper for a while so that every pending answer has arrived. */
    public static void settle() throws Exception {
        // 40 rounds of 10 ms, about 400 ms, with no condition to stop early.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    public static void idleFor(int seconds) {
        // Advances the looper's clock and runs delayed posts due within that time, without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** 停在列表末尾时下一页请求失败；恢复后在答复前再停下两次（该重试那一页，且只请求一次） */
    protected void failNextPageThenStopTwice(RecyclerView rv, String path) throws Exception {
        // The next-page request fails while the list is scrolled to its last item.
        server.breakPath(path);
        rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
        settle();
        server.reset();
        stopAtEnd(rv);
        stopAtEnd(rv);
    }

    static void stopAtEnd(RecyclerView rv) {
        // A one-pixel scroll followed by a stop causes a scroll-state change at the end without
        // moving further.
        rv.smoothScrollBy(0, 1);
        rv.stopScroll();
    }

    /** Stores the demo account as LoginActivity does after a login. */
    public void loginDemo() throws Exception {
        // The keys and values must match what the app reads for the logged-in account.
        SpUtils.putString(RuntimeEnvironment.getApplication(), "HikerUserIds", DEMO_IDS);
        SpUtils.putString(RuntimeEnvironment.getApplication(), "LoginUserPhoneNumer", DEMO_MOBILE);
        SpUtils.putInt(RuntimeEnvironment.getApplication(), "LoginStatus", 257);
    }

    public static Intent nextStarted() {
        // Pops the next started intent from the shadow application's queue.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Draws the activity's window into target/screens/<name>.png. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Needs a laid-out decor view; the PNG is written at full size with quality 100.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }

    /** 照 app 的样子调用 model：onResponse 得到解析好的应答，onFail 得到消息文字 */
    protected static Object call(Consumer<BaseListener> request) throws Exception {
        // A one-element array lets the anonymous listener hand back its answer; waitFor stops only
        // on a non-null answer.
        final Object[] answer = new Object[1];
        request.accept(new BaseListener() {
            @Override
            public void onResponse(Object o) {
                answer[0] = o;
            }

            @Override
            public void onFail(String msg) {
                // Prefixed with "onFail " so a failure comes back as a String, unlike a parsed
                // response.
                answer[0] = "onFail " + msg;
            }
        });
        waitFor(() -> answer[0] != null);
        return answer[0];
    }
}
