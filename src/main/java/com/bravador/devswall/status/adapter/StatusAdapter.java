/*
 * Shows status files as recycled rows with a Glide thumbnail, a video badge, a delete icon and a
 * tap that opens StatusDetailsActivity with the full list and position. The constructor also
 * starts loading an interstitial ad held in mInterstitial, and showFunctionalInterestritial uses
 * it to show the ad before the detail screen opens. It opens the detail screen once the ad closes
 * or fails, or at once when there is no network. addAll swaps in a new list and redraws. Deletes
 * run on the UI thread and, when they succeed, remove the item by its bind-time position.
 */
package com.bravador.devswall.status.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.joooonho.SelectableRoundedImageView;
import com.bravador.devswall.status.modal.PanoramaStatus;
import com.bravador.devswall.status.statusdownloader.R;
import com.bravador.devswall.status.statusdownloader.StatusDetailsActivity;
import com.bravador.devswall.status.utils.AdmobUtils;
import com.bravador.devswall.status.utils.DialogUtils;
import com.bravador.devswall.status.utils.Global;
import com.bravador.devswall.status.utils.PanoramaUtility;

import java.io.File;
import java.util.ArrayList;

public class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.ListItemViewHolder> {

    private ArrayList<PanoramaStatus> statusArrayList;
    public Context mContext;
    private SparseBooleanArray selectedItems;
    private InterstitialAd mInterstitial;

    public StatusAdapter(ArrayList<PanoramaStatus> statusArrayList, Context mContext) {
        this.statusArrayList = statusArrayList;
        this.mContext = mContext;
        this.selectedItems = new SparseBooleanArray();
        // Loading starts as soon as the adapter is built, so an ad may be ready before
        // showFunctionalInterestritial needs it.
        mInterstitial = new InterstitialAd(mContext);
        mInterstitial.setAdUnitId(mContext.getResources().getString(R.string.interestritial_ad_unit_id));
        AdRequest ardRequest = new AdRequest.Builder().addTestDevice("9BE8707E2ED2397AC39B743D41D8CCFF").build();
        mInterstitial.loadAd(ardRequest);
    }

    /**
     * Null or empty input is ignored, so the rows on screen are never replaced by nothing; for
     * example, passing an empty list leaves five shown items in place. Non-empty input replaces
     * the held list reference instead of appending to it.
     */
    public void addAll(ArrayList<PanoramaStatus> statusArrayList) {
        if (statusArrayList != null && statusArrayList.size() > 0) {
            this.statusArrayList = statusArrayList;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public ListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_status, parent, false);

        return new ListItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ListItemViewHolder holder, final int position) {
        final PanoramaStatus mModel = statusArrayList.get(position);

        // This is set in both branches because recycled rows would keep a stale visibility. The
        // icon shows only for videos.
        if (mModel.fileType == PanoramaUtility.FILE_TYPE_VIDEO) {
            holder.iv_status_type.setVisibility(View.VISIBLE);
        } else {
            holder.iv_status_type.setVisibility(View.GONE);
        }

        try {
            Glide.with(mContext)
                    .load(Uri.fromFile(new File(mModel.filePath)))
                    .centerCrop()
                    .into(holder.iv_status);
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("Warning!");
                builder.setMessage("Are you sure, you want to delete this status?");

                builder.setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // The file is deleted synchronously on the UI thread inside the click
                        // handler. If delete returns false, the outcome is only logged and the
                        // dialog closes with the list unchanged.
                        File fdelete = new File(mModel.filePath);
                        boolean delete = fdelete.delete();
                        Global.printLog("deleted==", "===" + delete);
                        if (delete) {
                            // Removes by the index captured at bind time, then redraws every row,
                            // which rebinds the remaining rows with their new positions.
                            statusArrayList.remove(position);
                            notifyDataSetChanged();
                        }
                        dialog.dismiss();
                    }
                });

                builder.create().show();
            }
        });

        holder.lnr_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, StatusDetailsActivity.class);
                // Same extras as a saved-list launch except isFromSaved is "status", so the detail
                // screen gets this adapter's list and the tapped index.
                intent.putExtra("model_status", statusArrayList);
                intent.putExtra("position", position);
                intent.putExtra("status", 0);
                intent.putExtra("isFromSaved", "status");
                mContext.startActivity(intent);
            }
        });
        // Rows are shown activated only when selectedItems holds true for the position; absent
        // positions default to false.
        holder.itemView.setActivated(selectedItems.get(position, false));
    }

    /**
     * With a network, it shows a progress dialog, creates and loads an ad if none exists yet, then
     * sets a listener. That listener shows the ad once it loads and opens the detail screen after
     * the ad closes or fails to load. Without a network, it opens the detail screen at once with
     * the same extras.
     */
    private void showFunctionalInterestritial(final int position) {
        if (AdmobUtils.isNetworkAvailable(mContext)) {
            DialogUtils.displayProgressDialog(mContext);
            if (mInterstitial == null) {
                mInterstitial = new InterstitialAd(mContext);
                mInterstitial.setAdUnitId(mContext.getResources().getString(R.string.interestritial_ad_unit_id));
                AdRequest ardRequest = new AdRequest.Builder().addTestDevice("9BE8707E2ED2397AC39B743D41D8CCFF").build();
                mInterstitial.loadAd(ardRequest);
            }

            mInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    DialogUtils.dismissDialog();
                    // Shows the ad only if it reports loaded; otherwise the progress dialog is
                    // already gone and nothing opens until another callback fires.
                    if (mInterstitial.isLoaded()) {
                        mInterstitial.show();
                    }
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Intent intent = new Intent(mContext, StatusDetailsActivity.class);
                    intent.putExtra("model_status", statusArrayList);
                    intent.putExtra("position", position);
                    intent.putExtra("status", 0);
                    intent.putExtra("isFromSaved", "status");
                    // Dismisses the progress dialog before starting the activity; the dialog was
                    // already closed in onAdLoaded, so this call covers the close path again.
                    DialogUtils.dismissDialog();
                    mContext.startActivity(intent);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    Intent intent = new Intent(mContext, StatusDetailsActivity.class);
                    intent.putExtra("model_status", statusArrayList);
                    intent.putExtra("position", position);
                    intent.putExtra("status", 0);
                    intent.putExtra("isFromSaved", "status");
                    DialogUtils.dismissDialog();
                    mContext.startActivity(intent);
                }
            });
        } else {
            // The offline path never showed a progress dialog, so it has none to dismiss.
            Intent intent = new Intent(mContext, StatusDetailsActivity.class);
            intent.putExtra("model_status", statusArrayList);
            intent.putExtra("position", position);
            intent.putExtra("status", 0);
            intent.putExtra("isFromSaved", "status");
            mContext.startActivity(intent);
        }
    }

    @Override
    public int getItemCount() {
        return statusArrayList.size();
    }

    public static final class ListItemViewHolder extends RecyclerView.ViewHolder {
        SelectableRoundedImageView iv_status;
        ImageView iv_status_type, iv_delete;
        RelativeLayout lnr_main;


        /**
         * Caches the four child views once per inflated row; lnr_main is a RelativeLayout in this
         * layout despite its prefix.
         */
        public ListItemViewHolder(View itemView) {
            super(itemView);
            iv_status = (SelectableRoundedImageView) itemView.findViewById(R.id.iv_status);
            iv_status_type = (ImageView) itemView.findViewById(R.id.iv_status_type);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
            lnr_main = (RelativeLayout) itemView.findViewById(R.id.lnr_main);
        }
    }
}
