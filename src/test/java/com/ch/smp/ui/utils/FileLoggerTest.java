/*
 * Covers two utilities. The first test logs in, writes two lines through FileLogger, and checks
 * the day file's path and line format. It then uploads the file and checks the order of the
 * callbacks and what the portal's log service received. The second test checks a
 * CredentialProvider signature offline. It decodes the Base64 text, splits off the 20-byte
 * HMAC-SHA1 from the field string after it, and recomputes the HMAC with the same key.
 */
package com.ch.smp.ui.utils;

import android.util.Base64;

import com.ch.smp.datamodule.manager.UserManager;
import com.ch.spim.TestSupport;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralmerex.SocialNetwork.library.http.bean.BaseResponseWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import standin.StandIn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FileLoggerTest {

    /** The user's log of the day collects the lines and goes to the portal's log service on request. */
    @Test
    public void dayLogIsWrittenAndUploaded() throws Exception {
        // Its portalRecords("log") is read at the end to see what the log service received.
        StandIn standIn = TestSupport.standIn();
        TestSupport.submitLogin("1004", "Test@1004");
        TestSupport.waitUntil("the portal session", () -> UserManager.getInstance().isLogin(), 20000);

        FileLogger.log("打开客舱任务");
        FileLogger.log("打开排班");
        File log = new File(FileLogger.getCurDayLogPath());
        // FileLogger writes asynchronously, so the test polls until both lines are in the file.
        TestSupport.waitUntil("the log lines", () -> Files.readAllLines(log.toPath()).size() == 2, 5000);
        // The day file is named log/<staff code>/<yyyy-MM-dd>.txt.
        assertTrue(log.getPath().endsWith("/log/1004/" + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()) + ".txt"));
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        // Each line is a yyyy-MM-dd HH:mm:ss stamp, a space and the message, ending in CRLF. (?s)
        // lets .* run across the first line break.
        assertTrue(text, text.matches("(?s)\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d 打开.*\\r\\n.* 打开.*\\r\\n"));

        List<String> steps = new ArrayList<>();
        // Each callback records its step. A successful upload reports start and then done, so two
        // steps end the wait.
        FileLogger.uploadLog(new FileLogger.UploadLogCallback() {
            @Override
            public void onStartUploadLog() {
                steps.add("start");
            }

            @Override
            public void onUploadLogSuccess(Object data) {
                steps.add("done");
            }

            @Override
            public void onUploadLogFail(BaseResponseWrapper info) {
                steps.add("fail");
            }

            @Override
            public void onUploadLogNetworkError(Throwable e) {
                steps.add("error " + e);
            }
        });
        TestSupport.waitUntil("the upload", () -> steps.size() == 2, 10000);
        assertEquals("[start, done]", steps.toString());
        List<String> received = standIn.portalRecords("log");
        // The last record belongs to this upload, and its size must equal the day file's length in
        // bytes.
        JsonObject last = new JsonParser().parse(received.get(received.size() - 1)).getAsJsonObject();
        assertEquals("1004", last.get("userName").getAsString());
        assertEquals(log.length(), last.get("size").getAsLong());
    }

    /** The signed Authorization text: HMAC-SHA1 of the signed fields, then the fields, in one Base64 line. */
    @Test
    public void credentialSignsItsFields() throws Exception {
        // The first argument shows up as a=, the second as k=, the bucket as b= and the path as
        // f=. The third argument appears only as the HMAC key.
        String sign = new CredentialProvider("1250000000", "AKID000", "secret-key").getMultipleSign("photos", 600, "/f/1.jpg");
        // The Base64 text must be a single line with no newline.
        assertTrue(sign, !sign.contains("\n"));
        // HMAC-SHA1 yields 20 bytes, so the first 20 decoded bytes are the signature and the rest
        // is the field string.
        byte[] raw = Base64.decode(sign, Base64.DEFAULT);
        String fields = new String(raw, 20, raw.length - 20, StandardCharsets.UTF_8);
        assertTrue(fields, fields.matches("a=1250000000&b=photos&k=AKID000&e=\\d+&t=\\d+&r=-?\\d+&u=0&f=/f/1.jpg"));
        long e = Long.parseLong(fields.replaceAll(".*&e=(\\d+).*", "$1"));
        long t = Long.parseLong(fields.replaceAll(".*&t=(\\d+).*", "$1"));
        // e and t must differ by exactly the 600 passed in.
        assertEquals(600, e - t);
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec("secret-key".getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        // Recomputing HMAC-SHA1 over the field bytes with the key must reproduce the 20-byte
        // prefix.
        assertArrayEquals(mac.doFinal(fields.getBytes(StandardCharsets.UTF_8)), Arrays.copyOf(raw, 20));
    }
}
