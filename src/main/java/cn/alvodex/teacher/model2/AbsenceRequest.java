/*
 * Serializable request that ties a student id, a class id and a book catalog id together; the
 * constructor is the only place this class sets them.
 */
package cn.alvodex.teacher.model2;

import java.io.Serializable;

public class AbsenceRequest implements Serializable {
    private long studentId;
    private String classId;
    private long bookCatalogId;

    public AbsenceRequest(long studentId, String classId, long bookCatalogId) {
        this.studentId = studentId;
        this.classId = classId;
        this.bookCatalogId = bookCatalogId;
    }
}
