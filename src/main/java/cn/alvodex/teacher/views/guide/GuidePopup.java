/*
 * Shows a one-time guide bubble over a dimmed full-screen popup, placed next to an anchor view
 * with its arrow on the side that pos chooses. A non-empty tag is checked in BoolCacheUtil first,
 * and the popup is skipped if that tag was already shown; after showing, the tag is marked. The
 * layout work is deferred with anchor.post. The GuideTextView is then measured, the padding on the
 * arrow side is doubled to leave room for the arrow it draws, and its top-left margin is worked
 * out from the anchor's screen position. The same pos goes to GuideTextView.setMode, so both
 * classes must agree on what each value means.
 */
package cn.alvodex.teacher.views.guide;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.R;

import java.lang.reflect.Field;

/**
 * 描述: 小白类型引导的PopWindow
 */
public class GuidePopup {

    /**
     * Filled from the first Activity and reused for every later popup; only the pos 101 layout
     * reads them.
     */
    private static int screenHeight, screenWidth;
    private static GuidePopup instance;

    private PopupWindow popupWindow;

    public static GuidePopup getInstance() {
        if (instance == null) {
            synchronized (GuidePopup.class) {
                if (instance == null) instance = new GuidePopup();
            }
        }
        return instance;
    }

    public void show(Activity context, View anchor, Spannable ssb, int pos, String tag) {
        showWithListener(context, anchor, ssb, pos, tag, null);
    }

