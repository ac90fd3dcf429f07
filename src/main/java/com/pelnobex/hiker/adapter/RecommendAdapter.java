/*
 * A ListView adapter for recommendation cards showing a cover, type, title, hit count, like count
 * and up to two tags. Rows are reused through convertView, and each row's ViewHolder is stored in
 * the view's tag. Every field is reset on bind, to blank text or a placeholder image, so a reused
 * row keeps nothing from the item it showed before.
 */
package com.pelnobex.hiker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnobex.hiker.R;
import com.pelnobex.hiker.base.URL;
import com.pelnobex.hiker.bean.RecommendBean;
import com.pelnobex.hiker.util.LoadImageUtils;

import java.util.List;

public class RecommendAdapter extends BaseAdapter {
    private Context context;
    private List<RecommendBean> data;
    /**
     * With this constructor the list stays empty until setData is called.
     */
    public RecommendAdapter(Context context) {
        this.context = context;

    }
    public RecommendAdapter(List<RecommendBean> data, Context context) {
        this.data = data;
        this.context = context;
    }
    public void setData(List<RecommendBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null when no data is set, and getView then leaves the row unfilled.
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row inflates the layout and stores its holder in the tag. A reused row gets its
        // holder back from that tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_new_knowledge, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RecommendBean bean = (RecommendBean) getItem(position);
        if (bean != null) {
            // The cover is loaded as a rounded image from IMAGES_URL plus the path. A null path
            // shows the placeholder drawable.
            if (bean.getCoverpath() != null) {
                String url = URL.IMAGES_URL + bean.getCoverpath();
                LoadImageUtils.loadRoundImage(url, holder.coverPathIv);
            } else {
                holder.coverPathIv.setImageResource(R.drawable.frag_cover_placeholder);
            }

            if (bean.getType() != null) {
                holder.typeTv.setText(bean.getType());
            } else {
                holder.typeTv.setText("");
            }
            if (bean.getTitle() != null) {
                holder.titleTv.setText(bean.getTitle());
            } else {
                holder.titleTv.setText("");
            }
            if (bean.getHitnum() != null) {
                holder.hitTv.setText(bean.getHitnum());
            } else {
                holder.hitTv.setText("");
            }
            if (bean.getLikesnum() != null) {
                holder.likeTv.setText(bean.getLikesnum());
            } else {
                holder.likeTv.setText("");
            }
            // Only the first two comma-separated tags are shown. Both tag views are hidden first,
            // so a recycled row shows only this item's tags.
            String tags = bean.getTags();
            holder.tag1.setVisibility(View.GONE);
            holder.tag2.setVisibility(View.GONE);
            if (tags != null) {
                // For example, "a,b,c" puts "a" in tag1 and "b" in tag2, and "c" is not shown.
                String[] tagArray = tags.split(",");
                if (tagArray != null && tagArray.length > 0) {
                    for (int i = 0; i < tagArray.length; i++) {
                        if (i == 0) {
                            holder.tag1.setText(tagArray[i]);
                            holder.tag1.setVisibility(View.VISIBLE);
                        }
                        if (i == 1) {
                            holder.tag2.setText(tagArray[i]);
                            holder.tag2.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }

        }
        return convertView;
    }

    private class ViewHolder {
        private ImageView coverPathIv;
        private TextView typeTv;
        private TextView titleTv;
        private TextView hitTv;
        private TextView likeTv;
        private TextView tag1;
        private TextView tag2;

        public ViewHolder(View itemView){
            coverPathIv = (ImageView) itemView.findViewById(R.id.item_recommend_converpath_iv);
            typeTv = (TextView) itemView.findViewById(R.id.item_iv_tv_type);
            titleTv = (TextView) itemView.findViewById(R.id.item_title_tv);
            hitTv = (TextView) itemView.findViewById(R.id.item_hit_tv);
            likeTv = (TextView) itemView.findViewById(R.id.item_likesum_tv);
            tag1 = (TextView)itemView.findViewById(R.id.item_tag_1);
            tag2 = (TextView)itemView.findViewById(R.id.item_tag_2);
        }

    }

}
