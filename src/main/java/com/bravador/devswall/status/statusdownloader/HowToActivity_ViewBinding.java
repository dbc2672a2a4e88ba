/*
 * Binds HowToActivity's ad view and main layout and sends clicks on the tv_whatsApp view to its
 * no-argument onViewClicked; unbind reverses this and may run only once.
 */
package com.bravador.devswall.status.statusdownloader;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class HowToActivity_ViewBinding implements Unbinder {
    private HowToActivity target;

    private View view7f0901a3;

    public HowToActivity_ViewBinding(HowToActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HowToActivity_ViewBinding(final HowToActivity target, View source) {
        this.target = target;

        View view;
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
        target.lnrMain = Utils.findRequiredViewAsType(source, R.id.lnr_main, "field 'lnrMain'", LinearLayout.class);
        // This view needs only a listener, so no field on the activity holds it; the reference is
        // kept here solely for unbind.
        view = Utils.findRequiredView(source, R.id.tv_whatsApp, "method 'onViewClicked'");
        view7f0901a3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        HowToActivity target = this.target;
        // A second unbind fails because target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.adView = null;
        target.lnrMain = null;

        view7f0901a3.setOnClickListener(null);
        view7f0901a3 = null;
    }
}
