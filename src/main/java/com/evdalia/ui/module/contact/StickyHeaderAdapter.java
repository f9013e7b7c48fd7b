package com.evdalia.ui.module.contact;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * An adapter whose rows are grouped under headers; rows of one group share a header id,
 * a negative id means no header.
 */
public interface StickyHeaderAdapter<VH extends RecyclerView.ViewHolder> {

    /**
     * Rows next to each other with the same id form one group. A negative id gives the row no
     * header.
     */
    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    /**
     * position is a row of the group. The binding is cached per header id, so later rows of that
     * group do not rebind it.
     */
    void onBindHeaderViewHolder(VH viewholder, int position);
}
