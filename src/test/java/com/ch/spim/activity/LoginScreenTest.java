/*
 * Exercises LoginActivity's own controls without logging in: the permission request at start, the
 * password eye and the forgot-password link. Each test builds its own activity through Robolectric
 * and prepares the StandIn first. loginScreen grants the start permissions before building, so the
 * form is usable at once. The permission test builds without granting, so it can see the request
 * and answer it itself.
 */
package com.ch.spim.activity;

import android.Manifest;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.ch.smp.smpweb.FaceBrowserActivity;
import com.ch.spim.R;
import com.ch.spim.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screen's own controls (no login here, so the methods don't depend on each other). */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    /**
     * Grants the permissions before setup, so the activity comes up with its form already enabled.
     */
    private static LoginActivity loginScreen() {
        TestSupport.standIn();
        TestSupport.grantStartPermissions();
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** The login screen asks for its permissions; refusing one closes it, granting them opens the form. */
    @Test
    public void permissionGateRefusesOrOpensTheForm() {
        TestSupport.standIn();
        // The permissions in the order the screen must request them; assertArrayEquals checks that
        // order too.
        String[] asked = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION};
        LoginActivity refused = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertArrayEquals(asked, shadowOf(refused).getLastRequestedPermission().requestedPermissions);
        // Until the permissions are answered, the login button has no listener, so the form cannot
        // be submitted.
        assertFalse(refused.findViewById(R.id.bt_login).hasOnClickListeners());
        // A single denial among three grants is enough to close the screen.
        refused.onRequestPermissionsResult(0, asked, new int[]{PERMISSION_GRANTED, PERMISSION_DENIED, PERMISSION_GRANTED});
        assertTrue(refused.isFinishing());

        LoginActivity granted = Robolectric.buildActivity(LoginActivity.class).setup().get();
        granted.onRequestPermissionsResult(0, asked, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertFalse(granted.isFinishing());
        assertTrue(granted.findViewById(R.id.bt_login).hasOnClickListeners());
    }

    /** The eye shows the typed password and hides it again. */
    @Test
    public void eyeShowsAndHidesThePassword() {
        LoginActivity login = loginScreen();
        EditText pass = login.findViewById(R.id.et_user_pass);
        ImageView eye = login.findViewById(R.id.iv_show_or_close_pwd);
        pass.setText("Test@1001");
        assertTrue(pass.getTransformationMethod() instanceof PasswordTransformationMethod);

        eye.performClick();
        assertTrue(pass.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        // getCreatedFromResId shows which drawable resource the eye now displays.
        assertEquals(R.drawable.iv_change_open_eye, shadowOf(eye.getDrawable()).getCreatedFromResId());
        // The cursor is put at the end of the text: "Test@1001" has 9 characters, so the selection
        // starts at 9.
        assertEquals(9, pass.getSelectionStart());

        eye.performClick();
        assertTrue(pass.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.drawable.iv_change_close_eye, shadowOf(eye.getDrawable()).getCreatedFromResId());
    }

    /** "forgot password" opens the portal's page in FaceBrowserActivity. */
    @Test
    public void forgotPasswordOpensThePortalPage() {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.tv_forget_pwd).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(FaceBrowserActivity.class.getName(), next.getComponent().getClassName());

        FaceBrowserActivity page = Robolectric.buildActivity(FaceBrowserActivity.class, next).setup().get();
        // The page title comes from the same string resource the login screen uses.
        assertEquals(login.getString(R.string.forget_password), page.getTitle().toString());
        // The browser activity's WebView is the first child of its content view. The URL it loaded
        // ends with an empty locale parameter.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://portal.example/smp_interfaces/forgetPwd?locale=", shadowOf(web).getLastLoadedUrl());
    }
}
