/*
 * Holds one single-line TextView per item inside a ViewFlipper and lets the flipper cycle through
 * them. Each new line slides in from below while the old one slides out upward. startWithList
 * rebuilds everything from scratch on each call, and a tap on a line reports its index and view to
 * the click listener.
 */
package com.bravarex.wallet.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

// A vertical text marquee: one line per item (its toString()), flipping upward every 3 s.
public class MarqueeView extends ViewFlipper {
    private static final int INTERVAL_MS = 3000;
    private static final int ANIM_MS = 500;
    /**
     * Text copies of the last list given to startWithList, kept in the same order as the child
     * views.
     */
    private final List<CharSequence> messages = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL_MS);
        // Offsets are fractions of the view's own height: the incoming line starts one height
        // below and the outgoing line ends one height above.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void startWithList(List<?> items) {
        // Stopping and clearing first means a repeated call leaves no old lines and no running
        // flip behind.
        stopFlipping();
        removeAllViews();
        messages.clear();
        // A null list leaves the marquee empty and still.
        if (items == null) {
            return;
        }
        for (Object item : items) {
            // String.valueOf turns a null item into the text "null" instead of failing.
            messages.add(String.valueOf(item));
        }
        for (int i = 0; i < messages.size(); i++) {
            // Copied into a final local so each listener keeps its own index. The listener field
            // is read at click time, so it may be set after the list.
            final int position = i;
            final TextView tv = new TextView(getContext());
            tv.setText(messages.get(i));
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextColor(Color.DKGRAY);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, tv);
                    }
                }
            });
            addView(tv);
        }
        // A single line is shown without flipping, since there is nothing to cycle to.
        if (messages.size() > 1) {
            startFlipping();
        }
    }

    private Animation slide(float fromY, float toY) {
        TranslateAnimation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        a.setDuration(ANIM_MS);
        return a;
    }
}
