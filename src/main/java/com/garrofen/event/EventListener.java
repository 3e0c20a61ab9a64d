/*
 * Single-method callback handed an Event, so a lambda can implement it.
 */
package com.garrofen.event;

public interface EventListener {
    void onEvent(Event event);
}
