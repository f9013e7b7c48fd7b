/*
 * Resolves the package's launch Intent to its Activity class and builds that Activity visible. It
 * then prints the text of each visible TextView in the window, or the TextView's hint when the
 * text is empty, and saves a PNG of the drawn window. The test passes only when the resolved
 * Activity is LoginActivity. print walks the view tree depth first, so the printed order follows
 * the layout.
 */
package com.evdalia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdalia.ui.activity.user.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;

/** The README's start command: the app launched through its LAUNCHER Intent, printing its first screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppCase {
    @Test
    public void launcherIntentOpensLogin() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.evdalia");
        // The launch Intent names only the component, so the class is loaded by name and narrowed
        // to an Activity subclass; asSubclass throws ClassCastException if the entry is not an
        // Activity.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // visible() attaches the window so the decor view gets a measured width and height, which
        // the bitmap below needs to be non-empty.
        Activity first = Robolectric.buildActivity(type, launch).setup().visible().get();
        View root = first.getWindow().getDecorView();
        StringBuilder screen = new StringBuilder("Screen " + type.getSimpleName() + ":");
        print(root, screen);
        System.out.println(screen);
        Bitmap png = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(png));
        // The path is relative to the working directory; if target/ does not exist,
        // FileOutputStream throws and the test fails.
        try (FileOutputStream out = new FileOutputStream("target/first-screen.png")) {
            png.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals(LoginActivity.class, type);
    }

    private static void print(View v, StringBuilder out) {
        // A view that is invisible or gone ends the walk for its whole subtree, so its children
        // are never printed.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // When the text is empty the hint is printed instead; a view with neither prints
            // "hint: null".
            out.append("\n  [").append(t.getText().length() > 0 ? t.getText() : "hint: " + t.getHint()).append("]");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
