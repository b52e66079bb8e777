/*
 * Shows a messages screen with a title line and one entry of LISTS, chosen by the position extra.
 */
package com.bravarex.wallet.ui.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

/** Messages screen; extra "position" picks the list (1 = notices). */
public class MessagesActivity extends AppCompatActivity {

    private static final String[] LISTS = {"消息", "公告"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int position = getIntent().getIntExtra("position", 0);
        LinearLayout column = SimpleScreen.build(this, "消息中心");
        // Any position other than 1 picks index 0, including a missing extra (default 0) or a
        // negative value, so the array lookup stays in bounds.
        SimpleScreen.addLine(column, LISTS[position == 1 ? 1 : 0]);
    }
}
