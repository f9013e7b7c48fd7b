/*
 * Covers the service-provider screens and messages against the local server started by AppCase. It
 * checks the member's service list opening a chat, search leading to a detail where one applies or
 * messages customer service, refusals for empty or unknown searches and a repeated application,
 * and the read-only status page. It also checks the paged message list with read and delete, and
 * the scan and title actions on the discovery and shopping tabs. Each UI test logs in first.
 * Anything one screen writes is confirmed by starting a fresh screen that reloads from the server.
 * Helpers check chat URIs, feed a scan result back into the main screen, find a visible tab
 * fragment, and bind a RecyclerView row at a given position.
 */
package com.evdalia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.evdalia.model.business.message.Message;
import com.evdalia.model.factory.Factory;
import com.evdalia.model.factory.FactoryDetail;
import com.evdalia.ui.activity.MainFragmentActivity;
import com.evdalia.ui.activity.business.message.MessageDetailActivity;
import com.evdalia.ui.activity.business.message.MessageListActivity;
import com.evdalia.ui.activity.factory.FactoryApplyActivity;
import com.evdalia.ui.activity.factory.FactoryDetailActivity;
import com.evdalia.ui.activity.factory.FactoryDetailOnlyShowActivity;
import com.evdalia.ui.activity.factory.FactoryListActivity;
import com.evdalia.ui.activity.factory.FactorySearchActivity;
import com.evdalia.ui.activity.webview.WebViewActivity;
import com.evdalia.ui.fragment.DiscoveryFragment;
import com.evdalia.ui.fragment.ShoppingFragment;
import com.quavenia.ui.view.JXInitActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Factories (my services, search, detail, membership, status page), messages, and the shopping/discovery tabs. */
public class FactoryTest extends AppCase {

    @Test
    public void myServicesRowOpensChatWithFactorysFirstCustomerService() {
        login();
        FactoryListActivity list = start(FactoryListActivity.class, new Intent());
        ListView rows = (ListView) list.findViewById(R.id.list_view);
        await(() -> rows.getAdapter() != null);
        assertEquals(1, rows.getAdapter().getCount()); // member of F001 only
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("华悦汽修朝阳店", text(row, R.id.tv_name));
        // Clicking the only row opens a private chat with that factory's first customer service
        // and then finishes the list screen.
        rows.performItemClick(row, 0, 0);
        // assertChat compares the URI's scheme, host and path, then its targetId and title query
        // parameters.
        assertChat(shadowOf(list).getNextStartedActivity(), "kf001", "小美");
        assertTrue(list.isFinishing());
    }

    @Test
    public void searchOpensDetailWhereOneAppliesOrMessagesCustomerService() {
        login();
        FactorySearchActivity search = start(FactorySearchActivity.class, new Intent());
        type(search, R.id.et_search, "洗车");
        // The search is a request, so the list's adapter exists only after the answer arrives.
        click(search, R.id.bt_search);
        ListView rows = (ListView) search.findViewById(R.id.list_view);
        await(() -> rows.getAdapter() != null);
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("快捷洗车中心", text(row, R.id.tv_name));
        rows.performItemClick(row, 0, 0);
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(FactoryDetailActivity.class.getName(), open.getComponent().getClassName());
        // The row hands its inst_id to the detail screen, which loads everything else from the
        // server.
        assertEquals("F002", open.getStringExtra("inst_id"));

        // not a member: "add" shown, which opens the application
        FactoryDetailActivity detail = start(FactoryDetailActivity.class, open);
        await(() -> text(detail, R.id.name).equals("快捷洗车中心"));
        // For a factory the user has not joined, the add button is shown and the message button is
        // hidden.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.add_in_contacts).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.send_message).getVisibility());
        click(detail, R.id.add_in_contacts);
        Intent applyIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals("F002", applyIntent.getStringExtra("inst_id"));
        FactoryApplyActivity apply = start(FactoryApplyActivity.class, applyIntent);
        type(apply, R.id.edit, "想办会员");
        click(apply, R.id.commit);
        // awaitToast waits until any toast exists and returns the text of the latest one.
        assertEquals("申请成功", awaitToast());
        assertTrue(apply.isFinishing());
        // the server holds the application: the detail now shows it pending
        FactoryDetailActivity again = start(FactoryDetailActivity.class, open);
        // Starting the same Intent again reloads the detail, which now reports the application as
        // pending.
        await(() -> text(again, R.id.status).equals("申请中。。"));

        // a member: "send message" opens the customer-service chat with the detail
        FactoryDetailActivity member = start(FactoryDetailActivity.class, new Intent().putExtra("inst_id", "F001"));
        await(() -> text(member, R.id.status).equals("会员"));
        // For a member the add button is hidden, and the message button leads to the chat.
        assertEquals(View.GONE, member.findViewById(R.id.add_in_contacts).getVisibility());
        click(member, R.id.send_message);
        Intent chat = shadowOf(member).getNextStartedActivity();
        assertEquals(JXInitActivity.class.getName(), chat.getComponent().getClassName());
        // The chat Intent carries the whole loaded FactoryDetail as a Serializable extra, not only
        // its id.
        assertEquals("F001", ((FactoryDetail) chat.getSerializableExtra("FACTORY_DETAIL")).getInst_id());
    }

