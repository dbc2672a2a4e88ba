/*
 * Plain holder pairing a pager page's title with its fragment; both fields start null until the
 * setters fill them.
 */
package com.bravador.devswall.status.modal;

import android.support.v4.app.Fragment;

/**
 * The title and fragment of one pager page.
 */
public class PagerFragments {

    private String title;
    private Fragment fragment;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
