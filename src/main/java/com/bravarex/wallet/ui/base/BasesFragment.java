/*
 * Inflates the subclass's getLayout() resource without attaching it to the container, and keeps
 * one reusable, non-cancelable ProgressDialog for loading. The init hooks are empty and nothing
 * here calls them, so each subclass runs them itself. onDestroyView dismisses the dialog so it
 * does not outlive the fragment's view.
 */
package com.bravarex.wallet.ui.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/** Plain base fragment of the live screens: inflates getLayout(); subclasses call the init steps themselves. */
public abstract class BasesFragment extends Fragment {

    private ProgressDialog loading;

    protected abstract int getLayout();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayout(), container, false);
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    protected void initObserver() {
    }

    /** Shows a modal loading dialog until dismiss(). */
    public void showLoading() {
        // Without an attached activity there is no context for the dialog, so the call does
        // nothing.
        if (getActivity() == null) {
            return;
        }
        // The dialog is created once and reused on later calls.
        if (loading == null) {
            loading = new ProgressDialog(getActivity());
            loading.setCancelable(false);
        }
        if (!loading.isShowing()) {
            loading.show();
        }
    }

    public void dismiss() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        dismiss();
        super.onDestroyView();
    }
}
