package cn.alvodex.teacher.ui.view;

import cn.alvodex.teacher.ui.commons.BaseView;

/**
 * The class management tab as ClassPresenter drives it: the page that could not be shown, and a
 * class image that was uploaded.
 */
public interface ClassView extends BaseView {

    /** The class page cannot be shown; msg says why. */
    void showNoData(String msg);

    /** A class image was uploaded and can be seen at imageUrl. Called off the main thread. */
    void onImageUploaded(String imageUrl);
}
