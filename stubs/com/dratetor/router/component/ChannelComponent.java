package com.dratetor.router.component;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.dratetor.router.launcher.Proxyer;
import com.dratetor.router.listener.ComponentBasicEventListener;
import com.dratetor.router.model.AccountInfo;
import com.dratetor.router.model.ChannelInfo;
import com.dratetor.router.model.PurchaseInfo;
import com.dratetor.router.model.ZhifuInfo;
import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.utils.Params;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the channel's plug-in with its sign-in and billing services: the sign-in answers
 * with the account a player entered on it, the billing answers unpaid unless a test's own call
 * set it paid. It also keeps the account, the channel params and the SDK's value store.
 */
public class ChannelComponent extends ServiceComponent {

    private final Map<String, Object> params = new HashMap<>();

    private final Map<String, String> values = new HashMap<>();

    private AccountInfo accountInfo;

    private ChannelInfo enteredAccount;

    private boolean paid;

    private boolean requestCreateOrder;

    /**
     * Starts with no account, no params, an unpaid billing, orders created on the game server,
     * and a value store holding only ChannelCode and DeviceID.
     */
    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        params.clear();
        values.clear();
        values.put("ChannelCode", ProxyPool.getInstance().getProjectInfo().getChannel());
        values.put("DeviceID", Proxyer.getInstance().getImei());
        accountInfo = null;
        enteredAccount = null;
        paid = false;
        requestCreateOrder = true;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    public Object getParams(String key) {
        return params.get(key);
    }

    public void setParams(String key, Object value) {
        params.put(key, value);
    }

    public boolean requestCreateOrder() {
        return requestCreateOrder;
    }

    /**
     * A channel whose billing creates the order itself answers false.
     */
    public void setRequestCreateOrder(boolean requestCreateOrder) {
        this.requestCreateOrder = requestCreateOrder;
    }

    public void controllSetValue(Params params) {
        values.put(params.getString("key"), params.getString("value"));
    }

    public String controllGetValueBykey(String key) {
        return values.get(key);
    }

    public String controllGetValueByKeyValue(Params params) {
        return values.get(params.getString("key"));
    }

    /**
     * What a player types into the sign-in screen.
     */
    public void enterAccount(String passport, String password, String serverId, String rzType) {
        enteredAccount = new ChannelInfo(passport, password, serverId, rzType);
    }

    public void login(ComponentBasicEventListener listener) {
        if (enteredAccount == null) {
            listener.loginFail("sign-in cancelled: no account entered");
        } else {
            listener.loginSuccess(enteredAccount);
        }
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void zhifu(ZhifuInfo info, ComponentBasicEventListener listener) {
        JSONObject obj = new JSONObject();
        obj.put("orderNo", info.getGameOrderNo());
        obj.put("productId", info.getGameProductId());
        obj.put("productName", info.getGameProductName());
        obj.put("cash", info.getGameCash());
        obj.put("count", info.getGameCount());
        obj.put("yuanbao", info.getGameYuanbao());
        obj.put("serverId", info.getServerId());
        obj.put("roleId", info.getRoleId());
        obj.put("ext", info.getExt());
        if (paid) {
            listener.zhifuSuccess(new PurchaseInfo(obj, "paid"));
        } else {
            listener.zhifuFail(new PurchaseInfo(obj, "unpaid"));
        }
    }
}
