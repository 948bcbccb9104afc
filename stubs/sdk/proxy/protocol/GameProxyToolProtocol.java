package sdk.proxy.protocol;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the router's tool type that talks to the game.
 */
public interface GameProxyToolProtocol {

    /**
     * {"eventName":name,"eventData":data}
     */
    JSONObject createEvent(String name, Object data);

    void callUnity(String json);

    void onProxyToGame(String name, Object data);
}
