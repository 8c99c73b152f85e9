/*
 * Lists folder names as tappable rows and highlights the one chosen last. A tap stores its
 * position in selectedPosition, passes the folder's id and name to the FolderSelectListener, and
 * redraws all rows, so bindItemViewHolder colors only that row in the primary color and the rest
 * gray.
 */
package com.sg.renvomex.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sg.renvomex.R;
import com.sg.renvomex.datalayers.model.AllImageModel;
import com.sg.renvomex.listeners.FolderSelectListener;

import java.util.ArrayList;

public class SpinnerFolderNameAdapter extends RecyclerView.Adapter {


    private Context context;
    private ArrayList<AllImageModel> models;
    private FolderSelectListener listener;
    /**
     * -1 matches no row, so every row is gray until the first tap.
     */
    private int selectedPosition = -1;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public SpinnerFolderNameAdapter(Context context, ArrayList<AllImageModel> models, FolderSelectListener listener) {
        this.context = context;
        this.models = models;
        this.listener = listener;
    }

    @NonNull
    public ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A null parent leaves the row root's XML layout params unapplied.
        View v = LayoutInflater.from(context).inflate(R.layout.item_spinner_view, null);
        return new ViewHolder(v);
    }

    public void bindItemViewHolder(@NonNull ViewHolder holder, int position) {
        AllImageModel model = models.get(position);
        if (model != null) {
            // Both branches set a color, so a recycled row cannot keep an old highlight.
            if (selectedPosition == position) {
                holder.tvSpinnerText.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            } else {
                holder.tvSpinnerText.setTextColor(ContextCompat.getColor(context, R.color.gray));
            }
            holder.tvSpinnerText.setText(model.getFolderName());
            // The tap handler captures this bind's position, model and holder.
            holder.tvSpinnerText.setOnClickListener(view -> handleFolderClick(position, model, holder, view));
        }
    }

    private void handleFolderClick(int position, AllImageModel model, ViewHolder holder, View view) {
        selectedPosition = position;
        listener.onFolderSelected(model.getFolderId(), model.getFolderName());
        // The tapped row is colored right away, and the full redraw that follows also clears the
        // previous highlight; for example, tapping row 2 after row 0 rebinds row 0 in gray.
        holder.tvSpinnerText.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return models.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvSpinnerText)
        TextView tvSpinnerText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
