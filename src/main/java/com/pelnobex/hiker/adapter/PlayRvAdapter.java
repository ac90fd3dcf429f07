/*
 * A RecyclerView adapter for a list of comment rows, filled by setDatas and extended by
 * loadMoreDatas. Each row shows the avatar, name, time and text, with null fields shown blank and
 * a null avatar shown as the logo. The row's menu button opens a report popup and then a confirm
 * dialog. On confirm, the report is sent only when the stored login status is 257; otherwise the
 * login screen opens.
 */
package com.pelnobex.hiker.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnobex.hiker.R;
import com.pelnobex.hiker.activity.LoginActivity;
import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.URL;
import com.pelnobex.hiker.bean.SuccessBean;
import com.pelnobex.hiker.bean.VideoCommentBean;
import com.pelnobex.hiker.model.library.ReportModel;
import com.pelnobex.hiker.util.LoadImageUtils;
import com.pelnobex.hiker.util.SpUtils;
import com.pelnobex.hiker.view.MyPopWindow;
import com.pelnobex.hiker.view.TitleDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PlayRvAdapter extends RecyclerView.Adapter<PlayRvAdapter.MyViewHolder> {
    private List<VideoCommentBean.DataBean.ListBean> datas;
    private Context context;
    private MyPopWindow popup_report;
    /**
     * The user id and login status are read again from SpUtils on each menu click and kept here
     * for the confirm handler that runs later.
     */
    private String userId = "";
    private Integer loginStatus;

    public PlayRvAdapter(Context context) {
        this.context = context;
    }

    public void loadMoreDatas(List<VideoCommentBean.DataBean.ListBean> newData) {
        // Pages are appended only after setDatas has given a non-null list. Before that, or with a
        // null page, nothing happens.
        if (datas != null && newData != null) {
            int oldSize = datas.size();
            // addAll changes the same list object that was passed to setDatas. For example, old
            // size 10 plus a new page of 5 notifies an insert of rows 10 to 14.
            datas.addAll(newData);
            notifyItemRangeInserted(oldSize, newData.size());
        }
    }

    public void setDatas(List<VideoCommentBean.DataBean.ListBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.play_rv_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // datas is non-null here because getItemCount returns 0 while it is null, so no row is
        // bound.
        final VideoCommentBean.DataBean.ListBean bean = datas.get(position);
        if (bean != null) {
            if (bean.getHead() != null) {
                LoadImageUtils.loadImage(URL.IMAGES_URL + bean.getHead(), holder.userHeadIv);
            } else {
                holder.userHeadIv.setImageResource(R.mipmap.logo);
            }
            if (bean.getNames() != null) {
                holder.userNameTv.setText(bean.getNames());
            } else {
                holder.userNameTv.setText("");
            }

            if (bean.getCreatetime() != null) {
                holder.timeTv.setText(bean.getCreatetime());
            } else {
                holder.timeTv.setText("");
            }

            if (bean.getContent() != null) {
                holder.contentTv.setText(bean.getContent());
            } else {
                holder.contentTv.setText("");
            }
            holder.iv_down_point.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Values are read at click time, so a login that happens after the list was
                    // bound is still seen.
                    userId = SpUtils.getString(context, "HikerUserIds");
                    loginStatus = SpUtils.getInt(context, "LoginStatus");
                    popup_report = new MyPopWindow(context);
                    popup_report.addButton("举报", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popup_report.dismiss();
                            final TitleDialog titleDialog = new TitleDialog(context, "确定举报吗？");
                            titleDialog.setOnConfirmClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Reporting requires the stored LoginStatus to equal 257;
                                    // otherwise the login screen opens. A missing status value
                                    // would fail unboxing if getInt returns null.
                                    if (loginStatus == 257) {
                                        titleDialog.dismiss();
                                        // A toast with the server message appears only when the
                                        // response code is "1000", and a failure shows nothing.
                                        new ReportModel().report(bean.getIds(), userId, new BaseListener<SuccessBean>() {
                                            @Override
                                            public void onResponse(SuccessBean successBean) {
                                                if (successBean.getCode().equals("1000")) {
                                                    Toast.makeText(context,successBean.getMsg(),Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                            @Override
                                            public void onFail(String e) {

                                            }
                                        });
                                    } else {
                                        // With any other login status the login screen opens and
                                        // the dialog closes, and no report is sent.
                                        context.startActivity(new Intent(context, LoginActivity.class));
                                        titleDialog.dismiss();
                                    }
                                }
                            });

                            titleDialog.show();

                        }
                    });
                    popup_report.showAtLocation();
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView userHeadIv;
        private TextView userNameTv;
        private TextView timeTv;
        private TextView contentTv;
        private ImageView iv_down_point;


        public MyViewHolder(View itemView) {
            super(itemView);
            userHeadIv = (CircleImageView) itemView.findViewById(R.id.circle_image_userhead);
            userNameTv = (TextView) itemView.findViewById(R.id.tv_user_name);
            timeTv = (TextView) itemView.findViewById(R.id.tv_time);
            contentTv = (TextView) itemView.findViewById(R.id.tv_comment_massage);
            iv_down_point = (ImageView) itemView.findViewById(R.id.iv_down_point);
        }
    }
}
