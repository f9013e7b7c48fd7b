/*
 * Shows and edits the signed-in user's profile: avatar, name, sex and email, with the email shown
 * in the phone-number view. onCreate fetches the profile over HTTP and draws it. Taps open a
 * camera or gallery chooser, a text editor screen or a sex picker. Results come back through
 * onActivityResult. An avatar goes from capture or pick, to a 300x300 crop into a temp file, to an
 * upload, and then the profile is fetched again. Text and sex edits go through updateUserInfo,
 * which also fetches the profile again on success, so the screen always redraws from server data.
 */
package com.evdalia.ui.activity.user;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.evdalia.MyApplication;
import com.evdalia.R;
import com.evdalia.model.base.ResponseListBaseBean;
import com.evdalia.model.user.User;
import com.evdalia.model.user.UserInfo;
import com.evdalia.ui.activity.base.BaseActivity;
import com.evdalia.ui.activity.common.EditTextActivity;
import com.evdalia.ui.dialog.SexDialog;
import com.evdalia.utils.CameraUtil;
import com.evdalia.utils.PermissionUtil;
import com.evdalia.utils.ScreenUtils;
import com.evdalia.utils.SdcardUtil;
import com.evdalia.utils.StringUtils;
import com.evdalia.utils.ToastUtil;
import com.evdalia.utils.network.MyHttpUtils3;
import com.evdalia.utils.network.oss.OssUploadFile;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;

import org.xutils.http.RequestParams;

/**
 * Holds the state shared by the callbacks: the profile last fetched, and the camera and crop files
 * that must survive between the separate onActivityResult calls.
 */
public class MineInfoEditActivity extends BaseActivity {
    @BindView(R.id.image_header)
    ImageView       imageHeader;
    @BindView(R.id.name)
    TextView        name;
    @BindView(R.id.sex)
    TextView        sex;
    @BindView(R.id.phone_number)
    TextView        phoneNumber;
    @BindView(R.id.register_time)
    TextView        registerTime;
    @BindView(R.id.commit)
    TextView        commit;
    @BindView(R.id.top_rl)
    RelativeLayout  topRl;

    private Context            mContext;
    private ActionSheetDialog  dialog;
    private PermissionUtil     permissionUtil;
    /**
     * Result codes for the text editor screens; they differ from 0 (camera), 1 (gallery) and 10001
     * (crop), which onActivityResult checks first.
     */
    private final int          REQUEST_CODE_EDIT_NAME = 54654;
    private final int          REQUEST_CODE_EDIT_EMAIL = 54655;
    private Bitmap savebitmap;//图片
    Gson                       gson;
    MyHttpUtils3               myHttpUtils3;
    ToastUtil toastUtil;

    /**
     * Null until the first successful fetch; refreshView reads it and each later fetch replaces
     * it.
     */
    UserInfo                   userInfo;

