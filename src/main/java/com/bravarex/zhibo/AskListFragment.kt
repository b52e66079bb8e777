/*
 * Shows a paged, pull-to-refresh list of live rooms, and each row's button depends on the
 * fragment's status argument and the room's liveStatus. Paging state lives in loadPage and the
 * shared mList. Results from LiveViewModel.getLiveData arrive through the liveData observer, which
 * clears the list on page 1, appends items and toggles load-more. Paying from a row sends livePay,
 * and a successful payment triggers a fresh page-1 load. A room ready to start opens a
 * confirmation dialog that launches TCCameraAnchorActivity with the room and stored user details.
 */
package com.bravarex.zhibo

import android.app.AlertDialog
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.Glide
import com.bravarex.base.ui.configWindow
import com.bravarex.base.ui.widget.RecyclerViewDivider
import com.bravarex.base.ui.widget.ShadowContainer
import com.bravarex.base.utils.PreferencesUtils
import com.bravarex.wallet.ui.base.BasesFragment
import com.bravarex.zhibo.popwindow.LivePayDialog
import com.bravarex.zhibo.vm.LiveViewModel
import com.noober.background.drawable.DrawableCreator
import com.tencent.qcloud.xiaozhibo.anchor.TCCameraAnchorActivity
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

import kotlinx.android.synthetic.main.fragment_ask_list.*
import org.jetbrains.anko.support.v4.startActivity
import org.jetbrains.anko.toast
import org.koin.android.ext.android.inject

class AskListFragment : BasesFragment() {
    override fun getLayout(): Int = R.layout.fragment_ask_list

