// Stand-in for xUtils3's x (org.xutils): x.Ext.init keeps the Application; x.http().post sends a
// RequestParams as a real HTTP POST on a background thread and calls back on the main thread.
// System property backend.url (e.g. http://127.0.0.1:8089) replaces every URL's scheme://host[:port].
package org.xutils;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class x {
    private static Application app;
    private static final Http HTTP = new Http();

    public static final class Ext {
        public static void init(Application application) {
            app = application;
        }
    }

    public static Http http() {
        return HTTP;
    }

    public static final class Http {
        /**
         * Returns nothing, so a request cannot be cancelled and onCancelled is never called,
         * unlike xUtils3, whose post returns a Cancelable.
         */
        public void post(RequestParams params, Callback.CommonCallback<String> callback) {
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                String result = null;
                Throwable error = null;
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(url(params.getUri())).openConnection();
                    c.setConnectTimeout(params.getConnectTimeout());
                    c.setReadTimeout(params.getReadTimeout());
                    c.setRequestMethod("POST");
                    c.setDoOutput(true);
                    c.setRequestProperty("Content-Type", (params.isAsJsonContent() ? "application/json" : "application/x-www-form-urlencoded") + ";charset=UTF-8");
                    try (OutputStream out = c.getOutputStream()) {
                        out.write(params.body().getBytes(StandardCharsets.UTF_8));
                    }
                    if (c.getResponseCode() >= 400) throw new java.io.IOException("HTTP " + c.getResponseCode() + " " + c.getResponseMessage());
                    try (InputStream in = c.getInputStream()) {
                        result = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    }
                } catch (Throwable t) {
                    error = t;
                }
                String r = result;
                Throwable e = error;
                main.post(() -> {
                    // isOnCallback is always false here, and an exception thrown by onSuccess is
                    // not handed to onError, whereas xUtils3 reports such an exception through
                    // onError with isOnCallback true.
                    if (e == null) callback.onSuccess(r);
                    else callback.onError(e, false);
                    callback.onFinished();
                });
            }).start();
        }

        private static String url(String uri) {
            String backend = System.getProperty("backend.url");
            if (backend == null) return uri;
            URI u = URI.create(uri);
            return backend + u.getRawPath() + (u.getRawQuery() == null ? "" : "?" + u.getRawQuery());
        }
    }
}
