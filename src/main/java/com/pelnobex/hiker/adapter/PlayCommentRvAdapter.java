/*
 * A RecyclerView adapter that shows comment rows and, once addHeaderView has been called, one
 * header row at position 0 before them. The header holds article text, tags and an audio player
 * section, and the list indexes of the comments move down by one. The setters for article, media,
 * duration, progress and finish store their values in fields, and the header reads those fields
 * each time it is bound. The header's play checkbox calls mediaStart or mediaPause on the hosting
 * activity, so the context must be a RecommendDetalActivity. Each comment row opens a report
 * popup, then a confirm dialog, then sends the report through ReportModel.
 */
package com.pelnobex.hiker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelnobex.hiker.R;
import com.pelnobex.hiker.activity.RecommendDetalActivity;
import com.pelnobex.hiker.base.BaseAdapter;
import com.pelnobex.hiker.base.SuccessListener;
import com.pelnobex.hiker.base.URL;
import com.pelnobex.hiker.bean.ContentBean;
import com.pelnobex.hiker.bean.RichEntityBean;
import com.pelnobex.hiker.bean.VideoCommentBean;
import com.pelnobex.hiker.model.library.ReportModel;
import com.pelnobex.hiker.util.LoadImageUtils;
import com.pelnobex.hiker.util.SpUtils;
import com.pelnobex.hiker.view.MyPopWindow;
import com.pelnobex.hiker.view.RichTextView;
import com.pelnobex.hiker.view.TitleDialog;

