/*
 * Shows the videos of one category as RecyclerView tiles with a rounded background image, hit
 * count and title, and opens PlayActivity for the tapped entry. setDatas installs the caller's
 * list by reference and redraws everything. loadMoreDatas appends later pages onto that same list
 * and notifies only the inserted range, so it has an effect only after setDatas has provided a
 * non-null list.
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
import com.pelnobex.hiker.activity.PlayActivity;
import com.pelnobex.hiker.base.URL;
import com.pelnobex.hiker.bean.VideoTabRvBean;
import com.pelnobex.hiker.util.LoadImageUtils;

import java.util.List;

public class VideoTabRvAdapter extends RecyclerView.Adapter<VideoTabRvAdapter.MyViewHolder>{
    private Context context;
    private List<VideoTabRvBean> datas;
    public VideoTabRvAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<VideoTabRvBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }
    /**
     * With 15 rows and 15 new entries, notifyItemRangeInserted(15, 15) covers positions 15 to 29.
     * If the current list or the new list is null, nothing changes.
     */
    public void loadMoreDatas(List<VideoTabRvBean> newData) {
        if (datas != null && newData != null) {
            int oldSize = datas.size();
            datas.addAll(newData);
            notifyItemRangeInserted(oldSize, newData.size());
        }
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_video_tab, parent, false);
        MyViewHolder holder = new MyViewHolder(convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final VideoTabRvBean bean = datas.get(position);
        if (bean != null) {
            // Background paths are relative and get BASE_URL prefixed. A null path shows the
            // placeholder, so recycled tiles do not keep another video's image.
            if (bean.getCoverpath() != null) {
                LoadImageUtils.loadRoundImage(URL.BASE_URL+bean.getCoverpath(), holder.bgIv);
            } else {
                holder.bgIv.setImageResource(R.drawable.frag_cover_placeholder);
            }
            if (bean.getHitnum() != null) {
                // Unlike VideoRvAdapter, the hit count is shown bare, with no suffix.
                holder.hitTv.setText(bean.getHitnum());
            } else {
                holder.hitTv.setText("");
            }
            if (bean.getTitle() != null) {
                holder.titleTv.setText(bean.getTitle());
            } else {
                holder.titleTv.setText("");
            }
        }
        // The listener is set again on every bind, so a recycled tile launches its current entry.
        // The entry travels under the "bean" extra, so VideoTabRvBean must fit a Serializable or
        // Parcelable putExtra overload.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent passIntent = new Intent(context, PlayActivity.class);
                passIntent.putExtra("bean", bean);
                context.startActivity(passIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView bgIv;
        private TextView hitTv, titleTv;
        public MyViewHolder(View itemView) {
            super(itemView);
            bgIv = (ImageView) itemView.findViewById(R.id.item_video_tab_bg_iv);
            hitTv = (TextView) itemView.findViewById(R.id.item_video_tab_hit_tv);
            titleTv = (TextView) itemView.findViewById(R.id.item_video_tab_title);
        }
    }
}
