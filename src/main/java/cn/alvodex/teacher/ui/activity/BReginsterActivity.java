package cn.alvodex.teacher.ui.activity;

import cn.alvodex.teacher.ui.callback.UploadCallback;
import cn.alvodex.teacher.ui.commons.BaseActivity;

import javax.inject.Inject;

/**
 * Base of the sign-up screen: its presenter, set by RegisterInjector, uploads the avatar through
 * the OSS upload service with the form's fields. No screen of this build extends it.
 */
public abstract class BReginsterActivity extends BaseActivity {

    @Inject
    UploadCallback presenter;
}
