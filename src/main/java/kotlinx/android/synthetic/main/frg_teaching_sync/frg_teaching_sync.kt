/*
 * The views of layout frg_teaching_sync, declared as the Kotlin Android Extensions plugin
 * declared them for `import kotlinx.android.synthetic.main.frg_teaching_sync.*`: one property per
 * view id, on Fragment, that looks the view up by its id in the fragment's view (the app's Kotlin
 * fragments keep the lookups in BaseKtFragment's cache). As with the plugin, a property is null
 * while the fragment has no view, or when the layout has no view with that id.
 */
@file:Suppress("ObjectPropertyName", "unused")

package kotlinx.android.synthetic.main.frg_teaching_sync

import android.support.v4.app.Fragment
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.alvodex.teacher.R
import com.alvodex.teacher.ui.commons.BaseKtFragment

val Fragment.ll_select_class get() = LinearLayout::class.java.cast(cachedView(R.id.ll_select_class))

val Fragment.tv_header_title get() = TextView::class.java.cast(cachedView(R.id.tv_header_title))

val Fragment.iv_assignment get() = ImageView::class.java.cast(cachedView(R.id.iv_assignment))

val Fragment.rg get() = RadioGroup::class.java.cast(cachedView(R.id.rg))

val Fragment.fl_teaching_sync get() = FrameLayout::class.java.cast(cachedView(R.id.fl_teaching_sync))

val Fragment.rl_no_data get() = RelativeLayout::class.java.cast(cachedView(R.id.rl_no_data))

private fun Fragment.cachedView(id: Int): View? =
        if (this is BaseKtFragment) findCachedView(id) else view?.findViewById(id)
