/*
 * Robolectric tests for the bundled chat SDK, driving it through its singletons and checking what
 * the app can observe. Messages delivered through JXImManager should show up as notifications,
 * vibration, unread counts and queue positions held by JXUiHelper. Connectivity broadcasts are
 * counted as session reconnects. Other tests cover the word matcher, token deletion, XML escaping
 * of a feedback extension, a Parcel round trip of order info, and the push receiver's manifest
 * entry. The singletons outlive each test, so state is reset in @Before, and listenOnThisApp()
 * registers the SDK's network receiver again on the current Application.
 */
package com.evdalia;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Parcel;
import android.os.Vibrator;

import com.evdalia.receiver.SealNotificationReceiver;
import com.quavenia.im.chat.common.dao.BaseDao;
import com.quavenia.im.chat.common.dao.TokenDao;
import com.quavenia.im.chat.common.factory.JXEntityFactory;
import com.quavenia.im.chat.common.filter.WordMatcher;
import com.quavenia.im.chat.common.message.JXConversation;
import com.quavenia.im.chat.common.message.JXMessage;
import com.quavenia.im.chat.common.message.JXMessageAttribute;
import com.quavenia.im.chat.common.network.NetworkService;
import com.quavenia.im.chat.manager.ConnectionManager;
import com.quavenia.im.chat.manager.JXEventNotifier;
import com.quavenia.im.chat.manager.JXImManager;
import com.quavenia.jivesoftware.smackx.workgroup.user.JXMcsRobotFeedbackTransferExtension;
import com.quavenia.ui.JXManager;
import com.quavenia.ui.JXUiHelper;
import com.quavenia.ui.entities.JXOrderInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;

import static com.quavenia.im.chat.manager.JXEventNotifier.Event.MESSAGE_NEW;
import static com.quavenia.im.chat.manager.JXEventNotifier.Event.MESSAGE_PUSH;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Parts of the JX customer-service SDK, and the RongIM push receiver. */
@RunWith(RobolectricTestRunner.class)
public class ServiceChatTest {
    /**
     * The Application of the current test, refreshed before each test.
     */
    private Application app;

    @Before
    public void closeChatPages() {
        app = RuntimeEnvironment.getApplication();
        // The chat-page flag lives in a singleton and carries over between tests; closing it makes
        // incoming messages notify by default.
        JXUiHelper.getInstance().setChatPage(false, "");
    }

    @Test
    public void incomingServiceMessageNotifiesAndQueueReachesUi() {
        deliver(MESSAGE_NEW, "org1", null, "您好，请问有什么可以帮您");
        // The notification title and text are joined as "title: text" by notifications().
        assertEquals(Collections.singletonList("客服消息: 您好，请问有什么可以帮您"), notifications());

        // A queue update sets the position the UI shows, and ending the session resets it to -1.
        JXImManager.McsUser.getInstance().deliverQueueUpdate("s1", 3);
        assertEquals(3, JXUiHelper.getInstance().getCurrentPosition());
        JXImManager.McsUser.getInstance().deliverEnded("s1", 0);
        assertEquals(-1, JXUiHelper.getInstance().getCurrentPosition());
    }

    // the open chat page, end-of-session messages, message-box pushes and recalls
    @Test
    public void serviceEventsFollowPageAndMessageType() {
        JXUiHelper ui = JXUiHelper.getInstance();
        // With the org2 chat page open, org2 messages vibrate instead of notifying, while messages
        // from another organisation still notify.
        ui.setChatPage(true, "org2");
        deliver(MESSAGE_NEW, "org2", null, "在的");
        assertEquals("chat page open: no notification", 0, notifications().size());
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        deliver(MESSAGE_NEW, "org3", null, "另一家店");
        assertEquals(Collections.singletonList("客服消息: 另一家店"), notifications());

        ui.setChatPage(false, "");
        JXConversation org2 = JXImManager.Conversation.getInstance().getConversation("org2", JXMessage.ChatType.CUSTOMER_SERVICE);
        int unread = org2.getUnreadCount();
        // A message whose type attribute is "K" is an end-of-session notice: it adds no unread
        // count and posts no notification, so the count stays at 1.
        deliver(MESSAGE_NEW, "org2", "K", "会话已结束");
        assertEquals("end message: not unread", unread, org2.getUnreadCount());
        assertEquals(1, notifications().size());

        int box = ui.getMessageBoxUnreadCount();
        // A push event raises the message-box unread count by one and posts a message-box
        // notification.
        deliver(MESSAGE_PUSH, "", null, "保养提醒");
        assertEquals(box + 1, ui.getMessageBoxUnreadCount());
        assertTrue(notifications().contains("消息盒子: 保养提醒"));

        JXImManager.McsUser.getInstance().deliverQueueUpdate("s2", 2);
        // A "queue" status leaves the position unchanged, while "recall" clears it to -1 and posts
        // an invitation to continue the session.
        JXImManager.McsUser.getInstance().deliverStatus("s2", 2, "queue");
        assertEquals("still queued", 2, ui.getCurrentPosition());
        JXImManager.McsUser.getInstance().deliverStatus("s2", 5, "recall");
        assertEquals(-1, ui.getCurrentPosition());
        assertTrue(notifications().contains("客服: 客服邀请您继续会话"));
    }

