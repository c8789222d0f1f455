/*
 * Keeps one classic Bluetooth serial (SPP) link to a bonded imaging-class device and sends text or
 * raw file bytes over it. connect() checks the adapter on the calling thread, opens the RFCOMM
 * socket on a worker thread and posts the result to the listener on the main thread. print and
 * printFile each start a thread that writes while holding this object's monitor. disconnect and
 * the socket swap use the same monitor, so output never interleaves, though two quick calls may
 * print in either order.
 */
package com.ch.smp.bp;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Set;
import java.util.UUID;

/**
 * 蓝牙打印机（经典蓝牙SPP）：连接已配对的打印机，打印文字或文件
 */
public class BluetoothPrint {

    /**
     * The standard Serial Port Profile service UUID; the device must advertise this service record
     * for the RFCOMM connect to succeed.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Text goes out GBK-encoded, so each Chinese character becomes two bytes; characters GBK
     * cannot map become the charset's replacement byte.
     */
    private static final Charset PRINT_CHARSET = Charset.forName("GBK");

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnConnectedListener mListener;
    /**
     * mSocket and mOutputStream are set and cleared together under the monitor; write treats a
     * null mOutputStream as not connected and drops its job.
     */
    private BluetoothSocket mSocket;
    private OutputStream mOutputStream;

    public interface OnConnectedListener {
        void onConnected(boolean isSuccess, String message);
    }

    public BluetoothPrint(Context context) {
        mContext = context;
    }

    public void setOnConnectedListener(OnConnectedListener listener) {
        mListener = listener;
    }

    /**
     * 在后台线程连接第一台已配对的打印机，结果在主线程回调
     */
    public void connect() {
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            notifyConnected(false, "设备不支持蓝牙");
            return;
        }
        if (!adapter.isEnabled()) {
            notifyConnected(false, "请先开启蓝牙");
            return;
        }
        final BluetoothDevice printer = findPrinter(adapter.getBondedDevices());
        if (printer == null) {
            notifyConnected(false, "未找到已配对的打印机");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                BluetoothSocket socket = null;
                try {
                    adapter.cancelDiscovery();
                    socket = printer.createRfcommSocketToServiceRecord(SPP_UUID);
                    // Blocks until connected or failed, which is why this runs off the caller's
                    // thread.
                    socket.connect();
                    synchronized (BluetoothPrint.this) {
                        // Closing any previous connection inside the same lock before storing the
                        // new one keeps the old socket from staying open, and no write sees a
                        // half-swapped pair.
                        disconnect();
                        mSocket = socket;
                        mOutputStream = socket.getOutputStream();
                    }
                    notifyConnected(true, "打印机连接成功");
                } catch (IOException e) {
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (IOException ignored) {
                        }
                    }
                    // This also drops any earlier live connection, so a failed reconnect always
                    // ends disconnected.
                    disconnect();
                    notifyConnected(false, "打印机连接失败");
                }
            }
        }).start();
    }

    /**
     * 打印文字
     */
    public void print(final String content) {
        // Null is ignored; an empty string still prints a lone line feed.
        if (content == null) {
            return;
        }
        write(new Writer() {
            @Override
            public void writeTo(OutputStream out) throws IOException {
                out.write(content.getBytes(PRINT_CHARSET));
                out.write('\n');
            }
        });
    }

    /**
     * 打印文件内容
     */
    public void printFile(final String fileName) {
        if (fileName == null) {
            return;
        }
        write(new Writer() {
            @Override
            public void writeTo(OutputStream out) throws IOException {
                final InputStream in;
                // A missing file is skipped silently; write still flushes and the connection stays
                // open.
                try {
                    in = new FileInputStream(new File(fileName));
                } catch (FileNotFoundException e) {
                    return;
                }
                try {
                    // Bytes are copied raw in 4096-byte chunks, with no charset conversion or
                    // trailing newline; a 10000-byte file goes out as 4096, 4096 and 1808 bytes.
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    in.close();
                }
            }
        });
    }

    /**
     * 断开连接
     */
    public synchronized void disconnect() {
        if (mOutputStream != null) {
            try {
                mOutputStream.close();
            } catch (IOException e) {
            }
            mOutputStream = null;
        }
        if (mSocket != null) {
            try {
                mSocket.close();
            } catch (IOException e) {
            }
            mSocket = null;
        }
    }

    private interface Writer {
        void writeTo(OutputStream out) throws IOException;
    }

    private void write(final Writer writer) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The lock is held across writing and flushing, so another write, a reconnect or a
                // disconnect waits for the whole job.
                synchronized (BluetoothPrint.this) {
                    if (mOutputStream == null) {
                        return;
                    }
                    try {
                        writer.writeTo(mOutputStream);
                        mOutputStream.flush();
                    } catch (IOException e) {
                        // Any I/O error, including one from reading or closing a file, drops the
                        // connection, and no listener callback reports it.
                        disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * Returns the first bonded device whose major class is IMAGING and skips devices with no
     * class; with several matches the set's iteration order decides.
     */
    private static BluetoothDevice findPrinter(Set<BluetoothDevice> devices) {
        if (devices == null) {
            return null;
        }
        for (BluetoothDevice device : devices) {
            BluetoothClass bluetoothClass = device.getBluetoothClass();
            if (bluetoothClass != null
                    && bluetoothClass.getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING) {
                return device;
            }
        }
        return null;
    }

    private void notifyConnected(final boolean isSuccess, final String message) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // mListener is read when the posted task runs, so a listener set after connect()
                // but before delivery still gets the result.
                if (mListener != null) {
                    mListener.onConnected(isSuccess, message);
                }
            }
        });
    }
}
