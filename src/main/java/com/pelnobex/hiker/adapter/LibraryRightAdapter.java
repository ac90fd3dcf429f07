/*
 * Right column of the library category picker, filled by LibraryLeftAdapter with the subcategories
 * of the chosen category. Row 0 is always the "全部" entry that LibraryLeftAdapter inserts. Tapping
 * a row sets LibraryFragment.secondIds and the header text, restarts paging at page 1, clears the
 * loaded results, reloads them through LibraryFragment.updateData and closes the picker popup.
 */
package com.pelnobex.hiker.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnobex.hiker.R;
import com.pelnobex.hiker.base.BaseAdapter;
import com.pelnobex.hiker.bean.RichClassifyBean;
import com.pelnobex.hiker.fragment.LibraryFragment;

/**
 * Describe: 知识库
 */

public class LibraryRightAdapter extends BaseAdapter<RichClassifyBean> {


    public LibraryRightAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = layoutInflater.inflate(R.layout.library_right_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final RichClassifyBean bean = list.get(position);
        ViewHolder viewholder = (ViewHolder) holder;
        viewholder.tv_title.setText(bean.getTitle());

        // Row 0 is the added "全部" entry with no count, so its count text is cleared.
        if (position != 0) {
            // For example, a countnum of 12 shows "共12课".
            viewholder.tv_num.setText("共" + bean.getCountnum() + "课");
        } else {
            viewholder.tv_num.setText("");
        }

        viewholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picking "全部" clears the second-level filter and shows the first-level label
                // saved by LibraryLeftAdapter, since the entry itself has no ids.
                if (position == 0) {
                    LibraryFragment.secondIds = "";
                    LibraryFragment.tv_right.setText(LibraryLeftAdapter.firstText);
                } else {
                    LibraryFragment.secondIds = bean.getIds();
                    LibraryFragment.tv_right.setText(bean.getTitle());
                }
                // Paging and the loaded list are reset before updateData, so results for the new
                // filter start at page 1 and are not appended to the old ones.
                LibraryFragment.cur_page = 1;
                LibraryFragment.list.clear();
                LibraryFragment.updateData();

                LibraryFragment.rightPopup.dismiss();
            }
        });

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_title, tv_num;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
        }
    }

}
