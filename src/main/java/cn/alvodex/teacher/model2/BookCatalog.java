package cn.alvodex.teacher.model2;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class BookCatalog implements Serializable {
    private String id;
    private String name;
    private String type;
    private String aliasName;
    private String bookID;
    private String bookName;
    private String course_type;
    private String course_type_v2;
    private long lastModified;
    private String difficulty;
    private String cover;
    private int knowledgePoint;
    /**
     * Lombok names the accessors isStudent and setStudent.
     */
    private boolean student;
    private List<String> nationalKnowledge;
    private List<String> internationalKnowledge;

    /**
     * Same list as getNationalKnowledge, not a copy.
     */
    public List<String> getNationalKnowledgeList() {
        return nationalKnowledge;
    }

    /**
     * Same list as getInternationalKnowledge, not a copy.
     */
    public List<String> getInternationalKnowledgeList() {
        return internationalKnowledge;
    }
}
