package com.GF.framework;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.GF.framework.request.RequestHelper;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratetor.router.launcher.Proxyer;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.process.EventMethodProcess;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import engine.GameEngine;
import gameserver.GameServer;

/**
 * Starts the game server and the app as the host does, and reads what the game and the host
 * received.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {

    /**
     * A host plug-in answering events.
     */
    public static class HostPlugin {

        /**
         * These fields are static so tests can set them directly. quietPlugin empties them after
         * each test, so one test's answers do not leak into the next.
         */
        static String controll = "";

        static String before = "";

        public String controllEvent(String json) {
            return controll;
        }

        public String before_doShowFloat(String data) {
            return before;
        }

        public String before_event_share(String data) {
            return before;
        }

        public String BuglyId() {
            return "bugly-7";
        }
    }

    static {
        // Each semicolon-separated name matches a method of HostPlugin.
        EventMethodProcess.initEvent("controllEvent;before_doShowFloat;before_event_share;BuglyId", new HostPlugin());
    }

    @After
    public void quietPlugin() {
        HostPlugin.controll = "";
        HostPlugin.before = "";
    }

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
        // These are cleared after the hooks run, so messages and host calls made during startup
        // never count in a test. seen restarts together with the list.
        GameEngine.RECEIVED.clear();
        seen = 0;
        Proxyer.getInstance().received.clear();
    }

    private int seen;

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the queued calls, then waits for the game server's answers until the game receives its
     * next message of that name; null when none comes.
     */
    protected JSONObject await(String eventName) throws InterruptedException {
        return await(eventName, 250);
    }

    protected JSONObject await(final String eventName, int tries) throws InterruptedException {
        final JSONObject[] found = new JSONObject[1];
        waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                // The scan works on a snapshot, so messages added while it runs are seen on the
                // next try.
                String[] messages = GameEngine.RECEIVED.toArray(new String[0]);
                // The scan starts after the last message returned, so successive awaits of one
                // name give successive messages. Non-matching messages before a match are passed
                // over and will not be found by a later await.
                for (int k = seen; k < messages.length && found[0] == null; k++) {
                    JSONObject json = JSON.parseObject(messages[k]);
                    if (eventName.equals(json.getString("eventName"))) {
                        seen = k + 1;
                        found[0] = json;
                    }
                }
                return found[0] != null;
            }
        }, tries);
        return found[0];
    }

    /**
     * Runs the queued calls and the answers that arrive until the condition holds, at most tries
     * times.
     */
    protected void waitFor(BooleanSupplier condition, int tries) throws InterruptedException {
        // With 250 tries this is about five seconds. The method returns silently when the
        // condition never holds, so callers must assert afterwards.
        for (int i = 0; i < tries; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // There is no sleep after the last try.
            if (i + 1 < tries) {
                Thread.sleep(20);
            }
        }
    }

    /**
     * The code, msg and obj of the game's next message of that name.
     */
    protected JSONObject answer(String eventName) throws InterruptedException {
        JSONObject message = await(eventName);
        // This returns null when no message came, so a caller's getString then throws
        // NullPointerException.
        return message == null ? null : message.getJSONObject("eventData");
    }

    protected void send(String eventName, String eventData) {
        JSONObject json = new JSONObject();
        json.put("eventName", eventName);
        // eventData goes in as a string value, so JSON given here arrives quoted rather than as an
        // object. UnityGameExample.send embeds it raw instead.
        json.put("eventData", eventData);
        SDKProxyManager.SendToSDKProxy(json.toJSONString());
    }

    /**
     * Inits over http and logs a player in, as a Unity game does.
     */
    protected JSONObject login(String passport, String password) throws InterruptedException {
        ComponentPool.getInstance().getChannelComponent().enterAccount(passport, password, "7", "1");
        send("doInit", "{\"is_use_https\":\"0\"}");
        // Without moving past the fast-click interval, doLogin would be dropped after doInit.
        later();
        send("doLogin", "");
        return answer("doLogin");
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

    protected int hostCalls(String name) {
        int count = 0;
        for (Object[] call : Proxyer.getInstance().received.toArray(new Object[0][])) {
            if (name.equals(call[0])) {
                count++;
            }
        }
        return count;
    }

    /**
     * RequestHelper's domains as a new process has them: none until the next request reads them.
     */
    protected static Map<?, ?> newDomains() throws ReflectiveOperationException {
        // This reads RequestHelper's private static field by name, so renaming mUrlMap breaks
        // these tests at run time, not at compile time.
        Field domains = RequestHelper.class.getDeclaredField("mUrlMap");
        domains.setAccessible(true);
        Map<?, ?> map = (Map<?, ?>) domains.get(null);
        // The shared map is cleared in place and the same map is returned, so a test can see what
        // later requests put in it.
        map.clear();
        return map;
    }

    /**
     * A player's next tap, past the fast-click interval.
     */
    protected void later() {
        // This is one second of looper time, with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
