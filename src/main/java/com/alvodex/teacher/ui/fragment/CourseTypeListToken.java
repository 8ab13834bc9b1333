package com.alvodex.teacher.ui.fragment;

import cn.alvodex.teacher.model2.CourseCatalogItem;

import com.google.gson.reflect.TypeToken;

import java.util.List;

// The type of the "courseTypeBeen" argument: a JSON list of CourseCatalogItem.
final class CourseTypeListToken extends TypeToken<List<CourseCatalogItem>> {
}
