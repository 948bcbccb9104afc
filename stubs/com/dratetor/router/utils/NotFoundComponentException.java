package com.dratetor.router.utils;

/**
 * Stand-in for the router's error when no registered component implements a type.
 */
public class NotFoundComponentException extends Exception {

    public NotFoundComponentException(String message) {
        super(message);
    }
}
