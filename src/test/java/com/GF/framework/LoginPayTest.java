/*
 * Checks login, pay and logout against the game server. Most tests sign a player in with
 * HostTest.login, which enters an account, inits over http, sends doLogin and returns the game's
 * answer. The tests then read later answers and the calls the host recorded. The failures covered
 * are a wrong password, a mismatched app key, no account, unreachable domains, a repeated tap, and
 * pay with unparsable data or without a login. The pay tests check the order echoed back to the
 * game and whether an order request reached the host.
 */
package com.GF.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.pool.ProxyPool;
import com.garlatra.ycsdk.YCSDK;

import org.junit.Test;

import java.util.Map;

public class LoginPayTest extends HostTest {

    @Test
    public void doLoginAnswersTheAccountTheGameServerGave() throws Exception {
        JSONObject login = login("ann", "pw-ann");
        assertEquals("100", login.getString("code"));
        JSONObject obj = login.getJSONObject("obj");
        // The server's account entry holds the user id at index 1 and the token at index 2, and
        // the login answer carries both.
        String[] account = server.accounts.get("ann");
        assertEquals(account[1], obj.getString("userId"));
        assertEquals(account[2], obj.getString("token"));
        // rzType and serverId come from the last two arguments of enterAccount, which
        // HostTest.login passes as "7" and "1".
        assertEquals("1", obj.getString("rzType"));
        assertEquals("7", obj.getString("serverId"));
        assertEquals("tower", obj.getString("appCode"));
        assertEquals("7f3a9c2e51", obj.getString("appKey"));
        assertEquals("yc", obj.getString("channelCode"));
        // Login also stores the server id in the shared role info, where later role requests read
        // it.
        assertEquals("7", ProxyPool.getInstance().getRoleInfo().getServerId());
        assertEquals(login.toJSONString(),
                await("v2_sdk_login_finish").getJSONObject("eventData").getJSONObject("eventData").toJSONString());
    }

    @Test
    public void loginFailuresReachTheGameWithTheirMessage() throws Exception {
        login("bob", "pw-bob");
        later();
        ComponentPool.getInstance().getChannelComponent().enterAccount("bob", "wrong", "7", "1");
        YCSDK.getInstance().login();
        JSONObject wrongPassword = answer("doLogin");
        assertEquals("101", wrongPassword.getString("code"));
        assertEquals("wrong password", wrongPassword.getString("msg"));
        // The network-error report the host gets after the failed login must not contain the
        // password, neither as a key nor inside errorInfo.
        Map<?, ?> report = (Map<?, ?>) hostCall("networkError")[1];
        assertFalse(report.containsKey("pword"));
        assertFalse(report.get("errorInfo").toString().contains("pword"));

        later();
        // With a key that differs from the server's, the client's sign no longer matches, and
        // login answers "sign error".
        ProxyPool.getInstance().getProjectInfo().set("appKey", "not-the-server-key");
        ComponentPool.getInstance().getChannelComponent().enterAccount("bob", "pw-bob", "7", "1");
        YCSDK.getInstance().login();
        assertEquals("sign error", answer("doLogin").getString("msg"));

        // After startHost the test expects the login to find no account. It answers 101, and the
        // same data also reaches the game as v2_sdk_login_fail.
        startHost();
        YCSDK.getInstance().login();
        JSONObject noAccount = answer("doLogin");
        assertEquals("101", noAccount.getString("code"));
        assertEquals(noAccount.toJSONString(), answer("v2_sdk_login_fail").getJSONObject("eventData").toJSONString());
    }

    @Test
    public void aPasswordWithABarePercentLogsIn() throws Exception {
        // A password with a bare percent sign must still reach the server unchanged for the login
        // to succeed.
        assertEquals("100", login("gus", "50%off").getString("code"));
    }

    @Test
    public void aLoginWhenEveryDomainFailsAnswersFailure() throws Exception {
        // Only an unreachable domain is configured, and the domain map is cleared so it is read
        // again. The finally block clears it once more so later tests are unaffected.
        ProxyPool.getInstance().getProjectInfo().set("domains", "localhost:1");
        try {
            newDomains();
            assertEquals("101", login("gil", "pw-gil").getString("code"));
        } finally {
            newDomains();
        }
    }

