/*
 * Empty marker event; it has no fields, so every instance is interchangeable.
 */
package com.alvodex.teacher.event;

public class FinishEvent {
}
