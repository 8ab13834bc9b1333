package com.alvodex.teacher.ui.fragment;

import cn.alvodex.teacher.model2.CourseCatalogItem;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Keeps the generic type List<CourseCatalogItem> for Gson, which erasure would otherwise lose.
 */
public final class CourseTypeListToken extends TypeToken<List<CourseCatalogItem>> {
    CourseTypeListToken() {
    }
}
