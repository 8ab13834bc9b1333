package cn.alvodex.teacher.views.swip;

/**
 * Fills the menu of each new row of a {@link SwipeMenuListView}.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
