/*
 * Binds a list of QuestionAnswer items to rows that show a numbered question, its topic's name and
 * image, and pin and done toggles. Tapping a row opens PartPagerActivity for that question's part.
 * The intent carries the topic ids for the current filter positions and the question id. The pin
 * and done icons flip the item's flag both in the database and in memory, then redraw the icon.
 * Setters can replace the item list and the filter positions; the list is read when a row is bound
 * and the filter when a row is clicked.
 */
package com.renmetra.ielts.speaking.part;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.renmetra.ielts.speaking.R;
import com.renmetra.ielts.speaking.database.DataBaseHelper;
import com.renmetra.ielts.speaking.model.ApplicationModules;
import com.renmetra.ielts.speaking.model.QuestionAnswer;
import com.renmetra.ielts.speaking.model.Topic;
import com.renmetra.ielts.speaking.model.TopicList;

import java.util.List;

public class PartRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held as an Activity rather than a plain Context because row clicks call
     * startActivityForResult.
     */
    private final Activity mContext;
    private List<QuestionAnswer> mItemList;
    /**
     * Turned into topic ids only when a row is clicked, so the value most recently passed to
     * setFilterPositions is the one used.
     */
    private Integer[] mFilterPositions;

    /**
     * Neither setter calls a notify method, so rows show the new values only after the
     * RecyclerView rebinds.
     */
    public void setItemList(List<QuestionAnswer> itemList) {
        mItemList = itemList;
    }
    public void setFilterPositions(Integer[] filterPositions) {
        mFilterPositions = filterPositions;
    }

    public PartRecyclerAdapter(List<QuestionAnswer> itemList,
                               Activity context,
                               Integer[] filterPositions) {
        mContext = context;
        mFilterPositions = filterPositions;
        mItemList = itemList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        View view = layoutInflater
                .inflate(R.layout.part_recycler_item, viewGroup, false);

        return PartRecyclerItemViewHolder.newInstance(context, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PartRecyclerItemViewHolder holder = (PartRecyclerItemViewHolder) viewHolder;

        final QuestionAnswer itemText = mItemList.get(position);
        // The number comes from the row position; for example, position 0 gives "Q1: " followed by
        // the trimmed question.
        holder.setPartQuestion("Q" + (position + 1) + ": " + itemText.getQuestion().trim());

        final Topic topicEntry = TopicList.get(mContext).getTopic(itemText.getTopicId());
        // Turns the topic's image name into a drawable id in this package. getIdentifier returns 0
        // when no drawable has that name.
        holder.setPartTopicImage(mContext.getResources().getIdentifier("com.renmetra.ielts.speaking:drawable/" + topicEntry.getImage(), null, null));
        holder.setPartTopicText(topicEntry.getName());

        holder.setVisiblePin(itemText.isPin());
        holder.setVisibleDone(itemText.isDone());

        // Listeners are set on every bind and capture this item, so a recycled holder always acts
        // on the item it now shows.
        holder.mPartClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = PartPagerActivity.newIntent(mContext, itemText.getPart(), TopicList.get(mContext).getIds(mFilterPositions));
                intent.putExtra(PartFragment.EXTRA_QUESTION_ID, itemText.getId());
                // The INTRODUCTION module value is used as the request code for the result.
                mContext.startActivityForResult(intent, ApplicationModules.INTRODUCTION.getValue());
            }
        });

        holder.mPartDoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast is chosen from the state before the toggle. The database row for this
                // id and part is then removed or added, the cached flag is flipped and the icon
                // alpha is updated, so the row matches the database without a rebind.
                if (itemText.isDone()) {
                    Toast.makeText(mContext, "Item is removed from Done list", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "Item is added to Done list", Toast.LENGTH_SHORT).show();
                }
                if (itemText.isDone()) {
                    DataBaseHelper.getInstance(mContext).deleteDone(itemText.getId(), itemText.getPart());
                } else {
                    DataBaseHelper.getInstance(mContext).insertDone(itemText.getId(), itemText.getPart());
                }
                itemText.setDone(!itemText.isDone());
                holder.setVisibleDone(itemText.isDone());
            }
        });

        holder.mPartPinView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same sequence as the done toggle, but against the pin records.
                if (itemText.isPin()) {
                    Toast.makeText(mContext, "Item is removed from Pin list", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "Item is added to Pin list", Toast.LENGTH_SHORT).show();
                }
                if (itemText.isPin()) {
                    DataBaseHelper.getInstance(mContext).deletePin(itemText.getId(), itemText.getPart());
                } else {
                    DataBaseHelper.getInstance(mContext).insertPin(itemText.getId(), itemText.getPart());
                }
                itemText.setPin(!itemText.isPin());
                holder.setVisiblePin(itemText.isPin());
            }
        });
    }

    public int getBasicItemCount() {
        // A null list counts as empty instead of failing.
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public int getItemCount() {
        return getBasicItemCount();
    }
}
