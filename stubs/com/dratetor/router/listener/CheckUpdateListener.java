package com.dratetor.router.listener;

/**
 * Stand-in for the router's update-check callback.
 */
public interface CheckUpdateListener {

    void onSuccess();

    void onFail();
}
