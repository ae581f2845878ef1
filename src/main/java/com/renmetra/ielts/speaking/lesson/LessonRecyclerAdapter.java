/*
 * Binds a list of Lesson objects to rows inflated from lesson_recycler_item, with each row's views
 * held by LessonRecyclerItemViewHolder. Binding copies the title, content and the done and pin
 * flags into the row, then installs three click handlers. The row area opens LessonPagerActivity
 * for that lesson's id. The pin and done icons each toggle their flag in DataBaseHelper, in the
 * Lesson object and in the icon's opacity. An Activity is kept rather than a plain Context because
 * opening a lesson uses startActivityForResult.
 */
package com.renmetra.ielts.speaking.lesson;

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
import com.renmetra.ielts.speaking.model.Lesson;

import java.util.List;

public class LessonRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Lesson> mItemList;
    private final Activity mContext;

    public LessonRecyclerAdapter(List<Lesson> itemList, Activity context) {
        this.mItemList = itemList;
        mContext = context;
    }

    /**
     * Swaps the backing list without notifying the RecyclerView, so the caller must trigger a
     * refresh for the new rows to appear.
     */
    public void setItemList(List<Lesson> itemList) {
        this.mItemList = itemList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.lesson_recycler_item, parent, false);
        return LessonRecyclerItemViewHolder.newInstance(context, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns LessonRecyclerItemViewHolder.
        final LessonRecyclerItemViewHolder lessonRecyclerItemViewHolder = (LessonRecyclerItemViewHolder) holder;
        final Lesson itemText = mItemList.get(position);
        lessonRecyclerItemViewHolder.setLessonContent(itemText.getContent());
        lessonRecyclerItemViewHolder.setLessonTitle(itemText.getTitle());
        lessonRecyclerItemViewHolder.setVisibleDone(itemText.isDone());
        lessonRecyclerItemViewHolder.setVisiblePin(itemText.isPin());
        // Listeners are installed on every bind and replace those left by the row's previous item,
        // so a recycled row's clicks act on the lesson now captured in itemText.
        lessonRecyclerItemViewHolder.mLessonClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, LessonPagerActivity.class);
                i.putExtra(LessonFragment.EXTRA_LESSON_ID, itemText.getId());
                // The request code is the LESSON module value, 4.
                mContext.startActivityForResult(i, ApplicationModules.LESSON.getValue());
            }
        });
        lessonRecyclerItemViewHolder.mLessonPinView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message;
                // Both the message and the database branch read the flag before it is flipped at
                // the end. For an unpinned lesson the toast says it was added and insertPin runs;
                // then the flag becomes true and the icon goes to full opacity. Flipping first
                // would invert both choices.
                if (itemText.isPin())
                    message = "Item is removed from Pin list";
                else
                    message = "Item is added to Pin list";
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();

                if (itemText.isPin())
                    DataBaseHelper.getInstance(mContext).deletePin(itemText.getId(), ApplicationModules.LESSON.getValue());
                else
                    DataBaseHelper.getInstance(mContext).insertPin(itemText.getId(), ApplicationModules.LESSON.getValue());
                // update the pin displayed in recycling view
                itemText.setPin(!itemText.isPin());
                lessonRecyclerItemViewHolder.setVisiblePin(itemText.isPin());
            }
        });
        lessonRecyclerItemViewHolder.mLessonDoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message;
                // Same order as the pin toggle: the old done state picks the message and whether
                // deleteDone or insertDone runs, and only then is the flag inverted.
                if (itemText.isDone())
                    message = "Item is removed from Done list";
                else message = "Item is added to Done list";
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();

                // update the database
                if (itemText.isDone())
                    DataBaseHelper.getInstance(mContext).deleteDone(itemText.getId(), ApplicationModules.LESSON.getValue());
                else
                    DataBaseHelper.getInstance(mContext).insertDone(itemText.getId(), ApplicationModules.LESSON.getValue());

                // update the done displayed in recycling view
                itemText.setDone(!itemText.isDone());
                lessonRecyclerItemViewHolder.setVisibleDone(itemText.isDone());
            }
        });
    }

    public int getBasicItemCount() {
        // A null list counts as empty, so the adapter can be built before any lessons are loaded.
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public int getItemCount() {
        return getBasicItemCount();
    }
}
