/*
 * Shows the user's questions in three pages (approved, under review, rejected), each an
 * AskListFragment in a ViewPager linked to a TabLayout. onCreate inflates the layout and calls
 * initView, which moves the toolbar below the status bar and runs initTab. initTab must build the
 * fragments and attach the adapter before initDefaultTab runs, because the tabs it decorates only
 * exist after setupWithViewPager. Each tab gets a custom view whose text and indicator
 * updateTabTextView restyles on select and unselect.
 */
package com.bravarex.zhibo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.BarUtils
import com.bravarex.base.manager.MyFragmentPagerAdapter
import com.bravarex.base.manager.toNormal
import com.bravarex.base.manager.toSelect
import com.bravarex.wallet.ui.base.BasesActivity
import com.google.android.material.tabs.TabLayout

/**
 * 提问列表
 */
class AskListActivity : BasesActivity() {

    /**
     * Filled once in initTab in tab order, so index i matches titles[i] and pager page i.
     */
    private val mFragments = ArrayList<AskListFragment>()


    /**
     * Assigned in initTab before initDefaultTab reads it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var titles: List<String>


    private fun initDefaultTab() {
        val tabCount = findViewById<TabLayout>(R.id.tab_layout).tabCount
        for (i in 0 until tabCount) {
            findViewById<TabLayout>(R.id.tab_layout).getTabAt(i)?.let {
                //创建Tab对应的View
                val tabView = LayoutInflater.from(this)
                    .inflate(R.layout.tab_zhibo, null)
                tabView.findViewById<TextView>(R.id.tv_tab).apply {
                    // Indexes titles by tab position, which works because setupWithViewPager made
                    // one tab per adapter page, three here, matching the three titles.
                    text = titles[i]
                    textSize = 14f

                }
                it.customView = tabView
            }
        }
        //默认选中第一个tab
        findViewById<TabLayout>(R.id.tab_layout).getTabAt(0)?.select()
        // The listener is added only afterwards, and tab 0 may already be selected, so select()
        // triggers no styling; the first tab is styled directly here.
        updateTabTextView(findViewById<TabLayout>(R.id.tab_layout).getTabAt(0)!!, true)
        findViewById<TabLayout>(R.id.tab_layout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                //tab未被选择的时候更新文字颜色
                updateTabTextView(tab, false)
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                //tab被选中的时候更新界面
                updateTabTextView(tab, true)
            }
        })
    }

    private fun initTab() {
        //模拟tab数据
        titles = listOf("通过", "审核中", "拒绝")
        for (i in titles.indices) {
            // Maps tab position to the state passed to the fragment: position 0 gets 1, position 1
            // gets 0, position 2 gets 2, so the "审核中" tab loads state 0.
            val state = when (i) {
                0 -> {
                    1
                }
                1 -> {
                    0
                }
                else -> {
                    2
                }
            }
            val tabFragment = AskListFragment.newInstance(i, state)
            mFragments.add(tabFragment)
        }

        val pagerAdapter = MyFragmentPagerAdapter(supportFragmentManager, titles, mFragments)
        findViewById<ViewPager>(R.id.viewpager_layout).apply {
            // Keeps up to three pages on each side alive, so all three fragments stay created
            // while switching tabs.
            offscreenPageLimit = 3
            adapter = pagerAdapter
        }
        findViewById<TabLayout>(R.id.tab_layout).apply {
            // Replaces the TabLayout's tabs with one per adapter page, using the adapter's titles
            // as tab text.
            setupWithViewPager(this@AskListActivity.findViewById<ViewPager>(R.id.viewpager_layout))

        }
        initDefaultTab()
    }

    /**
     * 显示 TextView
     */
    private fun updateTabTextView(tab: TabLayout.Tab, isSelect: Boolean) {
        //获取自定义的tab布局
        tab.customView?.run {
            //找到对应的控件
            val textView = findViewById<TextView>(R.id.tv_tab)
            val indicatorView = findViewById<View>(R.id.tv_indicator)
            if (isSelect) {
                //如果被选择，tab的指示器显示
                textView.toSelect(indicatorView, tab.text.toString(), this@AskListActivity.resources.getColor(R.color.color_3c3d))
            } else {
                //如果未被选择，更新tab的字体大小和指示器的显示
                textView.toNormal(indicatorView, tab.text.toString(), this@AskListActivity.resources.getColor(R.color.color_8E92A3))
            }
        }
    }

    override fun initView() {
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById<Toolbar>(R.id.ask_toolbar))
        findViewById<Toolbar>(R.id.ask_toolbar).setNavigationOnClickListener { finish() }
        initTab()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        mCustomToobar = true
        mStatusColor = resources.getColor(android.R.color.transparent)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ask_list)
        initView()
    }


}
