package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Getui push SDK (a push service, not rebuilt): it records whether push is on and
 * starts or stops the app's push service.
 */
public class PushManager {

    private static final PushManager instance = new PushManager();
    private Class<? extends Service> service;
    private boolean pushOn;

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context, Class<? extends Service> service) {
        this.service = service;
        context.startService(new Intent(context, service));
    }

    public void turnOnPush(Context context) {
        pushOn = true;
    }

    public void turnOffPush(Context context) {
        pushOn = false;
    }

    public boolean isPushTurnedOn(Context context) {
        return pushOn;
    }

    public void stopService(Context context) {
        if (service != null) {
            context.stopService(new Intent(context, service));
        }
    }
}
