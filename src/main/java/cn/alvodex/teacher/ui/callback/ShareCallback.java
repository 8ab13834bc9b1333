/*
 * Declares an interface with no methods; it only names a type.
 */
package cn.alvodex.teacher.ui.callback;

public interface ShareCallback {
}
