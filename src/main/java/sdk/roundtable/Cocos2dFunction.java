/*
 * Maps each event name from the Cocos2d game to an action on the SDK proxy: Cocos2dEventCall
 * resolves the name with valueOf and calls exec with the raw JSON string. Init calls are counted
 * through the shared InitHelper, so repeated plugin init calls end in a single initSuccess. Login
 * and pay are skipped on a fast repeat click, and pay and statistic turn the JSON into a payment
 * info or Params object. event_logout_finish, event_logout and event_switch_account all just log
 * out.
 */
package sdk.roundtable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.GF.framework.YCBasic;
import com.GF.framework.observable.ZhifuObservable;
import com.GF.framework.observer.ZhifuObserver;
import com.dratetor.event.Observable;
import com.dratetor.router.helper.ToolHelper;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.launcher.Proxyer;
import com.dratetor.router.model.ZhifuInfo;
import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.utils.Params;

import java.util.HashMap;
import java.util.Map;

public enum Cocos2dFunction {

    /**
     * 初始化 插件
     */
    init_plugins_lua {
        @Override
        public void exec(String json) {
            // Only the first call, with count 0 and the proxy not yet initialized, runs init; each
            // later call bumps the counter and, once it exceeds the plugin count, resets it and
            // reports initSuccess. Example with two plugins: call 1 sets count to 1 and inits,
            // call 2 gives 2, which is not above 2, and call 3 gives 3, fires initSuccess and
            // resets.
            if (InitHelper.getInstance().getCount() > 0 || Proxyer.getInstance().isInit()) {
                InitHelper.getInstance().increase();
                if (InitHelper.getInstance().getCount() > ProxyPool.getInstance().getProjectInfo().getCurrentPlugins().length) {
                    // Resetting to 1 rather than 0 keeps later calls in this branch, so
                    // Proxyer.init is never reached again and the next initSuccess comes after as
                    // many calls as there are plugins.
                    InitHelper.getInstance().reset();
                    YCBasic.getInstance().getListener().initSuccess(new Params());
                }
                return;
            }
            InitHelper.getInstance().increase();

            // Starts as an empty map so that a JSON parse failure still inits the proxy, only
            // without parameters.
            Map<String, Object> map = new HashMap<>(0);
            try {
                map = JSON.parseObject(json, Map.class);
            } catch (Exception e) {
                Debugger.i(e.getMessage());
            }
            Proxyer.getInstance().init(map);
        }
    },
    /**
     * 登录
     */
    event_login {
        @Override
        public void exec(String json) {
            // A rapid repeat call is dropped silently, with no callback to the game.
            if (!ToolHelper.projectTool().isFastClick()) {
                Proxyer.getInstance().login();
            }
        }
    },
    /**
     * 登出完成
     */
    event_logout_finish {
        @Override
        public void exec(String json) {
            Proxyer.getInstance().logout();
        }
    },
    /**
     * 支付
     */
    event_pay {
        @Override
        public void exec(String json) {
            try {
                if (!ToolHelper.projectTool().isFastClick()) {
                    // getString returns null for a missing key, so absent fields are set to null
                    // rather than failing; malformed JSON throws and is only logged below.
                    JSONObject jsondata = JSON.parseObject(json);
                    ZhifuInfo info = new ZhifuInfo();
                    info.setGameCallbackUrl(jsondata.getString("callbackUrl"));
                    info.setGameCash(jsondata.getString("iap_product_price_rmb"));
                    info.setGameYuanbao(jsondata.getString("iap_product_price_yuanbao"));
                    info.setGameProductId(jsondata.getString("iap_product_id"));
                    info.setGameOrderNo(jsondata.getString("iap_product_order_no"));
                    info.setGameCount(jsondata.getString("iap_product_quantity"));
                    info.setGameProductName(jsondata.getString("iap_product_name"));
                    info.setGameCallbackInfo(jsondata.getString("callbackInfo"));
                    info.setServerId(jsondata.getString("iap_sid"));
                    info.setServerName(jsondata.getString("iap_sname"));
                    info.setRoleId(jsondata.getString("iap_roleid"));
                    info.setRoleName(jsondata.getString("iap_rolename"));
                    info.setRoleLevel(jsondata.getString("iap_rolelevel"));

                    // Hands the filled payment info to a ZhifuObservable and subscribes a
                    // ZhifuObserver to it.
                    Observable.create(new ZhifuObservable(info)).subscribe(new ZhifuObserver());
                }
            } catch (Exception e) {
                Debugger.i(e.getMessage());
            }
        }
    },
    /**
     * 数据统计
     */
    event_statistic {
        @Override
        public void exec(String json) {
            try {
                JSONObject jsondata = JSON.parseObject(json);
                Params params = new Params();
                // The same JSON is parsed twice: as a JSONObject for field lookups and as a plain
                // map that becomes the forwarded Params.
                Map<String, Object> map = JSON.parseObject(json, Map.class);
                params.setParams(map);
                // Level and creation time are copied into the shared role info before dispatch and
                // only when non-empty, so an event without them keeps the previous values.
                if (!ToolHelper.stringTool().isEmpty(jsondata.getString("statistic_level"))) {
                    ProxyPool.getInstance().getRoleInfo().setLevel(jsondata.getString("statistic_level"));
                }
                if (!ToolHelper.stringTool().isEmpty(jsondata.getString("statistic_time"))) {
                    ProxyPool.getInstance().getRoleInfo().setCreateTime(jsondata.getString("statistic_time"));
                }
                // Name picks the proxy method, and any other name goes to the generic handler as
                // event_statistic. A missing Name makes this switch throw, and the catch only logs
                // it, after level and time have already been stored.
                switch (jsondata.getString("Name")) {
                    case "CreateRole":
                        Proxyer.getInstance().createRole(params);
                        break;
                    case "EnterGame":
                        Proxyer.getInstance().enterGame(params);
                        break;
                    case "statistic_level_event":
                        Proxyer.getInstance().levelChange(params);
                        break;
                    default:
                        Proxyer.getInstance().eventHandler("event_statistic", params);
                        break;
                }
            } catch (Exception e) {
                Debugger.i(e.getMessage());
            }
        }
    },
    /**
     * 游戏登出
     */
    event_logout {
        @Override
        public void exec(String json) {
            Proxyer.getInstance().logout();
        }
    },
    /**
     * 账号切换
     */
    event_switch_account {
        @Override
        public void exec(String json) {
            Proxyer.getInstance().logout();
        }
    };

    /**
     * Receives the unparsed JSON payload; each constant decides whether and how to read it.
     */
    public abstract void exec(String json);

}
