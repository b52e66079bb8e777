/*
 * Shows a live-streaming home screen with an image banner and a tab strip, where each category
 * fetched through LiveViewModel gets its own ZhiboFragment page. onViewCreated wires the click
 * handlers, registers the LiveData observers and then asks the view model for categories and
 * banners. Category results rebuild titles and mFragments, build the pager adapter, link the
 * TabLayout to the ViewPager and then give each tab a custom view. The selected or normal look of
 * a tab is set by updateTabTextView, both at startup and from the tab listener.
 */
package com.bravarex.zhibo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bravarex.base.manager.MyFragmentPagerAdapter
import com.bravarex.base.manager.toNormal
import com.bravarex.base.manager.toSelect
import com.bravarex.base.net.HttpResult
import com.bravarex.base.ui.widget.ImageCycleView
import com.bravarex.wallet.ui.base.BasesFragment
import com.bravarex.zhibo.vm.LiveViewModel
import com.google.android.material.tabs.TabLayout
import com.tencent.qcloud.xiaozhibo.anchor.TCCameraAnchorActivity

import org.jetbrains.anko.support.v4.startActivity
import org.jetbrains.anko.support.v4.toast
import org.koin.android.ext.android.inject

class ZhibosFragment : BasesFragment() {

    /**
     * The view model is injected by Koin. Its liveCategories and liveBannar LiveData drive the two
     * observers below.
     */
    private val liveViewModel: LiveViewModel by inject()

    val titles: ArrayList<String> = ArrayList()
    /**
     * Pages line up by index with titles, one fragment per category name.
     */
    private val mFragments = ArrayList<ZhiboFragment>()

    private fun initDefaultTab() {

        // This assumes the tab count equals titles.size. If it does not, titles[i] throws.
        for (i in 0 until requireView().findViewById<TabLayout>(R.id.tab_layout).tabCount) {
            val tab = requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(i)
            if (tab != null) {
                // The view is inflated with no parent and then set as the tab's custom view, which
                // replaces the tab's own title layout.
                val tabView = LayoutInflater.from(context).inflate(R.layout.tab_zhibo, null)
                tabView.findViewById<TextView>(R.id.tv_tab).text = titles[i]
                tab.customView = tabView
            }
        }

        requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(0)?.select()

        // select() on the tab that is already selected fires only onTabReselected, and the
        // listener is not added yet, so the first tab gets its selected style here. With no
        // category there is no tab to style.
        requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(0)?.let { updateTabTextView(it, true) }

        // Added after the first tab is styled, so later selections restyle both the outgoing and
        // the incoming tab.
        requireView().findViewById<TabLayout>(R.id.tab_layout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTabTextView(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabTextView(tab, false)
            }

            // Tapping the current tab again changes nothing.
            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
    }

    /**
     * Must run only after titles is filled. With an empty list, the adapter gets no pages and no
     * tab is styled.
     */
    private fun initTab() {
        for (title in titles) {
            val fragment = ZhiboFragment.newInstance(title)
            mFragments.add(fragment)
        }

        val adapter = MyFragmentPagerAdapter(childFragmentManager, titles, mFragments)
        // Keeps up to three pages on each side of the current one alive, so nearby category lists
        // are not rebuilt on every swipe.
        requireView().findViewById<ViewPager>(R.id.viewpager_layout).offscreenPageLimit = 3
        requireView().findViewById<ViewPager>(R.id.viewpager_layout).adapter = adapter

        // setupWithViewPager fills the tabs from the adapter, so custom views are only attached
        // afterwards in initDefaultTab. Set earlier, they would be lost.
        requireView().findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.viewpager_layout))

        initDefaultTab()
    }

    private fun showBanner(list: List<LiveBannar>) {
        val urls = ArrayList<String>()
        for (banner in list) {
            urls.add(banner.image_url)
        }
        // The same URL list is passed as both list arguments.
        requireView().findViewById<ImageCycleView>(R.id.icv_banner).setImageResources(
                urls, urls, object : ImageCycleView.ImageCycleViewListener{
            override fun displayImage(imageURL: String, imageView: ImageView) {
                // context!! throws if the banner loads an image after the fragment is detached.
                Glide.with(context!!).load(imageURL).into(imageView)
            }

            // Banner clicks do nothing.
            override fun onImageClick(position: Int, imageView: View, jumpUrl: String) {
            }
        })

        requireView().findViewById<ImageCycleView>(R.id.icv_banner).startImageCycle()
    }

    override fun getLayout(): Int {
        return R.layout.fragment_zhibos
    }

    /**
     * Both requests answer through LiveData, so their results arrive in the observers registered
     * in initObserver.
     */
    override fun initData() {
        liveViewModel.getCategories()
        liveViewModel.liveBanners()
    }

    override fun initListener() {
        super.initListener()

        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            activity?.finish()
        }

        requireView().findViewById<TextView>(R.id.tv_ask_list).setOnClickListener {
            startActivity<AskListActivity>()
        }

        requireView().findViewById<TextView>(R.id.tv_apply).setOnClickListener {
            startActivity<ApplyLiveActivity>()
        }

        // Opens the anchor screen with fixed demo room parameters
        requireView().findViewById<ImageView>(R.id.iv_camera).setOnClickListener {
            startActivity<TCCameraAnchorActivity>("room_duration" to "3600",
                    "room_category" to "直播",
                    "room_title" to "今天天气不错",
                    "user_id" to "demo001",
                    "user_nick" to "张三",
                    "user_headpic" to "",
                    "cover_pic" to "",
                    "live_id" to "111",
                    "user_location" to "没有开启定位")
        }

    }

    override fun initObserver() {
        super.initObserver()

        // Observing with viewLifecycleOwner ties both observers to the current view, so they stop
        // when the view is destroyed.
        liveViewModel.liveCategories.observe(viewLifecycleOwner, Observer<HttpResult<LiveWrapped<LiveCategory>>> {
            if (it.isSucceed()) {
                it.data()?.let {
                    // titles and mFragments outlive the view, so a new view starts them afresh; the
                    // tabs are built only once data arrives.
                    titles.clear()
                    mFragments.clear()
                    for (item in it.items) {
                        titles.add(item.name)
                    }
                    initTab()
                }
            } else {
                // On failure the error is only shown as a toast, and tabs and pages from a
                // previous success stay as they are.
                toast(it.error())
            }
        })

        liveViewModel.liveBannar.observe(viewLifecycleOwner, Observer<HttpResult<LiveWrapped<LiveBannar>>> {
            if (it.isSucceed()) {
                it.data()?.let {
                    showBanner(it.items)
                }
            } else {
                toast(it.error())
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are registered before initData starts the requests.
        initListener()
        initObserver()
        initData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Does nothing for a tab without a custom view. Otherwise it passes the tab's text, its
     * indicator view and the color for the chosen state to toSelect or toNormal.
     */
    private fun updateTabTextView(tab: TabLayout.Tab, isSelect: Boolean) {
        val tabView = tab.customView
        if (tabView != null) {
            val tabTextView = tabView.findViewById<TextView>(R.id.tv_tab)
            val indicatorView = tabView.findViewById<View>(R.id.tv_indicator)
            if (isSelect) {
                tabTextView.toSelect(indicatorView, tab.text.toString(), resources.getColor(R.color.color_3c3d))
            } else {
                tabTextView.toNormal(indicatorView, tab.text.toString(), resources.getColor(R.color.color_8E92A3))
            }
        }
    }

}
