package cn.alvodex.teacher.model2;

import java.io.Serializable;

import lombok.Data;

/**
 * A message the teacher sends to the whole class group: the flow and interaction messages.
 */
@Data
public class RemoteData implements Serializable {
}
