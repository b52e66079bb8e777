// Stand-in for LoadingViewFinal's cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal (AndroidX SwipeRefreshLayout),
// with autoRefresh() and onRefreshComplete().
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SwipeRefreshLayoutFinal extends SwipeRefreshLayout {

    private OnRefreshListener refreshListener;

    public SwipeRefreshLayoutFinal(Context context) {
        super(context);
    }

    public SwipeRefreshLayoutFinal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        super.setOnRefreshListener(listener);
    }

    /** Shows the spinner and runs the refresh listener, as a pull would. */
    public void autoRefresh() {
        setRefreshing(true);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /** Hides the spinner. */
    public void onRefreshComplete() {
        setRefreshing(false);
    }
}
