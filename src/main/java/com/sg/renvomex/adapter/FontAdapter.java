/*
 * Lists font samples, each row drawn in its model's typeface and coloured by the model's selected
 * flag. A tap only reports the position to the option listener. The adapter keeps no selection of
 * its own, so the highlight changes only after the models are updated and the list is rebound, for
 * example through setFonts.
 */
package com.sg.renvomex.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sg.renvomex.R;
import com.sg.renvomex.datalayers.model.FontModel;
import com.sg.renvomex.listeners.OptionSelectListener;

import java.util.ArrayList;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {

    private Context context;
    private OptionSelectListener listener;
    private ArrayList<FontModel> fonts;


    public FontAdapter(Context context, OptionSelectListener listener) {
        this.fonts = new ArrayList<>();
        this.context = context;
        this.listener = listener;
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_font, parent, false);
        return new FontViewHolder(v);
    }

    @Override
    public void onBindViewHolder(FontViewHolder holder, int position) {

        FontModel fontModel =fonts.get(position);

        // Only the typeface is set here. No text is assigned, so each row shows whatever text its
        // tvFont view already holds.
        holder.nameText.setTypeface(fontModel.getTypeface());

        // Both branches set a colour so that a recycled row never keeps another font's highlight.
        if(fontModel.isSelected()){
            holder.nameText.setTextColor(context.getResources().getColor(R.color.aqva_color));
        }else {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.white));
        }

        holder.nameText.setOnClickListener(view -> onItemClick(position, view));
    }

    private void onItemClick(int position, View view) {
        listener.onFontSelected(position);
    }

    /**
     * Replaces the list reference with the caller's list and redraws every row.
     */
    public void setFonts(ArrayList<FontModel> fonts) {
        this.fonts = fonts;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }


    class FontViewHolder extends RecyclerView.ViewHolder {


        AppCompatTextView nameText;

        FontViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvFont);
        }
    }
}
