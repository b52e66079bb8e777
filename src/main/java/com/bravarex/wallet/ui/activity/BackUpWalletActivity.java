/*
 * Shows the mnemonic passed in the intent as numbered words. A button then writes the wallet's
 * backed-up flag and posts a BackUpEvent. The launch method puts both extras under the keys
 * onCreate reads back. The button is added only when both the mnemonic and the wallet are present.
 */
package com.bravarex.wallet.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bravarex.wallet.db.entity.PWallet;
import com.bravarex.wallet.event.BackUpEvent;

import org.greenrobot.eventbus.EventBus;

/** Mnemonic backup screen: shows the wallet's plaintext mnemonic (extra "mnem"), word by word, for the user to write down, then marks it backed up. */
public class BackUpWalletActivity extends AppCompatActivity {

    public static final String EXTRA_MNEM = "mnem";
    public static final String EXTRA_WALLET = "PWallet";

    public static void launch(Context context, String mnemonic, PWallet wallet) {
        Intent intent = new Intent(context, BackUpWalletActivity.class);
        intent.putExtra(EXTRA_MNEM, mnemonic);
        intent.putExtra(EXTRA_WALLET, wallet);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        // Context.startActivity fails without it.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String mnemonic = getIntent().getStringExtra(EXTRA_MNEM);
        PWallet wallet = (PWallet) getIntent().getSerializableExtra(EXTRA_WALLET);
        LinearLayout column = SimpleScreen.build(this, "备份助记词");
        if (wallet != null) SimpleScreen.addLine(column, wallet.getName());
        // With no mnemonic, the screen shows only the title and the wallet name, and has no
        // button.
        if (TextUtils.isEmpty(mnemonic)) return;
        // Trimming first keeps a leading space from producing an empty first word. "  apple
        // banana " gives two words, shown as "1. apple" and "2. banana".
        String[] words = mnemonic.trim().split("\\s+");
        for (int i = 0; i < words.length; i++) {
            SimpleScreen.addLine(column, (i + 1) + ". " + words[i]);
        }
        // The words are still shown without a wallet, but there is no id to mark, so no button is
        // added.
        if (wallet == null) return;
        // The id is copied into a final local so the anonymous listener can capture it.
        final long walletId = wallet.getId();
        Button done = new Button(this);
        done.setText("我已备份");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                markBackedUp(walletId);
            }
        });
        column.addView(done);
    }

    /** The user wrote the words down: the wallet is stored as backed up and the home screen is told. */
    private void markBackedUp(long walletId) {
        // A fresh row with only the flag set is written under walletId. The wallet from the intent
        // is left unchanged.
        PWallet row = new PWallet();
        row.setAlreadybackup(true);
        row.update(walletId);
        // Posted after the update, so listeners that reload see the stored flag.
        EventBus.getDefault().post(new BackUpEvent());
        finish();
    }
}
