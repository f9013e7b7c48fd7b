/*
 * Feeds a RecyclerView with two fixed entry rows followed by one row per contact, and supplies
 * sticky section headers keyed by each contact's first character. Positions 0 and 1 bind fixed
 * labels and icons and open NewFriendActivity or FactoryListActivity when tapped. Positions from 2
 * on map to list index position minus 2: they show the avatar loaded through Glide with rounded
 * corners and the nickname, or else the user name, and open FriendDetailActivity for that contact.
 * The adapter keeps the caller's list object itself, so changes to it appear only after a notify
 * call such as the one in clear.
 */
package com.evdalia.ui.module.contact.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.evdalia.R;
import com.evdalia.model.user.VipInfo;
import com.evdalia.ui.activity.factory.FactoryListActivity;
import com.evdalia.ui.activity.friend.FriendDetailActivity;
import com.evdalia.ui.activity.friend.NewFriendActivity;
import com.evdalia.ui.module.contact.StickyHeaderAdapter;
import com.evdalia.ui.module.contact.cn.CNPinyin;
import com.evdalia.utils.ScreenUtils;
import com.evdalia.utils.StringUtils;

import java.util.List;

/**
 * Adapter for the contact list; the first two rows are fixed entries,
 * followed by the contacts.
 */

public class ContactAdapter extends RecyclerView.Adapter<ContactHolder>
        implements StickyHeaderAdapter<HeaderHolder> {

    /**
     * Contacts in display order; the contact at index i is shown at adapter position i + 2.
     */
    private List<CNPinyin<VipInfo>> cnPinyinList;
    private Context mContext;


    public ContactAdapter(List<CNPinyin<VipInfo>> cnPinyinList, Context context) {
        this.mContext = context;
        this.cnPinyinList = cnPinyinList;
    }

    public void clear() {
        cnPinyinList.clear();
        // alert that the data has changed
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null or empty list still yields the two fixed rows; for example, 5 contacts give 7
        // rows.
        if (cnPinyinList != null&&cnPinyinList.size() > 0) {
            return cnPinyinList.size() + 2;
        } else {
            return 2;
        }

    }

    @Override
    public ContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_main_item, parent, false);
        return new ContactHolder(view);
    }

    @Override
    public void onBindViewHolder(ContactHolder holder, final int position) {
        // The initial imgId is only a default; the switch sets the icon for row 0 or row 1.
        if (position >= 0&&position<=1) {
            int imgId = R.drawable.tongxunlu_icon_xindepengyou;
            switch (position) {
                case 0:
                    holder.tv_name.setText("新的朋友");
                    imgId = R.drawable.tongxunlu_icon_xindepengyou;
                    break;
                case 1:
                    holder.tv_name.setText("我的服务");
                    imgId = R.drawable.tongxunlu_icon_dianpu;
                    break;
            }
            // A 30dp corner radius, converted to pixels for the current screen density.
            RoundedCorners roundedCorners = new RoundedCorners(ScreenUtils.dp2px(mContext, 30));
            RequestOptions options = new RequestOptions()
                    .transforms(new CenterCrop(), roundedCorners)
                    .placeholder(R.color.white)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(mContext).load(imgId)
                    .apply(options).into(holder.iv_header);
            // The listener is set again on every bind because holders are recycled, and it reads
            // the final position captured for this bind.
            holder.item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (position) {
                        case 0:
                            mContext.startActivity(new Intent(mContext, NewFriendActivity.class));
                            break;
                        case 1:

                            mContext.startActivity(new Intent(mContext, FactoryListActivity.class));
                            break;
                    }
                }
            });

        }else  if (position > 1) {
            // The offset of 2 skips the fixed rows, so position 2 reads index 0.
            final VipInfo vipInfo = cnPinyinList.get(position - 2).data;
            RoundedCorners roundedCorners = new RoundedCorners(ScreenUtils.dp2px(mContext, 30));
            RequestOptions options = new RequestOptions()
                    .transforms(new CenterCrop(), roundedCorners)
                    .placeholder(R.color.white)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(mContext).load(vipInfo.getUser_img_url())
                    .apply(options).into(holder.iv_header);
            // The nickname is preferred; the user name is used when the nickname is empty.
            if (!StringUtils.isEmpty(vipInfo.getName_nick())) {
                holder.tv_name.setText(vipInfo.getName_nick());
            } else {
                holder.tv_name.setText(vipInfo.getUser_name());
            }

            holder.item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The contact's accid is passed under the extra key "accid" for the detail
                    // screen to read.
                    mContext.startActivity(new Intent(mContext, FriendDetailActivity.class)
                            .putExtra("accid", vipInfo.getAccid()));
                }
            });
        }
    }

    /**
     * set up the sticky header
     */

    @Override
    public long getHeaderId(int position) {
        // Fixed rows return -1 so they form no letter group, while contacts with the same first
        // character share one id and fall under a single header.
        if (position > 1) {
            return cnPinyinList.get(position - 2).getFirstChar();
        } else {
            return -1;
        }

    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder viewholder, int position) {
        // Rows 0 and 1 leave the header text untouched, because their -1 id puts them outside any
        // letter group.
        if (position > 1) {
            viewholder.tv_header.setText(String.valueOf(cnPinyinList.get(position - 2).getFirstChar()));
        }

    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_header, parent, false);
        return new HeaderHolder(view);
    }

}
