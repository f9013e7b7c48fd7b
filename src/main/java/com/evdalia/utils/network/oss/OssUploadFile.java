/*
 * Uploads a local file to an OSS bucket in three chained steps. A POST to a fixed URL returns
 * temporary credentials, endpoint, bucket, image base URL and callback URL. Those build an
 * OSSClient that puts the file asynchronously under the given object key. When the put succeeds, a
 * second POST reports the resulting file URL and type to the callback URL. A loading dialog shown
 * at the start is dismissed on each success and failure path. The listener and file type are
 * instance fields that every upload call overwrites, and the context must be an Activity because
 * the dialog and UI-thread code cast it.
 */
package com.evdalia.utils.network.oss;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.evdalia.MyApplication;
import com.evdalia.model.base.ResponseListBaseBean;
import com.evdalia.model.oss.OSSUpdate;
import com.evdalia.ui.dialog.LoadingDialog;
import com.evdalia.utils.NumberPwd;
import com.evdalia.utils.SystemUtil;
import com.evdalia.utils.ToastUtil;
import com.evdalia.utils.network.MyHttpUtils3;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.xutils.http.RequestParams;

public class OssUploadFile {
    /**
     * Holds the credentials response so the put-success callback can read the callback URL and
     * image base URL.
     */
    private OSSUpdate mOssUpdate;
    private Context mContext;
    private Gson gson;
    private ToastUtil toastUtil;
    private LoadingDialog loadingDialog = null;
    /**
     * A new client is built on each upload, replacing any earlier one.
     */
    public OSS mOss;
    private OssUploadFileListener mListener;
    private String mFileType;

    public static final String COCN_IMG_LICENCE = "hy_app/huayouchelian/inst_card/business_licence_card/";  //营业执照图片
    public static final String COCN_IMG_ID_CARD = "hy_app/huayouchelian/inst_card/user_id_card/";            //用户证件图片
    public static final String COCN_IMG_USER_HEAD = "hy_app/huayouchelian/img_user_head/";                    //用户头像
    public static final String BCS_IMG_USER_HEAD = "hy_app/dachepu/img_user_head/";                           //大车铺用户头像


    public interface OssUploadFileListener{
        void onSuccess(String response);
        void onFailure(String response);
    }

    /**
     * The context passed here must be an Activity, since dialogShow, dialogDismiss and the
     * put-failure path all cast it.
     */
    public OssUploadFile(Context context) {
        this.mContext = context;
        gson = new Gson();
        toastUtil = new ToastUtil();
    }

    /**
     * fileKindName is both the object key inside the bucket and the suffix appended to the image
     * base URL in the report, and fileType is forwarded unchanged as file_type.
     */
    public void upload(String fileKindName, String fileLocalPath,String fileType,OssUploadFileListener listener){
        // A fresh dialog is created for every call, and the field then refers only to the newest
        // one.
        loadingDialog = LoadingDialog.createDialog(mContext);
        dialogShow();
        this.mListener = listener;
        this.mFileType = fileType;
        RequestParams params = new RequestParams("https://upload.example/msg");
        // The request code goes through NumberPwd.encryption, and my_id carries the device IMEI.
        params.addBodyParameter("code", NumberPwd.encryption("00009"));
        params.addBodyParameter("numberPwd", "1");
        params.addBodyParameter("my_id", SystemUtil.getIMEI(mContext));

         new MyHttpUtils3().sendJavaNoLoading(params, new MyHttpUtils3.HttpJavaCallBack() {
             @Override
             public void onHandleSuccess(String s) {
                 // The data arrives as a list and only its first element is used, so an empty list
                 // makes get(0) throw.
                 ResponseListBaseBean<OSSUpdate> responseBaseBean = gson.fromJson(s, new TypeToken<ResponseListBaseBean<OSSUpdate>>() {}.getType());
                 // "0000" is the success code; any other code shows the server message as a toast,
                 // closes the dialog and passes that message to onFailure.
                 if (responseBaseBean.getMsg_code().equals("0000")){
                     OSSUpdate data = responseBaseBean.getData().get(0);
                     uploadFile(data, fileKindName, fileLocalPath);
                 }else {
                     toastUtil.Toast(responseBaseBean.getMsg(),mContext);
                     dialogDismiss();
                     mListener.onFailure(responseBaseBean.getMsg());
                 }
             }

             @Override
             public void onHandleFailure(String s) {
                 dialogDismiss();
                 mListener.onFailure(s);
             }

             // This is left empty so the dialog stays open until the later OSS step and callback
             // request finish.
             @Override
             public void onFinish() {

             }
         });
    }

    private void uploadFile(OSSUpdate ossUpdate, final String fileKindName, String fileLocalPath){
        mOssUpdate = ossUpdate;
        // The STS provider signs requests with the temporary key id, secret and security token
        // from the response.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossUpdate.getOssAccessKeyId(),ossUpdate.getOssAccessKeySecret(),ossUpdate.getOssToken());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次
        // The application context is used for the client, so the client does not hold a reference
        // to the Activity.
        mOss = new OSSClient(MyApplication.getContext(), ossUpdate.getEndpoint(), credentialProvider, conf);
        OSSLog.enableLog();
        PutObjectRequest put = new PutObjectRequest(ossUpdate.getBucket(), fileKindName, fileLocalPath);
        // Progress is only logged, for example "currentSize: 512 totalSize: 2048" at a quarter
        // done.
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("httplog PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        mOss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("httplog PutObject", "UploadSuccess");
                Log.d("httplog ETag", result.getETag());
                Log.d("httplog RequestId", result.getRequestId());
                // For example, an image base URL ending in "/" plus the key
                // "hy_app/dachepu/img_user_head/a.jpg" gives the file_url sent here, and token is
                // an empty string when no user is stored.
                RequestParams params = new RequestParams(mOssUpdate.getCall_back_url());
                params.addBodyParameter("code", NumberPwd.encryption("00008"));
                params.addBodyParameter("token", MyApplication.preferences.getUser() == null ? "" : MyApplication.preferences.getUser().getToken_app());
                params.addBodyParameter("numberPwd", "1");
                params.addBodyParameter("file_url", mOssUpdate.getImg_url() + fileKindName);
                params.addBodyParameter("file_type",mFileType);
                new MyHttpUtils3().sendJavaNoLoading(params, new MyHttpUtils3.HttpJavaCallBack() {
                    @Override
                    public void onHandleSuccess(String s) {
                        dialogDismiss();
                        mListener.onSuccess(s);
                    }

                    @Override
                    public void onHandleFailure(String s) {
                        dialogDismiss();
                        mListener.onFailure(s);
                    }

                    @Override
                    public void onFinish() {
                        // This also dismisses after either handler, so the dialog is closed once
                        // the request ends whichever way it went.
                        dialogDismiss();
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // A client exception (local, such as network) and a service exception (returned by
                // OSS) can each be null, so each is checked before it is logged.
                dialogDismiss();
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("httplog ErrorCode", "" + serviceException.getErrorCode());
                    Log.e("httplog RequestId", "" + serviceException.getRequestId());
                    Log.e("httplog HostId", "" + serviceException.getHostId());
                    Log.e("httplog RawMessage", "" + serviceException.getRawMessage());
                }
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onFailure("上传失败");
                    }
                });
            }
        });
    }

    /**
     * The null check covers calls made before upload has created a dialog.
     */
    private void dialogDismiss() {
        if (loadingDialog != null)
            loadingDialog.dismissDialog((Activity) mContext);
    }

    private void dialogShow() {
        if (loadingDialog != null)
            loadingDialog.showDialog((Activity) mContext);
    }

}
