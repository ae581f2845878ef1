/*
 * Binds a list of Exam records to exam_recycler_item rows, and each row gets a topic summary, a
 * title and three tap targets. Tapping the row body opens ExamPagerActivity for that exam. The pin
 * and done icons each flip a flag on the Exam object in the list and write the change to
 * DataBaseHelper under the EXAM module value. Because the list's own objects are changed, the same
 * list keeps the new pin and done state until it is replaced. Rows come from
 * ExamRecyclerItemViewHolder.newInstance, and its alpha setters show the two flags.
 */
package com.renmetra.ielts.speaking.exam;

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
import com.renmetra.ielts.speaking.model.Exam;
import com.renmetra.ielts.speaking.model.TopicList;

import java.util.List;

public class ExamRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null, in which case getBasicItemCount reports zero rows. setItemList swaps it without
     * calling any notify method, so the caller must notify the adapter for the new list to appear.
     */
    private List<Exam> mItemList;
    /**
     * Kept as an Activity rather than a plain Context because the row click handler calls
     * startActivityForResult on it.
     */
    private final Activity mContext;

    public void setItemList(List<Exam> mItemList) {
        this.mItemList = mItemList;
    }

    public ExamRecyclerAdapter(List<Exam> items, Activity context) {
        mItemList = items;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Inflated with attachToRoot false because RecyclerView attaches the row itself. The
        // parent's context, not mContext, supplies the theme for the row.
        return ExamRecyclerItemViewHolder.newInstance(context, LayoutInflater.from(context)
                .inflate(R.layout.exam_recycler_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final ExamRecyclerItemViewHolder viewHolder = (ExamRecyclerItemViewHolder)holder;
        // Declared final so the listeners below can capture this row's Exam. The listeners are set
        // again on every bind, so a recycled holder always acts on the item it currently shows.
        final Exam itemText = mItemList.get(position);

        // A topic name is added only if its id differs from the earlier topic ids. For example,
        // ids 4, 7, 4 give the names for 4 and 7: topic2 differs from topic1 and is added, while
        // topic3 equals topic1 and is skipped.
        String details = TopicList.get(mContext).getTopic(itemText.getTopic1()).getName();
        if(itemText.getTopic2() != itemText.getTopic1()){
            details += ", " + TopicList.get(mContext).getTopic(itemText.getTopic2()).getName();
        }
        if(itemText.getTopic3() != itemText.getTopic1() && itemText.getTopic3() != itemText.getTopic2()){
            details += ", " + TopicList.get(mContext).getTopic(itemText.getTopic3()).getName();
        }
        viewHolder.setExamTopic(details);
        // For id 12 the title begins "Mock Test 12, band score ", followed by the band as
        // String.valueOf renders it.
        viewHolder.setExamTitle("Mock Test " + itemText.getId() + ", band score " + String.valueOf(itemText.getBand()));
        // Both flags are drawn through alpha in the holder: 1.0 when set and 0.1 when not.
        viewHolder.setVisibleDone(itemText.isDone());
        viewHolder.setVisiblePin(itemText.isPin());

        // The request code is the EXAM module value. The extra key ExamFragment.EXTRA_EXAM_ID is
        // the same one HistoryRecyclerAdapter.goToItem uses.
        viewHolder.mExamClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ExamPagerActivity.class);
                intent.putExtra(ExamFragment.EXTRA_EXAM_ID, itemText.getId());
                mContext.startActivityForResult(intent, ApplicationModules.EXAM.getValue());
            }
        });
        viewHolder.mExamPinView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the toast and the database call read isPin before it is flipped below.
                // Moving the flip earlier would invert the message and the database action.
                if(itemText.isPin()) {
                    Toast.makeText(mContext, "Item is removed from Pin list", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "Item is added to Pin list", Toast.LENGTH_SHORT).show();
                }
                if(itemText.isPin()) {
                    DataBaseHelper.getInstance(mContext).deletePin(itemText.getId(), ApplicationModules.EXAM.getValue());
                } else {
                    DataBaseHelper.getInstance(mContext).insertPin(itemText.getId(), ApplicationModules.EXAM.getValue());
                }
                itemText.setPin(!itemText.isPin());
                viewHolder.setVisiblePin(itemText.isPin());
            }
        });
        // Uses the same read-then-flip order as the pin handler, applied to the done flag and the
        // done table.
        viewHolder.mExamDoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemText.isDone()) {
                    Toast.makeText(mContext, "Item is removed from Done list", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "Item is added to Done list", Toast.LENGTH_SHORT).show();
                }
                if(itemText.isDone()) {
                    DataBaseHelper.getInstance(mContext).deleteDone(itemText.getId(), ApplicationModules.EXAM.getValue());
                } else {
                    DataBaseHelper.getInstance(mContext).insertDone(itemText.getId(), ApplicationModules.EXAM.getValue());
                }
                // Updating the in-memory Exam lets a later rebind of this row show the new state
                // without reading the database again.
                itemText.setDone(!itemText.isDone());
                viewHolder.setVisibleDone(itemText.isDone());
            }
        });
    }

    public int getBasicItemCount() {
        // Returns zero for a null list, so an adapter built before data arrives shows an empty
        // list instead of throwing.
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public int getItemCount() {
        return getBasicItemCount();
    }

}
