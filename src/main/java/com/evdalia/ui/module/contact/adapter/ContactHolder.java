/*
 * Holds the name text, header image and row layout views of one contact row, looked up once from
 * the inflated row so binding code does not search the view tree again.
 */
package com.evdalia.ui.module.contact.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdalia.R;

/**
 * The view holder for a contact row in the recyclerview
 */

public class ContactHolder extends RecyclerView.ViewHolder {

    public final TextView tv_name;
    public final ImageView iv_header;
    public final View item_layout;

    public ContactHolder(View itemView) {
        super(itemView);
        tv_name = itemView.findViewById(R.id.tv_name);
        iv_header = itemView.findViewById(R.id.iv_header);
        item_layout = itemView.findViewById(R.id.item_layout);
    }
}
