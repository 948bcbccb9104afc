package com.dratetor.session;

/**
 * Stand-in for the router's queued unit of work.
 */
public abstract class Call {

    protected abstract void execute();
}
