/*
 * Serves fragments and titles from the two lists passed in, used as given and not copied, so a
 * change to them shows only after notifyDataSetChanged. The page count follows the fragment list
 * alone.
 */
package com.bravarex.base.manager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/** Pager adapter over the caller's (live) lists of titles and fragments; page i shows fragments[i] titled titles[i]. */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<String> titles;
    private final List<? extends Fragment> fragments;

    public MyFragmentPagerAdapter(FragmentManager fm, List<String> titles, List<? extends Fragment> fragments) {
        // With this behaviour only the page on screen reaches RESUMED, and the other pages stop at
        // STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titles = titles;
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A titles list shorter than the fragment list gives null titles for the extra pages: with
        // 2 titles and 3 fragments, page 2 has no title.
        return position < titles.size() ? titles.get(position) : null;
    }
}
