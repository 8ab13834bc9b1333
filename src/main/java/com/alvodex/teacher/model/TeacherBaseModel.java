package com.alvodex.teacher.model;

import cn.alvodex.teacher.model2.BookInfo;

import java.io.Serializable;

/**
 * 老师端基本类
 */
public class TeacherBaseModel extends BookInfo implements Serializable {
}
