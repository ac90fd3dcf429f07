/*
 * Left column of the library category picker: each row is a top-level category, and the selected
 * row is highlighted. Selecting a row fills the right picker, LibraryFragment.libraryRightAdapter,
 * with that category's subcategories behind an added "全部" entry. It also updates LibraryFragment's
 * static firstIds, secondIds and tv_right. Row 0 stands for all categories: its right list is "全部"
 * followed by the subcategories of every other row. State is shared through static fields:
 * firstText here is read back by LibraryRightAdapter when its "全部" row is picked.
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
import com.pelnobex.hiker.bean.RichClassifyListBean;
import com.pelnobex.hiker.fragment.LibraryFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 知识库
 */

public class LibraryLeftAdapter extends BaseAdapter<RichClassifyListBean> {


    /**
     * The header text for the current first-level choice, reset to the default label when row 0 is
     * picked. It is static, so LibraryRightAdapter can read it.
     */
    public static String firstText = "知识分类";
    /**
     * Index of the highlighted row; it starts at 0, so row 0 is selected before any click.
     */
    private int position = 0;

    /**
     * One flag per row, telling whether the "全部" entry has already been added to that row's right
     * list. setList appends the flags so they can be read by row index.
     */
    private List<Boolean> isAddAll = new ArrayList<>();


    public LibraryLeftAdapter(Context context) {
        super(context);
    }

    /**
     * The merged right list for row 0, built on the first bind of row 0 and reused after that.
     */
    private List<RichClassifyBean> allList = new ArrayList<>();


    @Override
    public void setList(List<RichClassifyListBean> list) {
        super.setList(list);
        for (int i = 0; i < list.size(); i++) {
            isAddAll.add(false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = layoutInflater.inflate(R.layout.library_left_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final RichClassifyListBean beanList = list.get(position);
        ViewHolder viewholder = (ViewHolder) holder;
        viewholder.tv_content.setText(beanList.getTitle());

        // The selected row gets a white background and gold text; the others get grey with black
        // text.
        if (getPosition() == position) {
            viewholder.itemView.setBackgroundColor(0xffffffff);
            viewholder.tv_content.setTextColor(0xffd09c00);
        } else {
            viewholder.itemView.setBackgroundColor(0xfff2f2f8);
            viewholder.tv_content.setTextColor(0xff000000);
        }

        // Runs only when row 0 is both selected and being bound, so the right picker is loaded
        // with the merged list without any click. Example: rows "all", A with 2 subcategories and
        // B with 3 give "全部" plus 5 entries.
        if (getPosition() == 0 && position == 0) {
            if (!isAddAll.get(position)) {
                RichClassifyBean richClassifyBean = new RichClassifyBean();
                richClassifyBean.setTitle("全部");
                isAddAll.set(position, true);
                allList.add(0, richClassifyBean);
                // 仅首次绑定时汇总各分类的子分类
                for (int i = 1; i < list.size(); i++) {
                    allList.addAll(list.get(i).getSubclassify());
                }
            }
            // This runs on every bind of selected row 0, not only the first, so the right adapter
            // is reset to the merged list each time row 0 is rebound.
            LibraryFragment.libraryRightAdapter.setList(allList);
        }


        viewholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // notifyDataSetChanged rebinds every row, so the highlight moves to the tapped
                // row. position is the row index captured when this row was bound.
                setPosition(position);
                notifyDataSetChanged();


                // Any new first-level choice drops the earlier second-level choice.
                LibraryFragment.secondIds = "";

                // Row 0 clears the first-level filter and restores the default header label.
                if (position == 0) {
                    firstText = "知识分类";
                    LibraryFragment.tv_right.setText(firstText);
                    LibraryFragment.libraryRightAdapter.setList(allList);
                    LibraryFragment.firstIds = "";
                } else {
                    LibraryFragment.firstIds = beanList.getIds();
                    firstText = beanList.getTitle();
                    LibraryFragment.tv_right.setText(firstText);
                    // The subcategory list is the bean's own list, so "全部" is inserted into it in
                    // place. The isAddAll guard keeps a second tap from inserting it again.
                    List<RichClassifyBean> list = beanList.getSubclassify();
                    if (!isAddAll.get(position)) {
                        RichClassifyBean richClassifyBean = new RichClassifyBean();
                        richClassifyBean.setTitle("全部");
                        isAddAll.set(position, true);
                        list.add(0, richClassifyBean);
                    }
                    LibraryFragment.libraryRightAdapter.setList(list);
                }
            }
        });

    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_content;


        public ViewHolder(View itemView) {
            super(itemView);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

}
