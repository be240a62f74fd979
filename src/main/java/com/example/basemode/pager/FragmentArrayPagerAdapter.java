/*
 * Serves a fixed array of fragments to a ViewPager and gives each fragment the Bundle at the same
 * index in arguments when one exists. Fragments past the end of the arguments array keep whatever
 * arguments they already had.
 */
package com.example.basemode.pager;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.mirenor.mclibrary.utils.Logger;

public class FragmentArrayPagerAdapter extends FragmentStatePagerAdapter {

    private final Fragment[] fragments;
    private Bundle[] arguments ;

    public FragmentArrayPagerAdapter(FragmentManager fm, Fragment[] fragments, Bundle[] arguments) {
        super(fm);
        this.fragments = fragments;
        this.arguments = arguments;
    }

    @Override
    public int getCount() {
        // A null array counts as zero pages.
        if (fragments == null) {
            return 0;
        }
        return fragments.length;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        try {
            // Any failure, such as a position past the array or setArguments rejecting a fragment
            // whose state is already saved, is printed and null is returned.
            fragment = fragments[position];
            if (arguments != null && position < arguments.length) {
                fragment.setArguments(arguments[position]);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 不调用父类，页面不被销毁
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        super.restoreState(state, loader);
        Logger.logLong("XYZ","restoreState---");
    }
}
