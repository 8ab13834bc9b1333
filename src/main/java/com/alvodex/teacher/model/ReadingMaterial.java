/*
 * Serializable reading item that bundles one nested ReadingQuestion with lists of passage text,
 * cultural notes, word-sentence groups and dialogue. The two-level lists hold groups of strings,
 * each inner list being one group, kept in order. ReadingQuestion stores question and answer media
 * and text as Strings, plus an int type and a checksum. Every accessor hands back the stored
 * reference unchanged, without copying.
 */
package com.alvodex.teacher.model;

import java.io.Serializable;
import java.util.List;

/**
 * 阅读素材
 */
public class ReadingMaterial implements Serializable {
    /**
     * One question per material; it is null until setQuestion is called.
     */
    private ReadingQuestion question;
    /**
     * Kept as a list of strings, so the text stays as separate ordered entries rather than one
     * joined string.
     */
    private List<String> passage;// 文章

    /**
     * The dialogue accessors sit above the field they use, which Java allows because field order
     * within a class does not matter.
     */
    public List<List<String>> getDialogue() {
        return dialogue;
    }

    public void setDialogue(List<List<String>> dialogue) {
        this.dialogue = dialogue;
    }

    private List<String> national_knowledge;// 中国文化
    private List<String> international_knowledge;// 西方文化
    /**
     * Each inner list is one group of strings, and the outer list keeps the groups in order; a
     * null inner list is not guarded against.
     */
    private List<List<String>> word_sentence;
    private List<List<String>> dialogue;// 对话

    public ReadingQuestion getQuestion() {
        return question;
    }

    public void setQuestion(ReadingQuestion question) {
        this.question = question;
    }

    public List<String> getPassage() {
        return passage;
    }

    public void setPassage(List<String> passage) {
        this.passage = passage;
    }

    public List<String> getNational_knowledge() {
        return national_knowledge;
    }

    public void setNational_knowledge(List<String> national_knowledge) {
        this.national_knowledge = national_knowledge;
    }

    public List<String> getInternational_knowledge() {
        return international_knowledge;
    }

    public void setInternational_knowledge(List<String> international_knowledge) {
        this.international_knowledge = international_knowledge;
    }

    public List<List<String>> getWord_sentence() {
        return word_sentence;
    }

    public void setWord_sentence(List<List<String>> word_sentence) {
        this.word_sentence = word_sentence;
    }

    /**
     * Declared static, so a question holds no reference to an enclosing ReadingMaterial and can be
     * built or serialized on its own.
     */
    public static class ReadingQuestion implements Serializable {
        private String question_audio;// 问题音频
        private String question_chinese;// 问题中文
        private String question_image;// 问题图片
        /**
         * Stored and returned unchanged; no method here computes or verifies it against any other
         * field.
         */
        private String checksum;
        /**
         * A primitive int, so it reads 0 until set; this class defines no allowed values and does
         * not check the number passed to setType.
         */
        private int type;
        private String question_video;  // 问题视频
        private String question_text;   // 问题具体内容
        private String answer_video;    // 回答视频
        private String answer_text; // 回答内容
        private String answer_chinese; // 中文内容

        public String getQuestion_audio() {
            return question_audio;
        }

        public void setQuestion_audio(String question_audio) {
            this.question_audio = question_audio;
        }

        public String getQuestion_image() {
            return question_image;
        }

        public void setQuestion_image(String question_image) {
            this.question_image = question_image;
        }

        public String getChecksum() {
            return checksum;
        }

        public void setChecksum(String checksum) {
            this.checksum = checksum;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getQuestion_video() {
            return question_video;
        }

        public void setQuestion_video(String question_video) {
            this.question_video = question_video;
        }

        public String getQuestion_text() {
            return question_text;
        }

        public void setQuestion_text(String question_text) {
            this.question_text = question_text;
        }

        public String getQuestion_chinese() {
            return question_chinese;
        }

        public void setQuestion_chinese(String question_chinese) {
            this.question_chinese = question_chinese;
        }

        public String getAnswer_video() {
            return answer_video;
        }

        public void setAnswer_video(String answer_video) {
            this.answer_video = answer_video;
        }

        public String getAnswer_text() {
            return answer_text;
        }

        public void setAnswer_text(String answer_text) {
            this.answer_text = answer_text;
        }

        public String getAnswer_chinese() {
            return answer_chinese;
        }

        public void setAnswer_chinese(String answer_chinese) {
            this.answer_chinese = answer_chinese;
        }
    }
}
