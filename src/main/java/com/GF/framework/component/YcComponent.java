/*
 * Service component that, once the router gives it a base context, runs the parent context setup
 * first and then initializes the YCBasic singleton.
 */
package com.GF.framework.component;

import android.content.Context;

import com.GF.framework.YCBasic;
import com.dratetor.router.component.ServiceComponent;

public class YcComponent extends ServiceComponent {

    public YcComponent() {

    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);

        YCBasic.getInstance().init();
    }
}
