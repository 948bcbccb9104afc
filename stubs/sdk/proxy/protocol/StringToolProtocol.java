package sdk.proxy.protocol;

/**
 * Stand-in for the router's string tool type.
 */
public interface StringToolProtocol {

    boolean isEmpty(String text);

    /**
     * Lower-case hex MD5 of the UTF-8 bytes.
     */
    String MD5(String text);
}