public class PlayCommentRvAdapter extends BaseAdapter<VideoCommentBean.DataBean.ListBean> {
    /**
     * View type codes from getItemViewType: TYPE_HEADER only for position 0 when a header exists,
     * TYPE_NORMAL for every other row.
     */
    private int TYPE_NORMAL = 1000;
    private int TYPE_HEADER = 1001;
    /**
     * The single header view, set by addHeaderView. While it is non-null, list item i sits at
     * adapter position i + 1.
     */
    private View VIEW_HEADER;
    private RichEntityBean richEntityBean;
    /**
     * Does not notify, so the new article shows the next time the header is bound.
     */
    public void setRichEntityBean(RichEntityBean richEntityBean) {
        this.richEntityBean = richEntityBean;
    }
    private ContentBean.ContentDatasBean mediaBean;
    public void setMediaBean(ContentBean.ContentDatasBean mediaBean) {
        this.mediaBean = mediaBean;
        // Rebinds every row, which makes the header's audio section visible with this media's
        // title.
        notifyDataSetChanged();
    }
    /**
     * Becomes true once tag views have been added to layout_tag, so later header binds do not add
     * the same tags again.
     */
    private Boolean isAdded = false;
    private MyPopWindow popup_report;
    /**
     * Duration and progress are kept in whole seconds, converted from milliseconds by their
     * setters.
     */
    private int duration =0;
    private int progress=0;
    private RecyclerView mRecyclerView;
    public void setDuration(int duration){
        // Integer division truncates, for example 185400 ms becomes 185 s. There is no notify
        // here, so the new total shows at the next header bind, such as the one setProgress
        // triggers.
        this.duration = duration/1000;

    }
    public void setProgress(int progress){
        this.progress = progress/1000;
        // Rebinds only position 0, which is the header when one has been added, so the comment
        // rows are not redrawn on every progress tick.
        notifyItemChanged(0);
    }
    public PlayCommentRvAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header type reuses the one VIEW_HEADER instance, and every other type inflates a new
        // play_rv_item row.
        return viewType == TYPE_HEADER ? new ViewHolder(VIEW_HEADER) : new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.play_rv_item, parent, false));

    }
    /**
     * When true, the next header bind checks the play checkbox.
     */
    public boolean isFinish = false;
    public void setFinish(boolean isFinish){
        this.isFinish = isFinish;
        notifyItemChanged(0);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder sholder, int position) {
        // A new holder is built on the bound item view. Its constructor looks up either the header
        // views or the comment views, depending on whether the view is VIEW_HEADER.
        ViewHolder holder = new ViewHolder(sholder.itemView);
        if (isHeaderView(position)) {
            // The listener is set before the setChecked call below, so checking the box because
            // isFinish is true also fires it and calls mediaStart.
            holder.iv_comment_rec_header_start_stop.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        ((RecommendDetalActivity) context).mediaStart();
                    } else {
                        ((RecommendDetalActivity) context).mediaPause();
                    }
                }
            });
            if(isFinish){
                holder.iv_comment_rec_header_start_stop.setChecked(true);
            }
            if(richEntityBean!=null){
                holder.article.setFocusable(false);
                holder.article.setContent(richEntityBean.getContent());
                holder.tv_title.setText(richEntityBean.getTitle());
                // The same "from" label, with the classify title in quotes, goes into both
                // describe views.
                String describe = "来自“" + richEntityBean.getClassifytitle() + "”";
                holder.tv_describe.setText(describe);
                holder.tv_describe2.setText(describe);
                holder.tv_hit_num.setText(richEntityBean.getHitnum());
                holder.tv_praise_num.setText(richEntityBean.getLikesnum());
                holder.tv_comment_num.setText(richEntityBean.getCommentnum());
                if (richEntityBean.getTags() != null) {
                    // Tags are split on commas, for example "a,b" gives two tag views. Each has a
                    // dp_5 left margin, grey text and the rounded comment background.
                    String[] tag = richEntityBean.getTags().split(",");
                    if (!isAdded) {
                        for (int i = 0; i < tag.length; i++) {
                            TextView textView = new TextView(context);
                            textView.setText(tag[i]);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            lp.setMargins((int) context.getResources().getDimension(R.dimen.dp_5), 0, 0, 0);
                            textView.setLayoutParams(lp);
                            textView.setBackgroundResource(R.drawable.comment_tv_background);
                            textView.setTextColor(0xFF999999);
                            // getDimension already returns pixels, so the size is set in
                            // COMPLEX_UNIT_PX to avoid scaling it a second time.
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.sp_10));
                            holder.layout_tag.addView(textView);
                            isAdded = true;
                        }
                    }
                }
            }
            if (mediaBean!=null){
                holder.layout_audio.setVisibility(View.VISIBLE);
                holder.tv_title2.setText(mediaBean.getTitle());
                // Only minutes and seconds are shown, and hours are dropped by % 60. For example,
                // 3725 s gives 62 % 60 = 2 min and 5 s, shown as "02:05".
                int minutes1 = duration / 60%60;
                int seconds1 = duration % 60;
                holder.tv_time_total.setText(String.format("%02d:%02d", minutes1, seconds1));
                int minutes2 = progress / 60%60;
                int seconds2 = progress % 60;
                holder.tv_time_current.setText(String.format("%02d:%02d", minutes2, seconds2));
                // The max and the progress are both in seconds, so the thumb position matches the
                // two time labels.
                holder.seekBar.setMax(duration);
                holder.seekBar.setProgress(progress);

            }


        } else {
            // With a header present, the list index is one less than the position, for example
            // position 3 reads list.get(2).
            int listPosition = position;
            if (haveHeaderView()) {
                listPosition = position - 1;
            }
            if (getItemViewType(position) == TYPE_NORMAL){
                final VideoCommentBean.DataBean.ListBean bean = list.get(listPosition);
                if (bean != null) {
                    if (bean.getHead() != null) {
                        LoadImageUtils.loadImage(URL.IMAGES_URL + bean.getHead(), holder.image_user_head);
                    } else {
                        holder.image_user_head.setImageResource(R.mipmap.logo);
                    }
                    if (bean.getNames() != null) {
                        holder.tv_user_name.setText(bean.getNames());
                    } else {
                        holder.tv_user_name.setText("");
                    }

                    if (bean.getCreatetime() != null) {
                        holder.tv_comment_time.setText(bean.getCreatetime());
                    } else {
                        holder.tv_comment_time.setText("");
                    }

                    if (bean.getContent() != null) {
                        holder.tv_comment_massage.setText(bean.getContent());
                    } else {
                        holder.tv_comment_massage.setText("");
                    }
                    // Each click builds a new popup. Its report button closes the popup and opens
                    // a confirm dialog, and confirming sends this comment's ids with the stored
                    // "HikerUserIds" value.
                    holder.iv_down_point.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popup_report = new MyPopWindow(context);
                            popup_report.addButton("举报", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    popup_report.dismiss();
                                    final TitleDialog titleDialog = new TitleDialog(context, "确定举报吗？");
                                    titleDialog.setOnConfirmClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            new ReportModel().report(bean.getIds(), SpUtils.getString(context, "HikerUserIds"), new SuccessListener());
                                            titleDialog.dismiss();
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
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items. With a header the count is one more, so a header with
        // no comments still gives one row.
        int i = 0;
        if (list == null) {
            i = 0;
        } else {
            i = list.size();
        }
        return haveHeaderView() ? i + 1 : i;
    }

    @Override
    public int getItemViewType(int position) {
        return isHeaderView(position) ? TYPE_HEADER : TYPE_NORMAL;
    }

    /**
     * Only the fields for one row kind are filled, either the header group or the comment group.
     * The other group stays null.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private RichTextView article;
        private CheckBox iv_comment_rec_header_start_stop;
        private TextView tv_title;
        private TextView tv_title2;
        private TextView tv_describe;
        private TextView tv_describe2;
        private TextView tv_hit_num;
        private TextView tv_praise_num;
        private TextView tv_comment_num;
        private LinearLayout layout_tag;
        private LinearLayout layout_audio;
        private TextView tv_time_current;
        private TextView tv_time_total;
        private SeekBar seekBar;

        private ImageView image_user_head;
        private TextView tv_user_name;
        private TextView tv_comment_time;
        private TextView tv_comment_massage;
        private ImageView iv_down_point;


        public ViewHolder(View itemView) {
            super(itemView);
            // This is a reference comparison, so only the exact view passed to addHeaderView is
            // treated as the header.
            if (itemView == VIEW_HEADER) {
                article = (RichTextView) itemView.findViewById(R.id.wv_comment_rec_header_article);
                iv_comment_rec_header_start_stop = (CheckBox) itemView.findViewById(R.id.iv_comment_rec_header_start_stop);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tv_title2 = (TextView) itemView.findViewById(R.id.tv_title2);
                tv_describe = (TextView) itemView.findViewById(R.id.tv_describe);
                tv_describe2 = (TextView) itemView.findViewById(R.id.tv_describe2);
                tv_hit_num = (TextView) itemView.findViewById(R.id.tv_hit_num);
                tv_praise_num = (TextView) itemView.findViewById(R.id.tv_praise_num);
                tv_comment_num = (TextView) itemView.findViewById(R.id.tv_comment_num);
                layout_tag = (LinearLayout) itemView.findViewById(R.id.layout_tag);
                layout_audio = (LinearLayout) itemView.findViewById(R.id.layout_audio);
                tv_time_current = (TextView) itemView.findViewById(R.id.tv_time_current) ;
                tv_time_total = (TextView) itemView.findViewById(R.id.tv_time_total);
                seekBar = (SeekBar)itemView.findViewById(R.id.seekBar);

            } else {
                image_user_head = (ImageView) itemView.findViewById(R.id.circle_image_userhead);
                tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
                tv_comment_time = (TextView) itemView.findViewById(R.id.tv_time);
                tv_comment_massage = (TextView) itemView.findViewById(R.id.tv_comment_massage);
                iv_down_point = (ImageView) itemView.findViewById(R.id.iv_down_point);

            }

        }
    }

    /**
     * 添加头部
     */
    public void addHeaderView(View headerView) {
        // Only one header is allowed, and a second call throws IllegalStateException.
        if (haveHeaderView()) {
            throw new IllegalStateException("hearview has already exists!");
        } else {
            //避免出现宽度自适应
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            headerView.setLayoutParams(params);
            VIEW_HEADER = headerView;
            // Notifies an insert at 0 so the existing comment rows shift down by one.
            notifyItemInserted(0);
        }
    }

    private boolean haveHeaderView() {
        return VIEW_HEADER != null;
    }

    private boolean isHeaderView(int position) {
        // Position 0 counts as the header only after a header view has been added.
        return haveHeaderView() && position == 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        try {
            // Keeps the first RecyclerView the adapter attaches to, and later attaches do not
            // replace it.
            if (mRecyclerView == null && mRecyclerView != recyclerView) {
                mRecyclerView = recyclerView;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
