/*
 * Holds one shared Observable through which tracked payloads are broadcast to any registered
 * java.util.Observer.
 */
package com.renrovo.analytics;

import java.util.Observable;

public class AnalyticTrackObservableObject extends Observable {
    private  static AnalyticTrackObservableObject instance = new AnalyticTrackObservableObject();
    public static AnalyticTrackObservableObject getInstance() { return instance; }
    private AnalyticTrackObservableObject() {
        super();
    }
    public void updateValue(Object data) {
        // Holding the lock pairs each setChanged with its own notifyObservers across threads.
        synchronized (this) {
            setChanged();
            notifyObservers(data);
        }
    }
}
