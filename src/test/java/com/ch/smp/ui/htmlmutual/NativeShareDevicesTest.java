/*
 * Drives a WebPageModule page through NativeShare and NFCModule calls made with
 * TestSupport.pageCall, in one fixed sequence: camera capture, PDA scanner broadcasts, a bonded
 * Bluetooth printer, then NFC state and tag reads. Each call returns its direct answer as a
 * string, while answers that arrive later are appended to the shared results list. Each step
 * drains results with remove(0), so the next step starts from an empty list. All steps share one
 * activity and its shadow. The NFC part pauses and resumes that activity after enabling the
 * adapter, as a return from the settings screen would, before it asks for tag data.
 */
package com.ch.smp.ui.htmlmutual;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;

import com.ch.smp.ui.view.WebPageModule;
import com.ch.spim.TestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The device features a widget page reaches through NativeShare (camera, PDA scanner, printer) and NFCModule. */
@RunWith(RobolectricTestRunner.class)
public class NativeShareDevicesTest {

    /**
     * Answers the page delivers later, kept in arrival order. Each assertion takes them off the
     * front, so a leftover entry would shift every later check.
     */
    private final List<JSONObject> results = new ArrayList<>();
    private Activity page;

    /**
     * The shared results list is passed along so that later answers land where the test reads
     * them. The returned string is the call's immediate answer.
     */
    private String call(String module, String api, String params) {
        return TestSupport.pageCall(page, module, api, params, results);
    }

    private String share(String api, String params) {
        return call("NativeShare", api, params);
    }

