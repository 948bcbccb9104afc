package sdk.proxy.protocol;

/**
 * Stand-in for the router's tool type for the device and the app's version.
 */
public interface AppToolProtocol {

    String getModel();

    String getCurNetworkType();

    String getAppVersionName();
}
