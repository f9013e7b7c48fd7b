package com.evdalia.ui.module.contact.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evdalia.R;

/**
 * The view holder for a sticky header in the recyclerview
 */

public class HeaderHolder extends RecyclerView.ViewHolder {

    public final TextView tv_header;

    public HeaderHolder(View itemView) {
        super(itemView);
        // Looked up once here so binding a header only sets text.
        tv_header = itemView.findViewById(R.id.tv_header);
    }
}
