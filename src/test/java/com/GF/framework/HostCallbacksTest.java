/*
 * Drives the basic-event listener that YCBasic hands out, calling it directly, and checks what
 * each callback produces. Certification and init-error callbacks become messages the game
 * receives. Login, pay, push and role-info requests go to the game server, and their raw answers
 * land in a one-slot holder that two suppliers poll. Most tests first init over http. Some clear
 * RequestHelper's domain map so the next request has to look its domains up again.
 */
package com.GF.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratetor.router.helper.ToolHelper;
import com.dratetor.router.launcher.Proxyer;
import com.dratetor.router.listener.ComponentBasicEventListener;
import com.dratetor.router.listener.RequestListener;
import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.utils.Params;

import org.junit.Before;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

public class HostCallbacksTest extends HostTest {

    private ComponentBasicEventListener listener;

    /**
     * A one-element array lets the anonymous listener store the response it got. Null means no
     * answer yet, and the two suppliers below test that in opposite ways.
     */
    private final String[] raw = new String[1];

    private final RequestListener rawAnswer = new RequestListener() {
        @Override
        public void callback(String response) {
            raw[0] = response;
        }
    };

    private final BooleanSupplier answered = new BooleanSupplier() {
        @Override
        public boolean getAsBoolean() {
            return raw[0] != null;
        }
    };

    /**
     * Used where the expected answer is null. The test first sets the slot to a non-null marker,
     * so the slot turning null shows the listener was called with no response.
     */
    private final BooleanSupplier answeredNull = new BooleanSupplier() {
        @Override
        public boolean getAsBoolean() {
            return raw[0] == null;
        }
    };

    /**
     * Runs after HostTest.startHost has rebuilt the app, so the listener belongs to the current
     * setup.
     */
    @Before
    public void listener() {
        listener = YCBasic.getInstance().getListener();
    }

    private void initOverHttp() throws InterruptedException {
        send("doInit", "{\"is_use_https\":\"0\"}");
        answer("doInit");
    }

    @Test
    public void certificationsGiveTheirCodes() throws Exception {
        // Three calls queue three messages, and answer reads them in the order the game received
        // them. So the codes come back 200 for adult, 201 for nonage and 202 for young.
        listener.onCertSuccessAdult();
        listener.onCertSuccessNonage();
        listener.onCertSuccessYoung();
        for (String code : new String[]{"200", "201", "202"}) {
            assertEquals(code, answer("doShowRealNameRegister").getString("code"));
        }
    }

    @Test
    public void initErrorKeepsMsgAtTheTopAndTheRestInObj() throws Exception {
        // After the call, msg sits at the top level next to code 101, and every other key, here
        // reason, stays inside obj.
        Params params = new Params();
        params.put("msg", "no network");
        params.put("reason", "timeout");
        listener.initError(params);
        JSONObject init = answer("doInit");
        assertEquals("101", init.getString("code"));
        assertEquals("no network", init.getString("msg"));
        assertEquals("{\"reason\":\"timeout\"}", init.getJSONObject("obj").toJSONString());
    }

    @Test
    public void loginAndPayRequestsAnswerTheServersRawAnswer() throws Exception {
        initOverHttp();
        String key = ProxyPool.getInstance().getProjectInfo().getAppKey();
        Map<String, String> params = new HashMap<>();
        params.put("pport", "ivy");
        params.put("pword", "pw-ivy");
        // The sign is the MD5 of a fixed prefix, then the passport, then the password, then the
        // project's app key, for example "yctower_cnv3" + "ivy" + "pw-ivy" + key. The server
        // accepts it and answers with the passport.
        params.put("sign", ToolHelper.stringTool().MD5("yctower_cnv3ivypw-ivy" + key));
        listener.loginRequest(params, rawAnswer);
        waitFor(answered, 250);
        assertEquals("ivy", JSON.parseObject(raw[0]).getJSONObject("obj").getString("passport"));

        // Reset so waitFor waits for the pay answer rather than seeing the login answer still in
        // the slot.
        raw[0] = null;
        // Empty params carry no sign, so the server answers "sign error", and that raw answer
        // reaches the listener unchanged.
        listener.payRequest(new HashMap<String, String>(), rawAnswer);
        waitFor(answered, 250);
        assertEquals("sign error", JSON.parseObject(raw[0]).getString("msg"));
    }

    @Test
    public void pushAndRoleInfoRequestsReachTheServer() throws Exception {
        initOverHttp();
        listener.registerPush("push-1");
        waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                // The server stores the push token under the device id that Proxyer reports.
                return "push-1".equals(server.pushTokens.get(Proxyer.getInstance().getImei()));
            }
        }, 250);
        assertEquals("push-1", server.pushTokens.get(Proxyer.getInstance().getImei()));

        // The role-info request carries the server id set here, and the answer echoes it back as
        // sid next to the uid.
        ProxyPool.getInstance().getRoleInfo().setServerId("9");
        listener.roleInfoRequest("10042", rawAnswer);
        waitFor(answered, 250);
        JSONObject role = JSON.parseObject(raw[0]).getJSONObject("obj");
        assertEquals("10042", role.getString("uid"));
        assertEquals("9", role.getString("sid"));
    }

    /**
     * The settings' first domain refuses connections; in a new process the first request fails
     * over to the other.
     */
    @Test
    public void aRequestFailsOverToTheNextDomain() throws Exception {
        // Clearing the map makes the request look its domains up again. After the request
        // succeeds, the entry for localhost:1 is false.
        Map<?, ?> map = newDomains();
        initOverHttp();
        ProxyPool.getInstance().getRoleInfo().setServerId("9");
        listener.roleInfoRequest("10043", rawAnswer);
        waitFor(answered, 250);
        assertEquals("10043", JSON.parseObject(raw[0]).getJSONObject("obj").getString("uid"));
        assertFalse((Boolean) map.get("localhost:1"));
    }

    /**
     * A request that throws before it is sent (no init yet), or that fails on every domain, answers
     * its listener with no response.
     */
    @Test
    public void failedLoginAndPayRequestsAnswerNull() throws Exception {
        // Before init the request fails without sending anything, and the listener gets null at
        // once, so no wait is needed here.
        raw[0] = "none yet";
        listener.loginRequest(new HashMap<String, String>(), rawAnswer);
        assertNull(raw[0]);

        initOverHttp();
        // Only an unreachable domain is configured, and the map is cleared before each request, so
        // both login and pay fail on every domain.
        ProxyPool.getInstance().getProjectInfo().set("domains", "localhost:1");
        try {
            newDomains();
            raw[0] = "none yet";
            listener.loginRequest(new HashMap<String, String>(), rawAnswer);
            waitFor(answeredNull, 250);
            assertNull(raw[0]);

            newDomains();
            raw[0] = "none yet";
            listener.payRequest(new HashMap<String, String>(), rawAnswer);
            waitFor(answeredNull, 250);
            assertNull(raw[0]);
        } finally {
            // Cleared again in finally so later tests look their domains up anew instead of
            // keeping this test's state.
            newDomains();
        }
    }
}
