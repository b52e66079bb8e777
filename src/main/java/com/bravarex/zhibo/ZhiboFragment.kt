/*
 * Shows a two-column grid of streams limited to one category, and opens a live or playback player
 * when one is tapped. newInstance stores the category in the arguments, and onViewCreated reads it
 * before calling initView. initView wires pull-to-refresh and binds an adapter to mZhiboList.
 * refreshLives asks TCVideoListMgr for the list, keeps only entries whose category equals the
 * stored type, and tells the adapter to redraw. The player is started for a result, so coming back
 * from it with any result other than cancelled reloads the list.
 */
package com.bravarex.zhibo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager

import com.bumptech.glide.Glide
import com.bravarex.wallet.ui.base.BasesFragment
import com.bravarex.zhibo.utils.GlideUtils
import com.tencent.qcloud.xiaozhibo.audience.TCAudienceActivity
import com.tencent.qcloud.xiaozhibo.common.utils.TCGlideCircleTransform
import com.tencent.qcloud.xiaozhibo.main.videolist.utils.TCVideoInfo
import com.tencent.qcloud.xiaozhibo.main.videolist.utils.TCVideoListMgr
import com.tencent.qcloud.xiaozhibo.playback.TCPlaybackActivity
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_zhibo.*

class ZhiboFragment : BasesFragment() {

    // refreshLives edits mZhiboList in place and then notifies this adapter, so the list object
    // the adapter holds is never replaced.
    private lateinit var mCommonAdapter: CommonAdapter<*>

    private val mZhiboList: MutableList<TCVideoInfo> = ArrayList()

    // Null when the arguments lack the key; then only entries whose category is also null pass the
    // filter.
    private var zhiboType: String? = ""

    // Request code that onActivityResult checks before it reloads.
    val START_LIVE_PLAY = 100

    override fun getLayout() = R.layout.fragment_zhibo

    override fun initView() {
        super.initView()

        swl_layout.setOnRefreshListener { refreshLives() }
        swl_layout.autoRefresh()

        // two-column grid
        rv_list.layoutManager = GridLayoutManager(context, 2)
        mCommonAdapter = object : CommonAdapter<TCVideoInfo>(context, R.layout.listitem_zhibo, mZhiboList){
            override fun convert(holder: ViewHolder, tcVideoInfo: TCVideoInfo, position: Int) {
                val zhiboBg = holder.getView<ImageView>(R.id.iv_zhibo_bg)
                val authorImg = holder.getView<ImageView>(R.id.iv_avatar)
                Log.v("tag=======", tcVideoInfo.toString())
                // Each image is loaded only when its URL is non-empty.
                if (!TextUtils.isEmpty(tcVideoInfo.frontCover)) {
                    Glide.with(context!!).load(tcVideoInfo.frontCover).into(zhiboBg)
                }
                if (!TextUtils.isEmpty(tcVideoInfo.avatar)) {
                    // The avatar goes through TCGlideCircleTransform, with R.mipmap.ic_face passed
                    // to GlideUtils.option.
                    GlideUtils.into(activity, GlideUtils.option(R.mipmap.ic_face, TCGlideCircleTransform(activity)), tcVideoInfo.avatar, authorImg)
                }
                holder.setText(R.id.tv_title, tcVideoInfo.title)
                holder.setText(R.id.tv_author, tcVideoInfo.nickname)
            }
        }
        rv_list.setAdapter(mCommonAdapter)

        // The position indexes mZhiboList directly, which is the same list the adapter draws.
        rv_list.setOnItemClickListener { _, position -> startLivePlay(mZhiboList[position]) }
    }

    private fun startLivePlay(item: TCVideoInfo) {

        val intent: Intent
        // livePlay chooses the player class; both get the same extras below.
        if (item.livePlay) //live
        {
            intent = Intent(activity, TCAudienceActivity::class.java)
            intent.putExtra("play_url", item.playUrl)

        } else //playback
        {
            intent = Intent(activity, TCPlaybackActivity::class.java)
            // Playback prefers the HLS URL and falls back to playUrl when it is empty.
            intent.putExtra("play_url", if (TextUtils.isEmpty(item.hlsPlayUrl)) item.playUrl else item.hlsPlayUrl)
        }
        intent.putExtra("uid", item.uid)
        // pusher_id and file_id are sent as empty text rather than null, and pusher_name falls
        // back to userId when there is no nickname.
        intent.putExtra("pusher_id", if (item.userId == null) "" else item.userId)
        intent.putExtra("pusher_name", if (TextUtils.isEmpty(item.nickname)) item.userId else item.nickname)
        intent.putExtra("pusher_avatar", item.avatar)
        // Counts are sent as text, so a likeCount of 12 arrives as "12".
        intent.putExtra("heart_count", "" + item.likeCount)
        intent.putExtra("member_count", "" + item.viewerCount)
        intent.putExtra("group_id", item.groupId)
        intent.putExtra("play_type", item.livePlay)
        intent.putExtra("file_id", if (item.fileId == null) "" else item.fileId)
        intent.putExtra("cover_pic", item.frontCover)
        intent.putExtra("timestamp", item.createTime)
        intent.putExtra("room_title", item.title)
        startActivityForResult(intent, START_LIVE_PLAY)
    }

    private fun refreshLives() {
        TCVideoListMgr.getInstance().fetchLiveList(activity, object : TCVideoListMgr.Listener {
            override fun onVideoList(code: Int, list: ArrayList<TCVideoInfo>?, refresh: Boolean) {
                // An answer that arrives after the page's view was destroyed has nothing to show.
                if (view == null) return
                // The refresh indicator stops whatever the code; a non-zero code leaves the shown
                // list unchanged.
                swl_layout.onRefreshComplete()
                if (code == 0) {
                    mZhiboList.clear()
                    // A zero code is taken to mean the list is non-null; a null list throws here.
                    for (info in list!!){
                        // Example: with type "music", entries in "music" and "game" leave only the
                        // "music" one.
                        if (info.category == zhiboType){
                            mZhiboList.add(info)
                        }
                    }
                    // The empty notice shows when nothing matched, including an empty list from
                    // the server.
                    if (mZhiboList.isEmpty()){
                        tv_empty.visibility = View.VISIBLE
                    }else{
                        tv_empty.visibility = View.GONE
                    }
                    mCommonAdapter.notifyDataSetChanged()
                }
            }
        })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        try {
            // Any result other than RESULT_CANCELED for this request reloads the list.
            if (START_LIVE_PLAY == requestCode && resultCode != Activity.RESULT_CANCELED) {
                refreshLives()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read before initView so the type is set before any list answer is filtered.
        zhiboType = arguments?.getString(ZHIBO_TYPE)

        initView()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        private const val ZHIBO_TYPE = "zhibo_type"

        /**
         * The type travels in the fragment's arguments, which Android keeps when it recreates the
         * fragment.
         */
        fun newInstance(type: String): ZhiboFragment {
            val args = Bundle()
            args.putString(ZHIBO_TYPE, type)
            val fragment = ZhiboFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
