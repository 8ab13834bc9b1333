package com.alvodex.teacher.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class Publication implements Serializable {
    /**
     * One list of publication names per grade, in grade order.
     */
    private List<List<String>> publicationList;
}
