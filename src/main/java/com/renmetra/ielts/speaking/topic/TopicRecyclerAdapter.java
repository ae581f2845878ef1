/*
 * Binds Topic rows to one layout in three ways, chosen per row. A header (isHeader) shows its
 * part's name and icon from ApplicationModules. A row without a description is a topic of the
 * topic list and opens that topic's page. A row with a description is a question or word on a
 * topic's page and opens its pager. The same class therefore serves both lists TopicListFragment
 * shows, depending on which Topic list it is given.
 */
package com.renmetra.ielts.speaking.topic;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmetra.ielts.speaking.R;
import com.renmetra.ielts.speaking.main.FeatureActivity;
import com.renmetra.ielts.speaking.model.ApplicationModules;
import com.renmetra.ielts.speaking.model.Topic;
import com.renmetra.ielts.speaking.part.PartFragment;
import com.renmetra.ielts.speaking.part.PartPagerActivity;
import com.renmetra.ielts.speaking.vocabulary.VocabularyFragment;
import com.renmetra.ielts.speaking.vocabulary.VocabularyPagerActivity;

import java.util.List;

/**
 * Rows of the topic list (a topic with its image opens its page) and of a topic's page (a header
 * with its part's name and icon, or an item that opens its question or word).
 */
public class TopicRecyclerAdapter extends RecyclerView.Adapter<TopicRecyclerAdapter.ViewHolder> {

    private final List<Topic> mItemList;
    /**
     * An Activity, since the rows start screens from it.
     */
    private final Activity mContext;

    public TopicRecyclerAdapter(List<Topic> itemList, Activity context) {
        mItemList = itemList;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_recycler_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Topic topic = mItemList.get(position);
        // Holders are reused, so the image that a description row hid and any listener a previous
        // row set are undone before binding.
        holder.mImageView.setVisibility(View.VISIBLE);
        holder.itemView.setOnClickListener(null);
        if (topic.isHeader()) {
            // The header's part is looked up as an ApplicationModules value, whose module gives
            // both the name and the icon.
            holder.mTextView.setText(ApplicationModules.valueOf(topic.getPart()).getName());
            holder.mImageView.setImageResource(ApplicationModules.valueOf(topic.getPart()).getImage());
        } else if (topic.getDesc() == null) {
            // Only the entries of a topic's page carry a description.
            holder.mTextView.setText(topic.getName());
            // Finds the drawable whose name is the topic's image field; getIdentifier gives 0 when
            // no drawable has that name.
            holder.mImageView.setImageResource(mContext.getResources().getIdentifier("com.renmetra.ielts.speaking:drawable/" + topic.getImage(), null, null));
            holder.itemView.setOnClickListener(v -> {
                // The topic page reuses FeatureActivity under CATEGORY, with the topic id that
                // TopicListFragment reads from this intent.
                Intent intent = FeatureActivity.newIntent(mContext, ApplicationModules.CATEGORY.getValue());
                intent.putExtra(TopicListFragment.EXTRA_TOPIC_ID, topic.getId());
                mContext.startActivity(intent);
            });
        } else {
            holder.mTextView.setText(topic.getDesc());
            holder.mImageView.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> openItem(topic));
        }
    }

    /**
     * Opens the item's question or word screen, filtered to the topic.
     */
    private void openItem(Topic topic) {
        Intent intent;
        // A vocabulary row opens the word pager, and any other part opens the question pager for
        // that part; both get a filter of just this topic's id and open at getItemId().
        if (topic.getPart() == ApplicationModules.VOCABULARY.getValue()) {
            intent = VocabularyPagerActivity.newIntent(mContext, new Integer[]{topic.getId()});
            intent.putExtra(VocabularyFragment.EXTRA_VOCABULARY_ID, topic.getItemId());
        } else {
            intent = PartPagerActivity.newIntent(mContext, topic.getPart(), new Integer[]{topic.getId()});
            intent.putExtra(PartFragment.EXTRA_QUESTION_ID, topic.getItemId());
        }
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView mImageView;
        public final TextView mTextView;

        public ViewHolder(View view) {
            super(view);
            mImageView = view.findViewById(R.id.topic_image);
            mTextView = view.findViewById(R.id.topic_text);
        }
    }
}