    private final int COMMIT_TYPE_PHOTO = 9878;
    private final int COMMIT_TYPE_COMMIT = 98798;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_info_edit);
        mContext = this;

        ButterKnife.bind(this);

        // Pushes the top bar down by the status bar height through its top margin.
        int statusHeight = ScreenUtils.getStatusBarHeight(this);
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) topRl.getLayoutParams();
        margin.setMargins(0, statusHeight, 0, 0);

        // gson and toastUtil must exist before initUserInfo, because its response callback uses
        // both.
        myHttpUtils3 = new MyHttpUtils3(mContext);

        gson = new Gson();
        toastUtil = new ToastUtil();
        permissionUtil = new PermissionUtil(this);

        initUserInfo();


    }

    /**
     * Posts the token with operation code "01011". On msg_code "0000" it keeps the first item of
     * the returned list and redraws; any other code shows the server message. Transport failures
     * are ignored, so the views keep their old content.
     */
    private void initUserInfo(){
        User user = MyApplication.preferences.getUser();
        MyHttpUtils3 myHttpUtils3 = new MyHttpUtils3(mContext);
        RequestParams params = new RequestParams("https://api.shop.example/user/app");
        params.addBodyParameter("code", "01011");
        params.addBodyParameter("token", user.getToken_app());
        myHttpUtils3.sendJava(params, new MyHttpUtils3.HttpJavaCallBack() {
            @Override
            public void onHandleSuccess(String json) {
                ResponseListBaseBean<UserInfo> listBaseBean = gson.fromJson(json, new TypeToken<ResponseListBaseBean<UserInfo>>() {
                }.getType());
                if (listBaseBean.getMsg_code().equals("0000")) {
                    // Assumes the success response has at least one item; an empty list would
                    // throw here.
                    userInfo = listBaseBean.getData().get(0);
                    refreshView();

                } else {
                    toastUtil.Toast(listBaseBean.getMsg(), mContext);
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onHandleFailure(String errorMsg) {

            }
        });
    }

    private void refreshView(){
        phoneNumber.setText(userInfo.getUser_email());
        name.setText(userInfo.getUser_name());
        // "1" shows 男 (male); any other value, including "2", shows 女 (female).
        sex.setText(userInfo.getUser_sex().equals("1")?"男":"女");

        // A 20 dp radius is converted to pixels. CenterCrop runs before the rounding, so the
        // corners are cut on the already-cropped square.
        RoundedCorners roundedCorners = new RoundedCorners(ScreenUtils.dp2px(mContext, 20));

        RequestOptions options = new RequestOptions()
                .transforms(new CenterCrop(), roundedCorners)
                .placeholder(R.color.transparent)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(mContext)
                .load(userInfo.getUser_img_url())
                .apply(options)
                .into(imageHeader);
    }



    /**
     * A single handler serves all bound views and dispatches on the id of the tapped view.
     */
    @OnClick({R.id.rl_email,R.id.iv_header_left,R.id.header_layout, R.id.name_layout, R.id.sex_layout, R.id.commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.header_layout:
                //  检查权限是否被授权 PackageManager.PERMISSION_GRANTED表示同意授权
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Each check returns 0 (granted) or -1 (denied), so the sum is 0 only when all
                    // four are granted. For example, a denied camera gives -1, which takes the
                    // request branch.
                    int checkResult = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            + checkSelfPermission(Manifest.permission.CAMERA)
                            + checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            + checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
                    if (checkResult != PackageManager.PERMISSION_GRANTED) {
                        //  申请所需权限
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                1);
                    } else {
                        //  有权限
                        showDialog();
                    }

                } else {
                    //  系统低于6.0直接执行
                    showDialog();
                }
                break;
            case R.id.name_layout:
                Intent intent = new Intent(mContext, EditTextActivity.class);
                // The editor gets a title and a 20-character limit; its result returns under
                // REQUEST_CODE_EDIT_NAME.
                intent.putExtra("title", "编辑名称");
                intent.putExtra("inputLength", 20);
                startActivityForResult(intent, REQUEST_CODE_EDIT_NAME);
                break;

            case R.id.rl_email:
                //请求编辑邮箱
                Intent i = new Intent(mContext, EditTextActivity.class);
                i.putExtra("title", "编辑邮箱");
                i.putExtra("inputLength", 20);
                // Same editor as for the name, but with email input; onActivityResult turns the
                // result into update type "4".
                i.putExtra("inputType", EditTextActivity.INPUT_TYPE_EMAIL);
                startActivityForResult(i, REQUEST_CODE_EDIT_EMAIL);
                break;

            case R.id.sex_layout:
                new SexDialog(mContext, new SexDialog.SexListener() {
                    @Override
                    public void click(final String name) {
                        // The label 男 maps to "1" and anything else to "2", sent as update type
                        // "2". This matches how refreshView reads the value back.
                        updateUserInfo("2",name.equals("男")?"1":"2");
                    }
                }
                ).showPopWindow();
                break;
        }
    }

    /**
     * Offers two items: position 0 is the camera and position 1 is the gallery. Each permission
     * helper is called first, and the picture flow starts only when the helper returns false. The
     * sheet is dismissed after either choice.
     */
    private void showDialog() {
        String[] stringItems = {"拍照", "从手机相册中选取"};
        dialog = new ActionSheetDialog(this, stringItems, null);
        dialog.titleTextColor(Color.parseColor("#000000")).itemTextColor(Color.parseColor("#0076ff")).cornerRadius(5).show();
        dialog.isTitleShow(false);
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        isCameraToSD = 0;
                        if (permissionUtil.applyCamera()) {
                            //权限回调处理

                        } else {
                            getPicFromCapture();
                        }

                        break;
                    case 1:
                        isCameraToSD = 1;
                        //读SD卡权限
                        if (permissionUtil.applyReadSDCard()) {
                            //权限回调处理
                        } else {
                            getPicFromContent();
                        }

                        break;
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Needs external storage. It makes the photo folder and names the file by timestamp. The file
     * goes into mCurrentPhotoFile before the camera opens, so that result code 0 can crop that
     * same file.
     */
    private void getPicFromCapture() {
        if (SdcardUtil.getInstance().isEnabled()) {
            //有SDcard
            StringUtils.PHOTO_DIR.mkdirs();
            mCurrentPhotoFile = new File(StringUtils.PHOTO_DIR, getPhotoFileName());
            CameraUtil.getInstance().getSystemCamera(this, mCurrentPhotoFile);
        } else {
            toastUtil.Toast("内存卡不可用",this);
        }
    }

    /**
     * Picks any image with request code 1. If no app can handle the pick, the storage toast is
     * shown.
     */
    private void getPicFromContent() {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "内存卡不可用", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Static, so the capture path is held by the class rather than by one instance; doCropPhoto
     * reads it after the camera returns.
     */
    private static File mCurrentPhotoFile;

    /**
     * 用当前时间给取得的图片命名
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // Gives "IMG_" followed by the date and the time to the second, then ".jpg". Two captures
        // in the same second get the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results end here, so every branch below can assume its data is
        // present.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 0) {
            doCropPhoto(mCurrentPhotoFile);
        } else if (requestCode == 1) {
            //  直接从相册获取
            startActivityForResult(getCropImageIntent(data.getData()), 10001);
        } else if (requestCode ==10001) {
            // Uploads the crop output. The remote key is a fixed folder plus tempPhotoFile, and
            // the local path is tempFile, both set by the last getCropImageIntent call. On success
            // the profile is fetched again so the new avatar shows; failure is silent.
            OssUploadFile upload = new OssUploadFile(mContext);
            upload.upload("hy_app/dachepu/img_user_head/" + tempPhotoFile, tempFile.getPath(),"5", new OssUploadFile.OssUploadFileListener() {

                @Override
                public void onSuccess(String url) {
                    //上传成功后更新用户头像
                    initUserInfo();
                }

                @Override
                public void onFailure(String msg) {

                }
            });
        } else {
            switch (requestCode) {
                case REQUEST_CODE_EDIT_EMAIL:
                    // The editor returns its text in the "edit" extra; update type "4" is the
                    // email and "1" is the name.
                    updateUserInfo("4", data.getStringExtra("edit"));
                    break;
                case REQUEST_CODE_EDIT_NAME:
                    updateUserInfo("1", data.getStringExtra("edit"));
                    break;
                default:

                    break;

            }
        }
    }

    /**
     * Wraps the camera file in a content URI through the FileProvider authority, so the crop app
     * can read it under the grant flags. Any exception, such as a file outside the provider's
     * paths, shows a toast instead.
     */
    protected void doCropPhoto(File f) {
        try {
            Uri imageUri = FileProvider.getUriForFile(mContext, "com.evdalia.provider", f);
            startActivityForResult(getCropImageIntent(imageUri), 10001);
        } catch (Exception e) {
            toastUtil.Toast("失败", mContext);
        }
    }

    /**
     * Rewritten each time a crop intent is built and read when result 10001 arrives, so only the
     * most recent crop gets uploaded.
     */
    private Uri tempUri;
    private String tempPhotoFile;
    private File tempFile;

    /**
     * 调用系统的裁剪功能
     */
    public Intent getCropImageIntent(Uri uri) {
        tempUri = getTempUri();
        // Requests the system crop action. The aspect ratio of 300:300 is 1:1, and the output is
        // 300x300 pixels. With return-data false, the image is written to the EXTRA_OUTPUT file
        // rather than returned in the result intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("scale", "true");
        // 设置宽高比例
        intent.putExtra("aspectX", 300);
        intent.putExtra("aspectY", 300);
        // 设置裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
        return intent;
    }

    private Uri getTempUri() {
        return Uri.fromFile(getTempFile());
    }

    /**
     * Makes a new file in the external storage root, named by the current milliseconds, and
     * records both its name and the file for the upload. A failed createNewFile is ignored;
     * without mounted storage the method returns null.
     */
    private File getTempFile() {
        if (isSDCARDMounted()) {
            tempPhotoFile = String.valueOf(System.currentTimeMillis()) + ".jpg";
            tempFile = new File(Environment.getExternalStorageDirectory(), tempPhotoFile);
            try {
                tempFile.createNewFile();
            } catch (IOException e) {
            }
            return tempFile;
        } else {
            return null;
        }
    }

    private boolean isSDCARDMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    private int isCameraToSD = -1;




    /**
     * Posts the token, the update type ("1" name, "2" sex, "4" email) and the new text with
     * operation code "01012". On "0000" it fetches the profile again to redraw; otherwise it shows
     * the server message. Transport failures are silent.
     */
    private void updateUserInfo(String updateType,String text){
        MyHttpUtils3 myHttpUtils3 = new MyHttpUtils3(mContext);
        RequestParams params = new RequestParams("https://api.shop.example/user/app");
        params.addBodyParameter("code", "01012");
        params.addBodyParameter("token", MyApplication.preferences.getUser().getToken_app());
        params.addBodyParameter("update_type", updateType);
        params.addBodyParameter("update_text", text);
        myHttpUtils3.sendJava(params, new MyHttpUtils3.HttpJavaCallBack() {
            @Override
            public void onHandleSuccess(String json) {
                // Parsed without a data type, because only the message fields are read.
                ResponseListBaseBean listBaseBean = gson.fromJson(json, new TypeToken<ResponseListBaseBean>() {
                }.getType());
                if (listBaseBean.getMsg_code().equals("0000")) {
                    initUserInfo();
                } else {
                    toastUtil.Toast(listBaseBean.getMsg(), mContext);
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onHandleFailure(String errorMsg) {

            }
        });
    }
}
