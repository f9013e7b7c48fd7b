// Stand-in for the JX customer-service SDK UI's JXInitActivity, the chat entry JXManager starts: shows the
// chat title and the factory's first customer-service name; marks the chat page open while resumed.
package com.quavenia.ui.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdalia.model.factory.FactoryDetail;
import com.quavenia.ui.JXUiHelper;

public class JXInitActivity extends Activity {
    public static final String EXTRA_CHAT_KEY = "EXTRA_CHAT_KEY";
    public static final String EXTRA_CHAT_TITLE_KEY = "EXTRA_CHAT_TITLE_KEY";
    public static final String FACTORY_DETAIL = "FACTORY_DETAIL";

    private String chatKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chatKey = getIntent().getStringExtra(EXTRA_CHAT_KEY);
        FactoryDetail factoryDetail = (FactoryDetail) getIntent().getSerializableExtra(FACTORY_DETAIL);
        String[] customer = factoryDetail.getCustomerFirst();
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra(EXTRA_CHAT_TITLE_KEY));
        TextView customerName = new TextView(this);
        customerName.setText(customer == null ? "" : customer[1]);
        layout.addView(title);
        layout.addView(customerName);
        setContentView(layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JXUiHelper.getInstance().setChatPage(true, chatKey);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JXUiHelper.getInstance().setChatPage(false, "");
    }
}
