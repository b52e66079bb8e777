// Stand-in for LoadingViewFinal's cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal (AndroidX SwipeRefreshLayout);
// its callers use the shrunk names c() (autoRefresh) and d() (onRefreshComplete).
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

    /** autoRefresh: shows the spinner and runs the refresh listener, as a pull would. */
    public void c() {
        setRefreshing(true);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /** onRefreshComplete: hides the spinner. */
    public void d() {
        setRefreshing(false);
    }
}
