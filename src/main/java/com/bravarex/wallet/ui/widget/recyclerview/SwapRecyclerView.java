/*
 * Gives RecyclerView a private HeaderAdapter that counts the header list first and then the
 * wrapped adapter's rows. A position below the header count is served from the header list, while
 * every other position has that count subtracted before it reaches the wrapped adapter. Header
 * view types and ids come from reserved minimum values, so each can be told apart from the wrapped
 * rows. setAdapter releases the old wrapper's observer before wrapping the new adapter.
 */
package com.bravarex.wallet.ui.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

// A RecyclerView with header views above the adapter's rows. The adapter set is wrapped; its
// notifications are passed on shifted by the number of headers, so positions given to it stay its own.
// Rows that are swipe-menu layouts take their horizontal drags themselves.
public class SwapRecyclerView extends RecyclerView {
    /**
     * Shared by the view and its wrapper. The wrapper reads headers.size() on every call, so the
     * header count is live and not fixed at setAdapter.
     */
    private final List<View> headers = new ArrayList<>();
    private HeaderAdapter wrapper;

    public SwapRecyclerView(@NonNull Context context) {
        super(context);
    }

    public SwapRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SwapRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Headers are appended after the existing ones. With an adapter set, the new header's index is
     * announced so the list shows it at once; headers added before setAdapter are simply counted
     * from the start.
     */
    public void addHeaderView(View header) {
        headers.add(header);
        if (wrapper != null) {
            wrapper.notifyItemInserted(headers.size() - 1);
        }
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // Unregistering the previous wrapper's observer stops the old adapter's changes from
        // reaching this list.
        if (wrapper != null) {
            wrapper.release();
        }
        // Passing null detaches the list and leaves no wrapper.
        wrapper = adapter == null ? null : new HeaderAdapter(adapter);
        super.setAdapter(wrapper);
    }

    private final class HeaderAdapter extends Adapter<ViewHolder> {
        /**
         * Header view types are Integer.MIN_VALUE plus the header's index, so header 0 has type
         * MIN_VALUE and header 2 has MIN_VALUE + 2. onCreateViewHolder maps the type back to the
         * header.
         */
        private static final int HEADER_TYPE_BASE = Integer.MIN_VALUE;
        @SuppressWarnings("rawtypes")
        private final Adapter inner;
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                // A whole-set change is passed on unshifted, since it covers the headers too.
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                notifyItemRangeChanged(positionStart + headers.size(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Moves are forwarded one item at a time because notifyItemMoved takes a single
                // item. Example: with 2 headers, moving 3 items from 0 to 5 sends 2→7, 3→8 and
                // 4→9.
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + headers.size() + i, toPosition + headers.size() + i);
                }
            }
        };

        @SuppressWarnings("rawtypes")
        HeaderAdapter(Adapter inner) {
            this.inner = inner;
            // The wrapper uses stable ids only if the wrapped adapter does. Header ids are
            // Long.MIN_VALUE plus the header index.
            setHasStableIds(inner.hasStableIds());
            inner.registerAdapterDataObserver(observer);
        }

        void release() {
            inner.unregisterAdapterDataObserver(observer);
        }

        private boolean isHeaderType(int viewType) {
            return viewType >= HEADER_TYPE_BASE && viewType < HEADER_TYPE_BASE + headers.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Example with 2 headers: positions 0 and 1 are headers, and position 2 asks the
            // wrapped adapter for its row 0.
            if (position < headers.size()) {
                return HEADER_TYPE_BASE + position;
            }
            return inner.getItemViewType(position - headers.size());
        }

        @Override
        public long getItemId(int position) {
            if (position < headers.size()) {
                return Long.MIN_VALUE + position;
            }
            return inner.getItemId(position - headers.size());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (isHeaderType(viewType)) {
                View header = headers.get(viewType - HEADER_TYPE_BASE);
                // A view can have only one parent, so the header is taken out of any earlier
                // parent before a new holder uses it.
                if (header.getParent() instanceof ViewGroup) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                // Headers without layout params get a full-width, wrap-height row.
                if (header.getLayoutParams() == null) {
                    header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
                // ViewHolder is abstract, hence the empty anonymous subclass.
                return new ViewHolder(header) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            // Header holders are never bound; the header view is shown as supplied.
            if (position >= headers.size()) {
                inner.onBindViewHolder(holder, position - headers.size(), payloads);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (position >= headers.size()) {
                inner.onBindViewHolder(holder, position - headers.size());
            }
        }

        @Override
        public int getItemCount() {
            return headers.size() + inner.getItemCount();
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            // Holders of a header type are kept away from the wrapped adapter, which never created
            // them.
            if (!isHeaderType(holder.getItemViewType())) {
                inner.onViewRecycled(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            if (!isHeaderType(holder.getItemViewType())) {
                inner.onViewAttachedToWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            if (!isHeaderType(holder.getItemViewType())) {
                inner.onViewDetachedFromWindow(holder);
            }
        }
    }
}
