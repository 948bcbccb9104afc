/*
 * Checks the init path from each entry point: a doInit message, YCSDK's init overloads, a reset
 * YCSDK instance, repeated or unparsable data, a missing update component and a newer required app
 * version. Each test reads the game's doInit answer. Where it matters, it also reads the arguments
 * of the host's init call, which hostCall takes from the last recorded call.
 */
package com.GF.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSONObject;
import com.dratetor.router.component.UpdateComponent;
import com.dratetor.router.launcher.Proxyer;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.process.ComponentProcess;
import com.garlatra.ycsdk.YCSDK;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class InitTest extends HostTest {

    @Test
    public void doInitAnswersSuccessWithTheOmCode() throws Exception {
        send("doInit", "{\"is_use_https\":\"0\"}");
        JSONObject init = answer("doInit");
        assertEquals("100", init.getString("code"));
        assertEquals("initSdk_Success", init.getString("msg"));
        // The omCode in obj is the device id Proxyer holds. The same eventData is sent again
        // inside a v2_sdk_init_finish event, nested one level deeper.
        assertEquals(Proxyer.getInstance().getImei(), init.getJSONObject("obj").getString("omCode"));
        assertEquals(init.toJSONString(),
                await("v2_sdk_init_finish").getJSONObject("eventData").getJSONObject("eventData").toJSONString());
        assertEquals("0", ((Map<?, ?>) hostCall("init")[1]).get("is_use_https"));
    }

    @Test
    public void eachYCSDKInitFormInits() throws Exception {
        YCSDK.getInstance().init();
        assertEquals("100", answer("doInit").getString("code"));

        // startHost clears the game's and the host's records, so each overload's answer and init
        // call are read from a clean slate.
        startHost();
        YCSDK.getInstance().init("1", "0", "0", "unity");
        assertEquals("100", answer("doInit").getString("code"));
        // The four-argument form's last argument arrives as gf_sdk_type. The five-argument form
        // adds its fifth argument as isMainLand.
        assertEquals("unity", ((Map<?, ?>) hostCall("init")[1]).get("gf_sdk_type"));

        startHost();
        YCSDK.getInstance().init("1", "0", "0", "unity", "1");
        assertEquals("100", answer("doInit").getString("code"));
        assertEquals("1", ((Map<?, ?>) hostCall("init")[1]).get("isMainLand"));
    }

    @Test
    public void loginAfterTheNoArgumentInitAnswersTheGameServersUser() throws Exception {
        // a new process's YCSDK, whose shared jsonObj holds no eventData from an earlier event
        Field instance = YCSDK.class.getDeclaredField("instance");
        // Nulling the singleton field makes getInstance build a new YCSDK, as a new process would.
        instance.setAccessible(true);
        instance.set(null, null);
        ComponentPool.getInstance().getChannelComponent().enterAccount("frank", "pw-frank", "5", "1");
        YCSDK.getInstance().init();
        assertEquals("100", answer("doInit").getString("code"));
        // Advances the main looper clock by one second so the login is taken as a new tap past the
        // fast-click interval.
        later();
        YCSDK.getInstance().login();
        JSONObject login = answer("doLogin");
        assertEquals("100", login.getString("code"));
        assertEquals(server.accounts.get("frank")[1], login.getJSONObject("obj").getString("userId"));
    }

    @Test
    public void aSecondDoInitAnswersWithoutInitAgainAndUnparsableDataStillInits() throws Exception {
        send("doInit", "not json");
        assertEquals("100", answer("doInit").getString("code"));
        // Unparsable data still inits, and the host gets an empty argument map. The second doInit
        // answers 100 again, but the host's init runs only once.
        assertEquals(Collections.emptyMap(), hostCall("init")[1]);
        send("doInit", "{\"is_use_https\":\"0\"}");
        assertEquals("100", answer("doInit").getString("code"));
        assertEquals(1, hostCalls("init"));
    }

    @Test
    public void withoutTheUpdatePlugInInitSucceeds() throws Exception {
        Field components = ComponentProcess.class.getDeclaredField("COMPONENTS");
        components.setAccessible(true);
        ((List<?>) components.get(null)).remove(UpdateComponent.INSTANCE);
        send("doInit", "{\"is_use_https\":\"0\"}");
        assertEquals("100", answer("doInit").getString("code"));
    }

    @Test
    public void aNewerRequiredAppVersionFailsInit() throws Exception {
        // A required version of 1.1 makes init answer 101 with initSdk_Fail, and obj carries no
        // msg key. The same eventData is sent again inside v2_sdk_init_fail.
        ProxyPool.getInstance().getProjectInfo().set("requiredAppVersion", "1.1");
        send("doInit", "{\"is_use_https\":\"0\"}");
        JSONObject init = answer("doInit");
        assertEquals("101", init.getString("code"));
        assertEquals("initSdk_Fail", init.getString("msg"));
        assertFalse(init.getJSONObject("obj").containsKey("msg"));
        assertEquals(init.toJSONString(),
                await("v2_sdk_init_fail").getJSONObject("eventData").getJSONObject("eventData").toJSONString());
    }
}
