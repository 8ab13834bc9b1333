package com.alvodex.teacher.ui.fragment;

import com.alvodex.teacher.model.CourseCount;
import com.google.gson.reflect.TypeToken;

import java.util.List;

// The type of the "courseOfStudies" argument: a JSON list of CourseCount.
final class CourseOfStudyListToken extends TypeToken<List<CourseCount>> {
}
