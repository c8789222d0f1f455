/*
 * Opens the door once DeviceManager's scan finds the target device. connect starts a GATT
 * connection. On connection, services are discovered and the one-byte open command is written to
 * the first writable characteristic found. After that write completes, or at any failure, the link
 * is dropped. One process-wide instance holds at most one connection in mBluetoothGatt. The page's
 * onCreate and onDestroy register and remove a Bluetooth state receiver that stops scanning and
 * disconnects when Bluetooth is turned off.
 */
package com.ch.smp.bluetooth.door;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 门禁设备连接：连接扫描到的设备，发现服务后向可写特征写入开门指令；生命周期跟随开门页
 */
public class ControllerDelegate {

    /**
     * 开门指令
     */
    private static final byte[] OPEN_COMMAND = {0x01};

    private static volatile ControllerDelegate instance;

    private final Context mContext;
    /**
     * The only live connection. connect replaces it, and disconnect takes it and sets it to null.
     */
    private BluetoothGatt mBluetoothGatt;
    /**
     * Guards against registering the receiver twice, or removing it when it was never registered,
     * which Android rejects.
     */
    private boolean mRegistered;

    /**
     * 蓝牙关闭时停止扫描并断开
     */
    private final BroadcastReceiver mStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            // The turning-off state also triggers cleanup, so scanning and the connection are shut
            // down before the adapter is fully off.
            if (state == BluetoothAdapter.STATE_OFF || state == BluetoothAdapter.STATE_TURNING_OFF) {
                DeviceManager.getInstance(mContext).stopScan();
                disconnect();
            }
        }
    };

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // The outcome arrives later in onServicesDiscovered.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                disconnect();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                disconnect();
                return;
            }
            // Services and characteristics are walked in the order the device reports them. Only
            // the first characteristic with either write property gets the command, and the method
            // returns right after it.
            for (BluetoothGattService service : gatt.getServices()) {
                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    int properties = characteristic.getProperties();
                    if ((properties & (BluetoothGattCharacteristic.PROPERTY_WRITE
                            | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                        characteristic.setValue(OPEN_COMMAND);
                        // A false return means the write never started, so onCharacteristicWrite
                        // will not be called and nothing else would close the link.
                        if (!gatt.writeCharacteristic(characteristic)) {
                            disconnect();
                        }
                        return;
                    }
                }
            }
            // Reached only when no characteristic can be written.
            disconnect();
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // The status is not checked, so each connection makes exactly one write attempt.
            disconnect();
        }
    };

    private ControllerDelegate(Context context) {
        // The application context is kept so this long-lived singleton does not hold on to the
        // calling page.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ControllerDelegate getInstance(Context context) {
        if (instance == null) {
            synchronized (ControllerDelegate.class) {
                if (instance == null) {
                    instance = new ControllerDelegate(context);
                }
            }
        }
        return instance;
    }

    public void onCreate() {
        if (!mRegistered) {
            mContext.registerReceiver(mStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
            mRegistered = true;
        }
    }

    public void onResume() {
    }

    public void onPause() {
        DeviceManager.getInstance(mContext).stopScan();
    }

    public void onDestroy() {
        if (mRegistered) {
            mContext.unregisterReceiver(mStateReceiver);
            mRegistered = false;
        }
        disconnect();
    }

    /**
     * 连接门禁设备
     */
    void connect(BluetoothDevice device) {
        // Closes any earlier connection first, so at most one GATT link is open.
        disconnect();
        // autoConnect false makes a direct connection attempt now, instead of waiting for the
        // device to appear.
        mBluetoothGatt = device.connectGatt(mContext, false, mGattCallback);
    }

    /**
     * Synchronized because it is reached from GATT callbacks, from the state receiver and from the
     * page lifecycle.
     */
    private synchronized void disconnect() {
        // 先置空：断开时的连接状态回调会再次进入这里
        BluetoothGatt gatt = mBluetoothGatt;
        mBluetoothGatt = null;
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
    }
}
