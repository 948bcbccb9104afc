package sdk.proxy.protocol;

/**
 * Stand-in for the router's screen tool type.
 */
public interface ScreenToolProtocol {

    /**
     * "WxH" in pixels.
     */
    String getScreen();
}
