/*
 * Lists History entries, each showing a module name, a module image and a description. A row can
 * either reopen its item in the pager screen for its module or remove the item from the pin or
 * done list. Removal may first ask for confirmation in a dialog, whose checkbox can turn
 * confirmation off for later removals. It then updates the list in place, deletes the matching
 * database row and calls the fragment's Callback to refresh the empty view. setCallback must be
 * called before any removal, because removeItem calls the callback unconditionally.
 */
package com.renmetra.ielts.speaking.history;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.renmetra.ielts.speaking.R;
import com.renmetra.ielts.speaking.database.DataBaseHelper;
import com.renmetra.ielts.speaking.exam.ExamFragment;
import com.renmetra.ielts.speaking.exam.ExamPagerActivity;
import com.renmetra.ielts.speaking.lesson.LessonFragment;
import com.renmetra.ielts.speaking.lesson.LessonPagerActivity;
import com.renmetra.ielts.speaking.model.ApplicationModules;
import com.renmetra.ielts.speaking.model.History;
import com.renmetra.ielts.speaking.part.PartFragment;
import com.renmetra.ielts.speaking.part.PartPagerActivity;
import com.renmetra.ielts.speaking.settings.SharedPreferencesManager;
import com.renmetra.ielts.speaking.vocabulary.VocabularyFragment;
import com.renmetra.ielts.speaking.vocabulary.VocabularyPagerActivity;

import java.util.ArrayList;

public class HistoryRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The same list object is shared with HistoryListFragment's empty check, and removals here
     * change it.
     */
    private ArrayList<History> mItemList;
    private final Activity mContext;
    private HistoryListFragment.Callback callback;

    public void setCallback(HistoryListFragment.Callback callback) {
        this.callback = callback;
    }

    public void setItemList(ArrayList<History> mItemList) {
        this.mItemList = mItemList;
    }

    public HistoryRecyclerAdapter(ArrayList<History> items, Activity context) {
        mItemList = items;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        return HistoryRecyclerItemViewHolder.newInstance(context, LayoutInflater.from(context)
                .inflate(R.layout.history_recycler_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final HistoryRecyclerItemViewHolder viewHolder = (HistoryRecyclerItemViewHolder)holder;
        // getItemPart holds a module value that ApplicationModules.valueOf maps to a title and an
        // image. getType tells whether this is a pin entry or a done entry.
        final History itemText = mItemList.get(position);

        viewHolder.setHistoryTitleString(ApplicationModules.valueOf(itemText.getItemPart()).getName());
        viewHolder.setHistoryPartImage(ApplicationModules.valueOf(itemText.getItemPart()).getImage());
        viewHolder.setHistoryDescString(itemText.getDesc());

        viewHolder.mHistoryClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToItem(itemText);
            }
        });
        viewHolder.mHistoryDeleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                // Inflated with a null root because the dialog supplies the parent. The layout
                // holds the checkbox that turns confirmation off.
                View checkBoxView = LayoutInflater.from(mContext).inflate(R.layout.dialog_checkbox, null);
                final CheckBox dontShowAgain = checkBoxView.findViewById(R.id.skip);
                builder.setView(checkBoxView);

                builder.setTitle("Attention");

                // Types other than PIN and DONE get no message, so the dialog shows only its title
                // and the checkbox.
                if(itemText.getType() == ApplicationModules.PIN.getValue()){
                    builder.setMessage("Do you want to remove this item from Pin list?");
                } else if(itemText.getType() == ApplicationModules.DONE.getValue()){
                    builder.setMessage("Do you want to remove this item from Done list?");
                }

                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Both buttons save the checkbox choice, so ticking it and then pressing
                        // Cancel still turns off future confirmations.
                        if (dontShowAgain.isChecked())
                            SharedPreferencesManager.setConfirmDialogValue(mContext, false);
                        removeItem(position, itemText);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dontShowAgain.isChecked())
                            SharedPreferencesManager.setConfirmDialogValue(mContext, false);
                    }
                });

                // When confirmation is off, the item is removed at once and no dialog is shown.
                if(SharedPreferencesManager.getConfirmDialogValue(mContext))
                    builder.show();
                else
                    removeItem(position, itemText);
            }
        });
    }

    public void goToItem(History history){

        // Each module opens its own pager activity and passes the item id under that fragment's
        // extra key. The three part modules share PartPagerActivity and also pass the module
        // value. Part and vocabulary intents are given an empty Integer array.
        ApplicationModules module = ApplicationModules.valueOf(history.getItemPart());
        Intent intent = null;
        if(module == ApplicationModules.INTRODUCTION ||
                module == ApplicationModules.LONG_TURN ||
                module == ApplicationModules.DISCUSSION){
            intent = PartPagerActivity.newIntent(mContext, module.getValue(), new Integer[0]);
            intent.putExtra(PartFragment.EXTRA_QUESTION_ID, history.getItemId());
        } else if (module == ApplicationModules.VOCABULARY){
            intent = VocabularyPagerActivity.newIntent(mContext, new Integer[0]);
            intent.putExtra(VocabularyFragment.EXTRA_VOCABULARY_ID, history.getItemId());
        } else if (module == ApplicationModules.LESSON){
            intent = new Intent(mContext, LessonPagerActivity.class);
            intent.putExtra(LessonFragment.EXTRA_LESSON_ID, history.getItemId());
        } else if (module == ApplicationModules.EXAM){
            intent = new Intent(mContext, ExamPagerActivity.class);
            intent.putExtra(ExamFragment.EXTRA_EXAM_ID, history.getItemId());
        }

        // The request code is the DONE module value whichever module was opened.
        mContext.startActivityForResult(intent, ApplicationModules.DONE.getValue());
    }

    public void removeItem(int position, History history){
        // The list changes first and the notifications follow. notifyItemRemoved animates the row
        // out, and notifyItemRangeChanged rebinds the rows from position onward so their handlers
        // capture their new positions. For example, removing position 2 of 5 leaves 4 rows, and
        // the rows now at 2 and 3 are rebound.
        mItemList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());
        // The database delete is keyed by the item id together with its module value.
        if(history.getType() == ApplicationModules.PIN.getValue()) {
            DataBaseHelper.getInstance(mContext).deletePin(history.getItemId(), history.getItemPart());
        } else if(history.getType() == ApplicationModules.DONE.getValue()) {
            DataBaseHelper.getInstance(mContext).deleteDone(history.getItemId(), history.getItemPart());
        }
        if(history.getType() == ApplicationModules.PIN.getValue()) {
            Toast.makeText(mContext, "Item is removed from Pin list", Toast.LENGTH_SHORT).show();
        } else if(history.getType() == ApplicationModules.DONE.getValue()) {
            Toast.makeText(mContext, "Item is removed from Done list", Toast.LENGTH_SHORT).show();
        }
        // Lets the fragment show its empty view once the last row is gone.
        callback.checkEmptyView();
    }

    public int getBasicItemCount() {
        // Returns zero for a null list instead of throwing.
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public int getItemCount() {
        return getBasicItemCount();
    }
}