    public void showWithListener(Activity context, final View anchor, Spannable ssb, final int pos, final String tag, PopupWindow.OnDismissListener listener) {
        if (!TextUtils.isEmpty(tag) && !BoolCacheUtil.getInstance(CustomApplication.getAppContext()).shouldShow(tag)) {
            // 判断数据库中值 是否显示过   显示过则直接返回
            return;
        }
        // Read before the anchor null check; -1 comes back if the reflection lookup fails.
        final int statusBarHeight = getStatusBarHeight(context);
        if (screenHeight == 0 || screenWidth == 0) {
            screenHeight = context.getWindowManager().getDefaultDisplay().getHeight();
            screenWidth = context.getWindowManager().getDefaultDisplay().getWidth();
        }
        // A null anchor returns after the size cache is filled, with no popup and no tag mark.
        if (anchor == null) return;
        final Spannable finalSsb = ssb;
        final PopupWindow.OnDismissListener finalListener = listener;

        // Deferred to the anchor's message queue, so the location and size below are read after
        // this call returns rather than immediately.
        anchor.post(new Runnable() {
            @Override
            public void run() {
                final int defaultMargin = 10;
                final int arrowMargin = 30;
                int[] arr = new int[2];
                anchor.getLocationOnScreen(arr);

                int anchorHeight = anchor.getHeight();
                int anchorWidth = anchor.getWidth();
                View view = LayoutInflater.from(CustomApplication.getAppContext()).inflate(R.layout.pop_guide, null);

                // -1 is MATCH_PARENT for both sizes, so the popup covers the whole window; true
                // makes it focusable.
                popupWindow = new PopupWindow(view, -1, -1, true);
                popupWindow.setTouchable(true);
                popupWindow.setOutsideTouchable(true);
                // A tap anywhere on the popup's content dismisses it.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }
                });
                // Black at alpha 0x60: the dim layer behind the bubble.
                popupWindow.setBackgroundDrawable(new ColorDrawable(0x60000000));
                if (finalListener != null) popupWindow.setOnDismissListener(finalListener);

                GuideTextView gtv = (GuideTextView) view.findViewById(R.id.gtv_content);
                gtv.setText(finalSsb);
                gtv.setMode(pos);
                // measure(0, 0) passes UNSPECIFIED specs, so the bubble reports its natural,
                // unconstrained size.
                gtv.measure(0, 0);
                int cHeight = gtv.getMeasuredHeight();
                int cWidth = gtv.getMeasuredWidth();
                int left = gtv.getPaddingLeft();
                int top = gtv.getPaddingTop();
                int right = gtv.getPaddingRight();
                int bottom = gtv.getPaddingBottom();
                // x and y become the bubble's left and top margins inside the full-screen layout,
                // in screen pixels.
                int x = 0, y = 0;

                // 低于 API 22 时不扣除状态栏高度
                int statusBarHeightReal = Build.VERSION.SDK_INT < 22 ? 0 : statusBarHeight;
                // Take pos 1 with the anchor at (100, 500), 200 wide, a 150x80 bubble and a 50px
                // status bar: x = 100 + (200 - 150) / 2 = 125 and y = 500 - 80 - 10 - 50 = 360,
                // which places the bubble just above the anchor.
                switch (pos) {
                    case 0: // 左侧箭头
                        gtv.setPadding(2 * left, top, right, bottom);
                        // Bubble sits right of the anchor, vertically centred on it.
                        x = arr[0] + anchorWidth + defaultMargin;
                        y = arr[1] + (anchorHeight - cHeight) / 2 - statusBarHeightReal;
                        break;
                    case 1: // 底部居中箭头
                        gtv.setPadding(left, top, right, 2 * bottom);
                        x = arr[0] + (anchorWidth - cWidth) / 2;
                        y = arr[1] - cHeight - defaultMargin - statusBarHeightReal;
                        break;
                    case 2: // 右侧箭头
                        gtv.setPadding(left, top, 2 * right, bottom);
                        // Here arrowMargin, not defaultMargin, separates the bubble from the
                        // anchor.
                        x = arr[0] - cWidth - arrowMargin;
                        y = arr[1] + (anchorHeight - cHeight) / 2 - statusBarHeightReal;
                        break;
                    case 3: // 顶部居中箭头
                        gtv.setPadding(left, 2 * top, right, bottom);
                        x = arr[0] + (anchorWidth - cWidth) / 2;
                        y = arr[1] + anchorHeight + defaultMargin - statusBarHeightReal;
                        break;
                    case 4: // 顶部靠左箭头
                        gtv.setPadding(left, 2 * top, right, bottom);
                        // The bubble's left edge lands arrowMargin left of the anchor's centre;
                        // GuideTextView draws this arrow 30px in from the left, so its tip points
                        // at that centre.
                        x = arr[0] + anchorWidth / 2 - arrowMargin;
                        y = arr[1] + anchorHeight + defaultMargin - statusBarHeightReal;
                        break;
                    case 5: // 顶部靠右箭头
                        gtv.setPadding(left, 2 * top, right, bottom);
                        // Mirrors case 4: the right edge lands arrowMargin past the anchor's
                        // centre, and the arrow drawn 30px in from the right points at it.
                        x = arr[0] + anchorWidth / 2 - cWidth + arrowMargin;
                        y = arr[1] + anchorHeight + defaultMargin - statusBarHeightReal;
                        break;
                    case 6: // 底部靠左箭头
                        gtv.setPadding(left, top, right, 2 * bottom);
                        x = arr[0] + anchorWidth / 2 - arrowMargin;
                        y = arr[1] - cHeight - defaultMargin - statusBarHeightReal;
                        break;
                    case 7: // 底部靠右箭头
                        gtv.setPadding(left, top, right, 2 * bottom);
                        x = arr[0] + anchorWidth / 2 - cWidth + arrowMargin;
                        y = arr[1] - cHeight - defaultMargin - statusBarHeightReal;
                        break;
                    case 8:
                        //没有三角 无
                        gtv.setPadding(left, 2 * top, right, bottom);
                        x = arr[0] + anchorWidth / 2 - cWidth / 2;
                        // The bubble's horizontal centre and top edge sit on the anchor's centre.
                        y = arr[1] + anchorHeight / 2 - statusBarHeightReal;
                        break;
                    case 101: // 屏幕居中偏上
                        gtv.setPadding(left, 2 * top, right, bottom);
                        // Horizontally centred on the screen, with the top a third of the way
                        // down.
                        x = screenWidth / 2 - cWidth / 2;
                        y = screenHeight / 3 - statusBarHeightReal;
                        break;
                    default:
                        // Any other pos leaves x at 0 and puts the bubble just under the status
                        // bar.
                        y = statusBarHeightReal;
                        break;
                }
                // The cast requires gtv's parent in the layout to be a RelativeLayout; the margins
                // do the positioning, since the popup itself is shown at (0, 0).
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) gtv.getLayoutParams();
                params.setMargins(x, y, 0, 0);
                gtv.setLayoutParams(params);
                popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
                // The tag is marked only once the popup has been shown.
                if (!TextUtils.isEmpty(tag)) BoolCacheUtil.getInstance(CustomApplication.getAppContext()).markShown(tag);
            }
        });
    }


    /**
     * Reads the framework's internal status_bar_height dimension id by reflection and converts it
     * to pixels for this Activity; any failure is printed and -1 is returned.
     */
    private static int getStatusBarHeight(Activity context) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, sbar = -1;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            sbar = context.getResources().getDimensionPixelSize(x);

        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return sbar;
    }
}
