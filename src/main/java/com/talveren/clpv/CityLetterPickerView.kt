package com.talveren.clpv

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.talveren.clpv.model.CitySortModel
import com.talveren.clpv.page.CityContentFragment
import com.talveren.clpv.page.CityPageController

/**
 * @Des 城市选择控件：一级一页（省、市、区），上面一排 tab 是已选的名字，点 tab 回到那一级
 * 选到最后一级时把省、市、区回调给 PickerResultListener
 */
class CityLetterPickerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    interface PickerResultListener {
        fun onSelected(selected: List<CitySortModel>)
    }

    private var pickerResultListener: PickerResultListener? = null

    /* 每一级一页，pages[i] 是第 i 级 */
    private val pages = mutableListOf<CityContentFragment>()
    /* selected[i] 是在第 i 级选中的 */
    private val selected = mutableListOf<CitySortModel>()

    private val fragmentManager: FragmentManager = findActivity(context).supportFragmentManager
    private val tabHead: LinearLayout
    private val viewPager: ViewPager

    private val pagerAdapter = object : FragmentStatePagerAdapter(
        fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
    ) {
        override fun getCount() = pages.size

        override fun getItem(position: Int): Fragment = pages[position]

        // 去掉的页返回 POSITION_NONE，ViewPager 才会移除它
        override fun getItemPosition(obj: Any): Int {
            val position = pages.indexOf(obj)
            return if (position < 0) PagerAdapter.POSITION_NONE else position
        }
    }

    private val cityClickListener: CityPageController.OnCityClickListener = object : CityPageController.OnCityClickListener {
        override fun onClick(controller: CityPageController, sortModel: CitySortModel) {
            val level = pages.indexOf(controller)
            // 重选某一级时，它和它下面几级的选择都作废
            selected.subList(level, selected.size).clear()
            selected.add(sortModel)
            val children = sortModel.children
            if (children.isNullOrEmpty()) {
                refreshTabs()
                pickerResultListener?.onSelected(selected.toList())
                return
            }
            pages.subList(level + 1, pages.size).clear()
            pages.add(newPage(children))
            pagerAdapter.notifyDataSetChanged()
            // 直接切页，不做滑动动画
            viewPager.setCurrentItem(level + 1, false)
            refreshTabs()
        }
    }

    private val dataUpdateObserver = object : CityLetterPicker.DataUpdateObserver {
        override fun onUpdated() {
            CityLetterPicker.getCitySortModelList()?.let { showProvinces(it) }
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_city_picker, this, true)
        tabHead = findViewById<LinearLayout>(R.id.tl_head)!!
        viewPager = findViewById<ViewPager>(R.id.vp_content)!!
        // 页面 fragment 按容器 id 在 Activity 里找 ViewPager；换成唯一的 id，同时有两个选择控件时
        // 也不会找错
        viewPager.id = View.generateViewId()
        viewPager.adapter = pagerAdapter
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                refreshTabs()
            }
        })
        CityLetterPicker.dataUpdateObserver = dataUpdateObserver
        // 数据已经加载好就直接显示，否则等 onUpdated
        CityLetterPicker.getCitySortModelList()?.let { showProvinces(it) }
    }

    fun setPickerResultListener(pickerResultListener: PickerResultListener?) {
        this.pickerResultListener = pickerResultListener
    }

    /**
     * 不再接收数据更新，并把页面从 Activity 的 FragmentManager 里移除
     */
    fun detachView() {
        if (CityLetterPicker.dataUpdateObserver === dataUpdateObserver) {
            CityLetterPicker.dataUpdateObserver = null
        }
        // Activity 销毁后页面已不在 FragmentManager 里，这时什么也不做
        val added = pages.filter { it.isAdded }
        if (added.isEmpty()) return
        val transaction = fragmentManager.beginTransaction()
        added.forEach { transaction.remove(it) }
        transaction.commitNowAllowingStateLoss()
    }

    private fun showProvinces(provinces: List<CitySortModel>) {
        selected.clear()
        pages.clear()
        pages.add(newPage(provinces))
        pagerAdapter.notifyDataSetChanged()
        viewPager.setCurrentItem(0, false)
        refreshTabs()
    }

    private fun newPage(citySortModelList: List<CitySortModel>) = CityContentFragment().apply {
        this.citySortModelList = citySortModelList
        cityClickListener = this@CityLetterPickerView.cityClickListener
    }

    // 每一页一个 tab：已选的显示名字，没选的显示“请选择”；当前页的 tab 高亮
    private fun refreshTabs() {
        tabHead.removeAllViews()
        for (i in pages.indices) {
            val tab = LayoutInflater.from(context).inflate(R.layout.item_tab, tabHead, false)
            tab.findViewById<TextView>(R.id.tv_name)!!.apply {
                text = if (i < selected.size) selected[i].sortModel.name else "请选择"
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (i == viewPager.currentItem) R.color.color_tab_text_selected else R.color.color_item_tab
                    )
                )
            }
            tab.setOnClickListener { viewPager.setCurrentItem(i, false) }
            tabHead.addView(tab)
        }
    }

    private fun findActivity(context: Context): FragmentActivity {
        var c = context
        while (c !is FragmentActivity) c = (c as ContextWrapper).baseContext
        return c
    }
}
