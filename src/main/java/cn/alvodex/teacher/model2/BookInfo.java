package cn.alvodex.teacher.model2;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class BookInfo implements Serializable {
    private String id;
    private String name;
    /**
     * Changes with every edit of the book; the catalog screen sends it back as If-None-Match.
     */
    private long lastModified;
    /**
     * The book's units (type "unit") each followed by its lessons (type "lesson").
     */
    private List<BookCatalog> catalogs;
    private String cover;
    private String cover_v1;
    private String cover_v2;
}
