package com.evdalia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;
import com.evdalia.ui.activity.user.LoginActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: a fresh backend stand-in per test, the app pointed at it, and waits on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    protected BackendServer server;

    @Before
    public void startServer() {
        // Port 0 lets the system pick a free port, so every test gets its own server. backend.url
        // holds until the next test starts or answering() replaces it.
        server = BackendServer.start(0);
        System.setProperty("backend.url", server.url());
    }

    @After
    public void stopServer() {
        shadowOf(Looper.getMainLooper()).idle(); // runs ButterKnife's click re-enable, which later tests need
        server.stop();
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    protected static void await(BooleanSupplier done) {
        // The deadline is 15 seconds and polls are 20 ms apart. The looper is idled before each
        // check so that callbacks delivering answers have run. A condition met on the last pass
        // still succeeds, because the time check comes after it.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** Logs the seed user 13800000001 in through LoginActivity, as a user does; returns the Intent it opens. */
    protected static Intent login() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.phone, "13800000001");
        type(login, R.id.password, "123456");
        click(login, R.id.commit);
        return awaitStarted(login);
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** The next Activity that was started from this one, after waiting for it. */
    protected static Intent awaitStarted(Activity from) {
        // This is a one-element array because the lambda cannot assign a local.
        // getNextStartedActivity removes the Intent it returns, so the first non-null one must be
        // kept.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static String awaitToast() {
        // This returns whatever toast is latest. Callers reset ShadowToast between steps so that
        // an earlier toast is not mistaken for the awaited one.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast().toString();
    }

    /** The text of the TextView with this id inside an Activity, a Dialog or a View. */
    protected static String text(Object root, int id) {
        // Anything that is not an Activity or a Dialog is cast to View. An unknown id ends in a
        // NullPointerException rather than an empty string.
        View v = root instanceof Activity ? ((Activity) root).findViewById(id)
                : root instanceof Dialog ? ((Dialog) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /** The first view of this type in the tree under v. */
    protected static <T> T find(View v, Class<T> type) {
        // Depth-first search with the root checked first. The result is null when nothing under v
        // matches.
        if (type.isInstance(v)) return type.cast(v);
        // The instanceof test in the condition gives leaves zero iterations.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** A request straight to the backend stand-in, as a form of name=value pairs; returns its answer. */
    protected String post(String form) throws Exception {
        StringBuilder body = new StringBuilder();
        // Pairs are split on '&' and then on the first '='. Only values are URL-encoded, so
        // "nick=a b" is sent as "nick=a+b". A pair without '=' throws, and a value cannot contain
        // '&'.
        for (String kv : form.split("&")) {
            String[] p = kv.split("=", 2);
            body.append(body.length() > 0 ? "&" : "").append(p[0]).append('=').append(URLEncoder.encode(p[1], "UTF-8"));
        }
        // The request always goes to this test's server, even after answering() has pointed the
        // app elsewhere.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/user/app").openConnection();
        // setDoOutput makes the request a POST.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an error status, so a failed request fails the test.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Points the app at a server other than the backend, one that gives every request this answer; stop it when done. */
    protected static HttpServer answering(String body) throws IOException {
        // The server listens on loopback with a free port. A backlog of 0 means the system
        // default.
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", ex -> {
            // Every path and method gets the same 200 answer, with its length sent up front.
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(HttpURLConnection.HTTP_OK, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        other.start();
        // From here the app calls this server while the per-test backend keeps running. The caller
        // must stop the returned server.
        System.setProperty("backend.url", "http://127.0.0.1:" + other.getAddress().getPort());
        return other;
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        // performClick is true only when a click listener is attached, so the assertion catches a
        // view with no listener.
        assertTrue(a.findViewById(id).performClick());
    }
}
