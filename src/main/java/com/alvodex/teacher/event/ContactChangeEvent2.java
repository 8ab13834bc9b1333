/*
 * Field-less marker event, told apart from ContactChangeEvent only by its type.
 */
package com.alvodex.teacher.event;

public class ContactChangeEvent2 {
}
