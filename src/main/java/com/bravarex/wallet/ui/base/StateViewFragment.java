package com.bravarex.wallet.ui.base;

import androidx.fragment.app.Fragment;

/** Fragment base under BaseFragment (the fragment counterpart of StateViewActivity). */
public abstract class StateViewFragment extends Fragment {
}
