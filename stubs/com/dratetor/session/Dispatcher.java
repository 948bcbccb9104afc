package com.dratetor.session;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the router's call queue: runs the calls one at a time, in arrival order, on the
 * main thread.
 */
public class Dispatcher {

    public void enqueue(final Call call) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                call.execute();
            }
        });
    }
}
