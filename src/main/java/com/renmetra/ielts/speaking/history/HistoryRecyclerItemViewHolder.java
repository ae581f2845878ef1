/*
 * Caches the views of one history row: the tap area, the delete icon, the module name, the module
 * image and the description. The adapter uses the public click and delete views to attach
 * listeners, and it fills the private text views through setters. newInstance does the view
 * lookups once, so each bind only sets values.
 */
package com.renmetra.ielts.speaking.history;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmetra.ielts.speaking.R;

public class HistoryRecyclerItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Public so the adapter can attach click listeners. The part image view is also public, but
     * the adapter sets it through setHistoryPartImage.
     */
    public final ViewGroup mHistoryClickView;
    private final TextView mHistoryContentView;
    public final ImageView mHistoryDeleteView;
    private final TextView mHistoryPartNameView;
    public final ImageView mHistoryPartImageView;
    private final Context mContext;

    public HistoryRecyclerItemViewHolder(View view,
                                         TextView content,
                                         ViewGroup clickView,
                                         ImageView deleteView,
                                         ImageView partImageView,
                                         TextView partName,
                                         Context context) {
        super(view);
        mHistoryContentView = content;
        mHistoryClickView = clickView;
        mHistoryDeleteView = deleteView;
        mHistoryPartNameView = partName;
        mHistoryPartImageView = partImageView;
        mContext = context;
    }

    /**
     * Builds a holder from a history_recycler_item row. The constructor's parameters are in a
     * different order from the fields, so arguments are passed by role, with the image view before
     * the name view.
     */
    public static HistoryRecyclerItemViewHolder newInstance(Context context, View view) {

        ViewGroup clickView = view.findViewById(R.id.history_click);
        TextView contentView = view.findViewById(R.id.history_item_desc);
        ImageView deleteView = view.findViewById(R.id.history_delete);
        TextView nameView = view.findViewById(R.id.history_item_part);
        ImageView imageView = view.findViewById(R.id.history_item_image);
        return new HistoryRecyclerItemViewHolder(view, contentView, clickView,
                deleteView, imageView, nameView, context);
    }

    public void setHistoryDescString(String string) {
        mHistoryContentView.setText(string);
    }

    public void setHistoryTitleString(String string) {
        mHistoryPartNameView.setText(string);
    }

    /**
     * Takes a drawable resource id, such as the one the adapter gets from
     * ApplicationModules.getImage.
     */
    public void setHistoryPartImage(int image) { mHistoryPartImageView.setImageResource(image); }
}
