/*
 * Shows search results, one row per CNPinyinIndex, each displaying the contact's chinese() text
 * with the matched range from start to end coloured blue. setNewDatas replaces the list contents
 * in place and then refreshes the whole view. Only the name is bound; no click handling is
 * attached to the rows.
 */
package com.evdalia.ui.module.contact.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdalia.R;
import com.evdalia.model.user.VipInfo;
import com.evdalia.ui.module.contact.cn.CNPinyinIndex;

import java.util.List;

/**
 * The adapter for the search view
 */

public class SearchAdapter extends RecyclerView.Adapter<ContactHolder> {

    /**
     * setNewDatas clears and refills this exact list, so the list given to the constructor changes
     * with it.
     */
    private final List<CNPinyinIndex<VipInfo>> contactList;


    public SearchAdapter(List<CNPinyinIndex<VipInfo>> cnPinyinIndices) {
        this.contactList = cnPinyinIndices;
    }

    @Override
    public int getItemCount() {
        return contactList.size();
    }

    @Override
    public ContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_main_item, parent, false);
        return new ContactHolder(view);

    }

    @Override
    public void onBindViewHolder(ContactHolder holder, int position) {
        CNPinyinIndex<VipInfo> cnPinyinIndex = contactList.get(position);

        // populate the data
        VipInfo contact = cnPinyinIndex.cnPinyin.data;
        SpannableStringBuilder spannableStringBuilder =
                new SpannableStringBuilder(contact.chinese());

        // put the span in indexable position
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.BLUE);
        // The range must lie within the chinese() text, or setSpan throws. With start 1 and end 3,
        // the second and third characters are coloured, and the exclusive flags keep text inserted
        // at either edge uncoloured.
        spannableStringBuilder.setSpan(foregroundColorSpan,
                                        cnPinyinIndex.start,
                                        cnPinyinIndex.end,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // put the span in the view
        holder.tv_name.setText(spannableStringBuilder);
    }

    /**
     * Null or empty data leaves the list empty, which clears all results.
     */
    public void setNewDatas(List<CNPinyinIndex<VipInfo>> data){

        // clear the main array
        this.contactList.clear();

        // repopulate the array
        if(data != null && !data.isEmpty()){
            this.contactList.addAll(data);
        }

        // Called after both the clear and the refill, so the view is refreshed once with the final
        // contents.
        notifyDataSetChanged();

    }
}
