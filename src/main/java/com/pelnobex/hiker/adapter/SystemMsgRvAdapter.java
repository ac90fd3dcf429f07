/*
 * Feeds a list of system-message entries to a RecyclerView, drawing each as one item_message row
 * with title, content and creation time. setDatas installs the caller's list by reference and
 * redraws every row. loadMoreDatas then appends later pages onto that same list and announces only
 * the new positions. Until setDatas supplies a non-null list, the adapter reports zero rows and
 * loadMoreDatas does nothing.
 */
package com.pelnobex.hiker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnobex.hiker.R;
import com.pelnobex.hiker.bean.SystemMsgBean;

import java.util.List;

public class SystemMsgRvAdapter extends RecyclerView.Adapter<SystemMsgRvAdapter.MyViewHolder>{
    private Context context;
    private List<SystemMsgBean.DataBean.ListBean> datas;
    public SystemMsgRvAdapter(Context context) {
        this.context = context;
    }
    public void setDatas(List<SystemMsgBean.DataBean.ListBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }
    /**
     * Appends after the current last row. With 20 rows and 10 new entries, datas grows to 30 and
     * notifyItemRangeInserted(20, 10) refreshes only positions 20 to 29. If either list is null,
     * the call does nothing.
     */
    public void loadMoreDatas(List<SystemMsgBean.DataBean.ListBean> newData) {
        if (datas != null && newData != null) {
            int oldSize = datas.size();
            datas.addAll(newData);
            notifyItemRangeInserted(oldSize, newData.size());
        }
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
        MyViewHolder holder = new MyViewHolder(convertView);
        return holder;
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final SystemMsgBean.DataBean.ListBean bean = datas.get(position);
        // A null entry returns before any view is touched.
        if (bean == null)return;
        // Each field falls back to an empty string, so a recycled holder shows nothing rather than
        // the previous item's text.
        if (bean.getTitle() != null) {
            holder.titleTv.setText(bean.getTitle());
        } else {
            holder.titleTv.setText("");
        }
        if (bean.getContent() != null) {
            holder.contentTv.setText(bean.getContent());
        } else {
            holder.contentTv.setText("");
        }
        if (bean.getCreatetime() != null) {
            holder.timeTv.setText(bean.getCreatetime());
        } else {
            holder.timeTv.setText("");
        }
    }
    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }
    /**
     * Looks up the three TextViews once per inflated row, so binding does not repeat findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView titleTv, timeTv, contentTv;
        public MyViewHolder(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.tv_item_message_title);
            contentTv = (TextView) itemView.findViewById(R.id.tv_item_message_context);
            timeTv = (TextView) itemView.findViewById(R.id.tv_item_message_time);
        }
    }
}
