/*
 * Application class that watches the whole process's start and stop through ProcessLifecycleOwner
 * and forwards them to one optional PolicyListener. Coming to the foreground calls onAccept, and
 * going to the background calls onDecline. At startup it also constructs an AppOpenManager with
 * itself, without keeping the instance.
 */
package com.lorneza.cash.calculator;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;

import com.lorneza.cash.calculator.listener.PolicyListener;
import com.lorneza.cash.calculator.util.AppOpenManager;

public class AppMain extends MultiDexApplication implements LifecycleObserver {

    /**
     * At most one listener is held; setting another replaces it, and setting null stops
     * forwarding.
     */
    private PolicyListener foregroundListener;

    public void setForegroundListener(PolicyListener l) {
        this.foregroundListener = l;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onAppBackgrounded() {
       Log.v("devlog","App in background");
        if (this.foregroundListener != null) {
            this.foregroundListener.onDecline();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onAppForegrounded() {
        Log.v("devlog","App in foreground");
        if (this.foregroundListener != null) {
            this.foregroundListener.onAccept();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering with the process lifecycle makes the annotated handlers fire for the app as
        // a whole, not per activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        new AppOpenManager(this);
    }




}
