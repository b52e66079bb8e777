/*
 * Builds the chat tab's view in code: a title bar with a "+" text button above a conversation list
 * that shows a placeholder while it is empty. Subclasses hook in through initView, which runs once
 * the tree is built and rootView is set, and through showPop, which a "+" tap calls with rootView.
 * The host activity is kept from onAttach onward for subclasses to use.
 */
package com.bravarex.chat33.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/** The chat tab's base: a title bar with the "+" button (tag "add", calls showPop) over the conversation list. */
public class MessageFragment extends Fragment {

    /**
     * Set in onCreateView before initView runs. The click handler reads it at tap time, so showPop
     * gets the built tree.
     */
    protected View rootView;
    protected Activity activity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = requireActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // 12dp converted to pixels for the screen density, e.g. 36 px at density 3.
        int pad = dp(context, 12);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setText("消息");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Width 0 with weight 1 gives the title all the space left beside the button, which pushes
        // "+" to the end.
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView add = new TextView(context);
        add.setText("+");
        add.setTag("add");
        add.setContentDescription("add");
        add.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        add.setPadding(pad, 0, pad, 0);
        add.setOnClickListener(v -> showPop(rootView));
        bar.addView(add);
        root.addView(bar);

        ListView conversations = new ListView(context);
        TextView empty = new TextView(context);
        empty.setText("暂无消息");
        empty.setGravity(Gravity.CENTER);
        // The list and the empty text each get height 0 and weight 1. setEmptyView hides the list
        // and shows the text while it has no items, so whichever one is visible fills the space.
        root.addView(conversations, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        conversations.setEmptyView(empty);

        rootView = root;
        initView(rootView, savedInstanceState);
        return rootView;
    }

    protected void initView(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
    }

    /** The "+" button's menu; the app's chat tab shows its popup here. */
    protected void showPop(@NonNull View rootView) {
    }

    /**
     * The cast rounds toward zero, e.g. 12dp at density 2.625 is 31.5, which becomes 31 px.
     */
    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
