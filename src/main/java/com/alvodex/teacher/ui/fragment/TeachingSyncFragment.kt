/*
 * Runs the material-sync screen inside MainActivity: it swaps three child fragments in one
 * container and hands user actions to a presenter. Presenter callbacks write fields that later
 * calls read. Books feed the strengthen tab, courseBean feeds the bookshelf tab, and publication
 * plus the two option indexes feed the grade/publication picker. A course chosen from outside
 * either goes to presenter.loadCourse (v6) or opens the bookshelf directly. A successful
 * publication switch resets the header, deletes index.bf and makes MainActivity reload
 * preferences.
 */
package com.alvodex.teacher.ui.fragment

import android.os.Bundle
import android.support.v4.app.FragmentTransaction
import android.view.View
import android.widget.Button
import cn.alvodex.teacher.CustomApplication
import cn.alvodex.teacher.bean.CourseBean
import cn.alvodex.teacher.bean.Grade
import cn.alvodex.teacher.bean.Preference
import cn.alvodex.teacher.util.log.AppLog
import cn.alvodex.teacher.util.tool.FilePaths
import cn.alvodex.teacher.util.common.GradeUtils
import cn.alvodex.teacher.utils.common.TextUtil
import cn.alvodex.teacher.util.analytics.Analytics
import cn.selvonia.commons.tools.FileU
import cn.selvonia.commons.tools.GsonU
import cn.selvonia.commons.tools.ListU
import com.bigkoo.pickerview.OptionsPickerView
import com.alvodex.teacher.R
import com.alvodex.teacher.entity.Book
import com.alvodex.teacher.entity.Publication
import com.alvodex.teacher.model.HomeworkConfigs
import com.alvodex.teacher.tools.HomeworkConfigConverter
import com.alvodex.teacher.ui.activity.HomeworkAndOCRWorkActivity
import com.alvodex.teacher.ui.activity.HomeworkSettingIntroductionActivity
import com.alvodex.teacher.ui.activity.MainActivity
import com.alvodex.teacher.ui.commons.BaseKtFragment
import com.alvodex.teacher.ui.contact.TeachingSyncContact
import com.alvodex.teacher.ui.presenter.TeachingSyncPresenterImpl
import kotlinx.android.synthetic.main.frg_teaching_sync.*
import java.io.File

class TeachingSyncFragment : BaseKtFragment(), TeachingSyncContact.TeachingSyncView {
    /**
     * Assigned in initViews, so refreshHeader called before initViews would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var mainActivity: MainActivity
    /**
     * Each child fragment is created by switchTab on its first visit and afterwards only hidden
     * and shown, never replaced.
     */
    private var strengthenFragment: StrengthenFragment? = null
    private var bookShelfFragment: BookShelfFragment? = null
    private var ocrAllClassFragment: OCRAllClassFragment? = null
    /**
     * Set to the id of the last course passed to onCourseSelected, and -1 before any.
     */
    private var courseId: Long = -1
    private var optionsPicker: OptionsPickerView<Any>? = null
    /**
     * The grade row and publication column the picker reopens at; set by a picker selection and by
     * setSelectedGrade / onGradeDataLoaded.
     */
    private var option1Index = 0
    private var option2Index = 0
    /**
     * Last list from onBooksLoaded, handed to StrengthenFragment when it is created or refreshed.
     */
    private var books = listOf<Book>()
    /**
     * Starts as a default CourseBean rather than null, so opening tab 2 before any course is
     * selected builds the bookshelf from that default's id and name.
     */
    private var courseBean: CourseBean? = CourseBean()
    /**
     * Only 0 and 2 are used. The strengthen button opens this tab: a non-v6 course sets it to 2,
     * and loaded books set it back to 0.
     */
    private var showType = 0 // 0 显示强化，2 显示书架
    /**
     * Stays null until onGradeDataLoaded; importPublication returns early while it is null.
     */
    private var publication: Publication? = null

