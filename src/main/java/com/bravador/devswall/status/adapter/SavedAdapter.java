/*
 * Shows saved status files as recycled rows, each with a thumbnail loaded by Glide from the file
 * path and a badge for videos. A more button opens an action row with delete, WhatsApp share and
 * general share. Delete asks for confirmation, shows an interstitial through AdmobUtils, then
 * removes the file on a background AsyncTask and drops the item from the list on success. Tapping
 * a row opens StatusDetailsActivity with the whole list and the tapped position. The adapter keeps
 * the list reference it was given, so a removal here also changes the caller's list.
 */
package com.bravador.devswall.status.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.joooonho.SelectableRoundedImageView;
import com.bravador.devswall.status.modal.PanoramaStatus;
import com.bravador.devswall.status.statusdownloader.R;
import com.bravador.devswall.status.statusdownloader.StatusDetailsActivity;
import com.bravador.devswall.status.utils.AdmobUtils;
import com.bravador.devswall.status.utils.DialogUtils;
import com.bravador.devswall.status.utils.PanoramaUtility;

import java.io.File;
import java.util.ArrayList;

public class SavedAdapter extends RecyclerView.Adapter<SavedAdapter.ListItemViewHolder> {

    private Listener listener;

    private ArrayList<PanoramaStatus> statusArrayList;
    public Context mContext;
    /**
     * Per-position flags read in onBindViewHolder to set each row's activated state; a position
     * with no entry counts as not selected.
     */
    private SparseBooleanArray selectedItems;

    /**
     * Stores the caller's list as is rather than copying it, so rows and deletions act on that
     * same list.
     */
    public SavedAdapter(ArrayList<PanoramaStatus> statusArrayList, Context mContext) {
        this.statusArrayList = statusArrayList;
        this.mContext = mContext;
        this.selectedItems = new SparseBooleanArray();

    }

    @Override
    public ListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params while leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_saved, parent, false);

        return new ListItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ListItemViewHolder viewHolder, final int position) {
        final PanoramaStatus mModel = statusArrayList.get(position);

        // Rows are recycled, so this sets the icon both ways. Otherwise a reused row would keep
        // the last visibility. The icon shows only for videos.
        if (mModel.fileType == PanoramaUtility.FILE_TYPE_VIDEO) {
            viewHolder.iv_status_type.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_status_type.setVisibility(View.GONE);
        }

        // If starting the Glide load throws, the error is only printed and the bind goes on, so
        // the row's buttons still get their listeners.
        try {
            Glide.with(mContext)
                    .load(Uri.fromFile(new File(mModel.filePath)))
                    .centerCrop()
                    .into(viewHolder.iv_status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Tapping more hides itself and shows the action row. Each bind closes the row again, so a
        // recycled row does not keep it open for another item.
        viewHolder.lnr_more.setVisibility(View.GONE);
        viewHolder.iv_more.setVisibility(View.VISIBLE);
        viewHolder.iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewHolder.lnr_more.setVisibility(View.VISIBLE);
                viewHolder.iv_more.setVisibility(View.GONE);
            }
        });

        viewHolder.card_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog has only the OK button; backing out or tapping outside closes it
                // without deleting anything.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("Warning!");
                builder.setMessage("Are you sure, you want to delete this status?");
                builder.setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The ad call comes before the delete starts, and the delete goes ahead
                        // whatever the ad does.
                        AdmobUtils.showFunctionalInterestritial(mContext);
                        deleteTask(mModel);
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });

        viewHolder.card_share_whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured at bind time and read when tapped; a successful delete
                // calls notifyDataSetChanged, which rebinds every row and refreshes these captured
                // positions.
                shrStatus("wtsApp", position);
            }
        });

        viewHolder.card_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shrStatus("share", position);
            }
        });

        viewHolder.lnr_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, StatusDetailsActivity.class);
                // The ArrayList goes in as a Serializable extra, so the detail screen gets the
                // full list together with the index it should start from.
                intent.putExtra("model_status", statusArrayList);
                intent.putExtra("position", position);
                intent.putExtra("status", 0);
                intent.putExtra("isFromSaved", "saved");
                mContext.startActivity(intent);
            }
        });
        // Uses false as the default, so a row is shown activated only if its position was set true
        // in selectedItems.
        viewHolder.itemView.setActivated(selectedItems.get(position, false));
    }

    /**
     * The mode string is compared ignoring case: "wtsApp" shares the whole model on WhatsApp, and
     * any other value shares only the file at its path.
     */
    private void shrStatus(String shrStatus,int pos) {
        if (shrStatus.equalsIgnoreCase("wtsApp")) {
            PanoramaUtility.shareFileOnWhatsApp(mContext, statusArrayList.get(pos));
        } else {
            PanoramaUtility.shareVideoAndImage(mContext,statusArrayList.get(pos).filePath);
        }
    }

    @Override
    public int getItemCount() {
        return statusArrayList.size();
    }

    /**
     * Shows a progress dialog on the UI thread, deletes the file on a background thread, then
     * reports the result and updates the list back on the UI thread. The item is removed by object
     * rather than by index, so the right entry goes even if indices shifted while the task ran.
     */
    private void deleteTask(final PanoramaStatus modelStatus) {

        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                DialogUtils.displayProgressDialog(mContext);
            }

            @Override
            protected Boolean doInBackground(Void... voids) {
                return PanoramaUtility.deleteFileInSavedDir(modelStatus.filePath);
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                if (aBoolean) {
                    PanoramaUtility.showToast(mContext, "Status deleted");
                    // Removes the model only after the file delete reports true; on false the list
                    // and rows stay as they were.
                    statusArrayList.remove(modelStatus);
                    notifyDataSetChanged();
                } else {
                    PanoramaUtility.showToast(mContext, "Failed to delete");
                }
                // Closes the progress dialog on both outcomes, after the toast and any list
                // update.
                DialogUtils.dismissDialog();
            }
        }.execute();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Looks each child view up once when a row is inflated, so binding a recycled row does no
     * further findViewById calls.
     */
    public static final class ListItemViewHolder extends RecyclerView.ViewHolder {
        SelectableRoundedImageView iv_status;
        ImageView iv_status_type,iv_more;
        CardView card_delete, card_share_whatsapp, card_share;
        LinearLayout lnr_main,lnr_more;

        public ListItemViewHolder(View itemView) {
            super(itemView);
            iv_status = (SelectableRoundedImageView) itemView.findViewById(R.id.iv_status);
            iv_status_type = (ImageView) itemView.findViewById(R.id.iv_status_type);
            iv_more = (ImageView) itemView.findViewById(R.id.iv_more);
            card_delete = (CardView) itemView.findViewById(R.id.card_delete);
            card_share_whatsapp = (CardView) itemView.findViewById(R.id.card_share_whatsapp);
            card_share = (CardView) itemView.findViewById(R.id.card_share);
            lnr_main = (LinearLayout) itemView.findViewById(R.id.lnr_main);
            lnr_more = (LinearLayout) itemView.findViewById(R.id.lnr_more);
        }
    }

    public interface Listener {
        void onListClearListener();
    }
}