    companion object {
        private const val LIVE_STATUS = "live_status"
        private const val ZHIBO_TYPE = "zhibo_type"

        /**
         * initData reads LIVE_STATUS back into status, which selects how every row's button is
         * drawn.
         */
        fun newInstance(type: Int, status: Int): AskListFragment {
            val bundle = Bundle()
            bundle.putInt(ZHIBO_TYPE, type)
            bundle.putInt(LIVE_STATUS, status)
            val fragment = AskListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Stays 0 until initData copies the argument. 0 draws every row as a disabled pay button, 1
     * follows each room's liveStatus, and 2 hides the button container.
     */
    internal var status = 0
    internal val liveViewModel: LiveViewModel by inject()
    private lateinit var mCommonAdapter: CommonAdapter<*>
    private val mList = ArrayList<LiveRoom>()
    /**
     * Next page to request. Refresh and a successful payment reset it to 1, and each successful
     * response carrying data advances it by one, so load-more asks for the following page.
     */
    private var loadPage = 1

    /**
     * These dialog views and dialogs are built lazily on first use, after the fragment has an
     * activity, and are then reused.
     */
    private val zhiboView: View by lazy {
        LayoutInflater.from(activity).inflate(R.layout.dialog_zhibo_choose, null)
    }
    private val zhiboDialog: AlertDialog by lazy {
        AlertDialog.Builder(activity).create()
    }
    private val zhiboTipView: View by lazy {
        LayoutInflater.from(activity).inflate(R.layout.dialog_go_zhibo, null)
    }
    private val zhiboTipDialog: AlertDialog by lazy {
        AlertDialog.Builder(activity).create()
    }

    /**
     * Reads the stored user id, uid, nickname and head picture, then shows a centered confirmation
     * dialog. OK passes them to TCCameraAnchorActivity with the room's duration, category, id,
     * title, cover and orderSn, and Cancel only dismisses.
     */
    internal fun gotoLive(liveRoom: LiveRoom) {
        val userid = PreferencesUtils.getString(activity, MyZhibo.KEY_USERID)
        val uid = PreferencesUtils.getString(activity, MyZhibo.KEY_UID)
        val nickName = PreferencesUtils.getString(activity, MyZhibo.KEY_NICKNAME)
        val headPic = PreferencesUtils.getString(activity, MyZhibo.KEY_HEADPIC)
        zhiboTipDialog.setView(zhiboTipView)
        // Listeners are set anew on each call, so OK always launches the room passed most
        // recently.
        zhiboTipView.findViewById<TextView>(R.id.tv_cancle).setOnClickListener { zhiboTipDialog.dismiss() }
        zhiboTipView.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
            zhiboTipDialog.dismiss()
            startActivity<TCCameraAnchorActivity>(
                    "room_duration" to liveRoom.duration,
                    "room_category" to liveRoom.category,
                    "room_uid" to liveRoom.id,
                    "room_title" to liveRoom.title,
                    "uid" to uid,
                    "user_id" to userid,
                    "user_nick" to nickName,
                    "user_headpic" to headPic,
                    "cover_pic" to liveRoom.cover,
                    "live_id" to liveRoom.orderSn,
                    "user_location" to "没有开启定位"
            )
        }
        zhiboTipDialog.configWindow(Gravity.CENTER)
        zhiboTipDialog.show()
    }

    override fun initData() {
        arguments?.let {
            status = it.getInt(LIVE_STATUS)
        }

        // Closes the loading indicator shown when the password was entered. On success the list is
        // reloaded from page 1 so the paid room's new state appears.
        liveViewModel.livePayData.observe(viewLifecycleOwner, Observer { result ->
            dismiss()
            if (result.isSucceed) {
                loadPage = 1
                liveViewModel.getLiveData(loadPage, status)
            } else {
                requireActivity().toast(result.error())
            }
        })
        liveViewModel.liveData.observe(viewLifecycleOwner, Observer { result ->
            if (result.isSucceed) {
                result.data()?.let { page ->
                    if (loadPage == 1) {
                        mList.clear()
                        swl_layout.onRefreshComplete()
                    }
                    // Incremented even when items is empty, so the next load-more asks for the
                    // page after this one.
                    loadPage++
                    if (page.items?.isNotEmpty() == true) {
                        mList.addAll(page.items!!)
                    }
                    // Load-more stays on while fewer rows are held than the server total. For
                    // example, with total 25 and 10 items per page, sizes 10 and 20 keep it on and
                    // 25 turns it off.
                    rv_list.setHasLoadMore(mList.size < page.total)
                    mCommonAdapter.notifyDataSetChanged()
                }
            } else {
                requireActivity().toast(result.error())
            }
            // Both indicators are stopped whatever the outcome, including a failure or a null data
            // payload.
            swl_layout.onRefreshComplete()
            rv_list.onLoadMoreComplete()
        })
    }

    override fun initListener() {
        super.initListener()
        swl_layout.setOnRefreshListener {
            // Page 1 makes the liveData observer clear mList before adding the new items.
            loadPage = 1
            liveViewModel.getLiveData(loadPage, status)
        }
        rv_list.setOnLoadMoreListener {
            // Uses loadPage as already advanced by the previous response.
            liveViewModel.getLiveData(loadPage, status)
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on every resume, so returning from the anchor screen shows current statuses.
        swl_layout.autoRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListener()
        rv_list.addItemDecoration(RecyclerViewDivider(context, LinearLayoutManager.VERTICAL, 1f, Color.parseColor("#FFF0F1F5")))
        // The adapter wraps mList directly, so rows change only through the observer's clear and
        // addAll followed by notifyDataSetChanged.
        mCommonAdapter = object : CommonAdapter<LiveRoom>(context, R.layout.listitem_ask, mList) {
            override fun convert(holder: ViewHolder, data: LiveRoom, position: Int) {
                holder.setText(R.id.tv_live_title, data.title.toString())
                Glide.with(mContext).load(data.cover).into(holder.getView<ImageView>(R.id.iv_live_cover))
                val container = holder.getView<ShadowContainer>(R.id.container_layout)
                val tvStart = holder.getView<AppCompatButton>(R.id.tv_start_zhibo)
                container.let {
                    // Visibility and enabled state are reset on every bind because recycled rows
                    // keep whatever the previous room set.
                    it.visibility = View.VISIBLE
                    tvStart.isEnabled = true
                    // A status other than 0, 1 or 2 leaves the button visible and enabled, with
                    // the text it last had.
                    when (status) {
                        0 -> {
                            // Disabling also stops a click listener left on the recycled button by
                            // an earlier bind from firing.
                            tvStart.isEnabled = false
                            holder.setText(R.id.tv_start_zhibo, resources.getString(R.string.live_ask_pay))
                            container.setShadowColor(Color.parseColor("#4D909090"))
                            val drawable = DrawableCreator.Builder()
                                    .setCornersRadius(ConvertUtils.dp2px(4f).toFloat())
                                    .setSolidColor(Color.parseColor("#FFD3D3D3"))
                                    .build()
                            // View.setBackground exists only from API 16, hence the version check;
                            // older devices keep the layout's background.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                tvStart.background = drawable
                            }
                        }
                        1 -> {
                            when (data.liveStatus) {
                                1 -> {
                                    holder.setText(R.id.tv_start_zhibo, resources.getString(R.string.live_ask_pay))
                                    container.setShadowColor(Color.parseColor("#4DFF3030"))
                                    val drawable = DrawableCreator.Builder()
                                            .setCornersRadius(ConvertUtils.dp2px(4f).toFloat())
                                            .setSolidColor(Color.parseColor("#FFFFB129"))
                                            .build()
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                        tvStart.background = drawable
                                    }
                                    holder.setOnClickListener(R.id.tv_start_zhibo) {
                                        // The dialog collects a payment password, and the result
                                        // comes back through livePayData in initData.
                                        LivePayDialog(mContext, R.style.dialog, data.price, data.unit, object : LivePayDialog.PayPasswordListener {
                                            override fun onInput(password: String) {
                                                showLoading()
                                                liveViewModel.livePay(data.orderSn, password)
                                            }
                                        }).show()
                                    }
                                }
                                2 -> {
                                    holder.setText(R.id.tv_start_zhibo, resources.getString(R.string.live_ask_next))
                                    container.setShadowColor(Color.parseColor("#4D3030FF"))
                                    val drawable = DrawableCreator.Builder()
                                            .setCornersRadius(ConvertUtils.dp2px(4f).toFloat())
                                            .setSolidColor(Color.parseColor("#FF293FFF"))
                                            .build()
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                        tvStart.background = drawable
                                    }
                                    holder.setOnClickListener(R.id.tv_start_zhibo) {
                                        gotoLive(data)
                                    }
                                }
                                4 -> {
                                    // Finished rooms are disabled so an earlier bind's pay or
                                    // start listener cannot fire.
                                    tvStart.isEnabled = false
                                    holder.setText(R.id.tv_start_zhibo, resources.getString(R.string.live_ask_over))
                                    container.setShadowColor(Color.parseColor("#4D909090"))
                                    val drawable = DrawableCreator.Builder()
                                            .setCornersRadius(ConvertUtils.dp2px(4f).toFloat())
                                            .setSolidColor(Color.parseColor("#FFD3D3D3"))
                                            .build()
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                        tvStart.background = drawable
                                    }
                                }
                                else -> {
                                    // Any other liveStatus hides the whole button area.
                                    container.visibility = View.GONE
                                }
                            }
                        }
                        2 -> {
                            // Rows then show only title and cover.
                            container.visibility = View.GONE
                        }
                    }
                }
            }
        }
        rv_list.setAdapter(mCommonAdapter)
        // Runs last so that mCommonAdapter is initialized before an observer can call
        // notifyDataSetChanged; viewLifecycleOwner also exists by this point.
        initData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
