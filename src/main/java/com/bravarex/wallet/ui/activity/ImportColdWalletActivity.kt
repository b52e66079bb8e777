/*
 * Confirms a cold-wallet import, or adds coins to an existing wallet, from a JSON coin array
 * passed in the launching intent. onCreate calls initIntent, initView, initListener, initObserver
 * and initData in that order. This way the mode is known before the views are set up, and the
 * adapter exists before the observer can refresh it. The supported-chain result is matched by name
 * against the JSON coins to fill list. The RecyclerView shows list, and the import button later
 * saves it on a background thread, posts an event for the current mode and returns to
 * MainActivity.
 */
package com.bravarex.wallet.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.bravarex.wallet.R
import com.bravarex.wallet.db.entity.Coin
import com.bravarex.wallet.db.entity.PWallet
import com.bravarex.wallet.event.AddCoinEvent
import com.bravarex.wallet.event.MyWalletEvent
import com.bravarex.wallet.manager.GoManager
import com.bravarex.wallet.ui.base.KtBaseActivity
import com.bravarex.wallet.vm.InitWalletViewModel
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import kotlinx.android.synthetic.main.activity_import_cold_wallet.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.uiThread
import org.koin.android.ext.android.inject
import org.litepal.LitePal
import org.litepal.extension.find

class ImportColdWalletActivity : KtBaseActivity() {
    /**
     * RESULT and TYPE are intent extra keys; IMPORT_TYPE and ADD_TYPE are the TYPE values compared
     * with ==, so any other value skips every mode branch.
     */
    companion object {
        @JvmField
        var RESULT: String = "result"
        @JvmField
        var TYPE: String = "type"
        @JvmField
        var IMPORT_TYPE: String = "0"
        @JvmField
        var ADD_TYPE: String = "1"
    }

    /**
     * Created in initView over list, so it must exist before the chain observer fires.
     */
    private lateinit var mAdapter: CommonAdapter<Coin>
    /**
     * JSON array of Coin objects from the RESULT extra, parsed only when the supported-chain
     * result arrives.
     */
    private var coldJson: String? = null
    private val initWalletViewModel: InitWalletViewModel by inject()
    /**
     * Supported chains whose name matched a cold coin, each carrying that coin's address; shared
     * by the adapter and the import handler.
     */
    var list: MutableList<Coin> = mutableListOf()
    var mType: String = IMPORT_TYPE
    /**
     * A fresh wallet in import mode; in add mode it is replaced by the wallet passed under
     * PWallet's simple class name.
     */
    var mPWallet: PWallet = PWallet()
    /**
     * Suffix for the default wallet name, raised in initView until no stored wallet uses the name.
     */
    private var count = 1

    override fun initData() {
        super.initData()
        disInLoading()
        // The result reaches the observer registered in initObserver.
        initWalletViewModel.getSupportedChain()
    }

    override fun initIntent() {
        super.initIntent()
        coldJson = intent.getStringExtra(RESULT)
        mType = intent.getStringExtra(TYPE)
        if (mType == ADD_TYPE) {
            // The cast throws if the extra is absent or not a PWallet, so add-mode callers must
            // supply it.
            mPWallet = intent.getSerializableExtra(PWallet::class.java.simpleName) as PWallet
        }
    }

