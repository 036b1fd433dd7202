/*
 * One method takes an event name and its string parameters keyed by name.
 */
package com.mg.kode.kodebrowser.managers;

import java.util.Map;

/** Sends analytics events. */
public interface IFirebaseLogger {

    void logEvent(String event, Map<String, String> params);
}
