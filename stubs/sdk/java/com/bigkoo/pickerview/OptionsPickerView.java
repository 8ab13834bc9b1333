// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview), which is not served here.
// Holds only the members this app calls.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.model.IPickerViewData;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom dialog with two linked wheels: the first lists the first-level options, the second the
 * options under the first wheel's current choice. {@link #returnData()} reports the current choice to the
 * {@link OnOptionsSelectListener}. The top of the dialog is the custom layout given to the builder
 * (its views are wired by the caller through the {@link CustomListener}), or else a Cancel / OK bar.
 * Items are shown by their {@code getPickerViewText()} if they have one, otherwise by toString().
 */
public class OptionsPickerView<T> {

    /** Called with the chosen index of each wheel (the third is always 0 here). */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    /** Collects the picker settings; {@link #build()} builds the picker. */
    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int layoutRes;
        private CustomListener customListener;
        private int textColorCenter = 0xFF2A2A2A;
        private int textColorOut = 0xFFA8A8A8;
        private final int[] textSizes = new int[2];
        private boolean cancelable = true;
        private int option1;
        private int option2;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Layout for the top of the dialog, handed to {@code listener} once inflated. */
        public Builder setLayoutRes(int layoutRes, CustomListener listener) {
            this.layoutRes = layoutRes;
            this.customListener = listener;
            return this;
        }

        /** Colour of the chosen (centre) row. */
        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        /** Colour of the other rows. */
        public Builder setTextColorOut(int textColorOut) {
            this.textColorOut = textColorOut;
            return this;
        }

        /** Text size of each wheel in pixels (the third wheel is not used here); 0 keeps 18sp. */
        public Builder setContentTextSize(int size1, int size2, int size3) {
            textSizes[0] = size1;
            textSizes[1] = size2;
            return this;
        }

        /** Whether a touch outside the dialog closes it. */
        public Builder setOutSideCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Initially chosen index of each wheel. */
        public Builder setSelectOptions(int option1, int option2) {
            this.option1 = option1;
            this.option2 = option2;
            return this;
        }

