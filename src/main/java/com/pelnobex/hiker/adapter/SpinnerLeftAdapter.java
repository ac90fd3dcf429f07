/*
 * A RecyclerView adapter for the left drop-down list of strings, with the row at the given
 * position shown in a highlight colour. Clicking a row writes the choice into static fields of
 * LibraryFragment, resets its paging, reloads its data and closes its popup.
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
import com.pelnobex.hiker.fragment.LibraryFragment;

import java.util.List;

public class SpinnerLeftAdapter extends BaseAdapter<String> {
    /**
     * Index of the row to highlight, given by setList.
     */
    private int position;


    public SpinnerLeftAdapter(Context context) {
        super(context);
    }

    public void setList(List<String> list, int position) {
        this.position = position;
        // The base class's setList stores the list. The index must be set before it so the rows
        // draw with the new highlight.
        setList(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = layoutInflater.inflate(R.layout.spinner_dropdown_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewholder = (ViewHolder) holder;
        // The highlighted row uses the gold colour and every other row uses dark grey. Both
        // branches set a colour, so a reused row never keeps an old highlight.
        if (position == this.position) {
            viewholder.tv_content.setTextColor(0xffd09c00);
        } else {
            viewholder.tv_content.setTextColor(0xff343434);
        }

        viewholder.tv_content.setText(list.get(position));
        viewholder.tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page is reset to 1 and the list is cleared before updateData, so the reload
                // for the new choice starts from page one with no old items.
                LibraryFragment.tv_left.setText(list.get(position));
                LibraryFragment.positionLeft=position;
                LibraryFragment.cur_page=1;
                LibraryFragment.list.clear();
                LibraryFragment.updateData();
                LibraryFragment.leftPopup.dismiss();

            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_content;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
