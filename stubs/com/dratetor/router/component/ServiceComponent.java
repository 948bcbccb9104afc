package com.dratetor.router.component;

import android.content.Context;

/**
 * Stand-in for the router's base of a plug-in component.
 */
public class ServiceComponent {

    protected Context context;

    public void attachBaseContext(Context context) {
        this.context = context;
    }
}
