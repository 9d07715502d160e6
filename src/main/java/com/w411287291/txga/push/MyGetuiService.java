package com.w411287291.txga.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's push service, which the push SDK starts to deliver its messages; it keeps running
 * until push is turned off.
 */
public class MyGetuiService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
