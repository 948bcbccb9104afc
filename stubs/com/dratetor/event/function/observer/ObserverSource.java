package com.dratetor.event.function.observer;

/**
 * Stand-in for the router's event library: what emits values when subscribed.
 */
public abstract class ObserverSource<T> {

    public abstract void subscribe(ObserverEmitter<T> emitter);
}
