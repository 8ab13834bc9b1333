/*
 * Shows oral-evaluation courses for a chosen city and lets the teacher open a course's student
 * results. loadData asks the presenter for the city list and the current city, and the
 * OralContact.view callbacks (showCities, onCitySelected) store them. A city change, from that
 * callback or from the shared picker, goes through loadOralEnglishes, which leads to
 * showOralEnglishes or showEmptyState. The cities list and the city key are shared between picker
 * callbacks and loaders. initViews must run attachActivity before the picker is shown.
 */
package com.alvodex.teacher.ui.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import cn.alvodex.teacher.entity.IdAndNameData
import cn.alvodex.teacher.util.log.AppLog
import cn.alvodex.teacher.ui.activity.HtmlActivity
import cn.alvodex.teacher.ui.commons.BaseActivity
import cn.selvonia.commons.tools.ListU
import cn.selvonia.commons.tools.StringU

import com.alvodex.teacher.R
import com.alvodex.teacher.adapter.OralEnglishAdapter
import com.alvodex.teacher.model.OralItem
import com.alvodex.teacher.tools.SelectOralEnglishCityUtil
import com.alvodex.teacher.ui.activity.StudentsOralAchievementsActivity
import com.alvodex.teacher.ui.commons.BaseKtFragment
import com.alvodex.teacher.ui.contact.OralContact
import com.alvodex.teacher.ui.presenter.OralPresenter
import com.jakewharton.rxbinding.view.RxView

import kotlinx.android.synthetic.main.frg_oral.*

import java.util.concurrent.TimeUnit

class OralFragment : BaseKtFragment(), OralContact.view {
    private val presenter: OralContact.presenter by lazy { OralPresenter(this) }
    private val adapter: OralEnglishAdapter by lazy { OralEnglishAdapter(context) }
    /**
     * Obtained through getInstance, so the same picker may be reused; this fragment sets its
     * listener and data each time.
     */
    private val selectOralEnglishCityUtil: SelectOralEnglishCityUtil by lazy { SelectOralEnglishCityUtil.getInstance() }
    /**
     * Replaced by showCities; the picker opens only while this is non-empty.
     */
    private var cities: List<IdAndNameData>? = null
    /**
     * Holds the selected city's id, not its display name; courses load only while it is non-empty.
     */
    private var city: String? = null

    override fun readArguments(bundle: Bundle?) {

    }

    override fun getLayoutId(): Int {
        return R.layout.frg_oral
    }

    override fun onPrepare() {
    }

    fun onVisible() {

    }

    override fun loadData() {
        // Starts empty so the picker stays closed until showCities supplies the list.
        cities = mutableListOf<IdAndNameData>()
        presenter.loadCities()
        presenter.loadCurrentCity()

    }

    override fun initData() {

    }

    fun onReselect() {
        showCityPicker()
    }

