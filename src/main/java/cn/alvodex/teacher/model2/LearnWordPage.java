/*
 * Mutable, serializable page record for word learning. It pairs a page index and numeric type,
 * subtype and display-mode codes with a word, a type label string and two nested info objects.
 * Every field has a plain getter and setter with no checks. Nothing ties type to type_string, or
 * word to singleWordInfo, so callers must keep them consistent.
 */
package cn.alvodex.teacher.model2;

import java.io.Serializable;

public class LearnWordPage implements Serializable {

    private CompareInfo   compareInfo;
    /**
     * Primitive int fields start at 0 until they are set, so an unset page index or type reads as
     * 0 rather than as absent.
     */
    private int   pageIndex;
    private SingleWordInfo singleWordInfo;
    private int courseViewDisplayMode;

    private int subtype;
    private int type;
    private String type_string;
    private String word;

    public CompareInfo getCompareInfo() {
        return compareInfo;
    }

    public void setCompareInfo(CompareInfo compareInfo) {
        this.compareInfo = compareInfo;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public SingleWordInfo getSingleWordInfo() {
        return singleWordInfo;
    }

    public void setSingleWordInfo(SingleWordInfo singleWordInfo) {
        this.singleWordInfo = singleWordInfo;
    }

    public int getCourseViewDisplayMode() {
        return courseViewDisplayMode;
    }

    public void setCourseViewDisplayMode(int courseViewDisplayMode) {
        this.courseViewDisplayMode = courseViewDisplayMode;
    }

    public int getSubtype() {
        return subtype;
    }

    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getType_string() {
        return type_string;
    }

    public void setType_string(String type_string) {
        this.type_string = type_string;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    @Override
    public String toString() {
        // Nested objects print through their own toString, or as null when unset. The two strings
        // are wrapped in single quotes, so an unset word shows as word='null'.
        return "LearnWordPage{" +
                "compareInfo=" + compareInfo +
                ", pageIndex=" + pageIndex +
                ", singleWordInfo=" + singleWordInfo +
                ", courseViewDisplayMode=" + courseViewDisplayMode +
                ", subtype=" + subtype +
                ", type=" + type +
                ", type_string='" + type_string + '\'' +
                ", word='" + word + '\'' +
                '}';
    }
}
