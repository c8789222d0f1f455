/*
 * Finds the door controller over BLE and hands it to ControllerDelegate. init must succeed first:
 * it checks BLE support, the adapter, the address format and whether Bluetooth is on, and it
 * stores the address. scanLeDevice(true) then starts a scan filtered to that address, which stops
 * itself after SCAN_PERIOD. The first matching result stops the scan and calls
 * ControllerDelegate.connect. stopScan is also called from ControllerDelegate on pause and when
 * Bluetooth turns off.
 */
package com.ch.smp.bluetooth.door;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

/**
 * 门禁蓝牙设备（BLE）：检查蓝牙状态，按地址扫描门禁设备，找到后交给ControllerDelegate连接开门
 */
public class DeviceManager {

    /**
     * init的返回值
     */
    public static final int INIT_SUCCESS = 0;
    /**
     * Codes 1 to 3 are init's failure results, and init returns the first one that applies.
     */
    public static final int INIT_NOT_SUPPORT = 1;
    public static final int INIT_INVALID_ADDRESS = 2;
    public static final int INIT_BLUETOOTH_DISABLED = 3;

    /**
     * 扫描时长，与开门页的倒计时一致
     */
    private static final long SCAN_PERIOD = 15000;

    private static volatile DeviceManager instance;

    private final Context mContext;
    /**
     * Runs mStopScan on the main thread once the scan period has passed.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BluetoothAdapter mBluetoothAdapter;
    private String mDeviceAddress;
    /**
     * Keeps a second start from launching a parallel scan, and keeps stopScan from stopping a scan
     * that is not running.
     */
    private boolean mScanning;

    private final Runnable mStopScan = new Runnable() {
        @Override
        public void run() {
            stopScan();
        }
    };

    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice device = result.getDevice();
            // The scan filter already limits results to this address. The address is compared
            // again here, ignoring letter case.
            if (device != null && device.getAddress().equalsIgnoreCase(mDeviceAddress)) {
                // Stopping before connecting prevents further results for the same device from
                // starting a second connect.
                stopScan();
                ControllerDelegate.getInstance(mContext).connect(device);
            }
        }
    };

    private DeviceManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static DeviceManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceManager.class) {
                if (instance == null) {
                    instance = new DeviceManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     *
     * @param address 门禁设备蓝牙地址
     * @return 0成功，1不支持BLE，2地址无效，3蓝牙未开启
     */
    public int init(String address) {
        // The checks run in a fixed order. For example, a malformed address with Bluetooth off
        // returns 2, not 3, because the address is checked before the enabled state.
        if (!mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return INIT_NOT_SUPPORT;
        }
        BluetoothManager bluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager == null ? null : bluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            return INIT_NOT_SUPPORT;
        }
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            return INIT_INVALID_ADDRESS;
        }
        if (!mBluetoothAdapter.isEnabled()) {
            return INIT_BLUETOOTH_DISABLED;
        }
        // The address is stored only on success, and scanLeDevice refuses to run without it.
        mDeviceAddress = address;
        return INIT_SUCCESS;
    }

    /**
     * 开始或停止扫描；开始后SCAN_PERIOD毫秒自动停止
     *
     * @throws IllegalAccessException 未init成功时
     */
    public void scanLeDevice(boolean enable) throws IllegalAccessException {
        // Both the adapter and the address come from init, so this throws until init has returned
        // 0.
        if (mBluetoothAdapter == null || mDeviceAddress == null) {
            throw new IllegalAccessException("DeviceManager is not initialized");
        }
        if (enable) {
            BluetoothLeScanner scanner = mBluetoothAdapter.getBluetoothLeScanner();
            // A scanner may be unavailable when Bluetooth is off. A start request while a scan is
            // running is ignored and does not restart its timeout.
            if (scanner == null || mScanning) {
                return;
            }
            // The timeout is posted before the scan starts, so an unanswered scan still ends after
            // SCAN_PERIOD.
            mHandler.postDelayed(mStopScan, SCAN_PERIOD);
            mScanning = true;
            ScanFilter filter = new ScanFilter.Builder().setDeviceAddress(mDeviceAddress).build();
            ScanSettings settings = new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
            scanner.startScan(Collections.singletonList(filter), settings, mScanCallback);
        } else {
            stopScan();
        }
    }

    void stopScan() {
        // The pending timeout is removed even when no scan is running, so a stale mStopScan cannot
        // fire later.
        mHandler.removeCallbacks(mStopScan);
        if (!mScanning) {
            return;
        }
        mScanning = false;
        BluetoothLeScanner scanner = mBluetoothAdapter == null ? null : mBluetoothAdapter.getBluetoothLeScanner();
        if (scanner != null) {
            scanner.stopScan(mScanCallback);
        }
    }
}
