/*
 * Carries homework completion figures split into objective and subjective parts, each as a
 * finished count, an unfinished count and a rate, plus an overall finished count. The values are
 * stored as given; nothing here derives one from another.
 */
package com.alvodex.teacher.model;

import java.io.Serializable;

public class HomeworkProgress implements Serializable {
    /**
     * The counts are held as strings, so any arithmetic needs parsing first, and an unset count
     * reads null rather than 0.
     */
    private String amountFinishedAll;
    private String amountFinishedObjective;
    private String amountUnfinishedObjective;
    /**
     * Rates are doubles set directly rather than computed from the counts, so a rate can disagree
     * with its finished and unfinished pair. An unset rate reads 0.0.
     */
    private double finishedObjectiveRate;
    private String amountFinishedSubjective;
    private String amountUnfinishedSubjective;
    private double finishedSubjectiveRate;

    public String getAmountFinishedAll() {
        return amountFinishedAll;
    }

    public void setAmountFinishedAll(String amountFinishedAll) {
        this.amountFinishedAll = amountFinishedAll;
    }

    public String getAmountFinishedObjective() {
        return amountFinishedObjective;
    }

    public void setAmountFinishedObjective(String amountFinishedObjective) {
        this.amountFinishedObjective = amountFinishedObjective;
    }

    public String getAmountUnfinishedObjective() {
        return amountUnfinishedObjective;
    }

    public void setAmountUnfinishedObjective(String amountUnfinishedObjective) {
        this.amountUnfinishedObjective = amountUnfinishedObjective;
    }

    public double getFinishedObjectiveRate() {
        return finishedObjectiveRate;
    }

    public void setFinishedObjectiveRate(double finishedObjectiveRate) {
        this.finishedObjectiveRate = finishedObjectiveRate;
    }

    public String getAmountFinishedSubjective() {
        return amountFinishedSubjective;
    }

    public void setAmountFinishedSubjective(String amountFinishedSubjective) {
        this.amountFinishedSubjective = amountFinishedSubjective;
    }

    public String getAmountUnfinishedSubjective() {
        return amountUnfinishedSubjective;
    }

    public void setAmountUnfinishedSubjective(String amountUnfinishedSubjective) {
        this.amountUnfinishedSubjective = amountUnfinishedSubjective;
    }

    public double getFinishedSubjectiveRate() {
        return finishedSubjectiveRate;
    }

    public void setFinishedSubjectiveRate(double finishedSubjectiveRate) {
        this.finishedSubjectiveRate = finishedSubjectiveRate;
    }
}
