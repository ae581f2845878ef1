/*
 * Shows each FAQ entry as a question and an answer in fragment_faq rows. When night mode is set in
 * SharedPreferencesManager, rows are inflated with a dark theme. Both text sizes are scaled by the
 * stored text-size factor when a holder is built. These settings are read only when holders are
 * created, so existing holders keep the old theme and size until they are recreated.
 */
package com.renmetra.ielts.speaking.faq;

import android.content.Context;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmetra.ielts.speaking.R;
import com.renmetra.ielts.speaking.settings.SharedPreferencesManager;

import java.util.List;

public class FAQRecyclerViewAdapter extends RecyclerView.Adapter<FAQRecyclerViewAdapter.ViewHolder> {

    private final List<FAQContent.FAQ> mValues;
    private final Context mContext;

    public FAQRecyclerViewAdapter(List<FAQContent.FAQ> items, Context context) {
        mValues = items;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if(SharedPreferencesManager.getNightModeValue(mContext)){
            // Wrapping mContext with AppThemeDark makes theme attributes in the layout resolve to
            // their dark values. The light branch uses the parent's context instead.
            ContextThemeWrapper contextWrapper = new ContextThemeWrapper(mContext, R.style.AppThemeDark);
            view = LayoutInflater.from(contextWrapper).inflate(R.layout.fragment_faq, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_faq, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);
        holder.mIdView.setText(mValues.get(position).content);
        holder.mContentView.setText(mValues.get(position).details);

    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * A non-static inner class, so its constructor can read the adapter's mContext.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mIdView;
        public final TextView mContentView;
        public FAQContent.FAQ mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mIdView = view.findViewById(R.id.faq_question);
            mContentView = view.findViewById(R.id.faq_answer);

            float zoomLevel = SharedPreferencesManager.getTextSize(mContext);
            // getTextSize returns pixels, so setting the size in COMPLEX_UNIT_PX scales the
            // layout's size directly; for example, 42px with a factor of 1.5 becomes 63px. This
            // runs once per holder, so reusing the holder does not compound the factor.
            mIdView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mIdView.getTextSize() * zoomLevel);
            mContentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentView.getTextSize() * zoomLevel);
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }
}
