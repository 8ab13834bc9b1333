/*
 * Holds international and national knowledge point lists. Lombok's @Data generates accessors,
 * equals and hashCode over both lists, and the hand-written toString takes the place of Lombok's.
 */
package com.alvodex.teacher.model;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class KnowledgeSummary implements Serializable {
    /**
     * 国际知识点
     */
    private List<String> internationalKnowledge;
    /**
     * 国内知识点
     */
    private List<String> nationalKnowledge;

    /**
     * Reads both lists through their getters and prints null for either one that is unset.
     */
    @Override
    public String toString() {
        return "Knowledge(internationalKnowledge=" + getInternationalKnowledge() + ", nationalKnowledge="
                + getNationalKnowledge() + ")";
    }
}
