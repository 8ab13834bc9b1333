/*
 * Declares an interface with no methods; implementing it adds no behavior.
 */
package cn.alvodex.teacher.ui.callback;

public interface ClickCallback {
}
