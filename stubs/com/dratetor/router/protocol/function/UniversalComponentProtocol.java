package com.dratetor.router.protocol.function;

/**
 * Stand-in for the router's type of the universal plug-in, which knows the game server's domains.
 */
public interface UniversalComponentProtocol {

    /**
     * The domains, backquote-separated.
     */
    String getDomain();
}
