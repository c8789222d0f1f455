// Stands in for the push SDK's entry point (com.igexin.sdk); no push server is reached.
package com.igexin.sdk;

import android.content.Context;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.UUID;

/**
 * The client id and the pushed messages come in through deliverClientId and deliverMessage,
 * which hand them to the service given to registerPushIntentService.
 */
public class PushManager {

    private static final PushManager sInstance = new PushManager();

    private Class<?> mPushServiceClass;
    private Class<? extends GTIntentService> mIntentServiceClass;
    private String mClientId;

    public static PushManager getInstance() {
        return sInstance;
    }

    /**
     * Starts the push service; here it only records the service class.
     */
    public void initialize(Context context, Class<?> userServiceClass) {
        mPushServiceClass = userServiceClass;
    }

    /**
     * The app's service that receives the client id and the messages.
     */
    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        mIntentServiceClass = serviceClass;
    }

    /**
     * The id given by deliverClientId, or null before one arrived.
     */
    public String getClientid(Context context) {
        return mClientId;
    }

    /**
     * The push service assigning this device an id: kept for getClientid and handed to the
     * registered service's onReceiveClientId.
     */
    public void deliverClientId(Context context, String clientId) {
        mClientId = clientId;
        GTIntentService service = newService(context);
        if (service != null) {
            service.onReceiveClientId(context.getApplicationContext(), clientId);
        }
    }

    /**
     * A message pushed to this device: handed to the registered service's onReceiveMessageData.
     */
    public void deliverMessage(Context context, byte[] payload) {
        GTIntentService service = newService(context);
        if (service != null) {
            String id = UUID.randomUUID().toString();
            service.onReceiveMessageData(context.getApplicationContext(),
                    new GTTransmitMessage(id, id, payload));
        }
    }

    private GTIntentService newService(Context context) {
        if (mIntentServiceClass == null) {
            return null;
        }
        try {
            GTIntentService service = mIntentServiceClass.newInstance();
            service.attach(context.getApplicationContext());
            return service;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("cannot create " + mIntentServiceClass.getName(), e);
        }
    }
}