        public <E> OptionsPickerView<E> build() {
            return new OptionsPickerView<>(this);
        }
    }

    private final Builder builder;
    private List<T> options1Items = new ArrayList<>();
    private List<? extends List<? extends T>> options2Items;
    private int option1;
    private int option2;
    private Dialog dialog;
    private LinearLayout root;
    private WheelView wheel1;
    private WheelView wheel2;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
        this.option1 = builder.option1;
        this.option2 = builder.option2;
    }

    /** The options of the first wheel, and for each of them the options of the second wheel. */
    public void setPicker(List<T> options1Items, List<? extends List<? extends T>> options2Items) {
        this.options1Items = options1Items == null ? new ArrayList<T>() : options1Items;
        this.options2Items = options2Items;
        if (wheel1 != null) refreshWheels();
    }

    /** Shows the dialog. */
    public void show() {
        if (dialog == null) buildDialog();
        refreshWheels();
        if (!dialog.isShowing()) dialog.show();
    }

    /** Closes the dialog. */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    /** Reports the current choice to the builder's listener. */
    public void returnData() {
        if (builder.listener != null) {
            builder.listener.onOptionsSelect(option1, option2, 0, root);
        }
    }

    // ---- dialog ----

    private void buildDialog() {
        Context context = builder.context;
        // The picker always opens in its own Dialog placed at the bottom of the window here,
        // whereas the library by default adds the picker's view to the activity's decor view and
        // uses a dialog only when the builder asks for one.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        View top = null;
        if (builder.layoutRes != 0) {
            try {
                top = LayoutInflater.from(context).inflate(builder.layoutRes, root, false);
            } catch (RuntimeException missingLayout) {
                // A layout id that cannot be inflated falls back to the Cancel / OK bar here,
                // whereas the library's inflate would throw a Resources.NotFoundException.
                top = null;
            }
        }
        if (top != null) {
            root.addView(top);
            if (builder.customListener != null) builder.customListener.customLayout(top);
        } else {
            root.addView(defaultBar(context));
        }

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheel1 = new WheelView(context, builder.textSizes[0], builder.textColorCenter, builder.textColorOut);
        wheel2 = new WheelView(context, builder.textSizes[1], builder.textColorCenter, builder.textColorOut);
        wheels.addView(wheel1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        wheels.addView(wheel2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(wheels);
        wheel1.listener = new WheelView.Listener() {
            @Override
            public void onSelected(int index) {
                option1 = index;
                option2 = 0;
                refreshWheels();
            }
        };
        wheel2.listener = new WheelView.Listener() {
            @Override
            public void onSelected(int index) {
                option2 = index;
            }
        };

        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(builder.cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private View defaultBar(Context context) {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = barButton(context, "Cancel", Gravity.START | Gravity.CENTER_VERTICAL);
        TextView ok = barButton(context, "OK", Gravity.END | Gravity.CENTER_VERTICAL);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OptionsPickerView.this.returnData();
                dismiss();
            }
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return bar;
    }

    private static TextView barButton(Context context, String text, int gravity) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(gravity);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                context.getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        view.setTextColor(0xFF057DFF);
        return view;
    }

    private void refreshWheels() {
        if (wheel1 == null) return;
        option1 = clamp(option1, options1Items.size());
        wheel1.setItems(labels(options1Items), option1);
        List<? extends T> second = null;
        if (options2Items != null && option1 < options2Items.size()) second = options2Items.get(option1);
        List<String> secondLabels = labels(second);
        option2 = clamp(option2, secondLabels.size());
        wheel2.setItems(secondLabels, option2);
        wheel2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
    }

    private static int clamp(int index, int size) {
        return size == 0 ? 0 : Math.max(0, Math.min(index, size - 1));
    }

    private static List<String> labels(List<?> items) {
        List<String> out = new ArrayList<>();
        if (items == null) return out;
        for (Object item : items) out.add(label(item));
        return out;
    }

    private static String label(Object item) {
        if (item == null) return "";
        if (item instanceof IPickerViewData) {
            String text = ((IPickerViewData) item).getPickerViewText();
            if (text != null) return text;
        }
        return item.toString();
    }

    /** A vertical wheel of text rows; dragging or tapping a row chooses it. */
    private static final class WheelView extends View {
        interface Listener {
            void onSelected(int index);
        }

        private static final int VISIBLE_ROWS = 5;

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint linePaint = new Paint();
        private final int colorCenter;
        private final int colorOut;
        private final float rowHeight;
        private final float touchSlop;
        private List<String> items = new ArrayList<>();
        private int selected;
        private float scroll; // selected * rowHeight while at rest
        private float downY;
        private float lastY;
        private boolean dragged;
        Listener listener;

        WheelView(Context context, int textSizePx, int colorCenter, int colorOut) {
            super(context);
            float size = textSizePx > 0 ? textSizePx : TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                    context.getResources().getDisplayMetrics());
            paint.setTextSize(size);
            paint.setTextAlign(Paint.Align.CENTER);
            linePaint.setColor(0xFFD5D5D5);
            this.colorCenter = colorCenter;
            this.colorOut = colorOut;
            this.rowHeight = size * 2.2f;
            this.touchSlop = size / 2f;
        }

        void setItems(List<String> items, int selected) {
            this.items = items;
            this.selected = clamp(selected, items.size());
            this.scroll = this.selected * rowHeight;
            invalidate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int height = (int) (rowHeight * VISIBLE_ROWS);
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                    resolveSize(height, heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float centerY = getHeight() / 2f;
            float centerX = getWidth() / 2f;
            canvas.drawLine(0, centerY - rowHeight / 2f, getWidth(), centerY - rowHeight / 2f, linePaint);
            canvas.drawLine(0, centerY + rowHeight / 2f, getWidth(), centerY + rowHeight / 2f, linePaint);
            float textOffset = -(paint.ascent() + paint.descent()) / 2f;
            for (int i = 0; i < items.size(); i++) {
                float y = centerY + i * rowHeight - scroll;
                if (y < -rowHeight || y > getHeight() + rowHeight) continue;
                paint.setColor(Math.abs(y - centerY) < rowHeight / 2f ? colorCenter : colorOut);
                canvas.drawText(items.get(i), centerX, y + textOffset, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (items.isEmpty()) return false;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = lastY = event.getY();
                    dragged = false;
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (Math.abs(event.getY() - downY) > touchSlop) dragged = true;
                    scroll = Math.max(0f, Math.min((items.size() - 1) * rowHeight, scroll - (event.getY() - lastY)));
                    lastY = event.getY();
                    invalidate();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    int index;
                    if (dragged) {
                        // Releasing a drag snaps straight to the nearest row, with no fling,
                        // whereas the library's wheel keeps scrolling at the finger's speed before
                        // it settles.
                        index = Math.round(scroll / rowHeight);
                    } else {
                        index = selected + Math.round((event.getY() - getHeight() / 2f) / rowHeight);
                    }
                    index = clamp(index, items.size());
                    boolean changed = index != selected;
                    selected = index;
                    scroll = index * rowHeight;
                    invalidate();
                    if (changed && listener != null) listener.onSelected(index);
                    return true;
                default:
                    return true;
            }
        }
    }
}
