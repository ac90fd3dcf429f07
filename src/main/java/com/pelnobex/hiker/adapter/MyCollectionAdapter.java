/*
 * Binds favorite items into RecyclerView rows: a cover from the base URL plus getCoverspath, a
 * type, a title and up to two tags. A tap opens a different screen by entitytype. "rich" and
 * "cartoon" open RecommendDetalActivity with the bean, and any other non-null type opens
 * PlayActivity with a VideoTabRvBean built from the favorite. The list, inflater and context come
 * from BaseAdapter.
 */
package com.pelnobex.hiker.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnobex.hiker.R;
import com.pelnobex.hiker.activity.PlayActivity;
import com.pelnobex.hiker.activity.RecommendDetalActivity;
import com.pelnobex.hiker.base.BaseAdapter;
import com.pelnobex.hiker.base.URL;
import com.pelnobex.hiker.bean.RecommendBean;
import com.pelnobex.hiker.bean.VideoTabRvBean;
import com.pelnobex.hiker.util.LoadImageUtils;

/**
 * 我 的 收 藏
 */

public class MyCollectionAdapter extends BaseAdapter<RecommendBean> {

    public MyCollectionAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = layoutInflater.inflate(R.layout.my_collection_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
       final RecommendBean bean = list.get(position);
       ViewHolder viewholder = (ViewHolder)holder;
        // A null item skips binding, so the row keeps a recycled holder's earlier content and
        // click listener.
        if (bean != null) {
            // This reads the coverspath field, not the coverpath field that EntityListAdapter
            // reads. A null path shows the placeholder, so a recycled row never keeps an old
            // cover.
            if (bean.getCoverspath() != null) {
               String url = URL.TRAILHUB_URL +bean.getCoverspath();
                LoadImageUtils.loadImage(url,viewholder.coverPathIv);
            } else {
                viewholder.coverPathIv.setImageResource(R.drawable.frag_cover_placeholder);
            }

            if (bean.getType() != null) {
                viewholder.typeTv.setText(bean.getType());
            } else {
                viewholder.typeTv.setText("");
            }

            if (bean.getTitle() != null) {
                viewholder.titleTv.setText(bean.getTitle());
            } else {
                viewholder.titleTv.setText("");
            }

            String tags = bean.getTags();
            // Both tags are hidden first, so a row with no tags or a single tag shows nothing left
            // over from a recycled item.
            viewholder.tag1.setVisibility(View.GONE);
            viewholder.tag2.setVisibility(View.GONE);
            if (tags != null){
                // The escaped comma in the regex matches a plain comma. For example,
                // "forest,river,peak" shows "forest" and "river", and drops "peak".
                String[] tagArray = tags.split("\\,");
                if(tagArray !=null && tagArray.length >0){
                    for (int i = 0; i < tagArray.length; i++) {
                       if(i == 0){
                           viewholder.tag1.setText(tagArray[i]);
                           viewholder.tag1.setVisibility(View.VISIBLE);
                       }else if (i ==1){
                           viewholder.tag2.setText(tagArray[i]);
                           viewholder.tag2.setVisibility(View.VISIBLE);
                       }
                    }
                }
            }



            viewholder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null entitytype makes the tap do nothing.
                    if (bean.getEntitytype() != null){
                        if ("rich".equals(bean.getEntitytype())|| "cartoon".equals(bean.getEntitytype()) ) {
                            Intent passIntent = new Intent(context, RecommendDetalActivity.class);
                            // The detail screen receives the favorite's entity id in the ids
                            // field. This overwrites ids on the list item itself, so the change
                            // stays for later taps.
                            bean.setIds(bean.getEntityids());
                            passIntent.putExtra("bean", bean);
                            context.startActivity(passIntent);
                        } else {
                            Intent passIntent = new Intent(context, PlayActivity.class);
                            // Only ids and title are set on the new VideoTabRvBean; its other
                            // fields keep their defaults.
                            VideoTabRvBean videoTabRvBean = new VideoTabRvBean();
                            videoTabRvBean.setIds(bean.getEntityids());
                            videoTabRvBean.setTitle(bean.getTitle());
                            passIntent.putExtra("bean",videoTabRvBean);
                            context.startActivity(passIntent);
                        }
                    }
                }
            });
        }
    }


    /**
     * Uses the same view ids as the EntityListAdapter row, looked up in the favorites item layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView coverPathIv;
        private TextView typeTv;
        private TextView titleTv;
        private TextView hitTv;
        private TextView likeTv;
        private TextView tag1,tag2;

        public ViewHolder(View itemView) {
            super(itemView);
            coverPathIv = (ImageView)itemView.findViewById(R.id.item_recommend_converpath_iv);
            typeTv = (TextView) itemView.findViewById(R.id.item_iv_tv_type);
            titleTv = (TextView)itemView.findViewById(R.id.item_title_tv);
            hitTv = (TextView)itemView.findViewById(R.id.item_hit_tv);
            likeTv = (TextView)itemView.findViewById(R.id.item_likesum_tv);
            tag1 = (TextView)itemView.findViewById(R.id.item_tag_1);
            tag2 = (TextView)itemView.findViewById(R.id.item_tag_2);

        }
    }

}
