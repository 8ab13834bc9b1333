/*
 * Wraps a list of keyword strings that is set once in the constructor, has no getter or setter,
 * and can be read only through toString.
 */
package cn.alvodex.teacher.model2;

import java.io.Serializable;
import java.util.List;

public class KeywordCover implements Serializable {

    private List<String> keywordList;

    public KeywordCover(List<String> keywordList) {
        this.keywordList = keywordList;
    }


    @Override
    public String toString() {
        return "KeywordsCover{" +
                "keywordList=" + keywordList +
                '}';
    }
}
