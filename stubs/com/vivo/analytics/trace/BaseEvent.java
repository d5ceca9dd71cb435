/** Stand-in for the maker's analytics SDK: what every reported event has (time, type, JSON form). */
package com.vivo.analytics.trace;

public abstract class BaseEvent {

    public abstract long getTime();

    public abstract void setTime(long time);

    public abstract int getType();

    /** The event as JSON text, under {@code traceId}. */
    public abstract String getData(String traceId);

    /** Fills the event from its JSON text. */
    public abstract void setData(String data);
}
