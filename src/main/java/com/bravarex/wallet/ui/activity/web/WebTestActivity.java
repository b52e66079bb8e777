/*
 * Lets a user type or pick a URL and open it in the H5 page registered at "/wallet/h5". Used URLs
 * are stored as one JSON array string under the preference key "testurl", and initData reloads
 * that array into mUrlList on every onResume. Tapping a row copies its URL into the input, and
 * long-pressing a row offers to delete it. Opening a URL adds it to the list when it is new. Every
 * change rewrites the whole preference, so the stored array and the in-memory list stay the same.
 */
package com.bravarex.wallet.ui.activity.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.bravarex.base.utils.PreferencesUtils;
import com.bravarex.wallet.R;
import com.bravarex.wallet.ui.activity.NewPage;
import com.bravarex.wallet.ui.base.BaseActivity;
import com.bravarex.wallet.ui.widget.MDialog;
import com.bravarex.wallet.ui.widget.indicator.StateView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class WebTestActivity extends BaseActivity {
    @BindView(R.id.et_url)
    EditText mEtUrl;
    @BindView(R.id.btn_to_web)
    Button mBtnToWeb;
    @BindView(com.lh.wallet.R.id.stateView)
    StateView mStateView;
    @BindView(com.lh.wallet.R.id.rv_list)
    RecyclerViewFinal mRvList;

    /**
     * The adapter reads mUrlList directly, so a change followed by notifyDataSetChanged is enough
     * to redraw the list.
     */
    private CommonAdapter mCommonAdapter;

    private List<String> mUrlList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_test);
        ButterKnife.bind(this);
        setStateView(mStateView);
        // Only the views are set up here. initData runs from onResume, which comes after onCreate,
        // so the adapter already exists when data loads.
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mCommonAdapter = new CommonAdapter<String>(this, R.layout.layout_text_m, mUrlList) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(com.bravarex.zhibo.R.id.tv_value, s);
            }
        };
        mRvList.setLayoutManager(linearLayoutManager);
        mRvList.setAdapter(mCommonAdapter);

        mRvList.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                mEtUrl.setText(mUrlList.get(position));
            }
        });

        mRvList.setOnItemLongClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongCLick(RecyclerView.ViewHolder vh, final int position) {
                // The dialog's choice 1 removes the entry at the long-pressed position, refreshes
                // the list and saves the remaining URLs.
                MDialog mDialog = new MDialog(WebTestActivity.this, 0);
                mDialog.setTitle("是否刪除？");
                mDialog.setDialogListener(new MDialog.DialogListener() {
                    @Override
                    public void whichClick(int which) {
                        if (which == 1) {
                            mUrlList.remove(position);
                            mCommonAdapter.notifyDataSetChanged();
                            Gson gson = new Gson();
                            String result = gson.toJson(mUrlList);
                            PreferencesUtils.putString(mContext, "testurl", result);
                        }
                    }
                });
                // Returning false reports the long press as not consumed.
                return false;
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        String testurl = PreferencesUtils.getString(mContext, "testurl");
        // A missing or empty preference leaves the list as it is.
        if (!TextUtils.isEmpty(testurl)) {
            Gson gson = new Gson();
            List<String> list = gson.fromJson(testurl, new TypeToken<List<String>>() {
            }.getType());
            // Clearing first keeps repeated resumes from appending the same URLs again.
            mUrlList.clear();
            mUrlList.addAll(list);
            mCommonAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.btn_to_web)
    public void onViewClicked() {
        gotoWebTest();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Menu item id 1 does the same as the button: it opens the URL currently in the input.
        menu.add(0, 1, 0, "刷新").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == 1) {
            gotoWebTest();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void gotoWebTest() {
        String url = mEtUrl.getText().toString();
        // A URL already in the list is not saved twice, so opening the same address twice stores
        // it once. An empty input is stored like any other text.
        if (!mUrlList.contains(url)) {
            mUrlList.add(url);
            Gson gson = new Gson();
            String result = gson.toJson(mUrlList);
            PreferencesUtils.putString(mContext, "testurl", result);
        }
        Bundle bundle = new Bundle();
        // The key "h5_url" matches the extra that WebAppDetailsActivity reads in initIntent.
        bundle.putString("h5_url", url);
        NewPage.navigate("/wallet/h5", bundle);
    }
}
