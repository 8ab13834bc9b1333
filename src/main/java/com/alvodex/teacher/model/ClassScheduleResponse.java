/*
 * Models a dated class schedule as a tree of plain serializable beans. The response holds a date
 * and a ClassScheduleList, whose list holds ClassScheduleItem entries, and each item can point to
 * its TeacherInfo, CourseInfo and StudentInfo objects. Every setter stores exactly what it is
 * given, with no checks, defaults or copying, so a getter returns the last value set or the Java
 * default (null, 0 or false). All nested types implement Serializable, so the whole tree can go
 * through Java serialization as long as each list placed in it, and every element of that list, is
 * serializable too.
 */
package com.alvodex.teacher.model;

import java.io.Serializable;
import java.util.List;

public class ClassScheduleResponse implements Serializable {
    /**
     * The response and each item carry their own date string, and nothing here keeps them in step;
     * code that reads one should not assume it equals the other.
     */
    private String date;
    /**
     * Null until setClassSchedule is called, so code walking the tree must check this field and
     * then its list before iterating.
     */
    private ClassScheduleList classSchedule;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ClassScheduleList getClassSchedule() {
        return classSchedule;
    }

    public void setClassSchedule(ClassScheduleList classSchedule) {
        this.classSchedule = classSchedule;
    }

    /**
     * Wraps the item list in its own object rather than putting the list on the response, so the
     * path to one item is getClassSchedule().getList().get(i).
     */
    public static class ClassScheduleList implements Serializable {
        /**
         * Stored and returned as the same reference: adding to or removing from the list that
         * getList returns changes this object. A null list makes a for-each loop throw
         * NullPointerException, while an empty one simply yields no items.
         */
        private List<ClassScheduleItem> list;

        public List<ClassScheduleItem> getList() {
            return list;
        }

        public void setList(List<ClassScheduleItem> list) {
            this.list = list;
        }

        /**
         * One scheduled class. The identifiers are strings, except the int room id and the boxed
         * small-class id. It also holds three long time values, small-class names in English and
         * Chinese, a grade description with an English form, a flag, and references to the
         * teacher, course and student objects declared below.
         */
        public static class ClassScheduleItem implements Serializable {
            private String date;

            /**
             * These three ids are kept exactly as set, with no trimming, format or value-set
             * check, so two items match on them only if the text is identical.
             */
            private String classId;
            private String classType;
            private String classGroupId;
            /**
             * A primitive int, so an item whose room was never set reports 0 rather than null, and
             * that cannot be told apart from a real room id of 0.
             */
            private int classRoomId;
            /**
             * The three times are longs with no unit or ordering checked here. An endTime before
             * startTime, or a deadTime before either, is accepted as is, and any unset value reads
             * 0.
             */
            private long startTime;
            private long endTime;
            private long deadTime;
            private String classSmallNameEnglish;
            private String classSmallNameChinese;
            /**
             * Boxed Long, unlike the other numeric fields, so getClassSmallId returns null when no
             * id was set. Unboxing that result into a long throws NullPointerException.
             */
            private Long classSmallId;
            /**
             * False until set, and read through isFlagMixStream, which follows the bean convention
             * for boolean getters.
             */
            private boolean flagMixStream;

            public boolean isFlagMixStream() {
                return flagMixStream;
            }

            public void setFlagMixStream(boolean flagMixStream) {
                this.flagMixStream = flagMixStream;
            }

            /**
             * Returns the boxed value as stored; callers that need a primitive must handle null
             * first.
             */
            public Long getClassSmallId() {
                return classSmallId;
            }

            public void setClassSmallId(Long classSmallId) {
                this.classSmallId = classSmallId;
            }

            public String getClassSmallNameChinese() {
                return classSmallNameChinese;
            }

            public void setClassSmallNameChinese(String classSmallNameChinese) {
                this.classSmallNameChinese = classSmallNameChinese;
            }

            public String getClassSmallNameEnglish() {
                return classSmallNameEnglish;
            }

            public void setClassSmallNameEnglish(String classSmallNameEnglish) {
                this.classSmallNameEnglish = classSmallNameEnglish;
            }

