// Stands in for the push SDK's receiving service base class (com.igexin.sdk).
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTTransmitMessage;

/**
 * The app's service that PushManager hands the client id and pushed messages to.
 */
public abstract class GTIntentService extends Service {

    /**
     * The id this device is known by to the push service.
     */
    public abstract void onReceiveClientId(Context context, String clientid);

    /**
     * A message pushed to the app.
     */
    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Gives an instance made by PushManager the application context as its own.
     */
    void attach(Context context) {
        if (getBaseContext() == null) {
            attachBaseContext(context);
        }
    }
}
