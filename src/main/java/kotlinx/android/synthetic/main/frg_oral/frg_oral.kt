/*
 * The views of layout frg_oral, declared as the Kotlin Android Extensions plugin declared them
 * for `import kotlinx.android.synthetic.main.frg_oral.*`: one property per view id, on Fragment,
 * that looks the view up by its id in the fragment's view (the app's Kotlin fragments keep the
 * lookups in BaseKtFragment's cache). As with the plugin, a property is null while the fragment
 * has no view, or when the layout has no view with that id.
 */
@file:Suppress("ObjectPropertyName", "unused")

package kotlinx.android.synthetic.main.frg_oral

import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alvodex.teacher.R
import com.alvodex.teacher.ui.commons.BaseKtFragment

val Fragment.ll_select_class get() = LinearLayout::class.java.cast(cachedView(R.id.ll_select_class))

val Fragment.tv_header_title get() = TextView::class.java.cast(cachedView(R.id.tv_header_title))

val Fragment.bt_select_city get() = Button::class.java.cast(cachedView(R.id.bt_select_city))

val Fragment.tv_knownmore get() = TextView::class.java.cast(cachedView(R.id.tv_knownmore))

val Fragment.sr_text_refresh get() = SwipeRefreshLayout::class.java.cast(cachedView(R.id.sr_text_refresh))

val Fragment.rv_oral_english_evalation get() = RecyclerView::class.java.cast(cachedView(R.id.rv_oral_english_evalation))

val Fragment.rl_nodata get() = RelativeLayout::class.java.cast(cachedView(R.id.rl_nodata))

private fun Fragment.cachedView(id: Int): View? =
        if (this is BaseKtFragment) findCachedView(id) else view?.findViewById(id)
