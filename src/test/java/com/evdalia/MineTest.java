/*
 * Robolectric tests that drive the app against a test server reached through server.url(). They
 * cover the main screen's tabs, the update dialog, the Mine tab, profile editing, photo upload and
 * a few single pages. Each test starts an activity, usually with the logged-in intent from
 * login(), clicks views and idles the main looper. It then checks started intents, dialogs,
 * toasts, drawn pixels and what the server stored. The private helpers at the end list the visible
 * fragments, gather view text, read a centre pixel, build a one-colour PNG and fetch raw bytes
 * over HTTP.
 */
package com.evdalia;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.InetAddresses;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.evdalia.ui.activity.MainFragmentActivity;
import com.evdalia.ui.activity.business.message.MessageListActivity;
import com.evdalia.ui.activity.common.AboutActivity;
import com.evdalia.ui.activity.common.EditTextActivity;
import com.evdalia.ui.activity.common.MyHeaderImageActivity;
import com.evdalia.ui.activity.common.QrCodeActivity;
import com.evdalia.ui.activity.user.MineInfoEditActivity;
import com.evdalia.ui.activity.user.SettingActivity;
import com.evdalia.ui.activity.webview.WebViewActivity;
import com.evdalia.ui.dialog.UpdateDialog;
import com.evdalia.ui.fragment.DiscoveryFragment;
import com.evdalia.ui.fragment.MineFragment;
import com.evdalia.ui.fragment.ShoppingFragment;
import com.evdalia.ui.fragment.VipFragment;
import com.evdalia.utils.network.oss.OssUploadFile;
import com.evdalia.utils.picture.selecter.PhotoFragmentActivity;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen, app update, the Mine tab and the pages it opens. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineTest extends AppCase {
    /**
     * Opaque ARGB colour that png() paints on every pixel; center() compares against it to show an
     * image survived decoding, cropping or upload intact.
     */
    private static final int PHOTO_COLOR = 0xFF3366CC;

    @Test
    public void mainScreenSwitchesBetweenTheFourTabs() {
        // setup() runs the activity through create, start and resume; the controller is kept so
        // the same activity can be recreated later.
        ActivityController<MainFragmentActivity> controller = Robolectric.buildActivity(MainFragmentActivity.class, login()).setup();
        MainFragmentActivity main = controller.get();
        // Right after launch only the shopping fragment is visible.
        assertEquals(List.of(ShoppingFragment.class), shown(main));
        // tabs and pages are parallel arrays, so clicking tabs[i] must show only pages[i]; the
        // loop ends on shopping, which is why Mine is no longer selected afterwards.
        int[] tabs = {R.id.tab_discovery, R.id.tab_vip, R.id.tab_mine, R.id.tab_shopping};
        Class<?>[] pages = {DiscoveryFragment.class, VipFragment.class, MineFragment.class, ShoppingFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            click(main, tabs[i]);
            // Fragment transactions run on the main looper, so it must be idled before visibility
            // is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of(pages[i]), shown(main));
            assertTrue(main.findViewById(tabs[i]).isSelected());
        }
        // Selecting shopping cleared Mine's selected state, so only the clicked tab stays
        // selected.
        assertFalse(main.findViewById(R.id.tab_mine).isSelected());

        click(main, R.id.tab_mine); // recreated (rotation): the restored tabs are reused, Mine stays shown
        // recreate() destroys and rebuilds the activity; the fragment manager hands back the
        // fragments it saved.
        main = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<Class<?>> inTabs = new ArrayList<>();
        // Only fragments in the main_content container count as tabs, so any fragment held
        // elsewhere does not affect the list.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f.getId() == R.id.main_content) inTabs.add(f.getClass());
        // Each tab fragment appears exactly once, in the order it was first added, so recreation
        // must not add a second copy of any tab.
        assertEquals(List.of(ShoppingFragment.class, DiscoveryFragment.class, VipFragment.class, MineFragment.class), inTabs);
        assertEquals(List.of(MineFragment.class), shown(main));
        assertTrue(main.findViewById(R.id.tab_mine).isSelected());
        click(main, R.id.tab_shopping);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(ShoppingFragment.class), shown(main));
    }

    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        // The download needs mounted external storage; without this state the save cannot happen.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath()); // Download under external storage, as on a phone
        // With install permission granted, confirming goes straight to downloading instead of
        // opening the settings screen.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        MainFragmentActivity main = main();
        // The update dialog opens by itself after the main screen starts, so the test waits for it
        // rather than clicking anything.
        Dialog update = awaitUpdateDialog();
        assertEquals("1.新增短信登录；2.修复已知问题", text(update, R.id.dl_content));
        assertEquals("确定", text(update, R.id.right_button));
        File blocker = new File(Environment.getExternalStorageDirectory(), "download"); // a file where the folder goes: the first try fails
        Files.write(blocker.toPath(), new byte[0]);
        // Clears earlier toasts so awaitToast() can only return the one caused by this click.
        ShadowToast.reset();
        assertTrue(update.findViewById(R.id.right_button).performClick());
        assertEquals("下载失败", awaitToast());
        assertEquals(View.VISIBLE, update.findViewById(R.id.linearlayout_button).getVisibility()); // to try again
        assertTrue(blocker.delete());
        // Lets the failure handling finish before the retry click.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(update.findViewById(R.id.right_button).performClick());
        // While downloading, the dialog swaps its buttons for the progress layout.
        assertEquals(View.VISIBLE, update.findViewById(R.id.linearlayout_progress).getVisibility());
        // The install intent is only started once the download has finished.
        Intent install = awaitStarted(main);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(((NumberProgressBar) update.findViewById(R.id.version_update_probar)).getProgress() > 0);
        // Fetches the same APK straight from the server so the saved copy can be compared byte for
        // byte.
        byte[] apk = get(server.url() + "/download/evdalia_2.0.apk");
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "evdalia_2.0.apk");
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        // The install intent points at the file through the FileProvider authority
        // com.evdalia.provider, not through a raw file path.
        assertEquals(FileProvider.getUriForFile(main, "com.evdalia.provider", saved), install.getData());
    }

    @Test
    public void updateCanBeCancelledAndAsksForInstallPermission() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Without install permission, confirming must send the user to the system settings instead
        // of installing.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
        MainFragmentActivity main = main();
        Dialog update = awaitUpdateDialog();
        // The left button dismisses the dialog and starts nothing.
        assertTrue(update.findViewById(R.id.left_button).performClick());
        assertFalse(update.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        // A fresh main screen offers the update again, so cancelling does not suppress later
        // offers.
        main = main();
        update = awaitUpdateDialog();
        update.findViewById(R.id.right_button).performClick();
        Intent settings = awaitStarted(main);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        // The settings intent is scoped to this app's own package.
        assertEquals("package:com.evdalia", settings.getDataString());
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // once downloaded, the next offer installs the saved file
        main();
        assertEquals("安装", text(awaitUpdateDialog(), R.id.right_button));
    }

    @Test
    public void mineTabShowsTheUserAndOpensItsPages() {
        MainFragmentActivity main = main();
        click(main, R.id.tab_mine);
        // The user's name arrives asynchronously after the tab opens, so the test waits for it
        // before reading the other fields.
        await(() -> "张伟".equals(text(main, R.id.name)));
        // The company_name view holds the masked phone number.
        assertEquals("138****0001", text(main, R.id.company_name));
        // The banner's first child is a ViewPager whose adapter has three pages.
        assertEquals(3, ((ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());
        GridView orders = (GridView) main.findViewById(R.id.order_grid_view);
        // The order grid shows five status cells.
        assertEquals(5, orders.getChildCount());
        assertEquals("待付款", text(orders.getChildAt(0), R.id.text));
        // Every web page URL is built from this h5 base plus a path ending in the token tk1001a.
        String h5 = server.url() + "/h5/";
        GridView store = (GridView) main.findViewById(R.id.my_store_grid_view);
        // The store grid reacts to item clicks, so it is driven with performItemClick; the kit
        // grid further down is driven by clicking its child views.
        store.performItemClick(store.getChildAt(0), 0, 0);
        // Store-grid URLs also carry x=0&y=0 after the token.
        assertEquals(h5 + "kit/tk1001a?x=0&y=0", next(main, WebViewActivity.class).getStringExtra("url"));
        store.performItemClick(store.getChildAt(1), 1, 1);
        assertEquals(h5 + "store/tk1001a?x=0&y=0", next(main, WebViewActivity.class).getStringExtra("url"));
        GridView kit = (GridView) main.findViewById(R.id.my_kit_grid_view);
        // Kit cells 0, 1 and 2 open the car web page, the message list and the about page, in that
        // order.
        kit.getChildAt(0).performClick();
        assertEquals(h5 + "car/tk1001a", next(main, WebViewActivity.class).getStringExtra("url"));
        kit.getChildAt(1).performClick();
        next(main, MessageListActivity.class);
        kit.getChildAt(2).performClick();
        next(main, AboutActivity.class);
        click(main, R.id.ll_vip_card);
        assertEquals(h5 + "order/tk1001a", next(main, WebViewActivity.class).getStringExtra("url"));
        click(main, R.id.ll_vip_center);
        assertEquals(h5 + "order_detail/1/tk1001a", next(main, WebViewActivity.class).getStringExtra("url"));
        // Tapping the name opens the profile editor; the settings icon opens the settings page.
        click(main, R.id.name);
        next(main, MineInfoEditActivity.class);
        click(main, R.id.iv_setting);
        next(main, SettingActivity.class);
    }

    @Test
    public void nameEmailAndSexAreSavedAndReloaded() {
        login();
        MineInfoEditActivity edit = start(MineInfoEditActivity.class, new Intent());
        // The profile loads asynchronously; the other fields are only checked once the name has
        // arrived.
        await(() -> "张伟".equals(text(edit, R.id.name)));
        assertEquals("男", text(edit, R.id.sex));
        // The phone_number view on this page shows the email address.
        assertEquals("zhangwei@example.com", text(edit, R.id.phone_number));

        editText(edit, R.id.name_layout, "编辑名称", "张大伟");
        // After a save the page reloads the value, so the test waits for the new text to appear.
        await(() -> "张大伟".equals(text(edit, R.id.name)));
        editText(edit, R.id.rl_email, "编辑邮箱", "dawei@example.com");
        await(() -> "dawei@example.com".equals(text(edit, R.id.phone_number)));

        // The sex dialog closes as soon as an option is picked and saves it without further
        // confirmation.
        click(edit, R.id.sex_layout);
        Dialog sex = ShadowDialog.getLatestDialog();
        assertTrue(sex.isShowing());
        sex.findViewById(R.id.sex_female).performClick();
        assertFalse(sex.isShowing());
        await(() -> "女".equals(text(edit, R.id.sex)));
    }

    @Test
    public void editTextRefusesBadEmailsAndSpecialCharacters() {
        login();
        MineInfoEditActivity edit = start(MineInfoEditActivity.class, new Intent());
        // inputs and toasts are parallel: the first input has no @, the second contains an emoji,
        // and each must be refused with its matching toast.
        String[] inputs = {"zhangwei.example.com", "wei😀@example.com"};
        String[] toasts = {"非法的邮箱格式", "不能包含表情或特殊字符"};
        for (int i = 0; i < inputs.length; i++) {
            click(edit, R.id.rl_email);
            // The editor is started from the very intent the info page requested, so it knows it
            // is editing the email.
            EditTextActivity page = start(EditTextActivity.class, shadowOf(edit).getNextStartedActivityForResult().intent);
            type(page, R.id.edit, inputs[i]);
            // Clears earlier toasts so the check below sees only the one from this commit.
            ShadowToast.reset();
            click(page, R.id.commit);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            // A refused value keeps the page open so the user can correct it.
            assertFalse(page.isFinishing());
            assertEquals(View.VISIBLE, page.findViewById(R.id.commit).getVisibility());
            // Clearing the field hides the commit button.
            type(page, R.id.edit, "");
            assertEquals(View.GONE, page.findViewById(R.id.commit).getVisibility());
            // Lets queued main-looper work run before the next round clicks again.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Robolectric calls any resolvable name numeric; the OSS SDK then sends no Host header (devices say false). */
    @Implements(InetAddresses.class)
    public static class NumericAddressShadow {
        @Implementation
        protected static boolean isNumericAddress(String address) {
            return address.matches("[\\d.]+|.*:.*");
        }
    }

    @Test
    @Config(shadows = NumericAddressShadow.class)
    public void newPhotoFromGalleryIsCroppedUploadedAndShown() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Granting these up front keeps runtime permission prompts out of the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        login();
        MineInfoEditActivity edit = start(MineInfoEditActivity.class, new Intent());
        await(() -> "张伟".equals(text(edit, R.id.name)));
        click(edit, R.id.header_layout);
        // Clicking the header opens a dialog whose list offers photo sources; index 1 is the
        // gallery option.
        ListView items = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        assertEquals("从手机相册中选取", items.getAdapter().getItem(1));
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);

        IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Returns a gallery content URI as if the user had picked an image.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // The picked image immediately leads to a crop request on the same URI.
        IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(picked, crop.intent.getData());
        byte[] photo = png();
        // Writes the PNG to the path the crop intent's EXTRA_OUTPUT names, as the cropper would.
        Files.write(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), photo);
        // Returning OK from the crop makes the page read that file, upload it and show it.
        shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        ImageView header = (ImageView) edit.findViewById(R.id.image_header);
        // Loading and uploading run asynchronously, so the test waits until the header holds a
        // bitmap.
        await(() -> header.getDrawable() instanceof BitmapDrawable);
        assertEquals(PHOTO_COLOR, center(header.getDrawable()));
        // Reads the stored profile back from the server; user_img_url is where the upload landed.
        String url = JsonParser.parseString(post("code=01011&token=tk1001a")).getAsJsonObject()
                .getAsJsonArray("data").get(0).getAsJsonObject().get("user_img_url").getAsString();
        assertTrue(url.contains("hy_app/dachepu/img_user_head/"));
        // The stored object must match the PNG byte for byte, so the upload sent the cropped file
        // unchanged.
        assertArrayEquals(photo, get(url));
    }

    @Test
    @Config(shadows = NumericAddressShadow.class)
    public void myHeaderImageShowsThePhotoAndGoesBack() throws Exception {
        MainFragmentActivity main = main();
        File file = new File(main.getCacheDir(), "me.png");
        Files.write(file.toPath(), png());
        // A missing file must fail with the upload-failure message, not with success.
        assertEquals("上传失败", upload(main, new File(main.getCacheDir(), "gone.png")));
        assertEquals("ok", upload(main, file));
        click(main, R.id.tab_mine);
        await(() -> "张伟".equals(text(main, R.id.name)));
        // Tapping the avatar on the Mine tab opens MyHeaderImageActivity; it is then started from
        // the recorded intent.
        click(main, R.id.image_header);
        MyHeaderImageActivity page = start(MyHeaderImageActivity.class, next(main, MyHeaderImageActivity.class));
        ImageView image = (ImageView) page.findViewById(R.id.my_header);
        await(() -> image.getDrawable() instanceof BitmapDrawable);
        assertEquals(PHOTO_COLOR, center(image.getDrawable()));
        click(page, R.id.iv_header_left);
        assertTrue(page.isFinishing());
        server.stop(); // no upload credentials
        // With the server gone, the failure reports the network error text instead.
        assertEquals("网络连接异常", upload(main, file));
    }

    /** Uploads the file as the user's photo through OssUploadFile; returns "ok" or what its failure says. */
    private static String upload(Activity activity, File file) {
        // A one-element array lets the anonymous listener store its answer; null means neither
        // callback has fired yet.
        String[] answer = {null};
        // The object key is the user-head prefix followed by the file name; "5" is passed to
        // upload as is.
        new OssUploadFile(activity).upload(OssUploadFile.BCS_IMG_USER_HEAD + file.getName(), file.getPath(), "5", new OssUploadFile.OssUploadFileListener() {
            public void onSuccess(String response) {
                answer[0] = "ok";
            }

            public void onFailure(String response) {
                answer[0] = response;
            }
        });
        // Blocks until either callback fires, since the upload finishes asynchronously.
        await(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void aboutShowsTheAppAndGoesBack() {
        login();
        AboutActivity about = start(AboutActivity.class, new Intent());
        // Collects every TextView's text under the window's decor view and expects the app name
        // among it.
        assertTrue(texts(about.getWindow().getDecorView()).contains(about.getString(R.string.app_name)));
        click(about, R.id.iv_header_left);
        assertTrue(about.isFinishing());
    }

    @Test
    public void webViewLoadsItsUrl() {
        String url = server.url() + "/h5/car/tk1001a";
        WebViewActivity page = start(WebViewActivity.class, new Intent().putExtra("url", url));
        // The WebView shadow records the last URL loaded, which must equal the url extra.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        click(page, R.id.iv_header_left);
        assertTrue(page.isFinishing());
    }

    @Test
    public void qrCodeShowsItsContentAndGoesBack() throws Exception {
        QrCodeActivity page = start(QrCodeActivity.class, new Intent().putExtra("content", "present:u1001:50:101"));
        assertEquals("二维码", text(page, R.id.tv_header_title));
        // Reads the rendered QR bitmap into a row-major ARGB array with the width as stride.
        Bitmap qr = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.image_content)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        // ZXing decodes the drawn code, and the result must equal the content extra, proving the
        // image encodes it.
        assertEquals("present:u1001:50:101", new QRCodeReader().decode(image).getText());
        click(page, R.id.iv_header_left);
        assertTrue(page.isFinishing());
    }

    @Test
    public void photoFragmentPicksAPhotoForItsActivity() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PhotoFragmentActivity host = start(PhotoFragmentActivity.class, new Intent());
        click(host, R.id.pick);
        IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The pick intent asks for any image type.
        assertEquals("image/*", pick.intent.getType());
        File file = new File(host.getCacheDir(), "picked.png");
        Files.write(file.toPath(), png());
        // Returns a file URI as the picked image.
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
        // The host must pass the same URI on as its own OK result.
        assertEquals(Uri.fromFile(file), shadowOf(host).getResultIntent().getData());
        ImageView photo = (ImageView) host.findViewById(R.id.photo);
        await(() -> photo.getDrawable() instanceof BitmapDrawable);
        assertEquals(PHOTO_COLOR, center(photo.getDrawable()));
    }

    private MainFragmentActivity main() {
        // Starts the main screen as a logged-in user.
        return start(MainFragmentActivity.class, login());
    }

    private static Dialog awaitUpdateDialog() {
        // Waits until the latest dialog is a showing UpdateDialog, since other dialogs may be the
        // latest before it appears.
        await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Opens EditTextActivity from the info page's row, types, saves, and hands the result back. */
    private static void editText(MineInfoEditActivity edit, int row, String title, String value) {
        click(edit, row);
        IntentForResult ask = shadowOf(edit).getNextStartedActivityForResult();
        EditTextActivity page = start(EditTextActivity.class, ask.intent);
        assertEquals(title, text(page, R.id.tv_header_title));
        type(page, R.id.edit, value);
        click(page, R.id.commit);
        assertTrue(page.isFinishing());
        // Feeds the editor's result code and intent into the info page's result handling, as the
        // system would on return.
        shadowOf(edit).receiveResult(ask.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    /** ButterKnife ignores a second click until the main looper runs again; a test left that way blocks later ones. */
    private static Intent next(Activity from, Class<?> type) {
        // Runs pending main-looper work so the click's activity start has been recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Compares by class name of the intent's component; getComponent() is used without a null
        // check here.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static List<Class<?>> shown(MainFragmentActivity main) {
        List<Class<?>> list = new ArrayList<>();
        // Lists visible fragments in the order the fragment manager keeps them.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f.isVisible()) list.add(f.getClass());
        return list;
    }

    private static String texts(View v) {
        // Depth-first: each TextView contributes its text plus a newline, then children are
        // appended, so a layout holding TextViews "A" and "B" yields "A\nB\n".
        StringBuilder b = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "\n" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    private static int center(Drawable d) {
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        // Samples the middle pixel; for a 64x48 bitmap that is (32, 24), which a one-colour image
        // keeps even after scaling.
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** A real 64x48 PNG in one colour. */
    private static byte[] png() throws Exception {
        // The image is built with java.awt, outside Android, so the bytes are a real PNG that any
        // decoder accepts.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 48; y++) image.setRGB(x, y, PHOTO_COLOR);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // ImageIO encodes the buffer as PNG into memory.
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // Reads the whole response body; the stream is closed by try-with-resources.
            return in.readAllBytes();
        }
    }
}
