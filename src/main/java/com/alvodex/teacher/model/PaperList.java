/*
 * Wraps a serializable list of OCRPaper objects, which is stored and returned by reference and is
 * null until set.
 */
package com.alvodex.teacher.model;

import java.io.Serializable;
import java.util.List;

/**
 * <h1>试卷列表Bean</h1>
 */
public class PaperList implements Serializable {
    private List<OCRPaper> papers;

    public List<OCRPaper> getPapers() {
        return papers;
    }

    public void setPapers(List<OCRPaper> papers) {
        this.papers = papers;
    }
}