    @Test
    public void aSecondTapWithinTheFastClickIntervalIsDropped() throws Exception {
        login("cat", "pw-cat");
        later();
        // Two taps at the same looper time: the second falls inside the fast-click interval and is
        // dropped. So no second doLogin answer comes within 25 tries, and the host sees two login
        // calls in all, one from login() and one from here.
        YCSDK.getInstance().login();
        YCSDK.getInstance().login();
        assertEquals("100", answer("doLogin").getString("code"));
        assertNull(await("doLogin", 25));
        assertEquals(2, hostCalls("login"));
    }

    @Test
    public void yCSDKZhifuCreatesTheOrderAndTheBillingAnswersUnpaid() throws Exception {
        login("dan", "pw-dan");
        later();
        // The order is created and the billing answers unpaid with 101. The game's answer echoes
        // cash, orderNo, productId and roleId, and the host's collectZhifuBehavior call gets the
        // order number.
        YCSDK.getInstance().zhifu("6", "role=42", "/pay/notify", "1", "G1", "gem_60", "gem.png",
                "42", "Knight", "10", "7", "S7");
        JSONObject pay = answer("doPay");
        assertEquals("101", pay.getString("code"));
        assertEquals("unpaid", pay.getString("msg"));
        JSONObject order = pay.getJSONObject("obj");
        assertEquals("G1", order.getString("orderNo"));
        assertEquals("gem_60", order.getString("productId"));
        assertEquals("6", order.getString("cash"));
        assertEquals("42", order.getString("roleId"));
        assertEquals("G1", hostCall("collectZhifuBehavior")[1]);
    }

    @Test
    public void aPaidOrderAnswersSuccess() throws Exception {
        login("eve", "pw-eve");
        later();
        // With setPaid(true) the channel's billing reports the order as paid, so doPay answers
        // 100.
        ComponentPool.getInstance().getChannelComponent().setPaid(true);
        send("doPay", "{\"cash\":\"30\",\"count\":\"2\",\"orderNo\":\"G2\",\"productId\":\"gem_300\"}");
        JSONObject pay = answer("doPay");
        assertEquals("100", pay.getString("code"));
        assertEquals("G2", pay.getJSONObject("obj").getString("orderNo"));
    }

    @Test
    public void withoutCreateOrderTheOrderGoesStraightToBilling() throws Exception {
        // This test does no login. With order creation turned off, the order still reaches
        // billing, the answer carries G3, and no zhifuRequestParams call is recorded.
        ComponentPool.getInstance().getChannelComponent().setRequestCreateOrder(false);
        send("doPay", "{\"cash\":\"6\",\"count\":\"1\",\"orderNo\":\"G3\",\"productId\":\"gem_60\"}");
        assertEquals("G3", answer("doPay").getJSONObject("obj").getString("orderNo"));
        assertNull(hostCall("zhifuRequestParams"));
    }

    @Test
    public void payWithoutParsableDataOrWithoutLoginStartsNoOrder() throws Exception {
        // Both cases give no doPay answer within one try: first unparsable data, then, after the
        // next tap, valid data without a login. Neither the order request nor billing reaches the
        // host.
        send("doPay", "not json");
        assertNull(await("doPay", 1));
        later();
        send("doPay", "{\"cash\":\"6\",\"count\":\"1\",\"orderNo\":\"G4\",\"productId\":\"gem_60\"}");
        assertNull(await("doPay", 1));
        assertNull(hostCall("zhifuRequestParams"));
        assertNull(hostCall("zhifu"));
    }

    @Test
    public void logoutForgetsTheAccountAndTellsTheGame() throws Exception {
        login("fay", "pw-fay");
        // Logout answers doLogout with 100 and sends event_logout_finish with empty data. It also
        // clears the channel's account info, so getAccountInfo returns null.
        YCSDK.getInstance().logout();
        JSONObject logout = answer("doLogout");
        assertEquals("100", logout.getString("code"));
        assertEquals("", await("event_logout_finish").getString("eventData"));
        assertNull(ComponentPool.getInstance().getChannelComponent().getAccountInfo());
    }
}