    @Test
    public void connectivityBroadcastReconnectsSession() throws Exception {
        listenOnThisApp();
        // With no active network nothing reconnects, and the manager reports no connection.
        assertEquals(0, change(null));
        assertFalse(ConnectionManager.getInstance().isNetworkConnected());
        // The first connected Wi-Fi network causes exactly one reconnect.
        assertEquals(1, change(wifi("\"home\"")));
        assertTrue(ConnectionManager.getInstance().isNetworkConnected());
    }

    // which network changes reconnect
    @Test
    public void networkStateTransitions() throws Exception {
        listenOnThisApp();
        change(wifi("\"home\""));
        // Reconnects happen when a connection appears or the network type or SSID changes, but not
        // on losing the connection or staying on the same network.
        assertEquals("same wifi", 0, change(wifi("\"home\"")));
        assertEquals("ssid changed", 1, change(wifi("\"office\"")));
        assertEquals("wifi to mobile", 1, change(mobile()));
        assertEquals("mobile to mobile", 0, change(mobile()));
        assertEquals("mobile to wifi", 1, change(wifi("\"office\"")));
        assertEquals("connected to disconnected", 0, change(null));
        assertEquals("still disconnected", 0, change(null));
        assertEquals("disconnected to connected", 1, change(mobile()));
    }

    @Test
    public void wordMatcherFindsWordsThroughPunctuationWidthAndCase() {
        // The punctuation table is loaded before matching, so punctuation inside a word can be
        // skipped.
        WordMatcher.loadPunctuation();
        WordMatcher matcher = new WordMatcher();
        matcher.build(new HashSet<>(Arrays.asList("fake", "骗子", "ab", "abcd")));
        // Matching ignores punctuation, full width and case, yet returns the original text span:
        // "ＦＡ.k-E" matches fake and "骗，子" matches 骗子.
        assertEquals(Arrays.asList("ＦＡ.k-E", "骗，子"), matcher.findWords("这是ＦＡ.k-E货，骗，子！"));
        // "ABCD" yields the longer word abcd rather than ab, "abx" yields ab, and a lone "a"
        // matches nothing.
        assertEquals("longest match", Arrays.asList("ABCD", "ab"), matcher.findWords("ABCD abx a"));
        assertEquals(Collections.emptyList(), matcher.findWords("正品行货"));
        // Building from an empty set clears earlier words, so nothing matches any more.
        matcher.build(new HashSet<>());
        assertEquals("empty list disables", Collections.emptyList(), matcher.findWords("fake"));
    }

