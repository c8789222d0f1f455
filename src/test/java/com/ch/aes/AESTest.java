package com.ch.aes;

import android.app.Activity;
import android.content.Intent;

import com.ch.smp.ui.view.WebPageModule;
import com.ch.spim.TestSupport;
import com.ralmerex.SocialNetwork.library.digest.ParamDigest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The AES module a page calls: encrypt and decrypt with the default or a given key, the same cipher text the app's
 * own helper (ParamDigest) makes for the portal, and an error instead of a result for what it cannot decrypt.
 */
@RunWith(RobolectricTestRunner.class)
public class AESTest {

    @Test
    public void pageEncryptsAndDecryptsLikeThePortalHelper() throws Exception {
        Activity page = TestSupport.open(WebPageModule.class, new Intent().putExtra("startUrl", "file:///widget/pxzl/index.html"));
        List<JSONObject> results = new ArrayList<>();
        String text = "{\"psncode\":\"1001\",\"备注\":\"航班 XX1234\"}";

        TestSupport.pageCall(page, "AES", "encrypt", new JSONObject().put("cleartext", text).toString(), results);
        String sealed = results.remove(0).getString("result");
        assertEquals(text, ParamDigest.aesDecrpt("YOUR_16_BYTE_KEY", sealed));

        TestSupport.pageCall(page, "AES", "encrypt", new JSONObject().put("cleartext", text).put("key", "YOUR_AES_KEY_16B").toString(), results);
        String forPortal = results.remove(0).getString("result");
        assertEquals(ParamDigest.aesEncrpt("YOUR_AES_KEY_16B", text), forPortal);
        TestSupport.pageCall(page, "AES", "decrypt", new JSONObject().put("encrypted", forPortal).put("key", "YOUR_AES_KEY_16B").toString(), results);
        assertEquals(text, results.remove(0).getString("result"));

        // the wrong key or a key of the wrong length: an error with its message, no result
        TestSupport.pageCall(page, "AES", "decrypt", new JSONObject().put("encrypted", forPortal).toString(), results);
        TestSupport.pageCall(page, "AES", "encrypt", new JSONObject().put("cleartext", text).put("key", "short").toString(), results);
        for (JSONObject r : results) {
            assertTrue(r.toString(), r.has("error") && r.getJSONObject("error").has("msg"));
        }
        assertEquals(2, results.size());
    }
}
