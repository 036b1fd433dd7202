/*
 * Event contract exposing creation and last-seen times, package and event name.
 */
package com.lanmelix;

interface EventRecord extends MapRecord<String, Object>
{
    long getCreatedAt();
    long getLastSeenAt();
    String getPackage();
    String getEventName();
}
