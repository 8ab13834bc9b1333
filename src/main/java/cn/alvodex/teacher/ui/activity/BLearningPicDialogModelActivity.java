/*
 * Turns the JSON sentence list from the arguments into one text block in the shared model layout,
 * with each sentence's script separated by a blank line.
 */
package cn.alvodex.teacher.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.model2.Sentence;
import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.selvonia.commons.tools.GsonU;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * A picture dialogue page shown full screen: its sentences one under another ("dialog", the
 * sentences as JSON).
 */
public class BLearningPicDialogModelActivity extends BaseActivity {

    @BindView(R.id.tv_model_content)
    TextView tvContent;

    private List<Sentence> sentences;

    @Override
    public int getLayoutId() {
        return R.layout.aty_learning_model;
    }

    @Override
    public void readArguments(Bundle arguments) {
        if (arguments != null) {
            // GsonU.convert parses the JSON into a List<Sentence>. The anonymous TypeToken keeps
            // the element type that erasure would otherwise drop.
            sentences = GsonU.convert(arguments.getString("dialog"), new TypeToken<List<Sentence>>() {
            }.getType());
        }
    }

    @Override
    protected void initViews() {
        findViewById(R.id.ib_header_back).setOnClickListener(v -> finish());
        StringBuilder text = new StringBuilder();
        if (sentences != null) {
            for (Sentence sentence : sentences) {
                text.append(sentence.getScript()).append("\n\n");
            }
        }
        // Each script is followed by two newlines, and trim drops the pair after the last one. For
        // example, sentences A and B give A, a blank line, then B. With no arguments the text is
        // empty.
        tvContent.setText(text.toString().trim());
    }
}
