/*
 * Finds the toolbar, sliding tab layout, pager and banner in the activity's view tree and stores
 * them on the activity. A required view that is missing or of the wrong type makes the lookup
 * throw. unbind clears those fields once and throws IllegalStateException on a second call.
 */
package com.bravador.devswall.status.statusdownloader;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.bravador.devswall.status.utils.SlidingTabLayout;

public class TabsActivity_ViewBinding implements Unbinder {
  private TabsActivity target;

  public TabsActivity_ViewBinding(TabsActivity target) {
    // Searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TabsActivity_ViewBinding(TabsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  @Override
  public void unbind() {
    TabsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tabLayout = null;
    target.pager = null;
    target.adView = null;
  }
}
