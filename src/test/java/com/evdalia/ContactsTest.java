/*
 * Drives the contacts features through Robolectric against the local server that AppCase starts.
 * It covers the sorted contacts tab with letter headers and a side index, pinyin search
 * highlighting, the add-friend menu and phone search, friend requests and remarks, and the
 * new-friend request list. Most tests first call login() so the app holds a session. Private
 * helpers open the contacts tab, walk from a friend's detail to its edit screen, reopen a detail
 * until it shows the server's state, and close the alert dialog that searches and edits show.
 * Requests answer on other threads, so every check on loaded data waits through await.
 */
package com.evdalia;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdalia.model.user.VipInfo;
import com.evdalia.ui.activity.MainFragmentActivity;
import com.evdalia.ui.activity.factory.FactoryListActivity;
import com.evdalia.ui.activity.friend.FriendDetailActivity;
import com.evdalia.ui.activity.friend.FriendEditActivity;
import com.evdalia.ui.activity.friend.FriendSearchActivity;
import com.evdalia.ui.activity.friend.NewFriendActivity;
import com.evdalia.ui.activity.user.LoginActivity;
import com.evdalia.ui.dialog.MessageAlertDialog;
import com.evdalia.ui.module.contact.adapter.ContactAdapter;
import com.evdalia.ui.module.contact.adapter.ContactHolder;
import com.evdalia.ui.module.contact.adapter.SearchAdapter;
import com.evdalia.ui.module.contact.cn.CNPinyin;
import com.evdalia.ui.module.contact.cn.CNPinyinFactory;
import com.evdalia.ui.module.contact.cn.CNPinyinIndex;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The contacts tab, contact search, adding a friend, requests and remarks, new friend requests. */
public class ContactsTest extends AppCase {

