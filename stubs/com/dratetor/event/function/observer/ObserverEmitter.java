package com.dratetor.event.function.observer;

/**
 * Stand-in for the router's event library: hands a source's values to its observer.
 */
public class ObserverEmitter<T> {

    private final Observer<T> observer;

    public ObserverEmitter(Observer<T> observer) {
        this.observer = observer;
    }

    public void onNext(T value) {
        observer.onNext(value);
    }

    public void onError(Throwable throwable) {
        observer.onError(throwable);
    }
}
