package com.dratetor.router.protocol.function;

import com.dratetor.router.listener.CheckUpdateListener;

/**
 * Stand-in for the router's type of the forced-update plug-in.
 */
public interface UpdateProtocol {

    void checkUpdate(CheckUpdateListener listener);
}
