/*
 * Inflates the MORE tab's layout and wires its single feedback entry to start FeedbackActivity
 * from the hosting activity; the fragment keeps no state of its own.
 */
package com.bravador.devswall.status.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravador.devswall.status.statusdownloader.FeedbackActivity;
import com.bravador.devswall.status.statusdownloader.R;

/**
 * The MORE tab: one entry, Feedback, that opens the feedback form.
 */
public class MoreFragment extends Fragment {

    /**
     * The framework re-creates fragments through this public no-argument constructor, so it has to
     * stay even though it does nothing.
     */
    public MoreFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        view.findViewById(R.id.tv_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getActivity, the hosting activity, serves as the context that the intent is
                // built and started from.
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
            }
        });
        return view;
    }
}
