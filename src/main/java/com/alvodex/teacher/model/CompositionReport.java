/*
 * Serializable report for one composition that combines its title, advice list, question list and
 * part list with summary figures. The counts are stored as Strings and the correct rate as a
 * double, and no method here derives any of them from the lists. Whoever fills the report must
 * keep the summaries consistent with the lists it holds.
 */
package com.alvodex.teacher.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CompositionReport implements Serializable {
    private String compositionTitle;//作文名字
    private ArrayList<CompositionAdvice> compositionAdviceList;//作文Item数组
    private ArrayList<CompositionQuestion> questions;//作文question数组
    /**
     * Kept as a String, so any arithmetic on it, such as working out a rate from the correct
     * count, must parse it first.
     */
    private String summaryQuestionAmountAll;//题目数量
    private String summaryQuestionAmountCorrect;//正确题目数量
    private String summaryQuestionAmountWrong;//错误题目数量

    public String getSummaryQuestionAmountAll() {
        return summaryQuestionAmountAll;
    }

    public void setSummaryQuestionAmountAll(String summaryQuestionAmountAll) {
        this.summaryQuestionAmountAll = summaryQuestionAmountAll;
    }

    public String getSummaryQuestionAmountCorrect() {
        return summaryQuestionAmountCorrect;
    }

    public void setSummaryQuestionAmountCorrect(String summaryQuestionAmountCorrect) {
        this.summaryQuestionAmountCorrect = summaryQuestionAmountCorrect;
    }

    public String getSummaryQuestionAmountWrong() {
        return summaryQuestionAmountWrong;
    }

    public void setSummaryQuestionAmountWrong(String summaryQuestionAmountWrong) {
        this.summaryQuestionAmountWrong = summaryQuestionAmountWrong;
    }

    /**
     * These accessors come before the fields they use; Java resolves fields regardless of where
     * they are declared in the class.
     */
    public double getSummaryQuestionRateCorrect() {
        return summaryQuestionRateCorrect;
    }

    public void setSummaryQuestionRateCorrect(double summaryQuestionRateCorrect) {
        this.summaryQuestionRateCorrect = summaryQuestionRateCorrect;
    }

    public String getSummaryCompositionAdviceAmount() {
        return summaryCompositionAdviceAmount;
    }

    public void setSummaryCompositionAdviceAmount(String summaryCompositionAdviceAmount) {
        this.summaryCompositionAdviceAmount = summaryCompositionAdviceAmount;
    }

    /**
     * A primitive double that reads 0.0 until set; nothing here fixes whether it is a fraction or
     * a percentage.
     */
    private double summaryQuestionRateCorrect;//正确率
    private String summaryCompositionAdviceAmount;//优化建议数量
    /**
     * Holds whole CompositionPart sections, each with its own PartQuestion list; it is a separate
     * list from questions and nothing here keeps the two in step.
     */
    private ArrayList<CompositionPart> partList;

    public String getCompositionTitle() {
        return compositionTitle;
    }

    public void setCompositionTitle(String compositionTitle) {
        this.compositionTitle = compositionTitle;
    }

    public ArrayList<CompositionAdvice> getCompositionAdviceList() {
        return compositionAdviceList;
    }

    public void setCompositionAdviceList(ArrayList<CompositionAdvice> compositionAdviceList) {
        this.compositionAdviceList = compositionAdviceList;
    }

    public ArrayList<CompositionQuestion> getQuestions() {
        return questions;
    }

    public void setQuestions(ArrayList<CompositionQuestion> questions) {
        this.questions = questions;
    }

    public ArrayList<CompositionPart> getPartList() {
        return partList;
    }

    public void setPartList(ArrayList<CompositionPart> partList) {
        this.partList = partList;
    }
}
