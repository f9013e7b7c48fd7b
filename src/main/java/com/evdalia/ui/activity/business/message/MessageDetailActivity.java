/*
 * Shows one Message passed as the "message" extra, filling the title, inst name, creation time and
 * detail text views.
 */
package com.evdalia.ui.activity.business.message;

import android.os.Bundle;
import android.widget.TextView;

import com.evdalia.R;
import com.evdalia.model.business.message.Message;
import com.evdalia.ui.activity.base.HeaderActivity;

/**
 * 消息详情
 */
public class MessageDetailActivity extends HeaderActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail, "消息详情");
        // Precondition: the starting Intent carries a Message under the key "message", or the
        // calls below dereference null.
        Message message = (Message) getIntent().getSerializableExtra("message");
        ((TextView) findViewById(R.id.message_title)).setText(message.getNotify_title());
        ((TextView) findViewById(R.id.inst_name)).setText(message.getInst_name());
        ((TextView) findViewById(R.id.message_time)).setText(message.getCreate_time());
        ((TextView) findViewById(R.id.message_content)).setText(message.getNotify_detail());
    }
}
