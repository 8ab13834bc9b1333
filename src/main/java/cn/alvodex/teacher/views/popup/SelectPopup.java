package cn.alvodex.teacher.views.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Bottom sheet for picking a picture source: take a photo, choose from the album, or cancel. A tap
 * on a row goes to the given listener, which tells the rows apart by tag ({@link #ACTION_CAMERA},
 * {@link #ACTION_ALBUM}, {@link #ACTION_CANCEL}) or by id (ll_camera, ll_local_pic, ll_exit
 * when the app defines those ids). The caller shows and dismisses it.
 */
public class SelectPopup extends PopupWindow {

    public static final int ACTION_CANCEL = 0;
    public static final int ACTION_CAMERA = 1;
    public static final int ACTION_ALBUM = 2;

    /**
     * @param dismissOnOutside whether a tap outside the sheet closes it
     */
    public SelectPopup(Activity context, View.OnClickListener listener, boolean dismissOnOutside) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xfff2f2f2);
        root.addView(createRow(context, "拍照", ACTION_CAMERA, "ll_camera", listener), rowParams(context, 0));
        root.addView(createRow(context, "从相册选择", ACTION_ALBUM, "ll_local_pic", listener), rowParams(context, 1));
        root.addView(createRow(context, "取消", ACTION_CANCEL, "ll_exit", listener), rowParams(context, 8));
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(dismissOnOutside);
        // A background is needed for outside touches and the back key to close the window.
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(android.R.style.Animation_InputMethod);
    }

    private static View createRow(Activity context, String text, int action, String idName, View.OnClickListener listener) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        row.setTextColor(0xff333333);
        row.setBackgroundColor(0xffffffff);
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        if (id != 0) row.setId(id);
        row.setTag(action);
        row.setOnClickListener(listener);
        return row;
    }

    private static LinearLayout.LayoutParams rowParams(Activity context, int topMarginDp) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density));
        lp.topMargin = (int) (topMarginDp * density);
        return lp;
    }
}