    override fun bindListeners() {
        // throttleFirst accepts one click per 500 ms, so a double tap opens the picker once;
        // errors are only printed.
        RxView.clicks(bt_select_city)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe({
                    showCityPicker()
                }, { it.printStackTrace() })
        sr_text_refresh.setOnRefreshListener {
            loadOralEnglishes()
            // The spinner stops right away rather than when the data arrives.
            sr_text_refresh.setRefreshing(false)
        }

        selectOralEnglishCityUtil.setOnCitySelectedListener(object : SelectOralEnglishCityUtil.OnCitySelectedListener {
            override fun onSelected(position: Int) {
                //未选择城市时，若当前没有城市则默认选中第一个
                if (position == -1) {
                    if (StringU.isEmpty(city)) {
                        if (ListU.isEmpty(cities)) {
                            showToast(getString(R.string.get_citydata_fail))
                        } else {
                            selectOralEnglishCity(0)
                        }
                    }
                } else {
                    // The position indexes the cities list passed to the picker through setData.
                    selectOralEnglishCity(position)
                }
            }
        })

        adapter.setOnItemClickListener(object : OralEnglishAdapter.OnItemClickListener {
            override fun onItemClick(courseItem: OralItem?, selected: Boolean) {
                if (courseItem != null) {
                    val bundle = Bundle()
                    // The course id and name travel under these keys to the results screen.
                    bundle.putString("courseID", courseItem.getId())
                    bundle.putString("courseName", courseItem.getName())
                    openActivity(StudentsOralAchievementsActivity::class.java, bundle)
                }
            }
        })

        tv_knownmore.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("html_type", 4)
            bundle.putBoolean("not_show_html5_button", true)
            openActivity(HtmlActivity::class.java, bundle)
        }
    }

    override fun initViews() {
        // INVISIBLE hides the class selector but keeps its space in the layout.
        ll_select_class.visibility = (View.INVISIBLE)
        tv_header_title.text = getString(R.string.oral_evaluation)
        setupLayoutManager()
        setupAdapter()
        attachActivity()
    }


    private fun setupLayoutManager() {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rv_oral_english_evalation.layoutManager = layoutManager
    }

    private fun setupAdapter() {
        rv_oral_english_evalation.adapter = adapter
    }

    private fun attachActivity() {
        // The host activity must be a BaseActivity, or this cast throws.
        selectOralEnglishCityUtil.init(activity as BaseActivity)
    }

    private fun selectOralEnglishCity(position: Int) {
        // position must be a valid index into cities.
        val idAndNameData = cities!![position]
        val english = idAndNameData.getId()
        // Choosing the city that is already selected does nothing, so there is no redundant
        // reload.
        if (!StringU.equals(city, english)) {
            updateCity(idAndNameData.getName(), english)
            AppLog.log("-----$position :$english")
        }
    }

    private fun updateCity(name: String, cityKey: String) {
        // The key is set before loading because loadOralEnglishes reads this field.
        city = cityKey
        showCityName(name)
        loadOralEnglishes()
    }

    //加载城市对应的口语评测课程
    private fun loadOralEnglishes() {
        // Empty keys never reach the presenter.
        if (!StringU.isEmpty(city)) {
            presenter.loadOralEnglishes(city!!)
        }
    }

    override fun showOralEnglishes(oralEnglishes: List<OralItem>) {
        // Results can arrive after the view is gone; this check skips touching the views then.
        if (isViewAvailable()) {
            setContentVisible(true)
            adapter.setData(oralEnglishes)
        }
    }

    private fun showCityPicker() {
        if (!ListU.isEmpty(cities)) {
            // The current key is passed along with the list so the picker can know the present
            // choice.
            selectOralEnglishCityUtil.setData(cities, city)
            selectOralEnglishCityUtil.show()
        }
    }

    override fun showCities(oralEnglishCities: List<IdAndNameData>) {
        cities = oralEnglishCities
    }

    override fun onCitySelected(city: String) {
        this.city = city
        // Returns early only when both the city and the list are empty.
        if (StringU.isEmpty(this.city) && ListU.isEmpty(cities)) {
            return
        }
        val name = presenter.getCityName(this.city!!, cities!!)
        // An empty name leaves the button as it is, but the courses still load.
        if (StringU.isNotEmpty(name))
            showCityName(name)
        loadOralEnglishes()
    }

    private fun showCityName(name: String) {
        bt_select_city.visibility = (View.VISIBLE)
        bt_select_city.text = name
    }

    override fun showEmptyState() {
        setContentVisible(false)
    }

    private fun setContentVisible(visible: Boolean) {
        // Exactly one of the course list and the no-data panel is visible.
        sr_text_refresh.visibility = ((if (visible) View.VISIBLE else View.GONE))
        rl_nodata.visibility = ((if (!visible) View.VISIBLE else View.GONE))
    }

    /**
     * Releases both the presenter and the shared picker.
     */
    fun reset() {
        presenter.destroy()
        selectOralEnglishCityUtil.destroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {
        fun newInstance(): OralFragment {
            // The bundle is empty; readArguments reads nothing from it.
            val args = Bundle()
            val fragment = OralFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
