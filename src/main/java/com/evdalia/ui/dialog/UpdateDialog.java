/*
 * Shows an update prompt for a Version, and its right button either installs an APK file that is
 * already present or downloads that file first. The download runs on a background thread. That
 * thread writes shared fields (progress, mSavePath) and posts DOWNLOAD or DOWNLOAD_FAIL messages
 * to a main-thread Handler, which moves the progress bar or restores the buttons. When the stream
 * ends, the thread copies the temporary file to its final name and calls installApk. On Android O
 * and later, installApk first checks canRequestPackageInstalls and opens the unknown-sources
 * settings screen if it is false. When version_update equals "2", the cancel button is hidden and
 * the back key needs a second press within 2000 ms, which calls System.exit.
 */
package com.evdalia.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdalia.R;
import com.evdalia.model.Version;
import com.evdalia.utils.FileUtils;
import com.evdalia.utils.StringUtils;
import com.evdalia.utils.ToastUtil;
import com.daimajia.numberprogressbar.NumberProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UpdateDialog extends Dialog implements View.OnClickListener {
    private static final int DOWNLOAD = 100;
    private static final int DOWNLOAD_FINISH = 101;
    private static final int DOWNLOAD_FAIL = 102;
    private String mSavePath;
    /**
     * Percent written by the download thread and read by the Handler; it is computed as count /
     * length * 100 and truncated to int.
     */
    private int progress;
    /**
     * Set by the back key in the non-"2" branch; the download loop reads it after each write and
     * stops.
     */
    private boolean cancelUpdate = false;
    private Context mContext;
    private ContactDialogListener listener;
    private TextView left_button, right_button, dl_title, dl_content;
    private String title, content;
    private NumberProgressBar mProgress,unforce_mProgress;
    private LinearLayout linearlayout_button,linearlayout_progress;
    private RelativeLayout ok_bottom;
    private Version version;
    private ToastUtil toastUtil;
    /**
     * Created on the thread that constructs the dialog, so handleMessage runs there and may touch
     * views, which the download thread must not do.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD:
                    mProgress.setProgress(progress);
                    // At end of stream read returns -1, so count ends one below the byte total.
                    // For length 2048 the last value is (2047/2048)*100 = 99.95, truncated to 99,
                    // and the dialog closes. Larger files can also show 99 for several reads
                    // before the end.
                    if(progress==99){
                        dismiss();
                    }
                    break;
                case DOWNLOAD_FINISH:
                    break;
                case DOWNLOAD_FAIL:
                    //下载失败，可再次点击确定
                    toastUtil.Toast("下载失败", mContext);
                    linearlayout_button.setVisibility(View.VISIBLE);
                    linearlayout_progress.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };

    /**
     * version must be non-null because its text is read at once; the title is fixed and the body
     * is the version text.
     */
    public UpdateDialog(Context context, Version version, ContactDialogListener listener) {
        super(context);
        this.mContext = context;
        this.listener = listener;
        this.title = "更新";
        this.content = version.getVersion_text();
        this.version=version;
        toastUtil=new ToastUtil();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws when the
        // content is already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题
        this.setContentView(R.layout.dialog_update);
        // An empty BitmapDrawable draws nothing, so only the layout's own background shows around
        // the content.
        this.getWindow().setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    public void initView() {
        right_button = this.findViewById(R.id.right_button);
        left_button = this.findViewById(R.id.left_button);
        dl_title = this.findViewById(R.id.dl_title);
        dl_content = this.findViewById(R.id.dl_content);
        linearlayout_button = this.findViewById(R.id.linearlayout_button);
        linearlayout_progress = this.findViewById(R.id.linearlayout_progress);
        mProgress = this
                .findViewById(R.id.version_update_probar);
        // When version_update is "2", the cancel button is hidden and gets no listener, so the
        // only way forward is the right button.
        if(!StringUtils.isEmpty(version.getVersion_update())&&version.getVersion_update().equals("2")){
            left_button.setVisibility(View.GONE);
        }else {
            left_button.setVisibility(View.VISIBLE);
            left_button.setOnClickListener(this);
        }

        // If the final APK file already exists, the right button becomes install and the progress
        // area stays hidden.
        if (installApkCheck()) {
            right_button.setText("安装");
            linearlayout_button.setVisibility(View.VISIBLE);
            linearlayout_progress.setVisibility(View.GONE);
        } else {
            right_button.setText("确定");
        }
        left_button.setText("取消");
        right_button.setOnClickListener(this);
        dl_title.setText(title);
        dl_content.setText(content);
        //点击外部不消失对话框
        setCanceledOnTouchOutside(false);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 取消
            case R.id.left_button:
                if (listener != null) {
                    listener.cancel();
                }
                dismiss();
                break;
            // 点击确定，开始下载或安装
            case R.id.right_button:
                // This permission check repeats the one in installApk, so that the dialog can be
                // dismissed and the method left before the settings screen opens.
                if (installApkCheck()) {//存在安装包
                    //判断版本号
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0 安装未知来源
                        boolean haveInstallPermission = mContext.getPackageManager().canRequestPackageInstalls();
                        if (!haveInstallPermission) {
                            //跳转设置开启允许安装
                            dismiss();
                            startInstallPermissionSettingActivity();
                            return;
                        } else {
                            //安装
                            installApk();
                        }
                    } else {
                        installApk();
                    }

                } else {
                    //进度条显示
                    linearlayout_button.setVisibility(View.GONE);
                    linearlayout_progress.setVisibility(View.VISIBLE);
                    //下载APK安装包
                    downloadApk();
                }
                break;
        }

    }


    public void downloadApk() {
        // The listener is told about the start before any network work; it may be null here.
        if (listener != null) {
            listener.ok();
        }
        new downloadApkThread().start();
    }

    public boolean installApkCheck() {
        File apkFile;
        // On N and later the finished file is expected in the public Downloads folder, otherwise
        // in mSavePath. Before any download, mSavePath is still null, and File(null, name)
        // resolves the name alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            apkFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), version.getVersion_name());
        } else {
            apkFile = new File(mSavePath, version.getVersion_name());
        }
        return apkFile.exists();
    }

    public void installApk() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean haveInstallPermission = mContext.getPackageManager().canRequestPackageInstalls();
            if (!haveInstallPermission) {
                //跳转设置开启允许安装
                dismiss();
                startInstallPermissionSettingActivity();
                return;
            } else {
                install();
            }
        } else {
            install();
        }

    }

    /**
     * Returns true without launching anything when the file is absent, and false after the
     * installer intent is sent.
     */
    private boolean install() {
        File apkFile;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            apkFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), version.getVersion_name());
        } else {
            apkFile = new File(mSavePath, version.getVersion_name());
        }


        if (!apkFile.exists())
            return true;

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
        i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // setFlags replaces every flag added above, so on N and later the intent carries only
            // the read grant.
            i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(mContext, "com.evdalia.provider", apkFile);
            i.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            i.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
        }


        ((Activity) mContext).startActivityForResult(i, 10087);
        // The cast above requires mContext to be an Activity, or it throws ClassCastException.
        return false;
    }

    /**
     * Network reads happen here because doing them on the main thread throws
     * NetworkOnMainThreadException.
     */
    private class downloadApkThread extends Thread {
        @Override
        public void run() {
            try {
                //判断SD卡是否存在，并且是否具有读写权限
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    // 获得存储卡的路径
                    String sdpath = Environment.getExternalStorageDirectory() + "/";
                    // Stored in the field so that installApkCheck and install can find the file on
                    // devices older than N.
                    mSavePath = sdpath + "download";
                    URL url = new URL(version.getVersion_down_url());
                    // 创建连接
                    HttpURLConnection conn = (HttpURLConnection) url
                            .openConnection();
                    // getContentLength gives -1 when the server sends no length, which makes
                    // progress negative.
                    conn.connect();
                    // 获取文件大小
                    int length = conn.getContentLength();
                    // 创建输入流
                    InputStream is = conn.getInputStream();

                    // mkdir creates only the last folder, and its parent is the external storage
                    // root.
                    File file = new File(mSavePath);
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    File apkFile;
                    // The temporary name has a temp_ prefix. Only after a complete read is it
                    // copied to the final name that installApkCheck looks for, so a partial file
                    // never counts as installable.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        apkFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "temp_" + version.getVersion_name());
                    } else {
                        apkFile = new File(mSavePath, "temp_" + version.getVersion_name());
                    }

                    FileOutputStream fos = new FileOutputStream(apkFile);

                    int count = 0;
                    // 缓存
                    byte buf[] = new byte[1024];
                    // 写入到文件中
                    do {
                        // count and progress are updated before the end check, so the last
                        // DOWNLOAD message includes the -1 returned at end of stream.
                        int numread = is.read(buf);
                        count += numread;
                        // 计算进度条位置
                        progress = (int) (((float) count / length) * 100);
                        // 更新进度
                        handler.sendEmptyMessage(DOWNLOAD);
                        if (numread <= 0) {
                            // The copy target uses the same version test as installApkCheck:
                            // public Downloads on N and later, mSavePath before.
                            FileUtils.copy(apkFile, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), version.getVersion_name()) : new File(mSavePath, version.getVersion_name()));
                            // 下载完成
                            installApk();
                            break;
                        }
                        // 写入文件
                        fos.write(buf, 0, numread);
                    } while (!cancelUpdate);// 点击取消就停止下载.
                    // Reached after the copy or after a cancel; a cancelled download leaves its
                    // partial temp_ file in place.
                    fos.close();
                    is.close();
                } else {
                    // Without mounted external storage nothing is written, and the buttons come
                    // back for another try.
                    handler.sendEmptyMessage(DOWNLOAD_FAIL);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // Failures are reported through the Handler so that the buttons are shown again on
                // the main thread.
                handler.sendEmptyMessage(DOWNLOAD_FAIL);
            } catch (IOException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(DOWNLOAD_FAIL);
            }
        }


    }

    /**
     * ok is called when a download starts; cancel is called by the cancel button and by the back
     * key outside the "2" case.
     */
    public interface ContactDialogListener {
        void ok();

        void cancel();

    }

    /**
     * Time of the last back press in the "2" case; starting at 0 makes the first press always fall
     * outside the 2000 ms window.
     */
    private Long mExitTime = 0L;

    /**
     * Other keys go straight to the superclass. In the "2" case, back presses at 0 ms and 1500 ms
     * exit the process, while presses at 0 ms and 2500 ms show the toast twice. Otherwise the
     * download loop is stopped and the listener, which must be non-null here, is told before
     * normal dialog handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (!StringUtils.isEmpty(version.getVersion_update()) && version.getVersion_update().equals("2")) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                mExitTime = System.currentTimeMillis();
                toastUtil.Toast("再次点击退出应用。。",mContext);

                // The first press returns the negation of the superclass result.
                return !super.onKeyDown(keyCode, event);
            } else {
                System.exit(0);
            }
            return super.onKeyDown(keyCode, event);
        } else {
            cancelUpdate = true;
            listener.cancel();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens the system screen where the user allows this package to install unknown apps; the
     * package: Uri selects this app's own entry.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        //注意这个是8.0新API
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        Uri uri = Uri.parse("package:" + mContext.getPackageName());
        intent.setData(uri);
        ((Activity) mContext).startActivityForResult(intent, 10089);
    }
}
