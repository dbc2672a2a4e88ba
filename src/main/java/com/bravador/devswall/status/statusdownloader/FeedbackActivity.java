/*
 * The feedback form: a name, a rating and the feedback itself, sent as an e-mail to the address
 * in the feedback_email string. Both text fields must be filled before anything is sent.
 */
package com.bravador.devswall.status.statusdownloader;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hsalf.smilerating.SmileRating;
import com.bravador.devswall.status.base.BaseActivity;

/**
 * As a BaseActivity it has its content view set and its views bound before inItViews runs in
 * onCreate.
 */
public class FeedbackActivity extends BaseActivity {

    ImageView ivBack;
    TextView toolbarTitle;
    ImageView toolbarIvSend;
    Toolbar toolbar;
    TextInputEditText tipEdtName;
    SmileRating ratingView;
    CardView cardLayout;
    ImageView helpImage;
    TextView helpMsg;
    /**
     * Holds the feedback text itself, which sendFeedback reads as the body of the message.
     */
    TextInputEditText tipEdtAmount;
    LinearLayout baseLayout;

    @Override
    protected int setLayout() {
        return R.layout.activity_feedback;
    }

    /**
     * The font's asset path comes from the font_montserrat_regular string resource, not from code.
     */
    @Override
    protected void inItViews() {
        toolbarTitle.setTypeface(Typeface.createFromAsset(getAssets(),
                getResources().getString(R.string.font_montserrat_regular)));
    }

    /**
     * Sends the back and send icons to their actions; a click from any other view id is ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.toolbar_iv_send:
                sendFeedback();
                break;
        }
    }

    private void sendFeedback() {
        String name = tipEdtName.getText().toString().trim();
        String feedback = tipEdtAmount.getText().toString().trim();
        // Both fields are checked and marked before returning, so the user sees every empty field
        // at once; trimming makes a field holding only spaces count as empty.
        if (name.isEmpty()) {
            tipEdtName.setError("Enter your name");
        }
        if (feedback.isEmpty()) {
            tipEdtAmount.setError("Enter your feedback");
        }
        if (name.isEmpty() || feedback.isEmpty()) {
            return;
        }
        // ACTION_SENDTO with a mailto address limits the choice to apps that handle e-mail.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.feedback_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " Feedback");
        // The body is a name line, a rating line, a blank line and then the feedback, e.g. "Name:
        // Sam", "Rating: 4", "", "Works well".
        intent.putExtra(Intent.EXTRA_TEXT, "Name: " + name + "\nRating: " + ratingView.getRating() + "\n\n" + feedback);
        // With no app able to handle mailto, startActivity throws ActivityNotFoundException, which
        // becomes a toast instead of a crash.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast("No e-mail app found");
        }
    }
}
