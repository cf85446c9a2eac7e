/*
 * Long-lived service that forwards its create, start and destroy callbacks to the ServiceManager
 * singleton. It tags each forwarded intent with "resident" under "original_intent" and passes
 * "resident" directly on destroy. It does not support binding.
 */
package com.qb.host;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.qb.hook.ServiceManager;

public class ResidentService extends Service {

    private static final String TAG = ResidentService.class.getName();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("QB_tag", "onStartCommand() called");
        // A restart can deliver a null intent; such a call is not forwarded because there is
        // nothing to attach the tag to.
        if(intent!=null){
            intent.putExtra("original_intent","resident");
            ServiceManager.getInstance().onStartCommand(this,intent,flags,startId);

        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        Log.d("QB_tag", "onCreate() called");
        // onCreate receives no intent, so an empty one is built only to carry the tag.
        Intent intent = new Intent();
        intent.putExtra("original_intent","resident");
        ServiceManager.getInstance().onCreate(this,intent);
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Log.d("QB_tag", "onStart() called with intent = [" + intent + "], startId = [" + startId + "]");
        super.onStart(intent, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        Log.d("QB_tag", "onDestroy() called");
        ServiceManager.getInstance().onDestroy("resident");
        super.onDestroy();
    }
}
