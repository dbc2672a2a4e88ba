/*
 * Stand-in for the face rating view of the feedback screen (its library is not served here): a
 * row of five worded choices, from Terrible to Great. getRating gives 1 to 5 for the chosen one,
 * and 0 until one is chosen.
 */
package com.hsalf.smilerating;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SmileRating extends LinearLayout {

    private static final String[] CHOICES = {"Terrible", "Bad", "Okay", "Good", "Great"};
    private static final int COLOR_CHOSEN = Color.parseColor("#FFC107");

    private int rating;

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < CHOICES.length; i++) {
            final int value = i + 1;
            TextView choice = new TextView(context);
            choice.setText(CHOICES[i]);
            choice.setGravity(Gravity.CENTER);
            choice.setPadding(0, 24, 0, 24);
            choice.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    choose(value);
                }
            });
            addView(choice, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    private void choose(int value) {
        rating = value;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundColor(i == value - 1 ? COLOR_CHOSEN : Color.TRANSPARENT);
        }
    }

    public int getRating() {
        return rating;
    }
}
