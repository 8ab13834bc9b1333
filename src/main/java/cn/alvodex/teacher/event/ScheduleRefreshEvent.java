/*
 * A marker event with no fields; only its type is delivered.
 */
package cn.alvodex.teacher.event;

public class ScheduleRefreshEvent {
}
