/*
 * Static helpers that report whether the device has an NFC adapter and whether it is switched on,
 * and that open the system wireless settings screen so the user can turn NFC on.
 */
package com.ch.nfc;

import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.provider.Settings;

public class NFCManager {
    private NFCManager() {

    }

    public static boolean isSupport(Context context) {
        return NfcAdapter.getDefaultAdapter(context) != null;
    }

    public static boolean isEnabled(Context context) {
        return NfcAdapter.getDefaultAdapter(context) != null && NfcAdapter.getDefaultAdapter(context).isEnabled();
    }

    public static void startSettingActivity(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        context.startActivity(intent);
    }
}
