/*
 * Sends POST requests through xUtils, adding a fixed key and app type to each body, optionally
 * showing a loading dialog, and handing the raw string reply to a HttpJavaCallBack. Before
 * reporting success, each reply is parsed as a ResponseListBaseBean, and message code "0003" logs
 * the user out instead of calling the callback. Every failure path (offline, empty reply, request
 * error, parse exception) sends the same fixed message to onHandleFailure and notifies the
 * optional OnFailure listener. A cancelled request notifies only that listener. The JSON and file
 * variants differ only in JSON content and in the logging tag.
 */
package com.evdalia.utils.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evdalia.MyApplication;
import com.evdalia.model.base.ResponseListBaseBean;
import com.evdalia.model.user.User;
import com.evdalia.ui.activity.user.LoginActivity;
import com.evdalia.ui.dialog.LoadingDialog;
import com.evdalia.utils.ActivityCollectorUtil;
import com.evdalia.utils.StringUtils;
import com.evdalia.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/*
        * 网络访问
        * */
public class MyHttpUtils3 {
    /**
     * Used for connectivity checks, toasts and starting login, and cast to Activity by the dialog
     * helpers, so it must be an Activity whenever loadingDialog exists.
     */
    private Context mContext = null;
    private LoadingDialog loadingDialog = null;
    private Gson gson;
    /**
     * Optional listener; failure() skips it when it is null.
     */
    private OnFailure onFailure;

    public void setOnFailure(OnFailure onFailure) {
        this.onFailure = onFailure;
    }


    /**
     * No dialog is created here, so dialogShow and dialogDismiss do nothing for this instance even
     * when dialogLoading is true.
     */
    public MyHttpUtils3() {
        mContext = MyApplication.getContext();
        gson = new Gson();
    }

    /**
     * A non-null context also creates the loading dialog. A null context falls back to the
     * application context without a dialog.
     */
    public MyHttpUtils3(Context context) {
        if (context != null) {
            mContext = context;

            loadingDialog = LoadingDialog.createDialog(mContext);
        } else {
            mContext = MyApplication.getContext();
        }
        gson = new Gson();
    }

    //密钥
    public static String KEY = "YOUR_API_KEY";


    public void sendJavaFile(RequestParams params, HttpJavaCallBack callBack) {
        sendHttpForJavaFile(true, params, callBack);
    }

    public void sendJava(RequestParams params, HttpJavaCallBack callBack) {
        sendHttpForJava(true, params, callBack);
    }

    /**
     * 没有dialog
     */
    public void sendJavaNoLoading(RequestParams params, HttpJavaCallBack callBack) {
        sendHttpForJava(false, params, callBack);
    }

    private void sendHttpForJava(final boolean dialogLoading, final RequestParams params, final HttpJavaCallBack callBack) {
        initRequestBaseInfo(params);
        // Body parameters are sent as JSON content; the file variant leaves this unset.
        params.setAsJsonContent(true);
        params.setCacheMaxAge(100);
        //请求超时的设置
        params.setConnectTimeout(30000);
        params.setReadTimeout(30000);
        // The "code" parameter tags the url, request and result log lines so they can be matched
        // for one call.
        final String code = params.getParams("code").toString();
        Log.e("httplog " + code + " url", params.getUri());
        Log.e("httplog " + code + " request", params.toString());
        // When offline no request is made: any dialog is dismissed and failure is reported at
        // once.
        if (ConnectionNetWorkUtil.isConnectInternet(mContext)) {
            dialogShow(dialogLoading);
            x.http().post(params, new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {


                    Log.e("httplog " + code + " result", result);
                    dialogDismiss(dialogLoading);
                    if (!StringUtils.isEmpty(result)) {
                        // Set once the callback has the result, so a later exception, including
                        // one thrown inside onHandleSuccess, is not also reported as a failure.
                        boolean answered = false;
                        try {

                            // When this returns false neither callback method runs; a non-JSON
                            // reply throws here and reaches the failure branch.
                            if (tokenIsOk(result)) {
                                answered = true;
                                callBack.onHandleSuccess(result);
                            }

                            URLDecoder.decode(result, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (!answered) {
                                failure();
                                callBack.onHandleFailure("网络连接异常");
                            }
                        }
                    } else {
                        failure();
                        callBack.onHandleFailure("网络连接异常");


                    }

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    dialogDismiss(dialogLoading);
                    callBack.onHandleFailure("网络连接异常");
                    failure();

                }

                @Override
                public void onCancelled(CancelledException cex) {
                    dialogDismiss(dialogLoading);
                    failure();

                }

                @Override
                public void onFinished() {
                }
            });
        } else {
            dialogDismiss(dialogLoading);
            callBack.onHandleFailure("网络连接异常");
            failure();
        }

    }

