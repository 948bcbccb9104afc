/*
 * Drives the SDK through RoundTable's static entry points: sendEventMaster with event names such
 * as init_plugins_lua, event_login, event_pay and event_statistic, the string and report helpers,
 * and dispatchLiveEvent for activity lifecycle calls. Each test checks what the game receives and
 * which host calls were recorded, with their arguments. InitHelper's singleton keeps a count of
 * init_plugins_lua calls, so it is set back to zero before each test.
 */
package com.GF.framework;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.content.res.Configuration;

import com.alibaba.fastjson.JSONObject;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.utils.Params;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Map;

import sdk.roundtable.InitHelper;
import sdk.roundtable.RoundTable;

public class RoundTableTest extends HostTest {

    /**
     * A new process counts init_plugins_lua from 0.
     */
    @Before
    public void newInitCount() throws Exception {
        // If the count were not reset, it would carry the previous test's calls and shift which
        // init_plugins_lua call answers doInit.
        Field count = InitHelper.class.getDeclaredField("count");
        count.setAccessible(true);
        count.setInt(InitHelper.getInstance(), 0);
    }

    private JSONObject cocosLogin(String passport) throws InterruptedException {
        // Enters server id 9 and rzType 2, unlike the 7 and 1 that HostTest.login uses.
        ComponentPool.getInstance().getChannelComponent().enterAccount(passport, "pw-" + passport, "9", "2");
        RoundTable.sendEventMaster("{\"is_use_https\":\"0\"}", "init_plugins_lua");
        later();
        RoundTable.sendEventMaster("", "event_login");
        return answer("doLogin");
    }

    @Test
    public void initPluginsLuaInitsOnceThenCountsToThePluginNumber() throws Exception {
        // With two plugins listed, the first call inits and answers. After that, every second call
        // answers doInit again: calls 2 and 4 give nothing, while calls 3 and 5 answer 100. The
        // host's init runs only once.
        ProxyPool.getInstance().getProjectInfo().set("plugins", "Yc,Pay");
        RoundTable.sendEventMaster("{\"is_use_https\":\"0\"}", "init_plugins_lua");
        assertEquals("100", answer("doInit").getString("code"));
        assertEquals("0", ((Map<?, ?>) hostCall("init")[1]).get("is_use_https"));
        for (int round = 0; round < 2; round++) {
            RoundTable.sendEventMaster("", "init_plugins_lua");
            assertNull(await("doInit", 1));
            RoundTable.sendEventMaster("", "init_plugins_lua");
            assertEquals("100", answer("doInit").getString("code"));
        }
        assertEquals(1, hostCalls("init"));
    }

    @Test
    public void loginAndTheLogoutEvents() throws Exception {
        JSONObject login = cocosLogin("hal");
        assertEquals(server.accounts.get("hal")[1], login.getJSONObject("obj").getString("userId"));
        // Each of the three events ends in a logout. The game gets a doLogout answer with 100
        // every time, and the host's logout is called three times.
        for (String event : new String[]{"event_logout", "event_logout_finish", "event_switch_account"}) {
            RoundTable.sendEventMaster("", event);
            assertEquals("100", answer("doLogout").getString("code"));
        }
        assertEquals(3, hostCalls("logout"));
    }

    @Test
    public void eventPayCreatesTheOrderAndTheBillingAnswersUnpaid() throws Exception {
        cocosLogin("ida");
        later();
        // The iap_ keys fill the order's fields: price_rmb becomes cash, price_yuanbao becomes
        // yuanbao, product_id becomes productId, order_no becomes orderNo, quantity becomes count,
        // product_name becomes productName, sid becomes serverId, and roleid becomes roleId.
        RoundTable.sendEventMaster("{\"iap_product_price_rmb\":\"12\",\"iap_product_price_yuanbao\":\"120\","
                + "\"iap_product_id\":\"gem_120\",\"iap_product_order_no\":\"C1\",\"iap_product_quantity\":\"1\","
                + "\"iap_product_name\":\"120 gems\",\"iap_sid\":\"9\",\"iap_roleid\":\"77\",\"iap_rolename\":\"Mage\"}", "event_pay");
        JSONObject pay = answer("doPay");
        assertEquals("101", pay.getString("code"));
        JSONObject order = pay.getJSONObject("obj");
        assertEquals("C1", order.getString("orderNo"));
        assertEquals("12", order.getString("cash"));
        assertEquals("120", order.getString("yuanbao"));
        assertEquals("gem_120", order.getString("productId"));
        assertEquals("120 gems", order.getString("productName"));
        assertEquals("1", order.getString("count"));
        assertEquals("9", order.getString("serverId"));
        assertEquals("77", order.getString("roleId"));

        later();
        // Unparsable event_pay data gives no doPay answer and makes no second order request, so
        // zhifuRequestParams stays at one call.
        RoundTable.sendEventMaster("{bad", "event_pay");
        assertNull(await("doPay", 1));
        assertEquals(1, hostCalls("zhifuRequestParams"));
    }