            /**
             * The grade description and its English form are independent fields; setting one never
             * fills in the other, and either can be null on its own.
             */
            private String descriptionGrade;
            private String descriptionGradeEnglish;

            /**
             * The fully qualified nested names tie these two fields to the TeacherInfo and
             * CourseInfo classes declared below, whatever the imports say. studentInfo uses the
             * simple name, which also resolves to the nested StudentInfo because member classes
             * are in scope inside this class.
             */
            private ClassScheduleResponse.ClassScheduleList.ClassScheduleItem.TeacherInfo teacherInfo;
            private ClassScheduleResponse.ClassScheduleList.ClassScheduleItem.CourseInfo courseInfo;
            /**
             * Null until set, like the teacher and course references; an item may carry any mix of
             * the three.
             */
            private StudentInfo studentInfo;

            public StudentInfo getStudentInfo() {
                return studentInfo;
            }

            public void setStudentInfo(StudentInfo studentInfo) {
                this.studentInfo = studentInfo;
            }

            public String getDescriptionGrade() {
                return descriptionGrade;
            }

            public void setDescriptionGrade(String descriptionGrade) {
                this.descriptionGrade = descriptionGrade;
            }

            public String getDescriptionGradeEnglish() {
                return descriptionGradeEnglish;
            }

            public void setDescriptionGradeEnglish(String descriptionGradeEnglish) {
                this.descriptionGradeEnglish = descriptionGradeEnglish;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getClassId() {
                return classId;
            }

            public void setClassId(String classId) {
                this.classId = classId;
            }

            public String getClassType() {
                return classType;
            }

            public void setClassType(String classType) {
                this.classType = classType;
            }

            public String getClassGroupId() {
                return classGroupId;
            }

            public void setClassGroupId(String classGroupId) {
                this.classGroupId = classGroupId;
            }

            public int getClassRoomId() {
                return classRoomId;
            }

            public void setClassRoomId(int classRoomId) {
                this.classRoomId = classRoomId;
            }

            public long getStartTime() {
                return startTime;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public long getDeadTime() {
                return deadTime;
            }

            public void setDeadTime(long deadTime) {
                this.deadTime = deadTime;
            }

            public ClassScheduleResponse.ClassScheduleList.ClassScheduleItem.TeacherInfo getTeacherInfo() {
                return teacherInfo;
            }

            public void setTeacherInfo(ClassScheduleResponse.ClassScheduleList.ClassScheduleItem.TeacherInfo teacherInfo) {
                this.teacherInfo = teacherInfo;
            }

            public ClassScheduleResponse.ClassScheduleList.ClassScheduleItem.CourseInfo getCourseInfo() {
                return courseInfo;
            }

            public void setCourseInfo(ClassScheduleResponse.ClassScheduleList.ClassScheduleItem.CourseInfo courseInfo) {
                this.courseInfo = courseInfo;
            }

            /**
             * The output is prefixed CourseScheduleItem and lists only the date, the ids, the
             * three times and the teacher and course objects. The small-class id and names,
             * flagMixStream, both grade descriptions and studentInfo are not printed. TeacherInfo
             * and CourseInfo do not override toString, so each prints as Object's default class
             * name and hash code, or as null when unset.
             */
            @Override
            public String toString() {
                return "CourseScheduleItem{" +
                        "date='" + date + '\'' +
                        ", classId='" + classId + '\'' +
                        ", classType='" + classType + '\'' +
                        ", classGroupId='" + classGroupId + '\'' +
                        ", classRoomId=" + classRoomId +
                        ", startTime=" + startTime +
                        ", endTime=" + endTime +
                        ", deadTime=" + deadTime +
                        ", teacherInfo=" + teacherInfo +
                        ", courseInfo=" + courseInfo +
                        '}';
            }

            /**
             * Teacher profile attached to an item. It has the same fields as StudentInfo minus
             * country, but the two classes share no parent other than Object, so one cannot be
             * passed where the other is expected.
             */
            public static class TeacherInfo implements Serializable {
                /**
                 * Primitive long, so a teacher whose id was never set reads 0.
                 */
                private long userId;
                private String userName;
                private String nickName;
                private String realName;
                private String avatars;
                private String picture;
                /**
                 * Four independent tag lists, each held by reference, null until set, and returned
                 * as the stored list itself.
                 */
                private List<String> tagSummary;
                private List<String> tagEducation;
                private List<String> tagJob;
                private List<String> tagTrait;

                public long getUserId() {
                    return userId;
                }

                public void setUserId(long userId) {
                    this.userId = userId;
                }

                public String getUserName() {
                    return userName;
                }

                public void setUserName(String userName) {
                    this.userName = userName;
                }

                public String getNickName() {
                    return nickName;
                }

                public void setNickName(String nickName) {
                    this.nickName = nickName;
                }

                public String getRealName() {
                    return realName;
                }

                public void setRealName(String realName) {
                    this.realName = realName;
                }

                public String getAvatars() {
                    return avatars;
                }

                public void setAvatars(String avatars) {
                    this.avatars = avatars;
                }

                public String getPicture() {
                    return picture;
                }

                public void setPicture(String picture) {
                    this.picture = picture;
                }

                public List<String> getTagSummary() {
                    return tagSummary;
                }

                public void setTagSummary(List<String> tagSummary) {
                    this.tagSummary = tagSummary;
                }

                public List<String> getTagEducation() {
                    return tagEducation;
                }

                public void setTagEducation(List<String> tagEducation) {
                    this.tagEducation = tagEducation;
                }

                public List<String> getTagJob() {
                    return tagJob;
                }

                public void setTagJob(List<String> tagJob) {
                    this.tagJob = tagJob;
                }

                public List<String> getTagTrait() {
                    return tagTrait;
                }

                public void setTagTrait(List<String> tagTrait) {
                    this.tagTrait = tagTrait;
                }
            }

            /**
             * Course details for one item. This is a different type from
             * cn.alvodex.teacher.model2.CourseInfo used by HomeworkSchedule, though both share the
             * simple name. A file's imports decide which one it gets.
             */
            public static class CourseInfo implements Serializable {
                private String courseId;
                private String courseName;
                private String englishName;
                /**
                 * type and typeV2 are separate strings; setting one never updates the other, and
                 * no relation between them is checked.
                 */
                private String type;
                private String typeV2;
                private String difficulty;
                private String cover;
                /**
                 * An int with no unit or range check, so negative values are accepted and an unset
                 * price reads 0.
                 */
                private int price;
                /**
                 * publicDate and lastModified are longs whose units are not checked; an unset
                 * value reads 0, and lastModified is not required to be later than publicDate.
                 */
                private long publicDate;
                private long lastModified;
                /**
                 * Both flags default to false and are read through isFlagCore and isFlagNotes.
                 */
                private boolean flagCore;
                private boolean flagNotes;
                /**
                 * The only list typed List<Object>, so its elements can be of any type and readers
                 * must cast them. The other five lists hold strings.
                 */
                private List<Object> knowledgeSystems;
                private List<String> abilitySystems;
                private List<String> sentenceLabels;
                private List<String> nationalKnowledge;
                private List<String> internationalKnowledge;
                private List<String> labelType;

                public String getCourseId() {
                    return courseId;
                }

                public void setCourseId(String courseId) {
                    this.courseId = courseId;
                }

                public String getCourseName() {
                    return courseName;
                }

                public void setCourseName(String courseName) {
                    this.courseName = courseName;
                }

                public String getEnglishName() {
                    return englishName;
                }

                public void setEnglishName(String englishName) {
                    this.englishName = englishName;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getTypeV2() {
                    return typeV2;
                }

                public void setTypeV2(String typeV2) {
                    this.typeV2 = typeV2;
                }

                public String getDifficulty() {
                    return difficulty;
                }

                public void setDifficulty(String difficulty) {
                    this.difficulty = difficulty;
                }

                public String getCover() {
                    return cover;
                }

                public void setCover(String cover) {
                    this.cover = cover;
                }

                public int getPrice() {
                    return price;
                }

                public void setPrice(int price) {
                    this.price = price;
                }

                public long getPublicDate() {
                    return publicDate;
                }

                public void setPublicDate(long publicDate) {
                    this.publicDate = publicDate;
                }

                public long getLastModified() {
                    return lastModified;
                }

                public void setLastModified(long lastModified) {
                    this.lastModified = lastModified;
                }

                public boolean isFlagCore() {
                    return flagCore;
                }

                public void setFlagCore(boolean flagCore) {
                    this.flagCore = flagCore;
                }

                public boolean isFlagNotes() {
                    return flagNotes;
                }

                public void setFlagNotes(boolean flagNotes) {
                    this.flagNotes = flagNotes;
                }

                public List<Object> getKnowledgeSystems() {
                    return knowledgeSystems;
                }

                public void setKnowledgeSystems(List<Object> knowledgeSystems) {
                    this.knowledgeSystems = knowledgeSystems;
                }

                public List<String> getAbilitySystems() {
                    return abilitySystems;
                }

                public void setAbilitySystems(List<String> abilitySystems) {
                    this.abilitySystems = abilitySystems;
                }

                public List<String> getSentenceLabels() {
                    return sentenceLabels;
                }

                public void setSentenceLabels(List<String> sentenceLabels) {
                    this.sentenceLabels = sentenceLabels;
                }

                public List<String> getNationalKnowledge() {
                    return nationalKnowledge;
                }

                public void setNationalKnowledge(List<String> nationalKnowledge) {
                    this.nationalKnowledge = nationalKnowledge;
                }

                public List<String> getInternationalKnowledge() {
                    return internationalKnowledge;
                }

                public void setInternationalKnowledge(List<String> internationalKnowledge) {
                    this.internationalKnowledge = internationalKnowledge;
                }

                /**
                 * Like every list here, it stays null until set and is returned by reference, so
                 * edits through the getter change this object.
                 */
                public List<String> getLabelType() {
                    return labelType;
                }

                public void setLabelType(List<String> labelType) {
                    this.labelType = labelType;
                }
            }

            /**
             * Student profile attached to an item. It repeats TeacherInfo's fields and adds
             * country.
             */
            public static class StudentInfo implements Serializable {
                /**
                 * Primitive long, so an unset student id reads 0, just as it does on the teacher
                 * side.
                 */
                private long userId;
                private String userName;
                private String nickName;
                private String realName;
                private String avatars;
                private String picture;
                /**
                 * A plain string that only the student profile has; it is null until set.
                 */
                private String country;
                private List<String> tagSummary;
                private List<String> tagEducation;
                private List<String> tagJob;
                private List<String> tagTrait;

                public long getUserId() {
                    return userId;
                }

                public void setUserId(long userId) {
                    this.userId = userId;
                }

                public String getUserName() {
                    return userName;
                }

                public void setUserName(String userName) {
                    this.userName = userName;
                }

                public String getNickName() {
                    return nickName;
                }

                public void setNickName(String nickName) {
                    this.nickName = nickName;
                }

                public String getRealName() {
                    return realName;
                }

                public void setRealName(String realName) {
                    this.realName = realName;
                }

                public String getAvatars() {
                    return avatars;
                }

                public void setAvatars(String avatars) {
                    this.avatars = avatars;
                }

                public String getPicture() {
                    return picture;
                }

                public void setPicture(String picture) {
                    this.picture = picture;
                }

                public String getCountry() {
                    return country;
                }

                public void setCountry(String country) {
                    this.country = country;
                }

                public List<String> getTagSummary() {
                    return tagSummary;
                }

                public void setTagSummary(List<String> tagSummary) {
                    this.tagSummary = tagSummary;
                }

                public List<String> getTagEducation() {
                    return tagEducation;
                }

                public void setTagEducation(List<String> tagEducation) {
                    this.tagEducation = tagEducation;
                }

                public List<String> getTagJob() {
                    return tagJob;
                }

                public void setTagJob(List<String> tagJob) {
                    this.tagJob = tagJob;
                }

                public List<String> getTagTrait() {
                    return tagTrait;
                }

                public void setTagTrait(List<String> tagTrait) {
                    this.tagTrait = tagTrait;
                }
            }
        }
    }

}
