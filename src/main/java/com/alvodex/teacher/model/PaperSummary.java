/*
 * Pairs a count of finished subjective items with a list of PaperUser entries. The list is null
 * until set and is returned by reference.
 */
package com.alvodex.teacher.model;

import java.io.Serializable;
import java.util.List;

/**
 * <h1>试卷总汇Bean</h1>
 *
 */
public class PaperSummary implements Serializable {
    /**
     * An int here, unlike the string count with the same name in HomeworkProgress, and an unset
     * value reads 0.
     */
    private int amountFinishedSubjective;
    private List<PaperUser> paperUsers;

    public int getAmountFinishedSubjective() {
        return amountFinishedSubjective;
    }

    public void setAmountFinishedSubjective(int amountFinishedSubjective) {
        this.amountFinishedSubjective = amountFinishedSubjective;
    }

    public List<PaperUser> getPaperUsers() {
        return paperUsers;
    }

    public void setPaperUsers(List<PaperUser> paperUsers) {
        this.paperUsers = paperUsers;
    }
}
