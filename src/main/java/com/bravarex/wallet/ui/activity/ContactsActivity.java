/*
 * Shows the contacts screen through SimpleScreen, with a title only. The static launch method lets
 * any context open it.
 */
package com.bravarex.wallet.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Contacts (address book) screen in its plainest form. */
public class ContactsActivity extends AppCompatActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, ContactsActivity.class);
        // Non-Activity contexts need FLAG_ACTIVITY_NEW_TASK, or startActivity fails.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleScreen.build(this, "联系人");
    }
}
