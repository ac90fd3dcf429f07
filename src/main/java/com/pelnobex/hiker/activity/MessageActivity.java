/*
 * Lists the signed-in user's blacklist as rows of avatar and name. initView builds the
 * RecyclerView with an empty adapter. initData then asks GetBlackListModel for the blacklist of
 * the id stored under "HikerUserIds" and hands the response data to the adapter, which copies it
 * and redraws. Each row shows a remote avatar when a path is present and the app logo otherwise.
 */
package com.pelnobex.hiker.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnobex.hiker.R;
import com.pelnobex.hiker.base.BaseActivity;
import com.pelnobex.hiker.base.BaseAdapter;
import com.pelnobex.hiker.base.BaseListBean;
import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.TopBar;
import com.pelnobex.hiker.base.URL;
import com.pelnobex.hiker.bean.BlackListBean;
import com.pelnobex.hiker.model.setting.GetBlackListModel;
import com.pelnobex.hiker.util.LoadImageUtils;
import com.pelnobex.hiker.util.SpUtils;

/**
 * 私信：列出登录用户的黑名单（头像 + 昵称）。
 */
public class MessageActivity extends BaseActivity {
    private TopBar topBar;
    private RecyclerView recyclerView;
    private BlackListAdapter adapter;

    @Override
    public int getLayoutFile() {
        return R.layout.activity_message;
    }

    @Override
    public void initView() {
        topBar = findViewById(R.id.topbar);
        initImmersionBarForTopBar(topBar);
        recyclerView = findViewById(R.id.message_black_list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BlackListAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        // SpUtils returns an empty string when no id was stored, so in that case the request is
        // still sent, with an empty id.
        new GetBlackListModel().getBlackList(SpUtils.getString(this, "HikerUserIds"), new BaseListener<BaseListBean<BlackListBean>>() {
            @Override
            public void onResponse(BaseListBean<BlackListBean> bean) {
                // A null data list is accepted, because setList turns it into an empty list.
                if (bean != null) {
                    adapter.setList(bean.getData());
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Keeps no state of its own; rows come from the list field inherited from BaseAdapter, which
     * setList replaces.
     */
    private static class BlackListAdapter extends BaseAdapter<BlackListBean> {

        BlackListAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(layoutInflater.inflate(R.layout.item_black_list, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder creates only this ViewHolder type.
            ViewHolder viewHolder = (ViewHolder) holder;
            BlackListBean bean = list.get(position);
            viewHolder.nameTv.setText(bean.getNames());
            // 头像路径是相对路径，接在服务器地址后面
            if (bean.getHeadcovers() != null) {
                LoadImageUtils.loadImage(URL.BASE_URL + bean.getHeadcovers(), viewHolder.headIv);
            } else {
                // Holders are recycled, so the fallback image must be set explicitly. Otherwise a
                // row without an avatar would keep the picture of a row bound earlier.
                viewHolder.headIv.setImageResource(R.mipmap.logo);
            }
        }

        /**
         * Looks up both child views once per inflated row, so binding only sets their content.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {
            ImageView headIv;
            TextView nameTv;

            ViewHolder(View itemView) {
                super(itemView);
                headIv = itemView.findViewById(R.id.item_black_list_head_iv);
                nameTv = itemView.findViewById(R.id.item_black_list_name_tv);
            }
        }
    }
}
