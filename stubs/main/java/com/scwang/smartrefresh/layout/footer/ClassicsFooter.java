// Stand-in for SmartRefreshLayout 1.x's ClassicsFooter: a spinner with a "loading" line.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter extends LinearLayout implements RefreshFooter {

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        ProgressBar spinner = new ProgressBar(context);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        addView(spinner, new LayoutParams(size, size));
        TextView text = new TextView(context);
        // This text never changes here, whereas SmartRefreshLayout's ClassicsFooter updates its
        // text as the load moves from pulling to releasing, loading and finished.
        text.setText("正在加载...");
        addView(text);
    }

    @Override
    public View getView() {
        return this;
    }
}
