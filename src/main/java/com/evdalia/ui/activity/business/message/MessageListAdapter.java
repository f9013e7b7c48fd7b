/*
 * Renders messages as RecyclerView rows with a single view type, using its own copy of the list,
 * which setList replaces wholesale. Each bind fills in the title, time, content and institution
 * name. It also loads the institution logo with Glide (center crop, 5 dp rounded corners, white
 * placeholder) and shows the unread badge unless notify_read is "2". Taps on the row and on the
 * delete button are passed to the onItemClickListener with the position the row was bound at. The
 * activity uses that position to index its own list, which it keeps equal to this one.
 */
package com.evdalia.ui.activity.business.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.evdalia.R;
import com.evdalia.model.business.message.Message;
import com.evdalia.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter {

    /**
     * Private copy of the caller's list; changes the caller makes to its own list show up only
     * after setList.
     */
    private List<Message> mMessageList = new ArrayList<Message>();

    /**
     * Copies the given items into the private list and redraws all rows; null simply empties it.
     */
    public void setList(List<Message> list) {
        if (list != null) {
            mMessageList.clear();
            mMessageList.addAll(list);
            notifyDataSetChanged();
        } else {
            mMessageList.clear();
            notifyDataSetChanged();
        }
    }

    private Context mContext;
    private onItemClickListener onItemClickListener;
    private int selectedNum;

    public MessageListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Must be set before any row can be clicked, because both click handlers call it directly.
     */
    public void setOnItemClickListener(MessageListAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private final int TYPE_MESSAGE_INFO = 1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // getItemViewType only ever returns TYPE_MESSAGE_INFO, so the default branch and its null
        // holder are not reached.
        switch (viewType) {
            case TYPE_MESSAGE_INFO: {
                View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_business_message_list, parent, false);
                holder = new MessageInfoHolder(convertView);
                break;
            }
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MessageListAdapter.MessageInfoHolder) {
            final MessageInfoHolder messageInfoHolder = (MessageInfoHolder) holder;

            Message message = mMessageList.get(position);
            messageInfoHolder.btnDelete.setVisibility(View.VISIBLE);
            messageInfoHolder.inst_name.setText(message.getInst_name());
            messageInfoHolder.message_time.setText(message.getCreate_time());
            messageInfoHolder.message_content.setText(message.getNotify_detail());
            messageInfoHolder.message_title.setText(message.getNotify_title());

            // The 5 dp corner radius is converted to device pixels; DiskCacheStrategy.ALL keeps
            // both the original and the transformed logo on disk for later binds.
            RoundedCorners roundedCorners = new RoundedCorners(ScreenUtils.dp2px(mContext, 5.0F));
            RequestOptions options = new RequestOptions().transforms(new CenterCrop(), roundedCorners).
                    placeholder(R.color.white).diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(mContext)
                    .load(message.getInst_logo_url())
                    .apply(options)
                    .into(messageInfoHolder.header);

            // notify_read "2" means the message has been read
            if (message.getNotify_read() != null && message.getNotify_read().equals("2")) {
                messageInfoHolder.isRead.setVisibility(View.GONE);
            } else {
                // Any other value, including a null notify_read, counts as unread and keeps the
                // badge visible.
                messageInfoHolder.isRead.setVisibility(View.VISIBLE);
            }

            messageInfoHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The captured position is the one at bind time. It stays in step because
                    // every setList calls notifyDataSetChanged, which rebinds all rows.
                    onItemClickListener.onDelete(position);
                }
            });

            messageInfoHolder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onSelected(mMessageList.get(position), position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returns the list size, or 0 when the list is empty.
        if (mMessageList != null && mMessageList.size() > 0) {
            return mMessageList.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_MESSAGE_INFO;
    }


    public interface onItemClickListener {
        void onSelected(Message item, int position);

        void onDelete(int position);
    }

    /**
     * Looks up the row's views once when the row is created, so each bind only sets values.
     */
    public class MessageInfoHolder extends RecyclerView.ViewHolder {
        TextView message_time;
        TextView message_title;
        TextView message_content;
        TextView inst_name;
        Button btnDelete;
        TextView isRead;
        RelativeLayout rl_item;
        ImageView header;

        public MessageInfoHolder(View itemView) {
            super(itemView);
            message_time = itemView.findViewById(R.id.message_time);
            message_title = itemView.findViewById(R.id.message_title);
            message_content = itemView.findViewById(R.id.message_content);
            inst_name = itemView.findViewById(R.id.inst_name);
            btnDelete = itemView.findViewById(R.id.btnDelete);
            isRead = itemView.findViewById(R.id.is_read);
            rl_item = itemView.findViewById(R.id.rl_item);
            header = itemView.findViewById(R.id.header);
        }
    }
}
