/*
 * Shows a list of Vocabulary entries, each as a word and its description. Rows are inflated under
 * the dark theme when night mode is stored as on. Each new ViewHolder scales both of its text
 * views by the user's text size factor. Both settings are read only when a holder is created, so
 * existing holders keep their look until the RecyclerView creates new ones.
 */
package com.renmetra.ielts.speaking.part;

import android.content.Context;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmetra.ielts.speaking.R;
import com.renmetra.ielts.speaking.model.Vocabulary;
import com.renmetra.ielts.speaking.settings.SharedPreferencesManager;

import java.util.List;

public class PartVocabularyRecyclerViewAdapter extends RecyclerView.Adapter<PartVocabularyRecyclerViewAdapter.ViewHolder> {

    private final List<Vocabulary> mValues;
    private final Context mContext;

    public PartVocabularyRecyclerViewAdapter(List<Vocabulary> items, Context context) {
        mValues = items;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final boolean isNightMode = SharedPreferencesManager.getNightModeValue(mContext);
        View view;
        if (isNightMode) {
            // Wrapping mContext in AppThemeDark makes the item's theme attributes resolve against
            // the dark theme. Otherwise the parent's context is used.
            view = LayoutInflater.from(new ContextThemeWrapper(mContext, R.style.AppThemeDark)).inflate(R.layout.fragment_part_vocabulary_item, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_part_vocabulary_item, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // mItem keeps the bound Vocabulary for the holder; mIdView shows the word and mContentView
        // shows the description.
        holder.mItem = mValues.get(position);
        holder.mIdView.setText(mValues.get(position).getWord());
        holder.mContentView.setText(mValues.get(position).getDesc());
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Inner, non-static class so its constructor can read the adapter's mContext for the text size
     * factor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mIdView;
        public final TextView mContentView;
        public Vocabulary mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mIdView = view.findViewById(R.id.part_vocabulary_word);
            mContentView = view.findViewById(R.id.part_vocabulary_desc);

            // Scale the layout's text sizes by the user's chosen factor
            final float size = SharedPreferencesManager.getTextSize(mContext);
            // getTextSize returns pixels, so the result is set in pixels too; for example, 16px
            // with a factor of 1.25 becomes 20px. Scaling happens once per holder, on the freshly
            // inflated size, so it does not compound across binds.
            mIdView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mIdView.getTextSize() * size);
            mContentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentView.getTextSize() * size);
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }
}
