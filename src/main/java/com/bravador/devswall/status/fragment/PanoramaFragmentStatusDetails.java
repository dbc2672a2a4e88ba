/*
 * Builds each details page from the PanoramaStatus and screen name that newInstance packs into its
 * arguments, and picks a VideoView or a Glide-loaded image by the status's file type. No
 * navigation happens in the fragment itself: taps, the end of a video and a confirmed delete all
 * call the running StatusDetailsActivity through its static getInstance, and that activity moves
 * the pager. Play and pause follow fragmentBecameVisible and fragmentBecameHide, called by
 * whatever drives the pager; on image pages both do nothing because videoView stays null.
 */
package com.bravador.devswall.status.fragment;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bravador.devswall.status.modal.PanoramaStatus;
import com.bravador.devswall.status.statusdownloader.R;
import com.bravador.devswall.status.statusdownloader.StatusDetailsActivity;
import com.bravador.devswall.status.utils.PanoramaUtility;

import java.io.File;

/**
 * One page of the details pager: an image, or a video that plays while the page is on screen. A
 * tap on the left half goes to the previous page and on the right half to the next; from the
 * saved list the page also offers delete.
 */
public class PanoramaFragmentStatusDetails extends Fragment implements PanoramaFragmentInterfaceDetails {

    /**
     * newInstance writes and onCreateView reads under these same keys, so the two must change
     * together.
     */
    private static final String ARG_STATUS = "status";
    private static final String ARG_SCREEN_NAME = "screen_name";

    /**
     * Set only for a video page.
     */
    private VideoView videoView;

    /**
     * Values passed through setArguments rather than a constructor are kept when the framework
     * re-creates the fragment; the status goes in as a Serializable.
     */
    public static PanoramaFragmentStatusDetails newInstance(PanoramaStatus status, String screenName) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_STATUS, status);
        args.putString(ARG_SCREEN_NAME, screenName);
        PanoramaFragmentStatusDetails fragment = new PanoramaFragmentStatusDetails();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_status_details, container, false);
        // Relies on the fragment having been made by newInstance; without arguments getArguments
        // returns null and this line throws.
        PanoramaStatus modelStatus = (PanoramaStatus) getArguments().getSerializable(ARG_STATUS);
        Uri uri = Uri.fromFile(new File(modelStatus.filePath));
        // Any file type other than the video constant takes the image branch, so every other type
        // is shown as a picture.
        if (modelStatus.fileType == PanoramaUtility.FILE_TYPE_VIDEO) {
            videoView = (VideoView) view.findViewById(R.id.video_view);
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoURI(uri);
            // When playback ends the activity moves to the next page; DetailsTest sees the pager
            // go from page 1 to page 2 this way.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    StatusDetailsActivity.getInstance().goToNext();
                }
            });
        } else {
            // Glide.with(this) ties the load to this fragment's lifecycle, so the request ends
            // along with the fragment.
            Glide.with(this).load(uri).into((ImageView) view.findViewById(R.id.iv_status));
        }

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View page, MotionEvent event) {
                // A swipe is taken over by the pager, so an ACTION_UP that arrives here is a tap.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Splits at the page's horizontal midpoint: on a 720-pixel-wide page a release
                    // at x 180 is below 360 and goes back, while one at 540, or exactly at 360,
                    // goes forward.
                    if (event.getX() < page.getWidth() / 2f) {
                        StatusDetailsActivity.getInstance().changePreviousTabIfAvailable();
                    } else {
                        StatusDetailsActivity.getInstance().changeNextTabIfAvailable();
                    }
                }
                // Returning true for every event, ACTION_DOWN included, keeps the rest of the
                // gesture coming to this view, which is how the later ACTION_UP reaches the
                // listener.
                return true;
            }
        });

        // Comparing from the literal keeps a missing screen name from throwing; any name other
        // than saved, in any letter case, leaves the delete icon hidden.
        if ("saved".equalsIgnoreCase(getArguments().getString(ARG_SCREEN_NAME))) {
            View ivDelete = view.findViewById(R.id.iv_delete);
            ivDelete.setVisibility(View.VISIBLE);
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Warning!");
                    builder.setMessage("Are you sure, you want to delete this status?");
                    // This is the dialog's only button, labelled OK; confirming closes the dialog
                    // and has the activity delete the current status and move on, while leaving
                    // the dialog any other way deletes nothing.
                    builder.setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            StatusDetailsActivity.getInstance().deleteNgoToNext();
                        }
                    });
                    builder.create().show();
                }
            });
        }
        return view;
    }

    /**
     * A video starts again from the beginning each time its page comes on screen.
     */
    @Override
    public void fragmentBecameVisible() {
        if (videoView != null) {
            videoView.seekTo(0);
            videoView.start();
        }
    }

    @Override
    public void fragmentBecameHide() {
        // Pausing keeps the playback position, but the next fragmentBecameVisible seeks back to 0
        // in any case.
        if (videoView != null) {
            videoView.pause();
        }
    }
}
