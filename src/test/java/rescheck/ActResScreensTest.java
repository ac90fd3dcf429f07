package rescheck;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.pelnobex.hiker.util.SpUtils;
import android.os.Looper;
import apiserver.ApiServer;
import org.robolectric.shadows.ShadowMediaPlayer;
import com.pelnobex.hiker.activity.*;
import com.pelnobex.hiker.bean.RecommendBean;
import com.pelnobex.hiker.bean.VideoRvBean;
import com.pelnobex.hiker.bean.VideoTabRvBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ActResScreensTest {
    private static void settle() throws Exception {
        for (int i = 0; i < 40; i++) {
            org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }


    private void shot(Class<? extends Activity> c, Intent extras, String name) {
        try {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
            if (extras != null) i.putExtras(extras);
            Activity a = Robolectric.buildActivity(c, i).setup().get();
            settle();
            View decor = a.getWindow().getDecorView();
            Bitmap b = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(b));
            File out = new File("/tmp/actres_screens/" + name + ".png");
            out.getParentFile().mkdirs();
            try (FileOutputStream os = new FileOutputStream(out)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("SHOT " + name);
        } catch (Throwable t) {
            System.out.println("FAIL " + name + ": " + t);
            t.printStackTrace(System.out);
        }
    }

    @Test
    public void screens() throws Exception {
        ApiServer.shared().reset();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        SpUtils.putString(RuntimeEnvironment.getApplication(), "HikerUserIds", "u1");
        SpUtils.putString(RuntimeEnvironment.getApplication(), "LoginUserPhoneNumer", "13800000000");
        SpUtils.putInt(RuntimeEnvironment.getApplication(), "LoginStatus", 257);
        shot(MainActivity.class, null, "main");
        shot(WelcomeActivity.class, null, "welcome");
        shot(HomeActivity.class, null, "home");
        shot(LoginActivity.class, null, "login");
        shot(RegisterActivity.class, null, "register");
        shot(ForgetPasswordActivity.class, null, "forget_password");
        shot(MineActivity.class, new Intent().putExtra("ids", "u1"), "mine");
        shot(PersonalActivity.class, null, "personal");
        shot(NameActivity.class, new Intent().putExtra("name", "山野行者"), "name");
        shot(SettingActivity.class, null, "setting");
        shot(AccountSecurityActivity.class, null, "account_security");
        shot(ChangePhoneActivity.class, null, "change_phone");
        shot(ChangePasswordActivity.class, null, "change_password");
        shot(FeedbackActivity.class, null, "feedback");
        shot(MyCollectionActivity.class, new Intent().putExtra("page", 1), "my_collection");
        shot(SystemMessageActivity.class, new Intent().putExtra("ids", "u1"), "system_message");
        shot(AboutUsActivity.class, null, "about_us");
        shot(UserProtocolActivity.class, null, "user_protocol");
        shot(ProtectionClauseActivity.class, null, "protection_clause");
        RecommendBean rb = new RecommendBean();
        rb.setIds("e1");
        rb.setTitle("新手第一次登山要注意什么");
        shot(RecommendDetalActivity.class, new Intent().putExtra("bean", rb), "recommend_detail");
        VideoTabRvBean vt = new VideoTabRvBean();
        vt.setIds("v1");
        vt.setTitle("第1课 装备清单");
        shot(PlayActivity.class, new Intent().putExtra("bean", vt), "play");
        VideoRvBean vr = new VideoRvBean();
        vr.setIds("vc1");
        vr.setTitle("装备入门");
        vr.setDescription("从装备清单到背包调整");
        shot(VideoDetailActivity.class, new Intent().putExtra("bean", vr), "videodetail");
    }
}
