package com.alvodex.teacher.tools;

import cn.alvodex.teacher.model2.ClassInfo;
import cn.selvonia.commons.tools.GsonU;

import com.alvodex.teacher.model.HomeworkConfigs;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Turns the teacher's class list into the homework configs to check, one per class.
 */
public class HomeworkConfigConverter {

    /**
     * One config per class, with the class id as group id. The classes are read as ClassInfo
     * JSON, so any class bean with the same fields will do. Null gives configs without a list.
     */
    public static HomeworkConfigs convert(List<?> classes) {
        if (classes == null) {
            return new HomeworkConfigs();
        }
        List<ClassInfo> classInfos = GsonU.convert(GsonU.string(classes), new TypeToken<List<ClassInfo>>() {
        }.getType());
        return CalendarUtils.buildHomeworkConfig(classInfos);
    }
}
