/*
 * Shows a pronunciation template. The argument's JSON is kept as it arrives and is also parsed
 * into a PronunciationTemplate. loadData shows the template's text and its image, asked for at a
 * d300 square. A throttled play button plays the template's audio. getPageInfo returns the raw
 * JSON unchanged.
 */
package cn.alvodex.teacher.ui.fragment;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.model2.PronunciationTemplate;
import cn.alvodex.teacher.ui.commons.BaseCourseFragment;
import cn.alvodex.teacher.util.ErrorReporter;
import cn.alvodex.teacher.util2.FrescoControllerFactory;
import cn.alvodex.teacher.util2.ImageUrls;
import cn.selvonia.commons.tools.GsonU;
import cn.selvonia.commons.tools.StringU;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

/**
 * A pronunciation page with a picture (type 572, "pronounce_image"): the template's picture and
 * text, and its pronunciation to play. Made through Companion.newInstance.
 */
public class BLearningPronunciationFragment extends BaseCourseFragment {

    /**
     * The one static factory holder; callers write
     * BLearningPronunciationFragment.Companion.newInstance(json).
     */
    public static final Companion Companion = new Companion();

    @BindView(R.id.iv_pronunciation_image)
    SimpleDraweeView ivPronunciationImage;
    @BindView(R.id.tv_pronunciation_text)
    TextView tvPronunciationText;
    @BindView(R.id.ib_play)
    ImageButton ibPlay;

    /**
     * Returned as is by getPageInfo; template is its parsed form and stays null when this string
     * is null or empty.
     */
    private String templateJson;
    private PronunciationTemplate template;

    public static final class Companion {
        private Companion() {
        }

        public BLearningPronunciationFragment newInstance(String templateJson) {
            BLearningPronunciationFragment fragment = new BLearningPronunciationFragment();
            Bundle args = new Bundle();
            args.putString("template", templateJson);
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    protected void readArguments(Bundle arguments) {
        if (arguments == null) {
            return;
        }
        templateJson = arguments.getString("template");
        if (StringU.isNotEmpty(templateJson)) {
            template = GsonU.convert(templateJson, PronunciationTemplate.class);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_learning_pronunciation;
    }

    @Override
    protected void loadData() {
        // Without a parsed template, the text and picture views keep whatever the layout gives
        // them.
        if (template == null) {
            return;
        }
        tvPronunciationText.setText(template.getText());
        // The same pixel value is used for width and height, so the picture is requested at d300
        // by d300.
        int size = getResources().getDimensionPixelSize(R.dimen.d300);
        ivPronunciationImage.setController(FrescoControllerFactory.createResized(ImageUrls.getImageUrl(template.getImage()), size, size));
    }

    @Override
    public void bindListeners() {
        // Only the first tap in each 800 ms window plays; a missing template passes null as the
        // audio to playAudio, and stream errors go to ErrorReporter.
        RxView.clicks(ibPlay).throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(v -> playAudio(template == null ? null : template.getAudio(), null), ErrorReporter::report);
    }

    @Override
    public String getPageInfo() {
        return templateJson;
    }
}
