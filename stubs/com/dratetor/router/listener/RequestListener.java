package com.dratetor.router.listener;

/**
 * Stand-in for the router's callback for a raw game-server answer.
 */
public interface RequestListener {

    void callback(String response);
}