    @Test
    public void deleteByUsernameRemovesOnlyThatUsersTokens() {
        SQLiteDatabase db = BaseDao.getDbHelper().getWritableDatabase();
        // The table is emptied first so the counts start from zero, whatever earlier tests stored
        // in the shared database.
        db.delete("token", null, null);
        for (String[] row : new String[][]{{"u1", "t1"}, {"u1", "t2"}, {"u2", "t3"}}) {
            ContentValues v = new ContentValues();
            v.put("username", row[0]);
            v.put("token", row[1]);
            db.insert("token", null, v);
        }
        // The return value is the number of rows deleted, which is only u1's two tokens.
        assertEquals(2, TokenDao.deleteByUsername("u1"));
        List<String> left = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT username, token FROM token", null)) {
            while (c.moveToNext()) left.add(c.getString(0) + "/" + c.getString(1));
        }
        assertEquals(Collections.singletonList("u2/t3"), left);
    }

    @Test
    public void robotFeedbackExtensionXml() {
        // The value attribute escapes the apostrophe as &apos; and the ampersand as &amp;.
        assertEquals("<robotFeedbackTsAgent xmlns='urn:xmpp:robotFeedbackTsAgent' value='1&apos;&amp;'></robotFeedbackTsAgent>",
                new JXMcsRobotFeedbackTransferExtension("1'&").toXML().toString());
    }

    @Test
    public void orderInfoSurvivesParcel() {
        JXOrderInfo order = new JXOrderInfo();
        order.setOrderCreatTime("2019-05-01 10:00");
        order.setOrderId("O100");
        order.setStoreLogoUrl("http://img/logo.png");
        order.setStoreName("华悦汽修朝阳店");
        order.setStoreId("F001");
        order.setOrderPayPrice(199.5);
        order.setProdUrl("http://img/p.png");
        Parcel p = Parcel.obtain();
        order.writeToParcel(p, 0);
        // The write leaves the position at the end, so it is reset to 0 before reading back.
        p.setDataPosition(0);
        JXOrderInfo back = JXOrderInfo.CREATOR.createFromParcel(p);
        // recycle() hands the parcel back to the pool once it has been read.
        p.recycle();
        assertEquals(Arrays.asList("2019-05-01 10:00", "O100", "http://img/logo.png", "华悦汽修朝阳店", "F001", 199.5, "http://img/p.png"),
                Arrays.asList(back.getOrderCreatTime(), back.getOrderId(), back.getStoreLogoUrl(), back.getStoreName(), back.getStoreId(),
                        back.getOrderPayPrice(), back.getProdUrl()));
    }

    @Test
    public void pushReceiverIsDeclaredAndKeepsDefaultHandling() {
        Intent push = new Intent(PushMessageReceiver.ACTION_ARRIVED).setPackage(app.getPackageName());
        assertEquals(SealNotificationReceiver.class.getName(),
                app.getPackageManager().queryBroadcastReceivers(push, 0).get(0).activityInfo.name);
        SealNotificationReceiver receiver = new SealNotificationReceiver();
        // Both callbacks must return false for a null message.
        assertFalse(receiver.onNotificationMessageArrived(app, PushType.RONG, null) || receiver.onNotificationMessageClicked(app, PushType.RONG, null));
    }

    private static void deliver(JXEventNotifier.Event event, String suborgId, String type, String text) {
        JXMessage m = new JXMessage(JXMessage.Type.TEXT, JXMessage.ChatType.CUSTOMER_SERVICE, suborgId, text);
        // The type attribute is set only when given, so a null type leaves the message as an
        // ordinary text.
        if (type != null) m.getAttributes().put(JXMessageAttribute.TYPE.value(), type);
        // The assertions that follow deliver() read the results straight away, so delivery must
        // act before this call returns.
        JXImManager.Message.getInstance().deliver(new JXEventNotifier(event, m));
    }

    private List<String> notifications() {
        List<String> out = new ArrayList<>();
        // Lists every posted notification as "title: text" from its extras.
        for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            out.add(n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        return out;
    }

    /** The JX singletons outlive Robolectric's per-test Application: let the SDK register its receiver on this one, as MyApplication does. */
    private void listenOnThisApp() throws Exception {
        Field receiver = NetworkService.class.getDeclaredField("receiver");
        receiver.setAccessible(true);
        // Nulling the private receiver field lets JXManager.init register the receiver again
        // instead of keeping one tied to an earlier Application.
        receiver.set(NetworkService.getInstance(), null);
        JXManager.init(app);
    }

    /** Makes the given network the active one, broadcasts the change; returns how many times the session reconnected. */
    private int change(NetworkInfo active) {
        JXEntityFactory.Session session = JXEntityFactory.getInstance().getSession();
        // The reconnect count is read before and after, so the difference is the number of
        // reconnects this change caused.
        int before = session.getReconnectCount();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(active);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcasts are dispatched on the main looper, so it is idled before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        return session.getReconnectCount() - before;
    }

    private NetworkInfo wifi(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The SSID is set on the WifiManager's connection info, since the NetworkInfo itself
        // carries none; quotes are kept as WifiInfo reports them.
        shadowOf(info).setSSID(ssid);
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(info);
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
    }

    private static NetworkInfo mobile() {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
    }
}
