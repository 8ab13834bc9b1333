/*
 * Serializable model for one titled part of a composition that holds an ordered list of nested
 * PartQuestion entries. Each entry carries a question's text and type, the student's recognized
 * answer as text and images, recommended answers, and a supervisor deletion flag with its reason.
 * The getters and setters store and return the given references directly, so a caller that changes
 * a returned list also changes this object.
 */
package com.alvodex.teacher.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CompositionPart implements Serializable {
    private String title;
    private String chinese_title;
    /**
     * Null until setQuestionList is called; the getter returns this same list instance, not a
     * copy.
     */
    private List<PartQuestion> questionList;

    /**
     * Declared static, so an instance holds no reference to an enclosing CompositionPart and can
     * be created and serialized on its own.
     */
    public static class PartQuestion implements Serializable {
        private String questionId;
        private String questionContent;
        private String questionType;
        private String answerType;
        /**
         * Correctness is kept as a String rather than a boolean, so callers must compare its text;
         * it is null until set.
         */
        private String answerIsCorrect;
        private String answerRecognizedContent;


        /**
         * Declared as the concrete ArrayList rather than List, so its setter accepts only an
         * ArrayList, while the neighbouring recommended-answer list takes any List.
         */
        private ArrayList<String> answerRecognizedImage;

        private List<String> answersRecommendContent;

        /**
         * A primitive boolean, so it reads false until setSupervisorHasDelete is called; its
         * getter uses the is- prefix that bean tools expect for booleans.
         */
        private boolean supervisorHasDelete;

        /**
         * Nothing here ties this to supervisorHasDelete, so a reason can be set while the flag is
         * false, or left null while it is true.
         */
        private String supervisorDeleteReason;

        public boolean isSupervisorHasDelete() {
            return supervisorHasDelete;
        }

        public void setSupervisorHasDelete(boolean supervisorHasDelete) {
            this.supervisorHasDelete = supervisorHasDelete;
        }

        public String getSupervisorDeleteReason() {
            return supervisorDeleteReason;
        }

        public void setSupervisorDeleteReason(String supervisorDeleteReason) {
            this.supervisorDeleteReason = supervisorDeleteReason;
        }


        public String getQuestionId() {
            return questionId;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public String getQuestionContent() {
            return questionContent;
        }

        public void setQuestionContent(String questionContent) {
            this.questionContent = questionContent;
        }

        public String getQuestionType() {
            return questionType;
        }

        public void setQuestionType(String questionType) {
            this.questionType = questionType;
        }

        public String getAnswerType() {
            return answerType;
        }

        public void setAnswerType(String answerType) {
            this.answerType = answerType;
        }

        public String getAnswerIsCorrect() {
            return answerIsCorrect;
        }

        public void setAnswerIsCorrect(String answerIsCorrect) {
            this.answerIsCorrect = answerIsCorrect;
        }

        public String getAnswerRecognizedContent() {
            return answerRecognizedContent;
        }

        public void setAnswerRecognizedContent(String answerRecognizedContent) {
            this.answerRecognizedContent = answerRecognizedContent;
        }

        public ArrayList<String> getAnswerRecognizedImage() {
            return answerRecognizedImage;
        }

        public void setAnswerRecognizedImage(ArrayList<String> answerRecognizedImage) {
            this.answerRecognizedImage = answerRecognizedImage;
        }

        public List<String> getAnswersRecommendContent() {
            return answersRecommendContent;
        }

        public void setAnswersRecommendContent(List<String> answersRecommendContent) {
            this.answersRecommendContent = answersRecommendContent;
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChinese_title() {
        return chinese_title;
    }

    public void setChinese_title(String chinese_title) {
        this.chinese_title = chinese_title;
    }

    public List<PartQuestion> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<PartQuestion> questionList) {
        this.questionList = questionList;
    }
}
