/*
 * Serializable holder for one piece of learning text with its identifiers and alternate forms. It
 * has string fields for checksum, code, type, subtype and annotation, a text and tree pair, and a
 * new text and new tree pair. It also holds a list of text items and a string array. All members
 * are plain accessors with no validation or copying, and toString renders every field.
 */
package cn.alvodex.teacher.model2;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class LearningText implements Serializable {
    private String checksum;
    private String code;
    /**
     * LearnWordPage keeps type and subtype as ints, but here they are strings, so values are held
     * exactly as given.
     */
    private String type;
    private String text;
    private String tree;
    private String subtype;
    private String annotate;

    private List<TextItem> list;

    private String new_tree;
    private String new_text;
    private String type_string;

    private String[] texts;

    /**
     * Returns the stored array itself, not a copy, so writing into the result changes this
     * object's texts.
     */
    public String[] getTexts() {
        return texts;
    }

    public void setTexts(String[] texts) {
        this.texts = texts;
    }


    public List<TextItem> getList() {
        return list;
    }

    public void setList(List<TextItem> list) {
        this.list = list;
    }

    public String getNew_tree() {
        return new_tree;
    }

    public void setNew_tree(String new_tree) {
        this.new_tree = new_tree;
    }

    public String getNew_text() {
        return new_text;
    }

    public void setNew_text(String new_text) {
        this.new_text = new_text;
    }

    public String getType_string() {
        return type_string;
    }

    public void setType_string(String type_string) {
        this.type_string = type_string;
    }

    public String getTree() {
        return tree;
    }

    public void setTree(String tree) {
        this.tree = tree;
    }

    public String getAnnotate() {
        return annotate;
    }

    public void setAnnotate(String annotate) {
        this.annotate = annotate;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }


    @Override
    public String toString() {
        // Arrays.toString is needed for texts because an array's own toString prints only its type
        // and hash. The list needs no such call because List.toString already prints its elements.
        return "LearningText{" +
                "checksum='" + checksum + '\'' +
                ", code='" + code + '\'' +
                ", type='" + type + '\'' +
                ", text='" + text + '\'' +
                ", tree='" + tree + '\'' +
                ", subtype='" + subtype + '\'' +
                ", annotate='" + annotate + '\'' +
                ", list=" + list +
                ", new_tree='" + new_tree + '\'' +
                ", new_text='" + new_text + '\'' +
                ", type_string='" + type_string + '\'' +
                ", texts=" + Arrays.toString(texts) +
                '}';
    }
}
