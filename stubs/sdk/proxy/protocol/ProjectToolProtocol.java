package sdk.proxy.protocol;

/**
 * Stand-in for the router's tool type for the app itself.
 */
public interface ProjectToolProtocol {

    boolean isClassFounded(String className);

    /**
     * True when called again within a short interval of the last accepted call.
     */
    boolean isFastClick();

    void exitGame();
}
