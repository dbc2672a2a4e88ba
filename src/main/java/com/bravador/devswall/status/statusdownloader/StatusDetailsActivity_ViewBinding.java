/*
 * Looks up the banner, the pager and both image buttons in the activity's view tree, stores them
 * on the activity, and sends clicks on the back and download buttons to onViewClicked. The
 * one-argument constructor searches from the window's decor view. unbind works only once: it
 * clears the activity's fields and both click listeners, and a second call throws
 * IllegalStateException.
 */
package com.bravador.devswall.status.statusdownloader;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class StatusDetailsActivity_ViewBinding implements Unbinder {
  private StatusDetailsActivity target;

  /**
   * Kept so unbind can remove the back button's listener.
   */
  private View view2131296363;

  /**
   * Kept so unbind can remove the download button's listener.
   */
  private View view2131296365;

  public StatusDetailsActivity_ViewBinding(StatusDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StatusDetailsActivity_ViewBinding(final StatusDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    target.pagerStatus = Utils.findRequiredViewAsType(source, R.id.statusPager, "field 'pagerStatus'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296363 = view;
    // The debouncing listener drops a click that arrives right after another, so a quick double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'ivDownload' and method 'onViewClicked'");
    target.ivDownload = Utils.castView(view, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    view2131296365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    StatusDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adView = null;
    target.pagerStatus = null;
    target.ivBack = null;
    target.ivDownload = null;

    view2131296363.setOnClickListener(null);
    view2131296363 = null;
    view2131296365.setOnClickListener(null);
    view2131296365 = null;
  }
}