    @Test
    public void searchAndApplyRefusals() {
        login();
        FactorySearchActivity search = start(FactorySearchActivity.class, new Intent());
        click(search, R.id.bt_search);
        // An empty keyword is refused on the device with a toast and sends no request, so the
        // adapter is never set.
        assertEquals("请输入门店名称", awaitToast());
        assertNull(((ListView) search.findViewById(R.id.list_view)).getAdapter());
        // Resetting clears the recorded toast; without this, awaitToast would return the previous
        // text at once.
        ShadowToast.reset();
        type(search, R.id.et_search, "不存在的店");
        click(search, R.id.bt_search);
        assertEquals("未搜到结果", awaitToast());

        ShadowToast.reset();
        // This factory already has an application on file, so submitting is refused with a toast
        // and the screen stays open.
        FactoryApplyActivity pending = start(FactoryApplyActivity.class, new Intent().putExtra("inst_id", "F003"));
        click(pending, R.id.commit);
        assertEquals("已提交申请，请等待审核", awaitToast());
        assertFalse(pending.isFinishing());
    }

    @Test
    public void statusPageShowsFactory() {
        login();
        FactoryDetailOnlyShowActivity page = start(FactoryDetailOnlyShowActivity.class, new Intent().putExtra("inst_id", "F001"));
        // Labelled fields are built from a fixed prefix plus the loaded value, as the address and
        // trade type show.
        await(() -> text(page, R.id.name).equals("华悦汽修朝阳店"));
        assertEquals("地址：北京市朝阳区建国路88号", text(page, R.id.address));
        assertEquals("行业类型：汽车维修", text(page, R.id.trade_type));
    }

    @Test
    public void messagesPageReadAndDelete() {
        login();
        MessageListActivity list = start(MessageListActivity.class, new Intent());
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.message_recyclerview);
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.findViewById(R.id.smart_refresh_layout);
        // The first page holds three messages; each autoLoadmore asks the server for the next
        // page.
        await(() -> rv.getAdapter().getItemCount() == 3);
        refresh.autoLoadmore();
        await(() -> rv.getAdapter().getItemCount() == 4);
        refresh.autoLoadmore();
        // A page with nothing new produces this toast and leaves the count at four.
        assertEquals("没有更多数据", awaitToast());
        assertEquals(4, rv.getAdapter().getItemCount());

