package com.bravador.devswall.status.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Turns each page about its bottom centre in proportion to its distance from the centre, so pages
 * swing in and out like a rotating wheel below the screen.
 */
public class PanoramaRotateDownTransformer implements ViewPager.PageTransformer {

    private static final float ROTATION_PER_PAGE = -15f;

    @Override
    public void transformPage(View page, float position) {
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(page.getHeight());
        page.setRotation(ROTATION_PER_PAGE * position);
    }
}
