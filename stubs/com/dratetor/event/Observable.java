package com.dratetor.event;

import com.dratetor.event.function.observer.Observer;
import com.dratetor.event.function.observer.ObserverEmitter;
import com.dratetor.event.function.observer.ObserverSource;

/**
 * Stand-in for the router's event library: a source emits to one observer.
 */
public class Observable<T> {

    private final ObserverSource<T> source;

    private Observable(ObserverSource<T> source) {
        this.source = source;
    }

    public static <T> Observable<T> create(ObserverSource<T> source) {
        return new Observable<>(source);
    }

    public void subscribe(Observer<T> observer) {
        source.subscribe(new ObserverEmitter<>(observer));
    }
}