        View newest = row(rv, 0);
        assertEquals("保养提醒", text(newest, R.id.message_title));
        // The unread flag is shown on the newest message until the message is opened.
        assertEquals(View.VISIBLE, newest.findViewById(R.id.is_read).getVisibility());
        newest.findViewById(R.id.rl_item).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("5", ((Message) open.getSerializableExtra("message")).getNotify_id());
        // Opening a message sends a read request behind a dialog; the dialog closing marks the
        // point when the answer was handled.
        await(() -> !ShadowDialog.getLatestDialog().isShowing()); // the read request answered
        // row() rebinds position 0 from the adapter's current data, so the flag reflects the item
        // as updated by the read.
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.is_read).getVisibility());
        MessageDetailActivity detail = start(MessageDetailActivity.class, open);
        assertEquals("您的爱车已行驶5000公里，请及时保养。", text(detail, R.id.message_content));

        // Deleting asks for confirmation first, and the left button of that dialog confirms; the
        // list then shrinks to three.
        row(rv, 1).findViewById(R.id.btnDelete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定删除此条消息？", text(confirm.getWindow().getDecorView(), R.id.dialog_title));
        confirm.findViewById(R.id.left_button).performClick();
        await(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("订单完成", text(row(rv, 1), R.id.message_title));
        refresh.autoRefresh(); // until the answer comes the list shows no rows of the list it emptied
        // The refresh empties the adapter synchronously, before the reply refills it with three
        // rows.
        assertEquals(0, rv.getAdapter().getItemCount());
        await(() -> rv.getAdapter().getItemCount() == 3);

        // the server holds both: a fresh list shows message 5 read and 会员活动 gone
        MessageListActivity fresh = start(MessageListActivity.class, new Intent());
        RecyclerView rv2 = (RecyclerView) fresh.findViewById(R.id.message_recyclerview);
        await(() -> rv2.getAdapter().getItemCount() == 3);
        // A fresh screen sees what the server stored: message 5 is read and the deleted message no
        // longer appears among the remaining titles.
        assertEquals(View.GONE, row(rv2, 0).findViewById(R.id.is_read).getVisibility());
        assertEquals("订单完成", text(row(rv2, 1), R.id.message_title));
        assertEquals("欢迎加入", text(row(rv2, 2), R.id.message_title));
    }

    @Test
    public void discoveryScanOpensWebPageAndTitleOpensChat() {
        MainFragmentActivity main = start(MainFragmentActivity.class, login());
        click(main, R.id.tab_discovery);
        View tab = tab(main, DiscoveryFragment.class);
        String code = server.url() + "/h5/goods"; // a page of the app's own site gets the user's token
        // A code that starts with the server's own address gets "/1/" and the session token
        // appended; any other address is opened unchanged.
        assertEquals(code + "/1/tk1001a", scan(main, tab, code).getStringExtra("url"));
        assertEquals("https://other.example/pay", scan(main, tab, "https://other.example/pay").getStringExtra("url"));

        // Idling lets ButterKnife re-enable clicks after the scans, so the title click below is
        // not swallowed.
        shadowOf(Looper.getMainLooper()).idle();
        tab.findViewById(R.id.tv_header_title).performClick();
        // Both tab titles open the same chat, whose target and title are both 10010.
        assertChat(shadowOf(main).getNextStartedActivity(), "10010", "10010");
    }

    @Test
    public void shoppingTitleOpensChat() {
        MainFragmentActivity main = start(MainFragmentActivity.class, login());
        tab(main, ShoppingFragment.class).findViewById(R.id.tv_header_title).performClick();
        assertChat(shadowOf(main).getNextStartedActivity(), "10010", "10010");
    }

    @Test
    public void customerServiceLookup() {
        // The same value is set on both types, so each assertion below pairs Factory and
        // FactoryDetail to show they parse it alike.
        String json = "-kf900-:-老周-,-kf901-:-小赵-,-kf002-:-小王-"; // first: the first in the value
        Factory f = new Factory();
        FactoryDetail d = new FactoryDetail();
        f.setCustom_service_json(json);
        d.setCustom_service_json(json);
        assertArrayEquals(new String[]{"kf002", "小王"}, f.getCustomerName("kf002"));
        assertArrayEquals(new String[]{"kf002", "小王"}, d.getCustomerName("kf002"));
        // An unknown id returns the id itself with a null name, rather than null.
        assertArrayEquals(new String[]{"kf009", null}, f.getCustomerName("kf009"));
        assertTrue(f.containsAccid("kf900") && d.containsAccid("kf900"));
        assertFalse(f.containsAccid("kf009") || d.containsAccid("kf009"));
        assertArrayEquals(new String[]{"kf900", "老周"}, f.getCustomerFirst());
        assertArrayEquals(new String[]{"kf900", "老周"}, d.getCustomerFirst());

        assertNull(new Factory().getCustomerFirst()); // none set
        assertFalse(new Factory().containsAccid("kf001"));
        assertNull(new FactoryDetail().getCustomerFirst()); // "" set
        assertFalse(new FactoryDetail().containsAccid("kf001"));
    }

    private static void assertChat(Intent chat, String targetId, String title) {
        Uri uri = chat.getData();
        // Scheme, host and path are joined into one string, so the comparison ignores the query
        // part.
        assertEquals("rong://com.evdalia/conversation/private", uri.getScheme() + "://" + uri.getHost() + uri.getPath());
        assertEquals(targetId, uri.getQueryParameter("targetId"));
        assertEquals(title, uri.getQueryParameter("title"));
    }

    /** Scans the code from the Discovery tab (CaptureActivity hands it back as it does); returns the web page opened. */
    private static Intent scan(MainFragmentActivity main, View tab, String code) {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes a second click once the looper ran
        tab.findViewById(R.id.saoyisao).performClick();
        // The recorded Intent is later passed back to receiveResult, which matches the result to
        // this same request.
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scanned text goes into the Intent's extra before setup, and the result code and
        // Intent that CaptureActivity sets are delivered to main's onActivityResult.
        Activity capture = Robolectric.buildActivity(CaptureActivity.class, new Intent(scan.intent).putExtra("scan_result", code)).setup().get();
        shadowOf(main).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        return web;
    }

    private static View tab(MainFragmentActivity main, Class<? extends Fragment> type) {
        // A one-element array lets the lambda store the match, since locals captured by a lambda
        // must be effectively final.
        Fragment[] found = new Fragment[1];
        // If several visible fragments match, the last one wins; the wait covers fragments that
        // attach through posted transactions.
        await(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments())
                if (type.isInstance(f) && f.isVisible()) found[0] = f;
            return found[0] != null;
        });
        return found[0].getView();
    }

    /** The row the list's own adapter binds at this position. */
    private static View row(RecyclerView rv, int position) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        // Passing the position's view type makes adapters with several row layouts inflate the
        // matching one.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
