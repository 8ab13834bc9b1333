/*
 * Empty event type with no data; subscribers match it by class.
 */
package com.alvodex.teacher.event;

public class RefreshContactsEvent {
}
