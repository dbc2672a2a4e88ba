package com.bravador.devswall.status.base;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.bravador.devswall.status.utils.PanoramaUtility;

import permission.auron.com.marshmallowpermissionhelper.ActivityManagePermission;

/**
 * Sets the content view that setLayout names, binds its views and then hands over to inItViews,
 * so a screen's views are ready when its own set-up runs.
 */
public abstract class BaseActivity extends ActivityManagePermission {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayout());
        ButterKnife.bind(this);
        inItViews();
    }

    protected abstract int setLayout();

    protected abstract void inItViews();

    public void openActivity(Intent intent) {
        startActivity(intent);
    }

    public void showToast(String message) {
        PanoramaUtility.showToast(this, message);
    }
}
