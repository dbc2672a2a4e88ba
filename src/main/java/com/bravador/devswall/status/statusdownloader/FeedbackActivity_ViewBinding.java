/*
 * Links FeedbackActivity's fields to views in its layout, including a SmileRating widget and two
 * text inputs. Clicks on the back icon, the send icon and the amount field all go to its
 * onViewClicked(View). unbind clears every field and detaches the three listeners, and may be
 * called only once. Each view with a listener is kept in its own field so unbind can reach it.
 */
package com.bravador.devswall.status.statusdownloader;

import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hsalf.smilerating.SmileRating;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;

    private View view7f0900ab;
    private View view7f090172;
    private View view7f090170;

    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        // Searches the whole window from its decor view, so the layout must be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        this.target = target;

        View view;
        // Views that also get a click listener are found as a plain View first and then cast, so
        // the same reference can be stored for unbind.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view7f0900ab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Each required lookup throws if the id is absent or the view is of another type, so the
        // layout must keep these ids and types.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.toolbar_iv_send, "field 'toolbarIvSend' and method 'onViewClicked'");
        target.toolbarIvSend = Utils.castView(view, R.id.toolbar_iv_send, "field 'toolbarIvSend'", ImageView.class);
        view7f090172 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tipEdtName = Utils.findRequiredViewAsType(source, R.id.tip_edtName, "field 'tipEdtName'", TextInputEditText.class);
        target.ratingView = Utils.findRequiredViewAsType(source, R.id.ratingView, "field 'ratingView'", SmileRating.class);
        target.cardLayout = Utils.findRequiredViewAsType(source, R.id.card_layout, "field 'cardLayout'", CardView.class);
        target.helpImage = Utils.findRequiredViewAsType(source, R.id.help_image, "field 'helpImage'", ImageView.class);
        target.helpMsg = Utils.findRequiredViewAsType(source, R.id.help_msg, "field 'helpMsg'", TextView.class);
        // The amount input is wired for clicks as well as bound, so taps on it reach the same
        // onViewClicked as the two icons, which receives the clicked view.
        view = Utils.findRequiredView(source, R.id.tip_edtAmount, "field 'tipEdtAmount' and method 'onViewClicked'");
        target.tipEdtAmount = Utils.castView(view, R.id.tip_edtAmount, "field 'tipEdtAmount'", TextInputEditText.class);
        view7f090170 = view;
        // The debouncing listener ignores a repeated click while the previous one is still
        // pending.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.baseLayout = Utils.findRequiredViewAsType(source, R.id.base_layout, "field 'baseLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FeedbackActivity target = this.target;
        // Calling unbind twice throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.toolbarTitle = null;
        target.toolbarIvSend = null;
        target.toolbar = null;
        target.tipEdtName = null;
        target.ratingView = null;
        target.cardLayout = null;
        target.helpImage = null;
        target.helpMsg = null;
        target.tipEdtAmount = null;
        target.baseLayout = null;

        // Listeners are removed through the stored views, since the cleared fields no longer reach
        // them.
        view7f0900ab.setOnClickListener(null);
        view7f0900ab = null;
        view7f090172.setOnClickListener(null);
        view7f090172 = null;
        view7f090170.setOnClickListener(null);
        view7f090170 = null;
    }
}
