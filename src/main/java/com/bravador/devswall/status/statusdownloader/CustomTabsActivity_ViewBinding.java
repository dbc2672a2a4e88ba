/*
 * Connects CustomTabsActivity's view fields to views in its layout and sends clicks on the share,
 * help and WhatsApp icons to its onViewClicked; unbind undoes all of it. The three View fields
 * keep the clicked views so their listeners can be removed later.
 */
package com.bravador.devswall.status.statusdownloader;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class CustomTabsActivity_ViewBinding implements Unbinder {
    private CustomTabsActivity target;

    private View view7f0900a2;
    private View view7f090096;
    private View view7f0900ad;

    public CustomTabsActivity_ViewBinding(CustomTabsActivity target) {
        // Uses the window's decor view as the root to search, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public CustomTabsActivity_ViewBinding(final CustomTabsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type, so
        // layout changes must keep these ids and types.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
        target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
        view7f0900ad = view;
        // The debouncing listener ignores a further click while one is still being handled; all
        // three icons call the same method, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_help, "field 'ivHelp' and method 'onViewClicked'");
        target.ivHelp = Utils.castView(view, R.id.iv_help, "field 'ivHelp'", ImageView.class);
        view7f0900a2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_whatsapp, "field 'ivWhatsapp' and method 'onViewClicked'");
        target.ivWhatsapp = Utils.castView(view, R.id.iv_whatsapp, "field 'ivWhatsapp'", ImageView.class);
        view7f090096 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CustomTabsActivity target = this.target;
        // A second unbind call fails here, since target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields and listeners leaves the binding and views holding no references to
        // the activity.
        target.toolbar = null;
        target.pager = null;
        target.adView = null;
        target.tabLayout = null;
        target.ivShare = null;
        target.ivHelp = null;
        target.ivWhatsapp = null;

        view7f0900ad.setOnClickListener(null);
        view7f0900ad = null;
        view7f0900a2.setOnClickListener(null);
        view7f0900a2 = null;
        view7f090096.setOnClickListener(null);
        view7f090096 = null;
    }
}
