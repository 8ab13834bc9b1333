/*
 * Carries one loading flag, fixed when the event is created and never changed.
 */
package cn.alvodex.teacher.model;

public class CourseLoadEvent {
    private final boolean loading;

    public CourseLoadEvent(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }
}