    private void failure() {
        if (onFailure != null) {
            onFailure.onFailure();
        }
    }


    /**
     * onHandleSuccess receives the unparsed reply string; onHandleFailure always receives the same
     * fixed message.
     */
    public interface HttpJavaCallBack {
        public void onHandleSuccess(String str);

        public void onFinish();

        public void onHandleFailure(String failure);
    }

    /**
     * Mutates and returns the caller's params object, so the added fields stay on it after the
     * call.
     */
    private RequestParams initRequestBaseInfo(RequestParams params) {
        params.addBodyParameter("key", KEY);
        params.addBodyParameter("user_app_type", "2");
        return params;
    }

    /**
     * Acts only when a dialog was created by the context constructor and the caller asked for one.
     */
    private void dialogDismiss(boolean dialogLoading) {
        if (loadingDialog != null && dialogLoading) {
            loadingDialog.dismissDialog((Activity) mContext);
        }
    }

    private void dialogShow(boolean dialogLoading) {

        if (loadingDialog != null && dialogLoading) {
            loadingDialog.showDialog((Activity) mContext);
        }
    }

    /**
     * 判断token是否过时
     */
    private boolean tokenIsOk(String resultStr) {
        // The anonymous TypeToken subclass keeps the generic type so Gson builds
        // ResponseListBaseBean<User>. Only msg_code and msg are read here.
        Type type = new TypeToken<ResponseListBaseBean<User>>() {
        }.getType();
        ResponseListBaseBean<User> bean = gson.fromJson(resultStr, type);
        // If msg_code is missing, equals throws, and both senders catch this and report a failure.
        if (bean.getMsg_code().equals("0003")) {
            new ToastUtil().Toast(bean.getMsg(), mContext);
            // Clears the stored user and cache, opens the login screen and closes tracked
            // activities before returning false, so the caller skips onHandleSuccess.
            MyApplication.preferences.setUser(null);
            MyApplication.preferences.clearCache();
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
            ActivityCollectorUtil.finishAllActivity();
            return false;
        }
        return true;
    }

    /**
     * Same flow as sendHttpForJava, but the body is not marked as JSON content and the log lines
     * carry no code tag.
     */
    private void sendHttpForJavaFile(final boolean dialogLoading, final RequestParams params, final HttpJavaCallBack callBack) {
        initRequestBaseInfo(params);
        params.setCacheMaxAge(100);
        //请求超时的设置
        params.setConnectTimeout(30000);
        params.setReadTimeout(30000);
        Log.e("httplog " + " url", params.getUri());
        Log.e("httplog " + " request", params.toString());
        if (ConnectionNetWorkUtil.isConnectInternet(mContext)) {
            dialogShow(dialogLoading);
            x.http().post(params, new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    dialogDismiss(dialogLoading);


                    Log.e("httplog " + " result", result);
                    if (!StringUtils.isEmpty(result)) {
                        boolean answered = false;
                        try {

                            if (tokenIsOk(result)) {
                                answered = true;
                                callBack.onHandleSuccess(result);
                            }

                            URLDecoder.decode(result, "UTF-8");

                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (!answered) {
                                failure();
                                callBack.onHandleFailure("网络连接异常");
                            }
                        }
                    } else {
                        failure();
                        callBack.onHandleFailure("网络连接异常");
                    }

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    dialogDismiss(dialogLoading);
                    callBack.onHandleFailure("网络连接异常");
                    failure();
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    dialogDismiss(dialogLoading);
                    failure();
                }

                @Override
                public void onFinished() {
                }
            });
        } else {
            dialogDismiss(dialogLoading);
            callBack.onHandleFailure("网络连接异常");
            failure();
        }
    }

    /**
     * Called on offline, empty reply, error, parse failure and cancellation, but not when code
     * "0003" triggers logout.
     */
    public interface OnFailure {
        public void onFailure();
    }

}
