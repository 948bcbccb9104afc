package com.dratetor.event.function.observer;

/**
 * Stand-in for the router's event library: what receives a source's values.
 */
public interface Observer<T> {

    void onNext(T value);

    void onError(Throwable throwable);

    void onComplete();
}
