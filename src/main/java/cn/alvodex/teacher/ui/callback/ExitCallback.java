/*
 * Declares an empty interface that requires nothing of its implementers.
 */
package cn.alvodex.teacher.ui.callback;

public interface ExitCallback {
}
