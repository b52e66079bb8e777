// Stand-in for LoadingViewFinal's cn.finalteam.loadingviewfinal.RecyclerViewFinal: a RecyclerView whose adapter is
// wrapped with header views and item click listeners, and which asks for the next page when scrolled to its end.
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewFinal extends RecyclerView {

    private HeaderAndFooterRecyclerViewAdapter wrapper;
    private final List<View> headers = new ArrayList<>();
    private HeaderAndFooterRecyclerViewAdapter.OnItemClickListener itemClickListener;
    private HeaderAndFooterRecyclerViewAdapter.OnItemLongClickListener itemLongClickListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean hasLoadMore;
    private boolean loadingMore;

    public RecyclerViewFinal(Context context) {
        this(context, null);
    }

    public RecyclerViewFinal(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only the listener is called here, and no loading view appears at the end of the
                // list, unlike LoadingViewFinal's RecyclerViewFinal, which shows a load-more
                // footer while a page loads.
                if (hasLoadMore && !loadingMore && loadMoreListener != null && isAtEnd()) {
                    loadingMore = true;
                    loadMoreListener.loadMore();
                }
            }
        });
    }

    private boolean isAtEnd() {
        LayoutManager lm = getLayoutManager();
        Adapter<?> adapter = getAdapter();
        return lm instanceof LinearLayoutManager && adapter != null && adapter.getItemCount() > 0
                && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= adapter.getItemCount() - 1;
    }

    @Override
    @SuppressWarnings("rawtypes")
    public void setAdapter(Adapter adapter) {
        if (adapter == null) {
            wrapper = null;
            super.setAdapter(null);
            return;
        }
        wrapper = new HeaderAndFooterRecyclerViewAdapter(adapter);
        for (View header : headers) {
            wrapper.addHeaderView(header);
        }
        wrapper.setOnItemClickListener(itemClickListener);
        wrapper.setOnItemLongClickListener(itemLongClickListener);
        super.setAdapter(wrapper);
    }

    public void addHeaderView(View view) {
        headers.add(view);
        if (wrapper != null) {
            wrapper.addHeaderView(view);
        }
    }

    public void setOnItemClickListener(HeaderAndFooterRecyclerViewAdapter.OnItemClickListener listener) {
        itemClickListener = listener;
        if (wrapper != null) {
            wrapper.setOnItemClickListener(listener);
            wrapper.notifyDataSetChanged();
        }
    }

    public void setOnItemLongClickListener(HeaderAndFooterRecyclerViewAdapter.OnItemLongClickListener listener) {
        itemLongClickListener = listener;
        if (wrapper != null) {
            wrapper.setOnItemLongClickListener(listener);
            wrapper.notifyDataSetChanged();
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Whether more pages exist; while false the end of the list asks for nothing. */
    public void setHasLoadMore(boolean hasLoadMore) {
        this.hasLoadMore = hasLoadMore;
    }

    /** The page asked for has arrived (or failed): the next scroll to the end may ask again. */
    public void onLoadMoreComplete() {
        loadingMore = false;
    }
}