    override fun initListener() {
        super.initListener()
        // In add mode the name field is hidden but still holds the unused name generated in
        // initView, so both checks below pass.
        btn_cold_import.setOnClickListener {
            showLoading()
            val name = et_cold_name.text.toString()
            if (name.isEmpty()) {
                disInLoading()
                Toast.makeText(this, getString(R.string.my_wallet_detail_name), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Uniqueness is checked against every stored PWallet, whatever the mode.
            val sameName = LitePal.where("name = ?", name).find<PWallet>()
            if (sameName.isNotEmpty()) {
                disInLoading()
                Toast.makeText(this, getString(R.string.my_wallet_detail_name_exist), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            doAsync {
                // Loads the wallet's coins eagerly; in import mode mPWallet is unsaved, so its id
                // is the default value.
                val pCoins = LitePal.where("pwallet_id = ?", mPWallet.id.toString()).find(Coin::class.java, true)
                // Chains are checked and saved one at a time, so when a duplicate name stops the
                // task, chains earlier in list are already saved and registered.
                for (chain in list) {
                    if (mType == ADD_TYPE) {
                        for (coin in pCoins) {
                            if (coin.name == chain.name) {
                                uiThread {
                                    disInLoading()
                                    Toast.makeText(this@ImportColdWalletActivity, coin.name + "币种已存在", Toast.LENGTH_SHORT).show()
                                }
                                return@doAsync
                            }
                        }
                    }
                    // Marks the chain with status 1, saves it and passes its address and chain to
                    // GoManager.sendWithRegistrationId.
                    chain.status = 1
                    chain.save()
                    GoManager.sendWithRegistrationId(chain.address, chain.chain)
                }

                // Import mode fills the new wallet's name, observe type and empty password; add
                // mode reloads the stored wallet so coins are appended to the persisted record.
                if (mType == IMPORT_TYPE) {
                    mPWallet.name = name
                    mPWallet.type = PWallet.TYPE_OBSERVE // 标记为观察钱包
                    mPWallet.password = ""
                } else if (mType == ADD_TYPE) {
                    mPWallet = LitePal.find(PWallet::class.java, mPWallet.id)
                }
                // Links the chains, saves the wallet and makes it the wallet in use before any
                // event is posted.
                mPWallet.coinList.addAll(list)
                mPWallet.save()
                PWallet.setUsingWallet(mPWallet)

                if (mType == ADD_TYPE) {
                    EventBus.getDefault().post(AddCoinEvent())
                } else if (mType == IMPORT_TYPE) {
                    EventBus.getDefault().post(MyWalletEvent(mPWallet))
                }

                // Opens MainActivity with extra from=2 and closes this screen.
                uiThread {
                    disInLoading()
                    Toast.makeText(this@ImportColdWalletActivity, getString(R.string.my_import_success), Toast.LENGTH_SHORT).show()
                    startActivity<MainActivity>("from" to 2)
                    finish()
                }

            }

        }

    }

    override fun initObserver() {
        super.initObserver()

        // Example: with chains [A, B, C] and cold coins [A], A gets the cold address, list reaches
        // size 1 and the outer loop stops. A cold name listed twice adds the same chain object
        // twice.
        initWalletViewModel.getSupportedChain.observe(this, Observer { result ->
            disInLoading()
            if (result.isSucceed) {
                val data = result.data()
                val coldData = JSON.parseArray(coldJson, Coin::class.java)
                if (data != null) {
                    list.clear()
                    loop@ for (d in data) {
                        for (c in coldData) {
                            if (d.name == c.name) {
                                d.address = c.address
                                list.add(d)
                                if (list.size == coldData.size) {
                                    break@loop
                                }
                            }
                        }
                    }
                    // Row order follows the supported-chain list, not the JSON order.
                    mAdapter.notifyDataSetChanged()
                }
            } else {
                // On failure only the error is shown; list keeps its previous contents.
                Toast.makeText(this, result.error(), Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun initView() {
        super.initView()
        // Add mode hides the title and name field, but the default name below is still generated
        // and set.
        if (mType == ADD_TYPE) {
            title = "添加币种"
            tv_cold_title.visibility = View.GONE
            et_cold_name.visibility = View.GONE
        } else if (mType == IMPORT_TYPE) {
            title = "导入确认"
            tv_cold_title.visibility = View.VISIBLE
            et_cold_name.visibility = View.VISIBLE
        }

        // Tries the fixed prefix with suffix 1 upward until no stored wallet has that name; if
        // suffixes 1 and 2 exist, the field gets suffix 3.
        var name = "观察冷钱包$count"
        var sameName = LitePal.where("name = ?", name).find<PWallet>()
        while (sameName.isNotEmpty()) {
            count += 1
            name = "观察冷钱包$count"
            sameName = LitePal.where("name = ?", name).find<PWallet>()
        }
        et_cold_name.setText(name)


        rv_cold.layoutManager = LinearLayoutManager(this)
        // The adapter holds list by reference, so the observer's changes appear after
        // notifyDataSetChanged.
        mAdapter = object : CommonAdapter<Coin>(this, R.layout.view_import_chain, list) {
            override fun convert(holder: ViewHolder, coin: Coin, position: Int) {
                holder.setText(R.id.tv_coinName, coin.name)
                val icon = holder.getView<ImageView>(R.id.iv_coinIcon)
                Glide.with(this@ImportColdWalletActivity).load(coin.icon).into(icon)
            }
        }
        rv_cold.adapter = mAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_import_cold_wallet)
        initIntent()
        initView()
        initListener()
        initObserver()
        initData()
    }

}
