/*
 * Feeds a fragment pager from one list of PagerFragments entries, each pairing a fragment with its
 * tab title. addFragment appends to the list, and getItem, getPageTitle and getCount all read that
 * same list by index, so page order is the order of the calls.
 */
package com.bravador.devswall.status.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.bravador.devswall.status.modal.PagerFragments;

import java.util.ArrayList;

public class PagerAdapter extends FragmentStatePagerAdapter {

    ArrayList<PagerFragments> mFragments = new ArrayList<>();

    public PagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void addFragment(Fragment fragment,String title){
        PagerFragments fragments = new PagerFragments();
        fragments.setTitle(title);
        fragments.setFragment(fragment);

        mFragments.add(fragments);

        // Tells the pager its page count changed, so a fragment added after the pager is attached
        // shows up at once.
        notifyDataSetChanged();
    }


    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position).getFragment();

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragments.get(position).getTitle();
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