    companion object {
        /**
         * The bundle is empty and readArguments ignores it.
         */
        fun newInstance(): TeachingSyncFragment {
            val result = Bundle()
            val fragment = TeachingSyncFragment()
            fragment.arguments = result
            return fragment
        }
    }

    private val presenter: TeachingSyncContact.Presenter by lazy {
        TeachingSyncPresenterImpl(this)
    }
    /**
     * Computed once on first access; it may be null or empty, which importPublication and
     * resetPreference check before use.
     */
    private val gradeList: List<Grade>? by lazy { GradeUtils.getGradeList() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance and its fields, including child fragment references, books and
        // picker indexes, across activity recreation.
        retainInstance = true
    }

    override fun readArguments(data: Bundle?) {}

    override fun getLayoutId(): Int = R.layout.frg_teaching_sync

    override fun initViews() {
        mainActivity = activity as MainActivity
        switchTab(0)
    }

    private fun switchTab(tabId: Int) {
        // The synthetic lookup yields null when the fragment has no view, so a switch requested
        // then does nothing.
        if (fl_teaching_sync != null) {
            childFragmentManager.beginTransaction().apply {
                // Everything existing is hidden first so that only the requested tab stays
                // visible. For example, going from 2 to 0 hides the bookshelf and shows strengthen
                // with the current books.
                hideAllFragments(this)
                when (tabId) {
                    0 -> {
                        if (strengthenFragment == null) {
                            strengthenFragment = StrengthenFragment.newInstance(books)
                            strengthenFragment?.let { add(R.id.fl_teaching_sync, it) }
                        } else {
                            strengthenFragment?.let {
                                show(it)
                                if(!it.isDetached){
                                    it.refreshBooks(books)
                                }
                            }
                        }
                    }
                    1 -> {
                        if (ocrAllClassFragment == null) {
                            ocrAllClassFragment = OCRAllClassFragment.newInstance()
                            ocrAllClassFragment?.let { add(R.id.fl_teaching_sync, it) }
                        } else {
                            ocrAllClassFragment?.let { show(it) }
                        }
                    }
                    2 -> {
                        AppLog.info("不是V6加载，书架。$courseBean")
                        if (bookShelfFragment == null) {
                            AppLog.info("书架Fragment暂时不存在$courseBean")
                            // With courseBean null, no bookshelf is added, and since all children
                            // were hidden the container shows nothing.
                            courseBean?.let {
                                bookShelfFragment = BookShelfFragment.newInstance(it.id, it.name, true)
                                bookShelfFragment?.let { fragment -> add(R.id.fl_teaching_sync, fragment) }
                            }

                        } else {
                            AppLog.info("书架Fragment已经存在$courseBean")
                            courseBean?.let { course ->
                                bookShelfFragment?.let { show(it)
                                    if(!it.isDetached){
                                        it.refreshCourse(course.id, course.name)
                                    }
                                }
                            }
                        }
                    }

                }
            }.commitAllowingStateLoss()
        }
    }


    /**
     * Only fragments already created are hidden; null ones are skipped.
     */
    private fun hideAllFragments(trans: FragmentTransaction) {
        strengthenFragment?.let { trans.hide(it) }
        ocrAllClassFragment?.let { trans.hide(it) }
        bookShelfFragment?.let { trans.hide(it) }
    }

