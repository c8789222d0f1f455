package com.ch.smp.ui.discover;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.ch.smp.R;
import com.ch.smp.ui.fragment.DiscoverFragmentTest;
import com.ch.spim.activity.AlertActivity;
import com.ch.spim.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The door screen as the user runs it, opened from the discover tab's door menu: a tap on the switch scans for
 * the door's Bluetooth LE device, connects to it and writes the open command; with Bluetooth off it asks to turn
 * it on first; without LE it says so.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorOpenCommandActivityTest {

    private static final String DOOR = "00:11:22:33:44:55";

    @Test
    public void doorMenuOnTheDiscoverTabOpensTheDoorScreen() {
        // the door menu is offered to station 300003 only
        HomeActivity home = DiscoverFragmentTest.openDiscover("1005");
        DiscoverFragmentTest.drain(home);
        DiscoverFragmentTest.find(home.findViewById(R.id.home_content), "Bluetooth Door").performClick();
        Intent door = shadowOf(home).getNextStartedActivity();
        assertEquals(DoorOpenCommandActivity.class.getName(), door.getComponent().getClassName());
    }

    @Test
    public void tapOpensTheDoorOverBluetoothLe() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(false);

        ActivityController<DoorOpenCommandActivity> controller = Robolectric.buildActivity(DoorOpenCommandActivity.class).setup();
        DoorOpenCommandActivity door = controller.get();

        // a phone without Bluetooth LE: the tap ends in the error dialog
        door.findViewById(R.id.iv_switch_button).performClick();
        Intent alert = shadowOf(door).getNextStartedActivity();
        assertEquals(AlertActivity.class.getName(), alert.getComponent().getClassName());
        assertEquals(door.getString(R.string.open_module_error), alert.getStringExtra("CONTENT"));

        // Bluetooth off: the tap asks to turn it on, and once the user agrees the scan starts
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        door.findViewById(R.id.iv_switch_button).performClick();
        Intent enable = shadowOf(door).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
        shadowOf(adapter).setEnabled(true);
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        shadowOf(door).receiveResult(enable, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        ShadowBluetoothLeScanner shadowScanner = shadowOf(scanner);
        assertEquals(1, shadowScanner.getScanCallbacks().size());
        assertFalse(door.findViewById(R.id.iv_switch_button).isClickable());

        // the door answers the scan; the app connects, finds the writable characteristic and writes the command
        BluetoothDevice device = adapter.getRemoteDevice(DOOR);
        BluetoothGattService service = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic command = new BluetoothGattCharacteristic(UUID.randomUUID(),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(command);
        shadowScanner.getScanCallbacks().iterator().next()
                .onScanResult(1, new ScanResult(device, null, -50, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("scan stops once the door is found", shadowScanner.getScanCallbacks().isEmpty());

        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        assertEquals(1, gatts.size());
        ShadowBluetoothGatt gatt = shadowOf(gatts.get(0));
        gatt.addDiscoverableService(service);
        gatt.notifyConnection(DOOR);
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new byte[]{0x01}, gatt.getLatestWrittenBytes());
        assertTrue("the link is closed after the command", gatt.isClosed());

        TextView tips = door.findViewById(R.id.tv_tips);
        assertTrue(tips.getText().toString().contains("秒"));

        door.findViewById(R.id.iv_back).performClick();
        assertTrue(door.isFinishing());
    }
}
