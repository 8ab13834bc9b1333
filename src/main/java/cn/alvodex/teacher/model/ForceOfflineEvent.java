/*
 * Holds no fields, so an instance carries nothing but its type.
 */
package cn.alvodex.teacher.model;

public class ForceOfflineEvent {
}
