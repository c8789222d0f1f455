/*
 * Exposes AES encryption and decryption to a JavaScript page through two methods on a UZModule,
 * each reading its inputs from the call context and answering through that same context. Encrypt
 * turns text into Base64 ciphertext and decrypt reverses it, falling back to the static key when
 * the caller passes no key. The context of the call in progress is kept in mJsCallback and cleared
 * after the reply, and onClean clears it when the module is torn down.
 */
package com.ch.aes;

import android.util.Base64;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.annotation.UzJavascriptMethod;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class AES extends UZModule {
    // default key, used when the caller passes none
    private static String key = "YOUR_16_BYTE_KEY";
    /**
     * Shared by both methods: set at the start of each call and set back to null after the success
     * or error reply.
     */
    private UZModuleContext mJsCallback;

    public AES(UZWebView webView) {
        super(webView);
    }


    @UzJavascriptMethod
    public void jsmethod_decrypt(UZModuleContext moduleContext) {
        mJsCallback = moduleContext;
        try {
            String encrypted = moduleContext.optString("encrypted");
            String key2 = moduleContext.optString("key");
            if (key2 == null || "".equals(key2)) {
                key2 = key;
            }
            // Base64.decode throws IllegalArgumentException on malformed input, and the catch
            // below turns it into an error reply carrying the exception message.
            byte[] enc = Base64.decode(encrypted, Base64.DEFAULT);
            // The key string's bytes are the raw AES key, so their length must be 16, 24 or 32, or
            // Cipher.init throws and the error path reports it.
            byte[] result = decrypt(key2.getBytes(), enc);

            JSONObject ret = new JSONObject();
            // The decrypted bytes are always read as UTF-8.
            ret.put("result", new String(result, "UTF8"));
            mJsCallback.success(ret, true);
            mJsCallback = null;
        } catch (Exception e) {
            try {
                JSONObject err = new JSONObject();
                err.put("msg", e.getMessage());
                mJsCallback.error(null, err, true);
                mJsCallback = null;
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }


    @UzJavascriptMethod
    public void jsmethod_encrypt(UZModuleContext moduleContext) {

        mJsCallback = moduleContext;
        try {
            String cleartext = moduleContext.optString("cleartext");
            String key2 = moduleContext.optString("key");
            if (key2 == null || "".equals(key2)) {
                key2 = key;
            }
            byte[] result = encrypt(key2.getBytes(), cleartext.getBytes());
            JSONObject ret = new JSONObject();
            // Base64.DEFAULT breaks the output into 76-character lines with a trailing newline,
            // and the DEFAULT decoding in decrypt accepts that layout.
            ret.put("result", Base64.encodeToString(result, Base64.DEFAULT));

            mJsCallback.success(ret, true);
            mJsCallback = null;
        } catch (Exception e) {
            try {
                JSONObject err = new JSONObject();
                err.put("msg", e.getMessage());
                mJsCallback.error(null, err, true);
                mJsCallback = null;
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    private static byte[] encrypt(byte[] raw, byte[] clear) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        // The bare "AES" transformation takes the provider's default mode and padding; decrypt
        // asks for the same string, so both directions match.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encrypted = cipher.doFinal(clear);
        return encrypted;
    }

    private static byte[] decrypt(byte[] raw, byte[] encrypted) throws Exception {
        Cipher cipher = Cipher.getInstance("AES");
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] decrypted = cipher.doFinal(encrypted);
        return decrypted;
    }

    @Override
    protected void onClean() {
        if (mJsCallback != null) {
            mJsCallback = null;
        }
        super.onClean();
    }
}