    @Test
    public void pageUsesCameraScannerPrinterAndNfc() throws Exception {
        // NFC hardware is declared both as a package feature and on the adapter shadow before the
        // page is built, so that isSupport can later answer true.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        // setup() takes the activity through create, start and resume. The startUrl extra names
        // the widget page to load.
        ActivityController<WebPageModule> controller = Robolectric.buildActivity(WebPageModule.class,
                new Intent().putExtra("startUrl", "file:///widget/pxzl/index.html")).setup();
        page = controller.get();
        ShadowActivity shadowPage = shadowOf(page);

        // front camera picture: the page gets the file the camera wrote
        share("openNativeCamera", null);
        // openNativeCamera starts the capture for a result instead of returning a value, so the
        // request is read back from the shadow.
        ShadowActivity.IntentForResult camera = shadowPage.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The page passes the Uri the camera must write to in the "output" extra
        // (MediaStore.EXTRA_OUTPUT). Writing three bytes there plays the camera's part.
        Uri output = camera.intent.getParcelableExtra("output");
        // (left open: closing content streams under Robolectric needs java.io opened to it)
        OutputStream out = page.getContentResolver().openOutputStream(output);
        out.write(new byte[]{1, 2, 3});
        // With null result data, the only picture content is what was written to the output Uri. A
        // reported file of length 3 therefore shows that the page hands back that file.
        shadowPage.receiveResult(camera.intent, Activity.RESULT_OK, null);
        File picture = new File(results.remove(0).getString("filePath"));
        assertEquals(3, picture.length());

        // PDA scanner broadcasts, both kinds, until the page unregisters
        share("registerPDAReceiver", null);
        // The first scanner action carries the code in "scannerdata" with spaces around it, and
        // the page must report it trimmed. The second action carries the code in "value".
        page.sendBroadcast(new Intent("com.android.server.scannerservice.broadcast").putExtra("scannerdata", " 6901234567892 "));
        page.sendBroadcast(new Intent("android.intent.action.SCANRESULT").putExtra("value", "B-1234"));
        // Broadcasts are handled asynchronously, so the test waits for both answers before it
        // checks their order.
        TestSupport.waitUntil("the scans", () -> results.size() == 2, 5000);
        assertEquals("6901234567892", results.remove(0).getString("pdacode"));
        assertEquals("B-1234", results.remove(0).getString("pdacode"));
        share("unregisterPDAReceiver", null);
        // Once the page has unregistered, this late broadcast must not reach it, so results has to
        // stay empty.
        page.sendBroadcast(new Intent("android.intent.action.SCANRESULT").putExtra("value", "late"));
        TestSupport.waitUntil("idle", () -> true, 1000);
        assertTrue(results.isEmpty());

        // the paired printer: connect, print text, disconnect
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:66");
        // The bonded device gets the IMAGING major class through a BluetoothClass constructor
        // called by reflection. It is the only bonded device, so it is the one connectPrinter can
        // pick.
        shadowOf(printer).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ClassParameter.from(int.class, BluetoothClass.Device.Major.IMAGING)));
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        share("connectPrinter", null);
        // connectPrinter answers later with isSuccess, so the test waits for that answer before
        // printing.
        TestSupport.waitUntil("the printer", () -> !results.isEmpty(), 5000);
        assertTrue(results.remove(0).getBoolean("isSuccess"));
        share("printContent", "{\"content\":\"登机口 12\"}");
        // The socket is reached by reflection: the module's bluetoothPrint field, then that
        // object's mSocket. Renaming either field breaks this line.
        BluetoothSocket socket = ReflectionHelpers.getField(ReflectionHelpers.getField(
                TestSupport.pageModule(page, "NativeShare"), "bluetoothPrint"), "mSocket");
        InputStream printed = shadowOf(socket).getOutputStreamSink();
        // The printer must receive the content in GBK followed by a newline. That is 6 bytes for
        // the three Chinese characters, then a space, "12" and "\n", 10 bytes in all.
        byte[] expect = "登机口 12\n".getBytes("GBK");
        byte[] got = new byte[expect.length];
        int n = 0;
        // read may return fewer bytes than asked for, so the loop keeps reading until all expected
        // bytes are in.
        while (n < got.length) {
            n += printed.read(got, n, got.length - n);
        }
        assertEquals(new String(expect, "GBK"), new String(got, "GBK"));
        share("disconnectPrinter", null);

        // NFC: support, state, and the settings screen
        shadowOf(NfcAdapter.getDefaultAdapter(page)).setEnabled(false);
        // isSupport and isEnabled both answer through results, and the answers are taken in call
        // order: support first, then status.
        call("NFCModule", "isSupport", null);
        call("NFCModule", "isEnabled", null);
        assertTrue(results.remove(0).getBoolean("support"));
        assertFalse(results.remove(0).getBoolean("status"));
        call("NFCModule", "startSettingActivity", null);
        // startSettingActivity opens the system wireless settings screen.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowPage.getNextStartedActivity().getAction());

        // back from the settings with NFC on: the page that waits for NFC data gets each tag's id, until it stops
        ShadowNfcAdapter nfc = shadowOf(NfcAdapter.getDefaultAdapter(page));
        nfc.setEnabled(true);
        // Pausing and resuming stands for coming back from the settings with NFC now switched on.
        controller.pause().resume();
        call("NFCModule", "startGetNfcData", null);
        // createMockTag builds a tag with id bytes 04 a1 2b 3c and no technologies. The page must
        // report that id as lower-case hex with no separators: "04a12b3c".
        Tag tag = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ClassParameter.from(byte[].class, new byte[]{0x04, (byte) 0xa1, 0x2b, 0x3c}),
                ClassParameter.from(int[].class, new int[0]), ClassParameter.from(Bundle[].class, new Bundle[0]),
                ClassParameter.from(long.class, 0L));
        nfc.dispatchTagDiscovered(tag);
        assertEquals("04a12b3c", results.remove(0).getString("id"));
        call("NFCModule", "stopGetNfcData", null);
        // After stopGetNfcData the same tag must produce no answer.
        nfc.dispatchTagDiscovered(tag);
        assertTrue(results.isEmpty());
    }
}
