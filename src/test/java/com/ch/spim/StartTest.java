/*
 * Boots the app the way the manifest defines it and checks that the login button is shown.
 * collectTexts walks the window's view tree depth first, collecting each shown TextView's text, or
 * its hint in parentheses when the text is empty. The test prints that list and writes a PNG of
 * the decor view before it asserts.
 */
package com.ch.spim;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ch.spim.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start as Android runs it: the manifest's application (MyApplication), then the launcher activity
 * (LoginActivity) with its permissions granted, against the stand-in servers. Prints the window's visible texts
 * and saves a picture of it to target/login.png (drawn with text where Robolectric's native graphics are on).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void loginScreenIsUp() throws Exception {
        TestSupport.standIn();
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the activity is built, so permission checks made while it starts find
        // them already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        // Runs work posted during start before the view tree is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Login screen texts: " + texts);
        // Clamped to at least 1 pixel because createBitmap rejects a zero width or height, which a
        // root that was never laid out would report.
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target/login.png"))) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(app instanceof MyApplication);
        assertTrue(activity.findViewById(R.id.bt_login).isShown());
    }

    static void collectTexts(View view, List<String> texts) {
        // Returning here also skips all children, since a hidden view's descendants are not shown
        // either.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Text wins over hint; an empty field with a hint is listed as "(hint)".
            if (t != null && t.length() > 0) texts.add(t.toString());
            else if (hint != null && hint.length() > 0) texts.add("(" + hint + ")");
        }
        // Only containers are descended; a TextView's own text was handled above.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
