/*
 * Binds wallet coin entries to list rows, and wraps each row in a swipeable layout with left and
 * right menus. The fragment passed in supplies those menus, and convert fills in the texts and
 * icons for a coin. Taps and long presses on a row's middle area are passed, with the row's
 * current position, to the listener set through setItemClickListener.
 */
package com.bravarex.wallet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bravarex.wallet.R;
import com.bravarex.wallet.db.entity.BaseCoin;
import com.bravarex.wallet.ui.widget.swipe.SwipeMenuLayout;
import com.bravarex.wallet.ui.widget.swipe.SwipeMenuView;
import com.bravarex.wallet.ui.widget.swipe.helper.SwipeMenuBuilder;
import com.bravarex.wallet.utils.CoinUtils;
import com.bravarex.wallet.utils.DecimalUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class WalletAdapter extends CommonAdapter<BaseCoin> {

    private ItemClickListener itemClickListener;
    private SwipeMenuBuilder swipeMenuBuilder;

    public WalletAdapter(Context context, int layoutId, List<BaseCoin> datas, Fragment fragment) {
        super(context, layoutId, datas);
        // The fragment must implement SwipeMenuBuilder; any other fragment makes this cast throw
        // ClassCastException.
        swipeMenuBuilder = (SwipeMenuBuilder) fragment;
    }

    @Override
    protected void convert(ViewHolder holder, BaseCoin dataBean, int position) {
        String equal = mContext.getString(R.string.equal);

        holder.setText(R.id.name, dataBean.getUIName());
        // The nickname is shown in parentheses, so "Savings" becomes "(Savings)". A null or empty
        // nickname gives an empty string, which also clears old text from a recycled row.
        holder.setText(R.id.nickName, TextUtils.isEmpty(dataBean.getNickname()) ? "" : "(" + dataBean.getNickname() + ")");
        holder.setText(R.id.balance, DecimalUtils.formatBalance(dataBean.getBalance()));

        String moneySign = CoinUtils.getMoneySign();

        // The fiat value is the balance converted by the coin's country rate and formatted to 2
        // decimals, after the equal text and money sign. The unit price below uses formatDecimal's
        // default formatting instead.
        holder.setText(R.id.money,
                equal + moneySign + DecimalUtils.formatDecimal(CoinUtils.convertAmountByRate(dataBean.getBalance(),dataBean.getCountryRate()), 2));
        holder.setText(R.id.price, equal + moneySign + DecimalUtils.formatDecimal(dataBean.getCountryRate()));

        // Visibility is set in both branches because rows are recycled; otherwise a token row's
        // chain icon could stay visible on a non-token coin.
        if (CoinUtils.isTokenCoin(dataBean)) {
            holder.setVisible(R.id.smallIcon, true);
            holder.setImageResource(R.id.smallIcon, CoinUtils.getChainIconRes(dataBean));
        } else {
            holder.setVisible(R.id.smallIcon, false);
        }

        ImageView imageView = holder.getView(R.id.icon);
        Glide.with(mContext)
                .load(dataBean.getIcon())
                .into(imageView);
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // The layout comes from the delegate for this view type, but the inflated view becomes the
        // middle of a SwipeMenuLayout rather than the row itself.
        int layoutId = mItemViewDelegateManager.getItemViewDelegate(viewType).getItemViewLayoutId();
        View middleView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        // Every holder gets new left and right menus, since one Android view can have only one
        // parent.
        SwipeMenuView leftMenu = swipeMenuBuilder.createLeft();
        SwipeMenuView rightMenu = swipeMenuBuilder.createRight();
        SwipeMenuLayout itemView = new SwipeMenuLayout(middleView, rightMenu, leftMenu,
                new BounceInterpolator(), new LinearInterpolator());

        final ViewHolder viewHolder = new ViewHolder(mContext, itemView);
        // Keeps the base adapter's creation hook running for the wrapped row view.
        onViewHolderCreated(viewHolder, viewHolder.getConvertView());
        viewHolder.setOnClickListener(R.id.middle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read when the click happens, so it still matches the row
                    // after inserts or removals. It can be RecyclerView.NO_POSITION (-1) if the
                    // row has been removed.
                    int position = viewHolder.getAbsoluteAdapterPosition();
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
        viewHolder.setOnLongClickListener(R.id.middle, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null) {
                    int position = viewHolder.getAbsoluteAdapterPosition();
                    itemClickListener.onItemLongClick(v, position);
                }
                // Consuming the long press keeps the click listener from also running on release.
                return true;
            }
        });
        return viewHolder;
    }

    /**
     * May be null, in which case clicks and long presses are not forwarded.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