    override fun bindListeners() {
        iv_assignment.setOnClickListener {
            loadHomeworkConfigs()
        }
        ll_select_class.setOnClickListener {
            Analytics.track("点击选择教材版本！")
            importPublication()
            // RadioGroup fires the change listener only if rb_strengthen was not already checked,
            // so this switches tabs only when coming from the OCR tab.
            rg?.check(R.id.rb_strengthen)
        }

        rg.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_strengthen -> {
                    // Goes to strengthen (0) or bookshelf (2) depending on which of onBooksLoaded
                    // / onCourseSelected last set showType.
                    switchTab(showType)
                }
                R.id.rb_ocr -> {
                    switchTab(1)
                }
            }
        }
    }


    override fun initData() {
    }

    fun onDataReset() {

    }

    override fun onPrepare() {
    }

    fun refreshHeader() {
        ll_select_class.visibility = View.VISIBLE
        tv_header_title.text = getString(R.string.material_sync)
        mainActivity.refreshMessages()
        // The tabs row is shown only when the presenter says so.
        rg.visibility = if (presenter.shouldShowTabs()) View.VISIBLE else View.GONE
    }

    fun setRadioGroupVisible(visible: Boolean) {
        if (isViewAvailable() && rg != null) rg.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The checks run in order (network, MainActivity data loaded, non-empty lessons), and each
     * failure shows its own toast. The result comes back through openHomeworkPage.
     */
    private fun loadHomeworkConfigs() {
        if (!CustomApplication.isNetworkAvailable()) {
            showToast(getString(R.string.server_error))
            return
        }
        if ((activity as MainActivity).dataLoaded.not()) {
            showToast(getString(R.string.loadingClassInfo))
            return
        }
        if (ListU.isEmpty((activity as MainActivity).lessonList)) {
            showToast(getString(R.string.you_dont_have_class))
        } else {
            val homeworkConfigs = HomeworkConfigConverter.convert((activity as MainActivity).lessonList)
            presenter.checkHomeworkConfigs(homeworkConfigs)
        }
    }

    override fun openHomeworkPage(homeworkConfig: HomeworkConfigs) {

        // With no configs, the introduction page gets the lesson list as JSON; otherwise
        // HomeworkAndOCRWorkActivity opens with show type 2 and the serialized configs.
        if (ListU.isEmpty(homeworkConfig.homeworkConfigs)) {
            val bundle = Bundle()
            bundle.putString("homeworkList", GsonU.string((activity as MainActivity).lessonList))
            openActivity(HomeworkSettingIntroductionActivity::class.java, bundle)
        } else {
            val bundle = Bundle()
            bundle.putInt("homeworkShowType", 2)
            bundle.putSerializable("homeworkConfigs", homeworkConfig)
            openActivity(HomeworkAndOCRWorkActivity::class.java, bundle)
        }
    }

    private fun setHeaderTitle(title: String) {
        // When the header view is gone, neither the title nor the no-data view changes.
        if (tv_header_title != null)
            // The title equal to alvodex_international shows the no-data view and leaves the old
            // header title in place.
            if (TextUtil.equals(title, context.getString(R.string.alvodex_international))) setNoDataVisible(true) else {
                setNoDataVisible(false)
                tv_header_title.text = title
            }
    }

    private fun setNoDataVisible(visible: Boolean) {
        rl_no_data.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun dismissPicker() {
        optionsPicker?.dismiss()
    }


    private fun importPublication() {
        val pub = publication
        // A missing grade list, a missing publication and an empty publication list all stop here
        // under the same analytics event.
        if (ListU.isEmpty(gradeList) || pub == null) {
            Analytics.track("教材版本数据为空，无法展示选择教材版本弹框！")
            return
        }
        if (pub.getPublicationList().isEmpty()) {
            Analytics.track("教材版本数据为空，无法展示选择教材版本弹框！")
            return
        }
        optionsPicker = OptionsPickerView.Builder(activity, OptionsPickerView.OnOptionsSelectListener { options1, option2, options3, v ->
            if (CustomApplication.isNetworkAvailable().not()) {
                showToast(R.string.network_unavailable)
                return@OnOptionsSelectListener
            }
            option1Index = options1
            option2Index = option2
            // Reads the publication field at selection time, not the pub captured when the picker
            // was built. For example, options1 = 1 and option2 = 0 pick the second grade's value
            // and the first publication listed under it.
            val publicationStr = publication!!.getPublicationList()[options1][option2]
            presenter.switchPublication(gradeList!![options1].value, publicationStr)
        }).setLayoutRes(R.layout.pickerview_custom_options) { v ->
            val btnSubmit = v.findViewById<Button>(R.id.btn_confirm)
            btnSubmit.setOnClickListener {
                // returnData reports the current wheel positions to the select listener above,
                // then the dialog closes.
                optionsPicker?.returnData()
                Analytics.track("点击关闭教材版本选择框 $optionsPicker")
                optionsPicker?.dismiss()
            }
        }.setTextColorCenter(context.resources.getColor(R.color.black))
                .setTextColorOut(context.resources.getColor(R.color.wheel_color))
                .setContentTextSize(context.resources.getDimensionPixelSize(R.dimen.text_size_15), context.resources.getDimensionPixelSize(R.dimen.text_size_15), context.resources.getDimensionPixelSize(R.dimen.text_size_15)).setOutSideCancelable(true)
                .setSelectOptions(option1Index, option2Index).build()
        optionsPicker?.setPicker(gradeList, pub.getPublicationList())
        optionsPicker!!.show()
    }

    override fun setSelectedGrade(option1: Int, publicationStr: String) {
        // Only the grade row is stored for the next picker opening.
        option1Index = option1
    }

    override fun onGradeDataLoaded(gradeData: List<Grade>, publication: Publication, option2: Int) {
        // The picker's rows come from gradeList, not from gradeData; only the column index and the
        // publication are kept.
        option2Index = option2
        this.publication = publication
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The presenter is destroyed before the superclass teardown.
        presenter.destroy()
        super.onDestroy()
    }

    override fun resetPreference(preference: Preference) {
        AppLog.info("重置教材知识点请求参数$preference")
        // An empty book shows the no-data view. Otherwise the header comes from bookText, and when
        // bookText is empty it is first filled in on the preference from presenter.getBookText.
        if (preference.book.isNullOrEmpty()) setNoDataVisible(true)
        else {
            val publication = preference.bookText
            if (TextUtil.isEmpty(publication)) {
                preference.bookText = presenter.getBookText(preference.book)
                setHeaderTitle(preference.bookText)
            } else setHeaderTitle(publication)
        }
        // The analytics call sits in apply on the toast's result, so it runs whenever the grade
        // list is empty; books are requested only when grades exist.
        if (ListU.isEmpty(gradeList)) showToast("偏好设置未完善！").apply {
            Analytics.track("偏好设置出现问题:$gradeList")
        } else {
            presenter.loadBooks(gradeList!!, preference)
        }
    }

    override fun onPreferenceSwitched(preference: Preference) {
        if (isViewAvailable()) {
            AppLog.info("切换偏好设置成功，通知MainActivity刷新CatalogList")
            resetPreference(preference)
            // This runs after resetPreference, so after a successful switch the no-data view ends
            // hidden even if resetPreference had just shown it.
            setNoDataVisible(false)
            if (activity is MainActivity) {
                // 切换偏好成功后删除本地保存的 index.bf

                val path = FilePaths.getPath("index.bf")
                // The saved index.bf is removed before MainActivity.loadPreferences is called.
                if (FileU.isExist(path)) FileU.deleteFile(File(path))
                (activity as MainActivity).loadPreferences()
            }
        }
    }

    override fun onBooksLoaded(books: List<Book>) {
        AppLog.info("get books : $books")
        this.books = books
        // This always returns to the strengthen tab, whatever the checked button is.
        showType = 0
        switchTab(0)
    }

    fun onCourseSelected(courseBean: CourseBean) {
        this.courseBean = courseBean
        courseId = courseBean.id
        // Only version "v6" goes through the presenter. Any other version sets showType to 2, so
        // the strengthen button also opens the bookshelf from then on.
        if (courseBean.version == "v6")
            presenter.loadCourse(courseBean)
        else {
            showType = 2
            switchTab(2)
        }
    }
}
