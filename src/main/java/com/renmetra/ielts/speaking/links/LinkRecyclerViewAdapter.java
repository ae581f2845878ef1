/*
 * Shows each LINK as an underlined address above its description, in rows inflated from
 * fragment_link. Theme and text size are read from SharedPreferencesManager when a holder is
 * created. The holder's address click reads the item that onBindViewHolder last stored in it.
 * Tapping the address opens an app by the link's id when it has one, and otherwise opens the shown
 * text as a web address.
 */
package com.renmetra.ielts.speaking.links;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmetra.ielts.speaking.R;
import com.renmetra.ielts.speaking.app.Utils;
import com.renmetra.ielts.speaking.settings.SharedPreferencesManager;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that displays a list of {@link LinkContent.LINK} items.
 */
public class LinkRecyclerViewAdapter extends RecyclerView.Adapter<LinkRecyclerViewAdapter.ViewHolder> {

    private final List<LinkContent.LINK> mValues;
    private final Context context;

    public LinkRecyclerViewAdapter(Context context, List<LinkContent.LINK> items) {
        mValues = items;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        // In night mode the layout is inflated through a ContextThemeWrapper over AppThemeDark, so
        // its views resolve the dark theme's attributes. Otherwise the parent's context and theme
        // are used.
        if (SharedPreferencesManager.getNightModeValue(context)) {
            Context contextThemeWrapper = new ContextThemeWrapper(context, R.style.AppThemeDark);
            LayoutInflater localInflater = LayoutInflater.from(contextThemeWrapper);
            view = localInflater.inflate(R.layout.fragment_link, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_link, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);
        // The content is wrapped in u tags so it is drawn underlined. API 24 and later take the
        // flags overload of Html.fromHtml; older versions only have the one-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            holder.mIdView.setText(Html.fromHtml("<u>" + mValues.get(position).content + "</u>", Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.mIdView.setText(Html.fromHtml("<u>" + mValues.get(position).content + "</u>"));
        }
        holder.mContentView.setText(mValues.get(position).details);
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // mValues must be non-null here, since there is no empty fallback.
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mIdView;
        public final TextView mContentView;
        public LinkContent.LINK mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mIdView = view.findViewById(R.id.link_adress);
            mIdView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null or empty id falls through to the web branch, which passes the
                    // displayed text. Calling toString on the styled text drops the underline span
                    // and leaves the plain link content.
                    if (mItem.getId() != null && !mItem.getId().isEmpty()) {
                        Utils.openApp(context, mItem.getId());
                    } else
                        Utils.openWebURL(context, mIdView.getText().toString());
                }
            });
            mContentView = view.findViewById(R.id.link_desc);
            // Scaling runs once per holder, on sizes just read from a freshly inflated layout, so
            // recycling never compounds it. For example, a 42px base with a scale of 1.2 becomes
            // 50.4px. COMPLEX_UNIT_PX is needed because getTextSize returns pixels.
            float fontScale = SharedPreferencesManager.getTextSize(context);
            mIdView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mIdView.getTextSize() * fontScale));
            mContentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mContentView.getTextSize() * fontScale));
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }
}
