/*
 * Drives a timed advertisement screen through the BaseActivity hooks, which all share the ad field
 * read from the extras. injectDependencies builds the Dagger component that fills presenter.
 * initViews shows the title, the picture and the starting count, and bindListeners wires the skip
 * and picture taps. initData runs a one-second timer that updates the skip text and finishes the
 * screen when it completes. A missing ad makes initViews close the screen and initData start no
 * timer.
 */
package cn.alvodex.teacher.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.bean.Advertisement;
import cn.alvodex.teacher.injection.component.DaggerAdvertisementComponent;
import cn.alvodex.teacher.injection.module.AdvertisementModule;
import cn.alvodex.teacher.log.Logger;
import cn.alvodex.teacher.ui.callback.BaseMarkerView;
import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.alvodex.teacher.ui.view.SyncView;
import cn.selvonia.commons.tools.StringU;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Shows the advertisement the main screen hands over in the "ad" extra: its picture and title, and
 * a skip button counting down the advertisement's seconds. The screen closes when the count ends,
 * on skip, or on a tap on the picture, which also opens the advertisement's page.
 */
public class BAdvertisementActivity extends BaseActivity implements SyncView {

    @Inject
    BaseMarkerView presenter;

    @BindView(R.id.iv_advertisement)
    SimpleDraweeView ivAdvertisement;
    @BindView(R.id.tv_advertisement_title)
    TextView tvTitle;
    @BindView(R.id.tv_skip)
    TextView tvSkip;

    /**
     * Stays null when there are no arguments or the "ad" entry is absent, and the null checks in
     * initViews and initData rely on that.
     */
    private Advertisement ad;

    @Override
    public void readArguments(Bundle arguments) {
        if (arguments != null) {
            // The cast throws ClassCastException if "ad" holds a Serializable of another type.
            ad = (Advertisement) arguments.getSerializable("ad");
        }
    }

    @Override
    protected void injectDependencies() {
        DaggerAdvertisementComponent.builder().module(new AdvertisementModule(this)).build().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_advertisement;
    }

    @Override
    protected void initViews() {
        if (ad == null) {
            finish();
            return;
        }
        tvTitle.setText(ad.getTitle());
        // Only a non-empty image URL is parsed; otherwise the picture view keeps its default
        // content.
        if (StringU.isNotEmpty(ad.getImage_url())) {
            ivAdvertisement.setImageURI(Uri.parse(ad.getImage_url()));
        }
        // Shows the full duration before the first tick arrives, so a duration of 5 shows 5 at
        // first and the ticks then show 4 down to 0.
        showSeconds(ad.getDuration());
    }

    @Override
    public void bindListeners() {
        tvSkip.setOnClickListener(v -> finish());
        ivAdvertisement.setOnClickListener(v -> openLink());
    }

    /**
     * Counts the advertisement's seconds down on the skip button, then closes the screen.
     */
    @Override
    protected void initData() {
        if (ad == null) {
            return;
        }
        final int seconds = ad.getDuration();
        // interval emits 0, 1, 2, … one second apart, and take(seconds) keeps that many ticks
        // before completing, which calls finish. For seconds = 3 the ticks 0, 1, 2 show 2, 1, 0 at
        // one, two and three seconds, then the screen closes. A duration of 0 completes at once.
        // bindToLifecycle ties the subscription to the screen's lifecycle.
        Observable.interval(1, TimeUnit.SECONDS)
                .take(seconds)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Long>bindToLifecycle())
                .subscribe(tick -> showSeconds(seconds - tick.intValue() - 1), Logger::logError, this::finish);
    }

    private void showSeconds(int seconds) {
        // Math.max keeps the text from showing a negative count, for example when initViews passes
        // a negative duration.
        tvSkip.setText(getString(R.string.advertisement_skip, Math.max(seconds, 0)));
    }

    private void openLink() {
        // The screen finishes whether or not a link exists or opens. A RuntimeException from
        // startActivity, such as ActivityNotFoundException when nothing handles the URI, is logged
        // instead of crashing.
        if (StringU.isNotEmpty(ad.getLink_url())) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getLink_url())));
            } catch (RuntimeException e) {
                Logger.logError(e);
            }
        }
        finish();
    }
}