    @Test
    public void statisticsGoToTheRoleInfoAndTheHost() {
        // CreateRole writes the level and create time into the role info and calls the host's
        // createRole. EnterGame and statistic_level_event reach enterGame and levelChange, and any
        // other name, here Chat, reaches the host as event_statistic. idle runs the queued calls
        // before the checks.
        RoundTable.sendEventMaster("{\"Name\":\"CreateRole\",\"statistic_level\":\"12\",\"statistic_time\":\"1700000000\"}", "event_statistic");
        RoundTable.sendEventMaster("{\"Name\":\"EnterGame\"}", "event_statistic");
        RoundTable.sendEventMaster("{\"Name\":\"statistic_level_event\"}", "event_statistic");
        RoundTable.sendEventMaster("{\"Name\":\"Chat\"}", "event_statistic");
        idle();
        assertEquals("12", ProxyPool.getInstance().getRoleInfo().getLevel());
        assertEquals("1700000000", ProxyPool.getInstance().getRoleInfo().getCreateTime());
        assertEquals("12", ((Params) hostCall("createRole")[1]).getString("statistic_level"));
        assertEquals("EnterGame", ((Params) hostCall("enterGame")[1]).getString("Name"));
        assertEquals("statistic_level_event", ((Params) hostCall("levelChange")[1]).getString("Name"));
        assertEquals("Chat", ((Params) hostCall("event_statistic")[1]).getString("Name"));
    }

    @Test
    public void valuesReportsAndOtherEvents() {
        RoundTable.setString("Nick", "Ann");
        assertEquals("Ann", RoundTable.getString("Nick"));
        assertEquals("yc", RoundTable.getString("ChannelCode"));
        assertEquals("ad_1001", RoundTable.getAdCode());
        // The host records only the event number; the time string is not among the recorded
        // arguments.
        RoundTable.reportEventToGam(3, "1700000000");
        assertArrayEquals(new Object[]{"reportEventToGam", 3}, hostCall("reportEventToGam"));

        // With both plug-in answers empty, event_share reaches the host's event_share as parsed
        // Params and then after_event_share as the raw JSON string.
        RoundTable.sendEventMaster("{\"to\":\"wall\"}", "event_share");
        idle();
        assertEquals("wall", ((Params) hostCall("event_share")[1]).getString("to"));
        assertEquals("{\"to\":\"wall\"}", hostCall("after_event_share")[1]);

        // With before set to "stop", and then controll also set to "handled", neither of the next
        // two shares reaches event_share or after_event_share, so both stay at one call.
        HostPlugin.before = "stop";
        RoundTable.sendEventMaster("{\"to\":\"chat\"}", "event_share");
        idle();
        HostPlugin.controll = "handled";
        RoundTable.sendEventMaster("{\"to\":\"mail\"}", "event_share");
        idle();
        assertEquals(2, hostCalls("before_event_share"));
        assertEquals(1, hostCalls("event_share"));
        assertEquals(1, hostCalls("after_event_share"));
    }

    @Test
    public void lifecycleEventsReachTheirProxyerCalls() throws Exception {
        Intent intent = new Intent("next");
        Configuration config = new Configuration();
        String[] permissions = {"p"};
        int[] grants = {0};
        // The host records each call's arguments in order after the event name, as the array
        // checks at the end show.
        RoundTable.dispatchLiveEvent("onActivityResult", new Object[]{1, 2, intent});
        RoundTable.dispatchLiveEvent("onNewIntent", new Object[]{intent});
        RoundTable.dispatchLiveEvent("onRequestPermissionsResult", new Object[]{3, permissions, grants});
        RoundTable.dispatchLiveEvent("onConfigurationChanged", new Object[]{config});
        // Each of these events takes no arguments. idle runs the queued call before counting, and
        // each event reaches the host once.
        for (String event : new String[]{"onPause", "onDestroy", "onRestart", "onStart", "onBackPressed", "onStop", "onResume"}) {
            RoundTable.dispatchLiveEvent(event, new Object[0]);
            idle();
            assertEquals(1, hostCalls(event));
        }
        Object[] info = {"x"};
        // The argument array reaches the host as the life_event_info entry of a Params. It is the
        // same instance, since assertEquals compares arrays by identity. onExitGame answers doExit
        // with 100.
        RoundTable.dispatchLiveEvent("onWindowFocusChanged", info);
        RoundTable.dispatchLiveEvent("onExitGame", new Object[0]);
        assertEquals("100", answer("doExit").getString("code"));
        assertArrayEquals(new Object[]{"onActivityResult", 1, 2, intent}, hostCall("onActivityResult"));
        assertArrayEquals(new Object[]{"onNewIntent", intent}, hostCall("onNewIntent"));
        assertArrayEquals(new Object[]{"onRequestPermissionsResult", 3, permissions, grants}, hostCall("onRequestPermissionsResult"));
        assertArrayEquals(new Object[]{"onConfigurationChanged", config}, hostCall("onConfigurationChanged"));
        assertEquals(info, ((Params) hostCall("onWindowFocusChanged")[1]).getMaps().get("life_event_info"));
    }
}
