/*
 * Abstract event base; every instance carries the fixed connection-changed action string.
 */
package com.quaralix.sdk;

public abstract class ConnectionEvent {
    public final String action;

    public ConnectionEvent() {
        action = "event.service.connect.changed";
    }
}
