/*
 * Shows the signed-in user's profile (avatar, name, gender and age) and lets each be edited by
 * tapping its row. The profile is fetched from the server in updateData, which initData and every
 * onResume call, so the screen refreshes after returning from another screen. Each edit is sent
 * through a model class keyed by the user id and phone number stored in SpUtils. The gender and
 * avatar views change only in the success callback, while the age label is updated right after the
 * birthday request is sent. A rightward fling anywhere finishes the activity, because every touch
 * event is also fed to the gesture detector.
 */
package com.pelnobex.hiker.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.laojiang.imagepickers.data.ImagePickType;
import com.laojiang.imagepickers.data.MediaDataBean;
import com.pelnobex.hiker.R;
import com.pelnobex.hiker.base.BaseActivity;
import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.BaseObjectBean;
import com.pelnobex.hiker.base.SuccessListener;
import com.pelnobex.hiker.base.TopBar;
import com.pelnobex.hiker.base.URL;
import com.pelnobex.hiker.bean.SuccessBean;
import com.pelnobex.hiker.bean.UserBean;
import com.pelnobex.hiker.model.persional.GetUserByIdsModel;
import com.pelnobex.hiker.model.persional.ResetBirthdayModel;
import com.pelnobex.hiker.model.persional.ResetGenderModel;
import com.pelnobex.hiker.model.persional.ResetHeadModel;
import com.pelnobex.hiker.util.LoadImageUtils;
import com.pelnobex.hiker.util.MyImagePicker;
import com.pelnobex.hiker.util.PhotoAlbumUtil;
import com.pelnobex.hiker.util.SpUtils;
import com.pelnobex.hiker.view.CustomDatePicker;
import com.pelnobex.hiker.view.MyPopWindow;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Acts as its own click, touch and gesture listener, so the four profile rows and the root layout
 * all route into this class.
 */
public class PersonalActivity extends BaseActivity implements GestureDetector.OnGestureListener, View.OnTouchListener {

    private RelativeLayout layout_personal_head;
    private RelativeLayout layout_personal_name;
    private RelativeLayout layout_personal_sex;
    private RelativeLayout layout_personal_age;

    private TextView tv_personal_sex;
    private TextView tv_personal_name;
    private TextView tv_personal_age;

    private CircleImageView civ_personal_head;

    /**
     * Last name loaded by updateData; null until the first fetch succeeds, and forwarded to
     * NameActivity under the key "name".
     */
    private String name;

    private GestureDetector mGesture;
    private LinearLayout rootView;

    private TopBar topBar;
    private MyPopWindow popup_img;

    private CustomDatePicker customDatePicker;

    /**
     * Holds the scaled avatar between building the upload and its success callback, which then
     * displays it.
     */
    private Bitmap bitmap;

    @Override
    public int getLayoutFile() {
        return R.layout.activity_personal;
    }

    @Override
    public void initView() {
        rootView = findViewById(R.id.person_root);
        // The detector reports back to this activity's OnGestureListener methods, and onFling is
        // the one that acts.
        mGesture = new GestureDetector(this,this);
        rootView.setOnTouchListener(this);

        topBar = findViewById(R.id.topbar);
        initImmersionBarForTopBar(topBar);
        layout_personal_head = (RelativeLayout)findViewById(R.id.layout_personal_head);
        layout_personal_name = (RelativeLayout)findViewById(R.id.layout_personal_name);
        layout_personal_sex = (RelativeLayout)findViewById(R.id.layout_personal_sex);
        layout_personal_age = (RelativeLayout)findViewById(R.id.layout_personal_age);

        civ_personal_head = (CircleImageView)findViewById(R.id.civ_personal_head);
        tv_personal_sex = (TextView)findViewById(R.id.tv_personal_sex);
        tv_personal_name = (TextView)findViewById(R.id.tv_personal_name);
        tv_personal_age = (TextView)findViewById(R.id.tv_personal_age);
    }

    @Override
    public void initEvent() {

        layout_personal_head.setOnClickListener(this);
        layout_personal_name.setOnClickListener(this);
        layout_personal_sex.setOnClickListener(this);
        layout_personal_age.setOnClickListener(this);
    }

