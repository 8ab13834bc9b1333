/*
 * Declares an interface with no methods, so implementing it adds no behavior.
 */
package cn.alvodex.teacher.ui.callback;

public interface BaseMarkerCallback {
}
