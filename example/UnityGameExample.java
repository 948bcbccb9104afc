import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.GF.framework.SDKProxyManager;
import com.dratetor.router.pool.ComponentPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import engine.GameEngine;
import gameserver.GameServer;

/**
 * A Unity game's part, run under Robolectric: the application and activity hooks, then init,
 * login, pay and logout. Each message the game receives is printed by the engine stand-in.
 * Run: mvn -q test -Dtest=UnityGameExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {

    @Test
    public void play() throws Exception {
        // The server is started before the SDK hooks run, so the init, login and pay requests
        // below have a server to reach.
        GameServer.start();
        Application application = RuntimeEnvironment.getApplication();
        SDKProxyManager.attachBaseContext(application, application.getBaseContext());
        SDKProxyManager.onCreateApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKProxyManager.setActivity(activity);
        SDKProxyManager.onCreate(activity);

        // The player types an account into the channel's sign-in screen.
        ComponentPool.getInstance().getChannelComponent().enterAccount("player01", "secret01", "7", "1");

        send("doInit", "{\"is_use_https\":\"0\"}");
        send("doLogin", "");
        send("doPay", "{\"cash\":\"6\",\"count\":\"1\",\"orderNo\":\"G1001\",\"productId\":\"gem_60\","
                + "\"callbackInfo\":\"role=42\",\"callbackUrl\":\"/pay/notify\",\"roleId\":\"42\","
                + "\"roleName\":\"Knight\",\"roleLevel\":\"10\",\"serverId\":\"7\",\"serverName\":\"S7\"}");
        send("doLogout", "");
    }

    /**
     * Sends one event as Unity does, a second after the last tap, and waits for the game's answer.
     */
    private static void send(String eventName, String eventData) throws InterruptedException {
        // This advances the main looper's clock by a second, so each event falls outside the
        // previous tap's fast-click interval. Without it, doLogin sent right after doInit could be
        // dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Only messages added after this index count as the answer, so an earlier message with the
        // same name is not mistaken for it.
        int before = GameEngine.RECEIVED.size();
        // An empty eventData is sent as the JSON string "". Any other value is embedded raw, so it
        // must itself be valid JSON.
        SDKProxyManager.SendToSDKProxy("{\"eventName\":\"" + eventName + "\",\"eventData\":" + (eventData.isEmpty() ? "\"\"" : eventData) + "}");
        // This allows at most 250 rounds of 20 ms, about five seconds. If no answer comes, the
        // method returns anyway and the next event is sent.
        for (int i = 0; i < 250 && !answered(eventName, before); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static boolean answered(String eventName, int before) {
        for (String message : GameEngine.RECEIVED.subList(before, GameEngine.RECEIVED.size())) {
            // This is a plain text match, so the answer must write eventName with no space after
            // the colon.
            if (message.contains("\"eventName\":\"" + eventName + "\"")) {
                return true;
            }
        }
        return false;
    }
}
