package com.alvodex.teacher.ui.activity;

import cn.alvodex.teacher.log.Logger;

import rx.functions.Action1;

// Logs an error raised while opening a chosen course.
final class CourseSelectErrorAction<T> implements Action1 {
    /**
     * One shared instance, which holds no state.
     */
    public static final CourseSelectErrorAction INSTANCE = new CourseSelectErrorAction();

    CourseSelectErrorAction() {
    }

    @Override // rx.functions.Action1
    public void call(Object throwable) {
        Logger.logError((Throwable) throwable);
    }
}
