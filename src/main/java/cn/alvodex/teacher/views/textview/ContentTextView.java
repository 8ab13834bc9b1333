package cn.alvodex.teacher.views.textview;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A label with a value: the text it was created with (from the layout) stays as the label, and
 * setContentText shows the value after it in the content color, e.g. "完成 12". A "%s" in the
 * label marks where the value goes instead.
 */
public class ContentTextView extends TextView {

    private CharSequence label;
    private int contentColor = 0xffff6600;
    private String content;

    public ContentTextView(Context context) {
        this(context, null);
    }

    public ContentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = getText();
    }

    public void setLabel(CharSequence label) {
        this.label = label;
        if (content != null) setContentText(content);
    }

    public void setContentColor(int color) {
        this.contentColor = color;
        if (content != null) setContentText(content);
    }

    public String getContentText() {
        return content;
    }

    public void setContentText(String content) {
        this.content = content;
        String value = content == null ? "" : content;
        String text = label == null ? "" : label.toString();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int start;
        int index = text.indexOf("%s");
        if (index >= 0) {
            builder.append(text, 0, index);
            start = builder.length();
            builder.append(value);
            builder.append(text, index + 2, text.length());
        } else {
            builder.append(text);
            if (!TextUtils.isEmpty(text)) builder.append(' ');
            start = builder.length();
            builder.append(value);
        }
        builder.setSpan(new ForegroundColorSpan(contentColor), start, start + value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(builder);
    }
}
