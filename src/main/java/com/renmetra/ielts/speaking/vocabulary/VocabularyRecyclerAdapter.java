/*
 * Each row takes its topic image and name from TopicList by the word's topic id. A row tap turns
 * mFilterPositions into topic ids at tap time and starts VocabularyPagerActivity for a result. A
 * done or pin tap flips that flag on the Vocabulary object, stores it through VocabularyList and
 * redraws only that icon.
 */
package com.renmetra.ielts.speaking.vocabulary;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.renmetra.ielts.speaking.R;
import com.renmetra.ielts.speaking.model.ApplicationModules;
import com.renmetra.ielts.speaking.model.Topic;
import com.renmetra.ielts.speaking.model.TopicList;
import com.renmetra.ielts.speaking.model.Vocabulary;
import com.renmetra.ielts.speaking.model.VocabularyList;
import com.renmetra.ielts.speaking.part.PartRecyclerItemViewHolder;

import java.util.List;

/**
 * Lists words with their topic in the rows of the question list. Tapping a row opens
 * VocabularyPagerActivity at that word; the pin and done icons toggle its marks.
 */
public class VocabularyRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity mContext;
    /**
     * Swapped by setItemList; neither setter notifies the RecyclerView of the change.
     */
    private List<Vocabulary> mItemList;
    /**
     * Positions in TopicList's name list, turned into ids when the pager is opened.
     */
    private Integer[] mFilterPositions;

    public VocabularyRecyclerAdapter(List<Vocabulary> itemList, Activity context, Integer[] filterPositions) {
        mContext = context;
        mItemList = itemList;
        mFilterPositions = filterPositions;
    }

    public void setItemList(List<Vocabulary> itemList) {
        mItemList = itemList;
    }

    /**
     * Read only when a row is tapped, so a new filter applies to the next pager opened, even
     * without a rebind.
     */
    public void setFilterPositions(Integer[] filterPositions) {
        mFilterPositions = filterPositions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return PartRecyclerItemViewHolder.newInstance(viewGroup.getContext(), LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.part_recycler_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final PartRecyclerItemViewHolder holder = (PartRecyclerItemViewHolder) viewHolder;
        final Vocabulary vocabulary = mItemList.get(position);

        holder.setPartQuestion(vocabulary.getWord());
        // Looked up on each bind from the word's topic id, for both the image name and the topic
        // label.
        final Topic topic = TopicList.get(mContext).getTopic(vocabulary.getTopicId());
        // Same drawable lookup by name as in the topic list; it gives 0 when no drawable has that
        // name.
        holder.setPartTopicImage(mContext.getResources().getIdentifier("com.renmetra.ielts.speaking:drawable/" + topic.getImage(), null, null));
        holder.setPartTopicText(topic.getName());
        holder.setVisiblePin(vocabulary.isPin());
        holder.setVisibleDone(vocabulary.isDone());

        holder.mPartClickView.setOnClickListener(v -> {
            // Positions become ids here: positions {0, 2} give the ids of the first and third
            // names in TopicList's list.
            Intent intent = VocabularyPagerActivity.newIntent(mContext, TopicList.get(mContext).getIds(mFilterPositions));
            intent.putExtra(VocabularyFragment.EXTRA_VOCABULARY_ID, vocabulary.getId());
            // The VOCABULARY value is the request code, so the activity's onActivityResult can
            // tell this pager's return apart from others.
            mContext.startActivityForResult(intent, ApplicationModules.VOCABULARY.getValue());
        });
        // The toast tells the change about to happen; the flag is then flipped and stored.
        holder.mPartDoneView.setOnClickListener(v -> {
            Toast.makeText(mContext, vocabulary.isDone() ? "Item is removed from Done list" : "Item is added to Done list",
                    Toast.LENGTH_SHORT).show();
            vocabulary.setDone(!vocabulary.isDone());
            // Stored before the icon is redrawn; the same Vocabulary object stays in mItemList, so
            // a later rebind shows the new flag.
            VocabularyList.get(mContext).updateVocabularyDone(vocabulary);
            holder.setVisibleDone(vocabulary.isDone());
        });
        holder.mPartPinView.setOnClickListener(v -> {
            Toast.makeText(mContext, vocabulary.isPin() ? "Item is removed from Pin list" : "Item is added to Pin list",
                    Toast.LENGTH_SHORT).show();
            vocabulary.setPin(!vocabulary.isPin());
            VocabularyList.get(mContext).updateVocabularyPin(vocabulary);
            holder.setVisiblePin(vocabulary.isPin());
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mItemList == null ? 0 : mItemList.size();
    }
}
