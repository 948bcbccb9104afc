package com.GF.framework;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratetor.router.launcher.Proxyer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import engine.GameEngine;
import gameserver.GameServer;

/**
 * Starts the game server and the app as the host does, and reads what the game and the host
 * received.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {

    protected GameServer server;

    protected Activity activity;

    @Before
    public void startHost() throws Exception {
        server = GameServer.start();
        Application application = RuntimeEnvironment.getApplication();
        SDKProxyManager.attachBaseContext(application, application.getBaseContext());
        SDKProxyManager.onCreateApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKProxyManager.setActivity(activity);
        GameEngine.RECEIVED.clear();
        Proxyer.getInstance().received.clear();
    }

    /**
     * Runs the queued calls, then waits for the game server's answers until the game has received
     * eventName; null when it never does.
     */
    protected JSONObject await(String eventName) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            JSONObject message = received(eventName);
            if (message != null) {
                return message;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /**
     * The last message of that name the game received, or null.
     */
    protected JSONObject received(String eventName) {
        JSONObject found = null;
        for (String message : GameEngine.RECEIVED.toArray(new String[0])) {
            JSONObject json = JSON.parseObject(message);
            if (eventName.equals(json.getString("eventName"))) {
                found = json;
            }
        }
        return found;
    }

    /**
     * The arguments of the last call of that name the host received, or null.
     */
    protected Object[] hostCall(String name) {
        Object[] found = null;
        for (Object[] call : Proxyer.getInstance().received.toArray(new Object[0][])) {
            if (name.equals(call[0])) {
                found = call;
            }
        }
        return found;
    }

    /**
     * A player's next tap, past the fast-click interval.
     */
    protected void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
