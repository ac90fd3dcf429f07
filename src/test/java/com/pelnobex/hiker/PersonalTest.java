/*
 * Robolectric tests for the personal profile screen, plus helpers shared with MineTest. open logs
 * in and waits for the demo profile; the tests then change gender through a popup, set the avatar
 * from the album or the camera, and pick birthdays, checking both the screen and the server copy
 * read back by serverUser. Avatar tests go through answerPicker, which answers both the image
 * picker and the gallery or camera request by writing a 400×600 PNG and handing results back in
 * order. MediaScanner answers the media provider calls the camera path makes. clickText and
 * clickPopup find buttons by label with a depth-first search of the view tree.
 */
package com.pelnobex.hiker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.laojiang.imagepickers.ui.ImagePickerActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.pelnobex.hiker.activity.MineActivity;
import com.pelnobex.hiker.activity.PersonalActivity;
import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.BaseObjectBean;
import com.pelnobex.hiker.bean.UserBean;
import com.pelnobex.hiker.model.persional.GetUserByIdsModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.time.Period;

/** The personal screen (avatar from album / camera, gender popup, birthday → age). */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest extends AppTestSupport {

    /** 点最近弹出的 MyPopWindow 里写着 text 的按钮 */
    static void clickPopup(String text) {
        // Fails with the label as the message if no view in the latest popup carries it.
        assertTrue(text, clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), text));
    }

    /**
     * Depth-first search from v: a TextView whose text equals text is clicked and its performClick
     * result returned; groups are searched child by child, and false means nothing matched.
     */
    static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v.performClick();
        }
        // A matching view whose performClick returns false does not stop the loop, so the search
        // goes on with later siblings.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 答复图片选择器：opener 打开的 ImagePickerActivity 向系统相册（或相机）要图，
     * 这里写一张 400×600 的图作答，再把选择器的结果交回 opener。
     */
    static void answerPicker(Activity opener) throws Exception {
        // The opener must have started ImagePickerActivity for a result; that request is replayed
        // to build the picker.
        ShadowActivity.IntentForResult toPicker = shadowOf(opener).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), toPicker.intent.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(ImagePickerActivity.class, toPicker.intent).setup().get();
        // The picker's own request is either the camera capture action or an album pick, and the
        // kind of answer depends on which.
        Intent ask = shadowOf(picker).getNextStartedActivity();
        boolean camera = MediaStore.ACTION_IMAGE_CAPTURE.equals(ask.getAction());
        // The camera path must write to the file named in EXTRA_OUTPUT; for the album any file
        // works because its uri is returned as result data.
        File image = camera ? new File(((Uri) ask.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())
                : new File(picker.getCacheDir(), "album.png");
        try (FileOutputStream os = new FileOutputStream(image)) {
            Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        // A camera result carries no intent since the picker chose the output file; an album
        // result carries the image uri.
        shadowOf(picker).receiveResult(ask, Activity.RESULT_OK, camera ? null : new Intent().setData(Uri.fromFile(image)));
        // The picker is expected to have finished on receiving the image, so its result is final.
        assertTrue(picker.isFinishing());
        // The picker's result code and intent are forwarded unchanged to the opener, under the
        // opener's original request.
        shadowOf(opener).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * 主机没有系统媒体库：平台把相机意图里的 file:// 地址交给 MediaStore.scanFile（targetSdk < 30），
     * 这里替媒体库原样答回该文件。用法：Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY)
     */
    static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports a successful start, which ContentProvider requires before
            // serving calls.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String s, String[] a) {
            return 0;
        }
    }

    /**
     * Reads a TextView's text by id; also used by MineTest.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** 登录后打开个人资料页，等资料到达 */
    PersonalActivity open() throws Exception {
        loginDemo();
        final PersonalActivity p = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        waitFor(() -> text(p, R.id.tv_personal_name).equals("山野行者"));
        // Runs after the nickname appears so the rest of the profile is loaded before tests read
        // it.
        settle();
        return p;
    }

    /**
     * Full years between birthday and today; Period counts a year only once the anniversary is
     * reached, so a birthday exactly 30 years ago gives 30 and one a day later gives 29.
     */
    static int age(LocalDate birthday) {
        return Period.between(birthday, LocalDate.now()).getYears();
    }

    /** 头像是否为裁成 300×300 后上传成功的那张 */
    static boolean showsPicked(ImageView iv) {
        // The source image is 400 wide, so a width of 300 tells the cropped image apart from it
        // and from any default.
        Drawable d = iv.getDrawable();
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 300;
    }

    UserBean serverUser() throws Exception {
        // One-element array so the anonymous listener can store the result; onFail leaves it null,
        // and the waitFor condition then never holds.
        final UserBean[] user = new UserBean[1];
        new GetUserByIdsModel().getUserByIds(DEMO_IDS, new BaseListener() {
            @Override
            public void onResponse(Object o) {
                user[0] = (UserBean) ((BaseObjectBean) o).getData();
            }

            @Override
            public void onFail(String msg) {
            }
        });
        waitFor(() -> user[0] != null);
        return user[0];
    }

    @Test
    public void profileAndGenderPopup() throws Exception {
        PersonalActivity p = open();
        assertEquals("男", text(p, R.id.tv_personal_sex));
        assertEquals(String.valueOf(age(LocalDate.of(1990, 5, 20))), text(p, R.id.tv_personal_age));
        p.findViewById(R.id.layout_personal_sex).performClick();
        clickPopup("女");
        waitFor(() -> text(p, R.id.tv_personal_sex).equals("女"));
        // The server copy reflects the popup choice as gender 0.
        assertEquals(0, serverUser().getGender());
    }

    @Test
    public void avatarFromAlbum() throws Exception {
        final PersonalActivity p = open();
        // The avatar row opens a popup offering album and camera.
        p.findViewById(R.id.layout_personal_head).performClick();
        clickPopup("相册");
        answerPicker(p);
        waitFor(() -> showsPicked((ImageView) p.findViewById(R.id.civ_personal_head)));
        // The uploaded avatar is stored under files/upload with a u1- prefix.
        assertTrue(serverUser().getHeadcovers().startsWith("files/upload/u1-"));
        // 上传的头像经图片主机（指向本机的设置）显示在“我的”页
        Intent intent = new Intent(p, MineActivity.class).putExtra("ids", DEMO_IDS);
        final MineActivity mine = Robolectric.buildActivity(MineActivity.class, intent).setup().get();
        // headcovers is relative; the full address is the server's base URL followed by it.
        final String avatar = server.baseUrl() + serverUser().getHeadcovers();
        // The shown bitmap must be one the image loader cached for exactly that address.
        waitFor(() -> MemoryCacheUtils.findCachedBitmapsForImageUri(avatar, ImageLoader.getInstance().getMemoryCache())
                .contains(((BitmapDrawable) ((ImageView) mine.findViewById(R.id.civ_head)).getDrawable()).getBitmap()));
    }

    @Test
    public void avatarFromCameraAfterPermission() throws Exception {
        final PersonalActivity p = open();
        p.findViewById(R.id.layout_personal_head).performClick();
        clickPopup("相机");
        // The first attempt answers the camera permission request with two denials; a failure
        // toast is expected and no picker is answered.
        ShadowActivity.PermissionsRequest asked = shadowOf(p).getLastRequestedPermission();
        p.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("相机权限打开失败！", lastToast());

        // Registered under the MediaStore authority before the camera path runs, so its scan call
        // gets an answer.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        // With both permissions already granted, the second click goes straight to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        p.findViewById(R.id.layout_personal_head).performClick();
        clickPopup("相机");
        answerPicker(p);
        waitFor(() -> showsPicked((ImageView) p.findViewById(R.id.civ_personal_head)));
        assertTrue(serverUser().getHeadcovers().startsWith("files/upload/u1-"));
    }

    /** 年龄规则：今年生日已过（含当天）为年份差，未到减一；生日存到服务器 */
    @Test
    public void birthdayPickerGivesAge() throws Exception {
        PersonalActivity p = open();
        // Birthdays around exactly 30 years ago: the same day, one day later or earlier and one
        // month later or earlier, covering both sides of the anniversary.
        LocalDate base = LocalDate.now().minusYears(30);
        LocalDate[] picks = {base, base.plusDays(1), base.minusDays(1), base.plusMonths(1), base.minusMonths(1)};
        for (LocalDate pick : picks) {
            p.findViewById(R.id.layout_personal_age).performClick();
            DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // DatePicker months are zero-based while LocalDate months are one-based, hence the
            // minus one.
            dialog.updateDate(pick.getYear(), pick.getMonthValue() - 1, pick.getDayOfMonth());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs pending main-thread tasks so the age label is updated before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(pick.toString(), age(pick) + "岁", text(p, R.id.tv_personal_age));
        }
        // Lets the saves finish; only the last pick is expected on the server.
        settle();
        assertEquals(picks[picks.length - 1].toString(), serverUser().getBirthday());
    }
}
