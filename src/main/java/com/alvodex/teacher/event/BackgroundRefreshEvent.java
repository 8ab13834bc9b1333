/*
 * Marker event with no fields; subscribers can recognise it only by its type.
 */
package com.alvodex.teacher.event;

public class BackgroundRefreshEvent {
}