    /**
     * The popup and date picker are built here, once, and reused on every tap of their rows.
     */
    @Override
    public void initData() {

        initPopImg();

        updateData();

        initDatePicker();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_personal_head:
                popup_img.showAtLocation();
                break;
            case R.id.layout_personal_name:
                Bundle bundle = new Bundle();
                bundle.putString("name",name);
                startActivity(NameActivity.class,bundle);
                break;
            // A new two-button popup is built on each tap. Male sends gender code 1 and female
            // sends 0, and the label changes only after the server answers.
            case R.id.layout_personal_sex:
                final MyPopWindow myPopWindow = new MyPopWindow(this);
                myPopWindow.addButton("男", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myPopWindow.dismiss();
                        new ResetGenderModel().resetGender(SpUtils.getString(PersonalActivity.this,"HikerUserIds"), SpUtils.getString(PersonalActivity.this,"LoginUserPhoneNumer"),1, new BaseListener<SuccessBean>() {
                            @Override
                            public void onResponse(SuccessBean successBean) {
                                tv_personal_sex.setText("男");
                            }

                            @Override
                            public void onFail(String msg) {

                            }
                        });
                    }
                });
                myPopWindow.addButton("女", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myPopWindow.dismiss();
                        new ResetGenderModel().resetGender(SpUtils.getString(PersonalActivity.this,"HikerUserIds"), SpUtils.getString(PersonalActivity.this,"LoginUserPhoneNumer"),0, new BaseListener<SuccessBean>() {
                            @Override
                            public void onResponse(SuccessBean successBean) {
                                tv_personal_sex.setText("女");
                            }

                            @Override
                            public void onFail(String msg) {

                            }
                        });
                    }
                });
                myPopWindow.showAtLocation();
                break;
            // Only the date part of the formatted time is passed, so the picker opens on today's
            // date.
            case R.id.layout_personal_age:
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                String now = sdf.format(new Date()).split(" ")[0];
                customDatePicker.show(now);
                break;
            default:break;
        }
    }

    /**
     * Gallery picking starts at once. Camera picking first asks for camera and storage permission
     * under request code 105, and the picker opens only from openCamera when that is granted.
     */
    public void initPopImg(){

        popup_img = new MyPopWindow(this);

        popup_img.addButton("相册", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup_img.dismiss();

                new MyImagePicker(PersonalActivity.this, ImagePickType.SINGLE,true);
            }
        });
        popup_img.addButton("相机", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup_img.dismiss();
                PermissionGen.with(PersonalActivity.this).addRequestCode(105).permissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request();
            }
        });
    }

    /**
     * The picker ranges from 1950-01-01 up to the current moment, so no future birthday can be
     * chosen.
     */
    private void initDatePicker(){

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());

        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                String nows = sdf.format(new Date());

                // Reads year, month and day by fixed positions, which assumes the picker returns
                // text in the "yyyy-MM-dd ..." layout.
                int yearAgo = Integer.parseInt(time.substring(0,4));
                int monthAgo = Integer.parseInt(time.substring(5,7));
                int dayAgo = Integer.parseInt(time.substring(8,10));

                // Month and day are sent without zero padding, so a picked month 3 and day 5 are
                // sent as "-3-5".
                new ResetBirthdayModel().resetBirthday(SpUtils.getString(PersonalActivity.this,"HikerUserIds"), SpUtils.getString(PersonalActivity.this,"LoginUserPhoneNumer"), yearAgo + "-" + monthAgo + "-" + dayAgo, new SuccessListener());

                int year = Integer.parseInt(nows.substring(0,4));
                int month = Integer.parseInt(nows.substring(5,7));
                int day = Integer.parseInt(nows.substring(8,10));

                // Subtracts one when the birthday has not yet come this year. For a birth year 30
                // before now, birth month 8 and day 20, and today's month 8 and day 10, the second
                // branch gives 29; on day 20 or later it gives 30.
                int age;
                if(monthAgo > month){
                    age = year - yearAgo - 1;
                }else if(monthAgo == month && dayAgo > day){
                    age = year - yearAgo - 1;
                }else{
                    age = year - yearAgo;
                }
                tv_personal_age.setText(age + "岁");
            }
        }, "1950-01-01 00:00", now);

        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(false); // 不允许循环滚动
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // PermissionGen routes the result to whichever method below is annotated with the matching
        // request code (105).
        PermissionGen.onRequestPermissionsResult(this,requestCode,permissions,grantResults);
    }

    @PermissionSuccess(requestCode = 105)
    public void openCamera() {

        new MyImagePicker(PersonalActivity.this, ImagePickType.ONLY_CAMERA,true);
    }

    @PermissionFail(requestCode = 105)
    public void cameraPermissionFailed() {

        showToast("相机权限打开失败！");
    }

    /**
     * Handles results from both picker modes started in this class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only MyImagePicker.RESULT_CODE with an Intent is handled, so a cancelled or empty pick
        // does nothing. The first entry is taken because both picker modes are opened for a single
        // image.
        if(resultCode == MyImagePicker.RESULT_CODE && data != null){

            super.onActivityResult(requestCode, resultCode, data);

            List<MediaDataBean> list = data.getParcelableArrayListExtra("ImageBeans");
            File picture = new File(list.get(0).getMediaPath());
            if(picture.exists()){

                // The decoded image is scaled for display only; the upload below sends the
                // original file.
                bitmap = PhotoAlbumUtil.getBitmapFromUri(this,Uri.fromFile(picture));
                bitmap = PhotoAlbumUtil.zoomImage(this,bitmap);

                // The user id travels as its own form part next to the image part.
                RequestBody uid = RequestBody.create(MediaType.parse("multipart/form-data"), SpUtils.getString(this,"HikerUserIds"));
                RequestBody requestFile =
                        RequestBody.create(MediaType.parse("multipart/form-data"), picture);
                // MultipartBody.Part  和后端约定好Key，这里的partName是user_covers
                MultipartBody.Part filePart =
                        MultipartBody.Part.createFormData("user_covers", picture.getName(), requestFile);

                new ResetHeadModel().resetHead(uid, filePart, new BaseListener<SuccessBean>() {
                    @Override
                    public void onResponse(SuccessBean successBean) {
                        civ_personal_head.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });
            }
        }
    }

    /**
     * The response fills all four fields at once and also stores name for the edit screen.
     */
    public void updateData(){

        new GetUserByIdsModel().getUserByIds(SpUtils.getString(this,"HikerUserIds"), new BaseListener<BaseObjectBean<UserBean>>() {
            @Override
            public void onResponse(BaseObjectBean<UserBean> response) {

                UserBean userBean = response.getData();
                // The server returns a relative avatar path, which is joined to URL.MEDIA_URL.
                String url = URL.MEDIA_URL + userBean.getHeadcovers();
                name = userBean.getNames();
                LoadImageUtils.loadImage(url,civ_personal_head);

                // Shows the server's age as a bare number, without the suffix that the date picker
                // adds.
                tv_personal_age.setText(userBean.getAge() + "");
                tv_personal_name.setText(name);
                // Gender codes: 2 shows as unknown, 1 as male, and any other value as female.
                tv_personal_sex.setText(userBean.getGender() == 2 ? "未知" : userBean.getGender() == 1 ? "男" : "女");
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    @Override
    protected void onResume() {
        // Refetching here picks up changes made on other screens, such as a new name from
        // NameActivity.
        super.onResume();

        updateData();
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

        // e1：第1个ACTION_DOWN MotionEvent
        // e2：最后一个ACTION_MOVE MotionEvent
        // velocityX：X轴上的移动速度，像素/秒
        // velocityY：Y轴上的移动速度，像素/秒
        if (e2.getX() - e1.getX() > 30 && Math.abs(velocityX) > 0
                && Math.abs(e2.getY() - e1.getY()) < 150) {
            this.finish();
        } else if (e1.getX() - e2.getX() > 150 && Math.abs(velocityX) > 0
                && Math.abs(e2.getY() - e1.getY()) < 150) {
        }
        // Returning false leaves the event unconsumed, so the views underneath still receive it.
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Covers touches that land on the root layout itself.
        return mGesture.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event is fed to the detector before normal dispatch, so a fling that starts on a
        // clickable row is still detected, while the return value keeps normal dispatch unchanged.
        mGesture.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
