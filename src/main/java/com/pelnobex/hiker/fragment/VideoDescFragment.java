/*
 * Shows the text content of one VideoRvBean in a RichTextView. newInstance stores the bean in the
 * arguments under "bean", and initData reads it back and passes its content to the view. A missing
 * bean leaves content null, which is still passed to setContent.
 */
package com.pelnobex.hiker.fragment;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.pelnobex.hiker.R;
import com.pelnobex.hiker.base.BaseFragment;
import com.pelnobex.hiker.bean.VideoRvBean;
import com.pelnobex.hiker.view.RichTextView;

public class VideoDescFragment extends BaseFragment implements View.OnTouchListener {

    private RichTextView richTextView ;

    private String content;
    public static VideoDescFragment newInstance(VideoRvBean bean) {
        Bundle args = new Bundle();
        args.putSerializable("bean",bean);
        VideoDescFragment fragment = new VideoDescFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutFile() {
        return R.layout.fragment_descvideo;
    }

    @Override
    public void initView(View view) {
        richTextView = (RichTextView)view.findViewById(R.id.rich_textview_videodesc);
        // onTouch returns false, so touches are not consumed and still reach the view's own
        // handling.
        richTextView.setOnTouchListener(this);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        VideoRvBean videoRvBean = (VideoRvBean)getArguments().getSerializable("bean");
        if(videoRvBean!=null){
            content = videoRvBean.getContent();
        }
        richTextView.setContent(content);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