    @Test
    public void contactsTabSortsFriendsWithHeadersAndIndex() throws Exception {
        // The form goes straight to the server before the app loads anything, setting a remark for
        // one friend; the reply must contain the "0000" code before the UI is checked.
        assertTrue(post("code=01069&token=tk1001a&of_user_id=1005&name_nick=007").contains("\"0000\"")); // 陈静's remark has no pinyin: group '#'
        MainFragmentActivity main = vipTab();
        RecyclerView rv = (RecyclerView) main.findViewById(R.id.rv_main);
        ContactAdapter adapter = (ContactAdapter) rv.getAdapter();
        // Seven rows are two fixed entries plus five friends; the wait is needed because the
        // friend list arrives from the server.
        await(() -> adapter.getItemCount() == 7);
        List<String> rows = new ArrayList<>();
        List<Long> headers = new ArrayList<>();
        // Each position is bound into a fresh holder rather than read from the laid-out list, so
        // rows that are off screen are checked as well.
        for (int i = 0; i < 7; i++) {
            ContactHolder h = adapter.createViewHolder(rv, 0);
            adapter.bindViewHolder(h, i);
            rows.add(h.tv_name.getText().toString());
            headers.add(adapter.getHeaderId(i));
        }
        assertEquals(Arrays.asList("新的朋友", "我的服务", "安琪", "芳姐", "李娜", "赵磊", "007"), rows);
        // The two fixed rows return -1, meaning no header; each friend row returns its group
        // letter as a char code (for example, 'A' is 65), so a header is drawn where that code
        // changes.
        assertEquals(Arrays.asList(-1L, -1L, (long) 'A', (long) 'F', (long) 'L', (long) 'Z', (long) '#'), headers);
        LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
        // This waits for the layout pass that creates holders for the first visible positions.
        await(() -> rv.findViewHolderForAdapterPosition(2) != null);
        // Position 1 is a fixed row without a header, so its top decoration is 0; position 2
        // starts the 'A' group, so a header occupies space above it.
        assertEquals(0, lm.getTopDecorationHeight(rv.findViewHolderForAdapterPosition(1).itemView));
        assertTrue(lm.getTopDecorationHeight(rv.findViewHolderForAdapterPosition(2).itemView) > 0);

        Class<?>[] opens = {NewFriendActivity.class, FactoryListActivity.class, FriendDetailActivity.class};
        // Each of the first three positions opens a different screen; only the friend row at
        // position 2 carries that friend's accid.
        for (int i = 0; i < 3; i++) {
            assertTrue(rv.findViewHolderForAdapterPosition(i).itemView.performClick());
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(opens[i].getName(), next.getComponent().getClassName());
            if (i == 2) assertEquals("u1006", next.getStringExtra("accid"));
        }

        View index = main.findViewById(R.id.iv_main);
        TextView letter = (TextView) main.findViewById(R.id.tv_index);
        // The index strip's height is taken as 27 equal slots, A to Z and then '#'. The middle of
        // the sixth slot, 5.5/27 of the height, falls on 'F'.
        float fY = index.getHeight() * 5.5f / 27; // 'F', the 6th of A-Z#
        index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, fY, 0));
        assertEquals("F", letter.getText().toString());
        assertEquals(View.VISIBLE, letter.getVisibility());
        // Touching 'F' scrolls the list so that adapter position 3, the first row of the 'F'
        // group, becomes the first visible item.
        await(() -> lm.findFirstVisibleItemPosition() == 3);
        index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, fY, 0));
        // Lifting the finger hides the overlay letter again, while the scroll position is kept.
        assertEquals(View.INVISIBLE, letter.getVisibility());
    }

    @Test
    public void searchHighlightsChineseFirstLettersAndPinyin() {
        List<VipInfo> list = new ArrayList<>();
        for (String name : new String[]{"王芳", "李娜", "Tom"}) {
            VipInfo v = new VipInfo();
            v.setUser_name(name);
            list.add(v);
        }
        // The three names are converted once; each highlighted call filters this same list with a
        // different keyword.
        List<CNPinyin<VipInfo>> pinyins = CNPinyinFactory.createCNPinyinList(list);
        // A Chinese character matches itself. The initials "ln" cover both characters of a name
        // (0-2). Full pinyin "fang" covers only the second character (1-2).
        assertEquals("[王芳 0-1]", highlighted(pinyins, "王"));
        assertEquals("[李娜 0-2]", highlighted(pinyins, "ln"));
        assertEquals("[王芳 1-2]", highlighted(pinyins, "fang"));
        // "ngfa" runs from the end of the first syllable into the second, so both characters are
        // highlighted. "n" hits two names at different characters. "OM" matches a Latin name
        // regardless of case. "x" matches nothing.
        assertEquals("[王芳 0-2]", highlighted(pinyins, "ngfa"));
        assertEquals("[王芳 0-1, 李娜 1-2]", highlighted(pinyins, "n"));
        assertEquals("[Tom 1-3]", highlighted(pinyins, "OM"));
        assertEquals("[]", highlighted(pinyins, "x"));
    }

    @Test
    public void addFriendMenuSearchesAndOpensDetail() {
        MainFragmentActivity main = vipTab();
        click(main, R.id.bt_add);
        // The popup is not part of the activity's view tree, so it is fetched through the
        // application's shadow.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        assertTrue(menu.getContentView().findViewById(R.id.add_friend).performClick());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FriendSearchActivity.class.getName(), next.getComponent().getClassName());
        FriendSearchActivity search = start(FriendSearchActivity.class, next);

        type(search, R.id.et_phone, "13899999999");
        click(search, R.id.search_layout);
        // An unknown number ends in the alert with the no-result title, and no screen is started.
        assertEquals("未搜到结果", closeAlert());

        type(search, R.id.et_phone, "13800000007");
        click(search, R.id.search_layout);
        // A registered number starts the friend's detail; awaitStarted is used because the lookup
        // is a network request.
        next = awaitStarted(search);
        assertEquals(FriendDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u1007", next.getStringExtra("accid"));
    }

    @Test
    public void friendRequestAndRemarkReachTheServer() {
        login();
        FriendEditActivity edit = editFrom("u1007", R.id.bt_add, "刘洋");
        // A '#' in the request text is refused on the device with a toast, before any request is
        // sent, and the edit screen stays open.
        type(edit, R.id.edit, "加我#");
        click(edit, R.id.commit);
        assertEquals("不能包含表情或特殊字符", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife re-enables clicks through a posted task
        // A newline is accepted. The same text must later come back in a freshly loaded detail,
        // which shows that the server stored it.
        type(edit, R.id.edit, "我是张伟\n加个好友");
        click(edit, R.id.commit);
        assertEquals("申请成功", closeAlert());
        assertTrue(edit.isFinishing());
        assertEquals("我是张伟\n加个好友", detail("u1007", R.id.tv_ret_text, "我是张伟\n加个好友"));

        // For an existing friend the remark button opens the edit screen with the current remark
        // already filled in.
        edit = editFrom("u1003", R.id.bt_remark, "芳姐");
        assertEquals("芳姐", ((TextView) edit.findViewById(R.id.edit)).getText().toString());
        type(edit, R.id.edit, "王姐");
        click(edit, R.id.commit);
        assertEquals("修改成功", closeAlert());
        assertTrue(edit.isFinishing());
        // A reloaded detail shows the new remark as the displayed name, which is only possible if
        // the server kept it.
        detail("u1003", R.id.tv_name, "王姐");
    }

    @Test
    public void newFriendRequestsListStatesOrBlank() throws Exception {
        login();
        // The controller is kept so that this same page can be paused and resumed later, after the
        // server answer has changed.
        ActivityController<NewFriendActivity> controller = Robolectric.buildActivity(NewFriendActivity.class, new Intent()).setup();
        NewFriendActivity page = controller.get();
        ListView list = (ListView) page.findViewById(R.id.list_view);
        await(() -> list.getAdapter() != null);
        List<String> rows = new ArrayList<>();
        // getView with a null convertView inflates a new row for each position, independent of any
        // layout pass.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(text(row, R.id.tv_name) + "|" + text(row, R.id.apply_info) + "|" + text(row, R.id.status));
        }
        assertEquals(Arrays.asList("刘洋|我是刘洋，加个好友|请求中", "王芳|你好|同意"), rows);
        assertEquals(View.GONE, page.findViewById(R.id.blank).getVisibility());
        // Clicking a request row passes both the requester's accid and the request id to the
        // detail screen.
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(FriendDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u1007", next.getStringExtra("accid"));
        assertEquals("2", next.getStringExtra("friend_req_id"));

        LoginActivity login = start(LoginActivity.class, new Intent()); // 李娜 has no requests
        // Logging in as a second user replaces the session, so a page started now loads that
        // user's empty list and shows the blank view.
        type(login, R.id.phone, "13800000002");
        type(login, R.id.password, "654321");
        click(login, R.id.commit);
        awaitStarted(login);
        View blank = start(NewFriendActivity.class, new Intent()).findViewById(R.id.blank);
        await(() -> blank.getVisibility() == View.VISIBLE);
        HttpServer other = answering("{\"msg_code\":\"0000\",\"msg\":\"成功\"}"); // the page that showed a list, resumed: no list now
        // Pausing and resuming makes the first page load again. The other server answers success
        // with no list, so the page must drop its old rows and show the blank view.
        controller.pause().resume();
        await(() -> page.findViewById(R.id.blank).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle(); // lays the list out
        assertEquals(0, list.getCount());
        // This extra server is not stopped by AppCase's teardown, so the test stops it here.
        other.stop(0);
    }

    /** Logs in and opens the contacts tab of the main screen, as the login's Intent does. */
    private static MainFragmentActivity vipTab() {
        // login() returns the Intent the login screen started, and that Intent starts the main
        // screen with the same extras the app would pass.
        MainFragmentActivity main = start(MainFragmentActivity.class, login());
        click(main, R.id.tab_vip);
        // Idling runs the posted work of the tab switch, so the contacts fragment and its list
        // exist before callers look up views.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Opens the person's detail, checks the shown name, clicks the button and opens the edit screen it asks for. */
    private static FriendEditActivity editFrom(String accid, int button, String name) {
        FriendDetailActivity detail = start(FriendDetailActivity.class, new Intent().putExtra("accid", accid));
        // The wait ends once the requested button is shown, so the name check below reads loaded
        // data rather than an empty layout.
        await(() -> detail.findViewById(button).getVisibility() == View.VISIBLE);
        assertEquals(name, text(detail.getWindow().getDecorView(), R.id.tv_name));
        click(detail, button);
        // The edit screen is started from the Intent the detail recorded, so it receives the same
        // extras the detail passed.
        return start(FriendEditActivity.class, shadowOf(detail).getNextStartedActivity());
    }

    /** A fresh detail screen, waited on until the view shows the expected text (the server's state). */
    private static String detail(String accid, int id, String expected) {
        FriendDetailActivity d = start(FriendDetailActivity.class, new Intent().putExtra("accid", accid));
        // If the text never matches, await fails with "timed out"; on success the returned value
        // equals the view's text.
        await(() -> expected.equals(text(d.getWindow().getDecorView(), id)));
        return expected;
    }

    /** Waits for the MessageAlertDialog, clicks its left button and returns its title. */
    private static String closeAlert() {
        // Checking isShowing as well as the type keeps an alert that was already dismissed from
        // ending the wait early.
        await(() -> ShadowDialog.getLatestDialog() instanceof MessageAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        MessageAlertDialog alert = (MessageAlertDialog) ShadowDialog.getLatestDialog();
        String title = ((TextView) alert.findViewById(R.id.dialog_title)).getText().toString();
        assertTrue(alert.findViewById(R.id.left_button).performClick());
        // Idling after the click runs the posted follow-up work, so callers can check effects such
        // as the edit screen finishing.
        shadowOf(Looper.getMainLooper()).idle();
        return title;
    }

    /** What SearchAdapter shows for the keyword: each row's text with its highlighted range. */
    private static String highlighted(List<CNPinyin<VipInfo>> pinyins, String keyword) {
        // indexList selects the matches, and SearchAdapter binds them so the highlight is read
        // back exactly as a row would display it.
        List<CNPinyinIndex<VipInfo>> hits = CNPinyinFactory.indexList(pinyins, keyword);
        SearchAdapter adapter = new SearchAdapter(new ArrayList<>(hits));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ContactHolder h = adapter.createViewHolder(parent, 0);
            adapter.bindViewHolder(h, i);
            Spanned s = (Spanned) h.tv_name.getText();
            // Only the first color span is read; a bound row without one would make the [0] index
            // throw ArrayIndexOutOfBoundsException.
            ForegroundColorSpan span = s.getSpans(0, s.length(), ForegroundColorSpan.class)[0];
            // For example, "ln" against a two-character name yields the name followed by " 0-2".
            out.add(s + " " + s.getSpanStart(span) + "-" + s.getSpanEnd(span));
        }
        return out.toString();
    }
}
