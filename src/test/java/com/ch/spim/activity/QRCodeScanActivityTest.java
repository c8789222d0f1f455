/*
 * Drives the QR scanner end to end under Robolectric. openScanner logs a user in and opens the
 * scanner from the conversation list's menu. qrPicture renders text as a QR image file in external
 * storage, and scanPicture feeds that file back through the album button and the image picker's
 * two nested activity results. The first test scans a group's code as a non-member and checks the
 * toast, the opened chat, the local conversation and the server's member list. The second checks
 * the refusal toast for a group already joined, a code of another type, text that is not JSON and
 * an image with no code.
 */
package com.ch.spim.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.ch.spim.R;
import com.ch.spim.TestSupport;
import com.ch.spim.greendao.dao.ConversationData;
import com.ch.spim.greendao.utils.ConversationUtils;
import com.google.gson.JsonElement;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ralmerex.imkit.common.imagepicker.ui.ImagePickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Joining a group from the picture of its QR code (the group's settings make it, QRCodeCreateActivity). */
@RunWith(RobolectricTestRunner.class)
public class QRCodeScanActivityTest {

    /** The picture of a QR code of this text in the phone's gallery (null text: a picture with no code). */
    private static File qrPicture(String text) throws Exception {
        // A new TYPE_INT_RGB image starts with every pixel 0, which is black, so with null text
        // the saved picture is a plain black square holding no code.
        BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        if (text != null) {
            // The matrix is asked for exactly 300x300, so each of its cells maps one-to-one onto
            // an image pixel in the loop below.
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            // Set bits become black (0) and clear bits white (0xffffff), giving a dark code on a
            // light background.
            for (int y = 0; y < 300; y++) for (int x = 0; x < 300; x++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
        }
        // nanoTime in the file name gives each call its own file, so a scan does not pick up a
        // picture written earlier.
        File f = new File(Environment.getExternalStorageDirectory(), "DCIM/qr" + System.nanoTime() + ".png");
        // ImageIO.write does not create folders, so the DCIM directory is made first; mkdirs just
        // returns false when it already exists.
        f.getParentFile().mkdirs();
        ImageIO.write(img, "png", f);
        return f;
    }

    /** Opens the scanner from the "+" menu of the conversation list, as the user does. */
    private static QRCodeScanActivity openScanner(String user) {
        HomeActivity home = TestSupport.login(user, "Test@" + user);
        // The group-creation icon opens the menu whose entry 扫一扫 starts the scanner.
        home.findViewById(R.id.iv_creat_group).performClick();
        TestSupport.clickText("扫一扫");
        // getNextStartedActivity returns the intent that home fired, and TestSupport.open turns it
        // into a running scanner.
        return TestSupport.open(QRCodeScanActivity.class, shadowOf(home).getNextStartedActivity());
    }

    /** Picks the picture from the gallery through the scanner's album button. */
    private static void scanPicture(QRCodeScanActivity scan, File picture) {
        scan.findViewById(R.id.photo_album).performClick();
        // The album button starts the image picker for a result; asked keeps that request so the
        // picker's reply can be routed back to it.
        IntentForResult asked = shadowOf(scan).getNextStartedActivityForResult();
        // Robolectric does not run started activities by itself, so the picker is built and set up
        // from the captured intent.
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, asked.intent).setup().get();
        IntentForResult gallery = shadowOf(picker).getNextStartedActivityForResult();
        // Answers the picker's gallery request with a file Uri, as a gallery app would, so that
        // the picker sets its own result.
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Passes the picker's result code and intent back to the scanner against its original
        // request, which is the point where the scanner reads the picture.
        shadowOf(scan).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * Asks the server for the group's details as a peer logged in for the given user and returns
     * the member ids in the order the server lists them. The try-with-resources block closes the
     * peer.
     */
    private static List<String> members(String user, String group) throws Exception {
        List<String> out = new ArrayList<>();
        try (TestSupport.ImPeer peer = new TestSupport.ImPeer(user, "1")) {
            for (JsonElement m : peer.api("Group/GetGroupInfoByGroupId", "{\"Id\":\"" + group + "\"}")
                    .getAsJsonObject("Data").getAsJsonArray("Members")) {
                out.add(m.getAsJsonObject().get("Id").getAsString());
            }
        }
        return out;
    }

    @Test
    public void joinsTheGroupOfTheQrCodeAsTheScanningUser() throws Exception {
        QRCodeScanActivity scan = openScanner("1003");
        // 信息技术部's code, made by its owner 张伟 (1001): it carries no token of anyone's
        scanPicture(scan, qrPicture("{\"type\":\"1\",\"data\":{\"OperatorId\":\"1001\",\"Id\":\"800000100\"}}"));

        // Joining goes over the network, so the wait runs in real time until the scanner finishes
        // itself.
        TestSupport.waitInRealTime("the group chat", () -> scan.isFinishing(), 20000);
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
        Intent chat = shadowOf(scan).getNextStartedActivity();
        assertEquals(ConversionActivity.class.getName(), chat.getComponent().getClassName());
        ConversationData group = (ConversationData) chat.getSerializableExtra(ConversionActivity.EXTRA_KEY_DATA);
        assertEquals("信息技术部", group.getName());
        // The joined group is also stored in the local conversation table under its tid.
        assertEquals("信息技术部", ConversationUtils.getInstence().queryByTid("800000100").getName());
        // Membership is read back from the server as the owner 1001.
        assertTrue(members("1001", "800000100").contains("1003"));
    }

    @Test
    public void refusesCodesThatDoNotLeadToANewGroup() throws Exception {
        QRCodeScanActivity scan = openScanner("1004");
        // Waits for the group list to arrive, so that the local row for 800000000 exists before
        // its code is scanned.
        TestSupport.waitInRealTime("the group list", () -> ConversationUtils.getInstence().queryByTid("800000000") != null, 20000);
        scanPicture(scan, qrPicture("{\"type\":\"1\",\"data\":{\"OperatorId\":\"1001\",\"Id\":\"800000000\"}}"));
        assertEquals("您已经加入了该群", ShadowToast.getTextOfLatestToast());
        assertTrue(scan.isFinishing());

        // Three bad inputs: a code whose type is 2, text that is not JSON, and a picture with no
        // code at all (null).
        for (String text : new String[]{"{\"type\":\"2\",\"data\":{}}", "https://example.org/", null}) {
            // Clearing the toasts means each round's assertion sees only the toast from that
            // round.
            ShadowToast.reset();
            // Each round gets a fresh scanner, because every refusal finishes the scanner that
            // made it.
            scan = TestSupport.open(QRCodeScanActivity.class, new Intent());
            scanPicture(scan, qrPicture(text));
            // String.valueOf gives a readable failure message in the null case too.
            assertEquals(String.valueOf(text), "请扫描正确的群二维码", ShadowToast.getTextOfLatestToast());
            assertTrue(scan.isFinishing());
        }
    }
}
