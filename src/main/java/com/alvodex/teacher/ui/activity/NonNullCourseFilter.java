/*
 * Rx filter predicate: call casts each emitted value to TeachingMaterial and returns true only
 * when it is non-null. INSTANCE is a stateless shared instance used by the course list.
 */
package com.alvodex.teacher.ui.activity;

import cn.alvodex.teacher.model2.TeachingMaterial;

import rx.functions.Func1;

// Lets only non-null course items through.
final class NonNullCourseFilter<T, R> implements Func1 {
    public static final NonNullCourseFilter INSTANCE = new NonNullCourseFilter();

    NonNullCourseFilter() {
    }

    @Override // rx.functions.Func1
    public Object call(Object teachingMaterial) {
        return isNonNull((TeachingMaterial) teachingMaterial);
    }

    public final boolean isNonNull(TeachingMaterial teachingMaterial) {
        return teachingMaterial != null;
    }
}
