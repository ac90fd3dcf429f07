/*
 * Shows video entries as RecyclerView cards with a rounded cover, play count, title, description,
 * comment count and like count, and opens VideoDetailActivity for the tapped entry. setDatas
 * installs the caller's list by reference and redraws every row. There is no append path, so each
 * new list replaces the whole set. Covers go through LoadImageUtils, which receives a full address
 * built from URL.BASE_URL.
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

import com.pelnobex.hiker.R;
import com.pelnobex.hiker.activity.VideoDetailActivity;
import com.pelnobex.hiker.base.URL;
import com.pelnobex.hiker.bean.VideoRvBean;
import com.pelnobex.hiker.util.LoadImageUtils;

import java.util.List;

public class VideoRvAdapter extends RecyclerView.Adapter<VideoRvAdapter.MyViewHolder>{
    private Context context;
    private List<VideoRvBean> datas;
    public VideoRvAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<VideoRvBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_video, parent, false);
        MyViewHolder holder = new MyViewHolder(convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final VideoRvBean bean = datas.get(position);
        if (bean != null) {
            // Cover paths are joined straight onto BASE_URL, so a cover of "img/a.jpg" loads from
            // BASE_URL followed by "img/a.jpg". A null cover falls back to the bundled
            // placeholder, so a recycled row does not keep another video's image.
            if (bean.getCovers() != null) {
                LoadImageUtils.loadRoundImage(URL.BASE_URL+bean.getCovers(), holder.coverIv);
            } else {
                holder.coverIv.setImageResource(R.drawable.frag_cover_placeholder);
            }
            if (bean.getHitnum() != null) {
                // The hit count gets the "次播放" (plays) suffix, so "120" is shown as "120次播放". The
                // comment and like counts below are shown bare.
                holder.hitTv.setText(bean.getHitnum()+"次播放");
            } else {
                holder.hitTv.setText("");
            }
            if (bean.getTitle() != null) {
                holder.titleTv.setText(bean.getTitle());
            } else {
                holder.titleTv.setText("");
            }
            if (bean.getDescription() != null) {
                holder.descTv.setText(bean.getDescription());
            } else {
                holder.descTv.setText("");
            }
            if (bean.getCommentnum() != null) {
                holder.commentTv.setText(bean.getCommentnum());
            } else {
                holder.commentTv.setText("");
            }
            if (bean.getLikesnum() != null) {
                holder.likeTv.setText(bean.getLikesnum());
            } else {
                holder.likeTv.setText("");
            }
        }
        // A fresh listener is set on every bind and replaces the one the recycled holder carried,
        // so each click uses this position's bean. It is attached even when bean is null, and then
        // the "bean" extra is null.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent passIntent = new Intent(context, VideoDetailActivity.class);
                // This compiles only because VideoRvBean fits a Serializable or Parcelable
                // putExtra overload, so that type must keep implementing one of those interfaces.
                passIntent.putExtra("bean", bean);
                context.startActivity(passIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Finds the cover ImageView and the five TextViews once per inflated card.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView coverIv;
        private TextView hitTv, titleTv, descTv, commentTv, likeTv;
        public MyViewHolder(View itemView) {
            super(itemView);
            coverIv = (ImageView) itemView.findViewById(R.id.item_video_cover_iv);
            hitTv = (TextView) itemView.findViewById(R.id.item_video_hit_tv);
            titleTv = (TextView) itemView.findViewById(R.id.item_video_title_tv);
            descTv = (TextView) itemView.findViewById(R.id.item_video_desc_tv);
            commentTv = (TextView) itemView.findViewById(R.id.item_video_comment_tv);
            likeTv = (TextView) itemView.findViewById(R.id.item_video_likesum_tv);
        }
    }
}
