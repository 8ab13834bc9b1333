package cn.alvodex.teacher.model2;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class Sentence implements Serializable {
    private String script;
    private List<ScriptSegment> script_segments;
    private String audio;
    /**
     * The actor id, matched against the course's actor entries.
     */
    private String actor;
    private String note_text;
}
