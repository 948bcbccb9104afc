/*
 * Drives the YC SDK's calls and the proxy manager's hooks under Robolectric and checks what the
 * host receives, each recorded call being a name followed by its arguments. A controll or before
 * answer can stop an event, or else the host also gets an after call. Exit either answers the game
 * or shows a dialog, depending on enterType, and stored SDK values are read back unless the host
 * answers directly.
 */
package com.GF.framework;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;

import com.dratetor.router.launcher.Proxyer;
import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.utils.Params;
import com.garlatra.ycsdk.YCSDK;
import com.garlatra.ycsdk.gameinfo.GameSplashInfo;
import com.garlatra.ycsdk.util.YCUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UnityEventsTest extends HostTest {


    @Test
    public void roleEventsReachTheirHostCalls() {
        YCSDK.getInstance().enterGame();
        YCSDK.getInstance().createRole();
        YCSDK.getInstance().levelChange();
        send("updateRoleInfo", "{\"Name\":\"Other\"}");
        idle();
        // A count of one for each shows that the updateRoleInfo event sent after the role calls
        // adds no call of these three names.
        assertEquals(1, hostCalls("enterGame"));
        assertEquals(1, hostCalls("createRole"));
        assertEquals(1, hostCalls("levelChange"));
    }

    @Test
    public void exitThroughTheYcProxyIsLeftToTheGame() throws Exception {
        YCSDK.getInstance().exit();
        // With the settings as loaded, exit is left to the game: the doExit answer carries code
        // 100 and no dialog is created.
        assertEquals("100", answer("doExit").getString("code"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void otherwiseExitAsksWithTheDialog() {
        // An enterType of 0 switches exit to the confirmation dialog.
        ProxyPool.getInstance().getProjectInfo().set("enterType", "0");
        YCSDK.getInstance().exit();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit game", shadowOf(dialog).getTitle());
        assertEquals("Do you want to leave the game?", shadowOf(dialog).getMessage());
        assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        // Cancel must close the dialog and keep the activity running.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // A second exit builds a new dialog, which is read again below; its Exit button finishes
        // the activity.
        YCSDK.getInstance().exit();
        idle();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherEventsReachTheHostWithTheirData() {
        YCSDK.getInstance().showFloat("1");
        send("doRaw", "plain text");
        // Empty data sends the event with no argument, so its recorded call holds only the name.
        send("doBare", "");
        idle();
        // The type reaches the host twice: as Params on doShowFloat and as JSON text on
        // after_doShowFloat.
        assertEquals("1", ((Params) hostCall("doShowFloat")[1]).getString("type"));
        assertEquals("{\"type\":\"1\"}", hostCall("after_doShowFloat")[1]);
        assertEquals("plain text", hostCall("doRaw")[1]);
        assertEquals(1, hostCall("doBare").length);
    }

    @Test
    public void anAnswerToControllEventOrBeforeStopsTheEvent() {
        // Trace: with controll answering handled, showFloat("1") stops before the before step;
        // with controll cleared and before answering stop, showFloat("2") reaches
        // before_doShowFloat once and stops there, so neither doShowFloat nor after_doShowFloat is
        // recorded.
        HostPlugin.controll = "handled";
        YCSDK.getInstance().showFloat("1");
        idle();
        HostPlugin.controll = "";
        HostPlugin.before = "stop";
        YCSDK.getInstance().showFloat("2");
        idle();
        assertEquals(1, hostCalls("before_doShowFloat"));
        assertNull(hostCall("doShowFloat"));
        assertNull(hostCall("after_doShowFloat"));
    }

    @Test
    public void valuesAreReadBackAndADirectAnswerWins() {
        // ChannelCode and DeviceID are read with no SetSDKValue before them, so they must already
        // be stored at start.
        assertEquals("yc", YCSDK.getChannelCode());
        assertEquals(Proxyer.getInstance().getImei(), YCSDK.getDeviceID());
        SDKProxyManager.SetSDKValue("GameInfo", "zone 3");
        assertEquals("zone 3", YCSDK.getGameInfo());
        SDKProxyManager.SetSDKValue("RecUploadProgress", "40");
        assertEquals("40", YCSDK.getRecUploadProgress("h1"));
        // The permission names reach the host joined by backticks: a and b become a`b.
        YCSDK.getHasSelfPermissions(new String[]{"a", "b"});
        assertEquals("a`b", hostCall("HasSelfPermissions")[1]);
        // Though BuglyId is stored as stored, both getters answer bugly-7, so a direct answer
        // takes precedence over the value store.
        SDKProxyManager.SetSDKValue("BuglyId", "stored");
        assertEquals("bugly-7", YCSDK.getBuglyId());
        assertEquals("bugly-7", YCUtil.getBuglyId());
    }

    @Test
    public void lifecycleHooksReachTheHostWithTheirArguments() {
        Configuration config = new Configuration();
        Intent intent = new Intent("next");
        String[] permissions = {"p"};
        int[] grants = {0};
        SDKProxyManager.onConfigurationChangedApplication(config);
        SDKProxyManager.onLowMemory();
        SDKProxyManager.onTerminate();
        SDKProxyManager.onTrimMemory(20);
        // onCreate also makes the activity the launcher's context, which is checked below.
        SDKProxyManager.onCreate(activity);
        SDKProxyManager.onActivityResult(1, 2, intent);
        SDKProxyManager.onNewIntent(intent);
        SDKProxyManager.onConfigurationChanged(config);
        // The static Integer form and the instance int form are both forwarded, so the expected
        // list holds onRequestPermissionsResult twice in a row.
        SDKProxyManager.onRequestPermissionsResult(Integer.valueOf(3), permissions, grants);
        new SDKProxyManager().onRequestPermissionsResult(3, permissions, grants);
        SDKProxyManager.onStart();
        SDKProxyManager.onResume();
        SDKProxyManager.onPause();
        SDKProxyManager.onStop();
        SDKProxyManager.onRestart();
        SDKProxyManager.onBackPressed();
        SDKProxyManager.onDestroy();
        YCSDK sdk = YCSDK.getInstance();
        sdk.onCreate(activity);
        sdk.onActivityResult(1, 2, intent);
        sdk.onNewIntent(intent);
        sdk.onConfigurationChanged(config);
        sdk.onRequestPermissionsResult(3, permissions, grants);
        sdk.onStart();
        sdk.onResume();
        sdk.onPause();
        sdk.onStop();
        sdk.onRestart();
        sdk.onBackPressed();
        sdk.onDestroy();
        sdk.doSplash(activity, new GameSplashInfo());

        List<Object> names = new ArrayList<>();
        for (Object[] call : Proxyer.getInstance().received) {
            names.add(call[0]);
        }
        List<String> activityHooks = Arrays.asList("onCreate", "onActivityResult", "onNewIntent",
                "onConfigurationChanged", "onRequestPermissionsResult");
        // Expected order: four application hooks, five activity hooks plus the second permissions
        // result, seven state hooks, the YCSDK repeat of the five and the seven, then doSplash,
        // thirty in all.
        List<String> expected = new ArrayList<>(Arrays.asList("applicationOnConfigurationChanged", "onLowMemory",
                "onTerminate", "onTrimMemory"));
        expected.addAll(activityHooks);
        expected.add("onRequestPermissionsResult");
        List<String> states = Arrays.asList("onStart", "onResume", "onPause", "onStop", "onRestart", "onBackPressed", "onDestroy");
        expected.addAll(states);
        expected.addAll(activityHooks);
        expected.addAll(states);
        expected.add("doSplash");
        // Equality needs the record to hold these thirty names in this order and nothing else.
        assertEquals(expected, names);
        assertArrayEquals(new Object[]{"onActivityResult", 1, 2, intent}, hostCall("onActivityResult"));
        assertArrayEquals(new Object[]{"onRequestPermissionsResult", 3, permissions, grants}, hostCall("onRequestPermissionsResult"));
        assertArrayEquals(new Object[]{"onTrimMemory", 20}, hostCall("onTrimMemory"));
        // Configuration and intent are checked by identity, so they must reach the host as the
        // same objects.
        assertSame(config, hostCall("onConfigurationChanged")[1]);
        assertSame(config, hostCall("applicationOnConfigurationChanged")[1]);
        assertSame(intent, hostCall("onNewIntent")[1]);
        assertSame(activity, Proxyer.getInstance().getContext());

        Context application = RuntimeEnvironment.getApplication();
        // Resources, theme and system services must come from the application, not from the
        // activity that is now the context.
        assertSame(application.getResources(), SDKProxyManager.getResources());
        assertSame(application.getTheme(), SDKProxyManager.getTheme());
        assertSame(application.getSystemService(Context.AUDIO_SERVICE), SDKProxyManager.getSystemService(Context.AUDIO_SERVICE));
    }
}
