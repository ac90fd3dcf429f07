/*
 * Sends feedback text, with one optional image, to the server under the stored user id. The image
 * comes from an album picker or from a camera picker, which opens once the camera and storage
 * permissions are granted under request code 105. onActivityResult turns the picked file into a
 * preview and a multipart part kept in the field file. Submitting reads that field, which stays
 * null until an image is picked. A rightward swipe closes the screen through the gesture detector.
 */
package com.pelnobex.hiker.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.laojiang.imagepickers.data.ImagePickType;
import com.laojiang.imagepickers.data.MediaDataBean;
import com.pelnobex.hiker.R;
import com.pelnobex.hiker.base.BaseActivity;
import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.TopBar;
import com.pelnobex.hiker.bean.SuccessBean;
import com.pelnobex.hiker.model.mine.FeedbackModel;
import com.pelnobex.hiker.util.MyImagePicker;
import com.pelnobex.hiker.util.PhotoAlbumUtil;
import com.pelnobex.hiker.util.SpUtils;
import com.pelnobex.hiker.view.MyPopWindow;

import java.io.File;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 反馈Activity
 */
public class FeedbackActivity extends BaseActivity implements GestureDetector.OnGestureListener, View.OnTouchListener {
    private TopBar topBar;
    private Button layout_commit;
    private ImageView iv_img;
    private TextView tv_addImage;
    /**
     * Rebuilt on every image tap in onClick and kept as a field so the button listeners can
     * dismiss it.
     */
    private MyPopWindow popup_img;
    private EditText et_content;
    //定义手势检测器实例
    private GestureDetector mGesture;
    private LinearLayout feedback_root;


    @Override
    public int getLayoutFile() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        feedback_root = (LinearLayout) findViewById(R.id.feedback_root);
        mGesture = new GestureDetector(FeedbackActivity.this, this);
        // The root's touches also reach the detector, alongside dispatchTouchEvent.
        feedback_root.setOnTouchListener(this);
        topBar = (TopBar) findViewById(R.id.topbar);
        /*设置状态栏*/
        initImmersionBarForTopBar(topBar);
        layout_commit = (Button) findViewById(R.id.linearlayout_commit);
        iv_img = (ImageView) findViewById(R.id.iv_img);
        tv_addImage = (TextView) findViewById(R.id.tv_addImage);
        et_content = (EditText) findViewById(R.id.et_content);
    }

    @Override
    public void initEvent() {
        layout_commit.setOnClickListener(this);
        iv_img.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linearlayout_commit:
                String feedback = et_content.getText().toString();


                FeedbackModel model = new FeedbackModel();
                // The text is sent as typed, empty included, with the chosen image if there is one.
                model.feedback(SpUtils.getString(this, "HikerUserIds"), feedback, file, new BaseListener<SuccessBean>() {
                    @Override
                    public void onResponse(SuccessBean bean) {
                        // Any response counts as success here: the bean is not inspected before
                        // the toast and finish.
                        showToast("反馈成功");
                        finish();
                    }

                    // Failure says so and stays, keeping the text and image.
                    @Override
                    public void onFail(String msg) {
                        showToast("反馈失败");
                    }
                });

                break;
            case R.id.iv_img:
                popup_img = new MyPopWindow(this);
                popup_img.addButton("相册", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // After dismissing, the album choice opens the picker at once in
                        // single-pick mode, with no permission request.
                        popup_img.dismiss();
                        /*相册*/
                        new MyImagePicker(FeedbackActivity.this, ImagePickType.SINGLE, false);
                    }
                });
                popup_img.addButton("相机", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The result comes back through onRequestPermissionsResult, which hands it
                        // to PermissionGen. The methods annotated with code 105 then open the
                        // camera or show a toast.
                        popup_img.dismiss();
                        /*相机*/
                        PermissionGen.with(FeedbackActivity.this).addRequestCode(105).permissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).request();
                    }
                });
                popup_img.showAtLocation();
                break;
            default:
                break;
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The annotated success and fail methods below are reached only through this forward.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 105)
    public void openCamera() {
        // Camera-only picking, so the result arrives in onActivityResult just like an album pick.
        new MyImagePicker(this, ImagePickType.ONLY_CAMERA, false);
    }

    @PermissionFail(requestCode = 105)
    public void cameraPermissionFailed() {
        showToast("相机权限打开失败！");
    }

    /**
     * The picked image as the request's file part, set in onActivityResult.
     */
    MultipartBody.Part file;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker reports a result with MyImagePicker.RESULT_CODE. Other results, including a
        // cancel, skip super as well.
        if (resultCode == MyImagePicker.RESULT_CODE && data != null) {
            super.onActivityResult(requestCode, resultCode, data);
            //获取到返回图片地址
            List<MediaDataBean> resultList = data
                    .getParcelableArrayListExtra("ImageBeans");

            // Only the first entry is used, which matches the single-image modes the pickers are
            // opened in.
            final File file = new File(resultList.get(0).getMediaPath());
            // If the path does not exist, nothing changes and any earlier image stays selected.
            if (file.exists()) {// 当文件为真则转换
                Bitmap bitmap = PhotoAlbumUtil.getBitmapFromUri(
                        this, Uri.fromFile(file));

                // Shows a scaled copy as the preview. The upload below uses the original file.
                iv_img.setImageBitmap(PhotoAlbumUtil.zoomImage(this, bitmap));
                tv_addImage.setVisibility(View.GONE);
                // Assigns the field through this because the local file shadows it. The part is
                // named "file" and carries the file's own name, and a later pick replaces it.
                this.file = MultipartBody.Part.createFormData("file", file.getName(),
                        RequestBody.create(MediaType.parse("multipart/form-data"), file));
            }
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
        // Closes on a rightward swipe of more than 30 px with under 150 px of vertical drift. For
        // x 30→100 and y 600→650 it finishes. False is returned in every case.
        if (e2.getX() - e1.getX() > 30.0F && Math.abs(velocityX) > 0.0F
                && Math.abs(e2.getY() - e1.getY()) < 150.0F) {
            finish();
        } else if (e1.getX() - e2.getX() > 150.0F && Math.abs(velocityX) > 0.0F
                && Math.abs(e2.getY() - e1.getY()) < 150.0F) {

        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mGesture.onTouchEvent(event);
    }

    //在dispatchTouchEvent中监听手势
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Called for every event before dispatch, so the text field and the image view cannot keep
        // a swipe from the detector.
        mGesture.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

}
