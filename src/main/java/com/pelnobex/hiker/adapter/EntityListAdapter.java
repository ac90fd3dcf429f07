/*
 * Binds RecommendBean items into RecyclerView rows. Each row shows a cover loaded from the base
 * URL plus the bean's path, a type, a title, hit and like counts, and up to two tags. Tapping a
 * row opens RecommendDetalActivity with the whole bean under "bean". The list, the inflater and
 * the context come from BaseAdapter; the list must be set before binding.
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
import com.pelnobex.hiker.activity.RecommendDetalActivity;
import com.pelnobex.hiker.base.BaseAdapter;
import com.pelnobex.hiker.base.URL;
import com.pelnobex.hiker.bean.RecommendBean;
import com.pelnobex.hiker.util.LoadImageUtils;

public class EntityListAdapter extends BaseAdapter<RecommendBean> {
    public EntityListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself; the parent is
        // passed only for layout params.
        View v = layoutInflater.inflate(R.layout.entity_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each field is checked for null before it is set; a null field clears what a recycled
        // holder showed before.
        final RecommendBean bean = list.get(position);
        // The cast holds because onCreateViewHolder creates only this ViewHolder type.
        ViewHolder viewholder = (ViewHolder) holder;
        // A null item skips all binding, so the row keeps what a recycled holder showed before,
        // including its old click listener.
        if (bean != null) {
            if (bean.getCoverpath() != null) {
                String url = URL.TRAILHUB_URL +bean.getCoverpath();
                LoadImageUtils.loadImage(url, viewholder.coverPathIv);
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

            if (bean.getHitnum() != null) {
                // The counts are boxed values, so a null check is possible; String.valueOf turns
                // 42 into "42".
                viewholder.hitTv.setText(String.valueOf(bean.getHitnum()));
            } else {
                viewholder.hitTv.setText("");
            }

            if (bean.getLikesnum() != null) {
                viewholder.likeTv.setText(String.valueOf(bean.getLikesnum()));
            } else {
                viewholder.likeTv.setText("");
            }

            String tags = bean.getTags();
            viewholder.tag1.setVisibility(View.GONE);
            viewholder.tag2.setVisibility(View.GONE);
            if (tags != null) {
                // Only the first two comma-separated tags are shown and extra tags are ignored. An
                // empty string gives one empty tag, which still makes tag1 visible. Both tags are
                // hidden first, so a recycled row shows only this item's tags.
                String[] tagArray = tags.split(",");
                if (tagArray != null && tagArray.length > 0) {
                    // For example, tags "hike,lake,camp" split into three parts: tag1 shows
                    // "hike", tag2 shows "lake", and "camp" is dropped.
                    for (int i = 0; i < tagArray.length; i++) {
                        if (i == 0) {
                            viewholder.tag1.setText(tagArray[i]);
                            viewholder.tag1.setVisibility(View.VISIBLE);
                        }

                        if (i == 1) {
                            viewholder.tag2.setText(tagArray[i]);
                            viewholder.tag2.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            // A new listener is set on every bind, so a recycled row opens the item it now shows;
            // bean is final so the listener can capture it.
            viewholder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent passIntent = new Intent(context, RecommendDetalActivity.class);
                    passIntent.putExtra("bean", bean);
                    context.startActivity(passIntent);
                }
            });
        }

    }

    /**
     * Looks each child view up once per item view so that binding does not search the view tree
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView coverPathIv;
        private TextView typeTv;
        private TextView titleTv;
        private TextView hitTv;
        private TextView likeTv;
        private TextView tag1, tag2;


        public ViewHolder(View itemView) {
            super(itemView);
            coverPathIv = (ImageView) itemView.findViewById(R.id.item_recommend_converpath_iv);
            typeTv = (TextView) itemView.findViewById(R.id.item_iv_tv_type);
            titleTv = (TextView) itemView.findViewById(R.id.item_title_tv);
            hitTv = (TextView) itemView.findViewById(R.id.item_hit_tv);
            likeTv = (TextView) itemView.findViewById(R.id.item_likesum_tv);
            tag1 = (TextView) itemView.findViewById(R.id.item_tag_1);
            tag2 = (TextView) itemView.findViewById(R.id.item_tag_2);

        }
    }

}
