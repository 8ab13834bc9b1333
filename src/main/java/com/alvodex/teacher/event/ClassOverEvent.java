/*
 * Empty event class: its type alone carries the signal, with no data attached.
 */
package com.alvodex.teacher.event;

public class ClassOverEvent {
}
