/*
 * Lists vocabulary entries in a RecyclerView, limited to the topics the user ticks in a
 * multi-choice dialog opened from the filter menu item. In updateUI, TopicList turns the ticked
 * positions in mFilterIdPositions into topic ids, and VocabularyList turns those ids into entries.
 * updateUI builds the adapter once and refills it on later calls. The positions are saved in the
 * instance state and restored when the view is recreated. The list is refreshed on every resume,
 * so changes made elsewhere show up.
 */
package com.renmetra.ielts.speaking.vocabulary;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renmetra.ielts.speaking.R;
import com.renmetra.ielts.speaking.app.BaseFragmentActivity;
import com.renmetra.ielts.speaking.model.TopicList;
import com.renmetra.ielts.speaking.model.Vocabulary;
import com.renmetra.ielts.speaking.model.VocabularyList;

import java.util.ArrayList;
import java.util.Arrays;

public class VocabularyListFragment extends Fragment {

    private RecyclerView recyclerView;
    private VocabularyRecyclerAdapter recyclerAdapter;
    private static final String FILTER_KEY_VOCABULARY = "vocabulary.filter";

    /**
     * These are positions of the ticked topics in TopicList's name list, not topic ids; they also
     * preselect the dialog's checkboxes.
     */
    private Integer[] mFilterIdPositions = {};
    private MenuItem filterMenuItem;
    private MenuItem.OnMenuItemClickListener filterMenu;

    /**
     * Needs recyclerView, so it must run after onCreateView has set it; the adapter created on the
     * first call is reused and refilled later.
     */
    public void updateUI() {
        VocabularyList vocabularyList = VocabularyList.get(getActivity());
        ArrayList<Vocabulary> vocabularies = vocabularyList.getVocabulariesByTopics(TopicList.get(getContext()).getIds(mFilterIdPositions));

        if (recyclerAdapter == null) {
            recyclerAdapter = new VocabularyRecyclerAdapter(vocabularies, getActivity(), mFilterIdPositions);
            recyclerView.setAdapter(recyclerAdapter);
        } else {
            recyclerAdapter.setItemList(vocabularies);
            recyclerAdapter.setFilterPositions(mFilterIdPositions);
            // Re-attaching matters when the view was recreated but the retained adapter was kept.
            recyclerView.setAdapter(recyclerAdapter);
            recyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores the positions without refreshing the list; filterByIds does both.
     */
    public void setPosition(Integer[] pos){
        mFilterIdPositions = pos;
    }

    public void filterByIds(Integer[] filterIdPositions){
        setPosition(filterIdPositions);
        updateUI();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        filterMenuItem = menu.findItem(R.id.action_filter);
        filterMenuItem.setVisible(true);
        // The listener is built in onCreate, which runs before the menu is created, so it is
        // already set here.
        filterMenuItem.setOnMenuItemClickListener(filterMenu);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filterMenu = new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // alwaysCallMultiChoiceCallback makes the callback run on every tick, so the list
                // re-filters while the dialog is open. autoDismiss(false) keeps the dialog open
                // after Clear all, and Choose closes it explicitly.
                new MaterialDialog.Builder(getActivity())
                        .title("Filter by")
                        .items(TopicList.get(getContext()).getNames())
                        .itemsCallbackMultiChoice(
                                mFilterIdPositions,
                                new MaterialDialog.ListCallbackMultiChoice() {
                                    @Override
                                    public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                                        filterByIds(which);
                                        // Returning true lets the new selection stand.
                                        return true;
                                    }
                                })
                        .alwaysCallMultiChoiceCallback()
                        .positiveText("Choose")
                        .autoDismiss(false)
                        .neutralText("Clear all")
                        .onNeutral(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.clearSelectedIndices();
                            }
                        })
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                return true;
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on each return makes flags changed in the detail screen show in the list.
        updateUI();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The restored array may not keep its Integer[] type, so copy it into one
            Object[] storedPositions = (Object[]) savedInstanceState.getSerializable(FILTER_KEY_VOCABULARY);
            mFilterIdPositions = Arrays.copyOf(storedPositions, storedPositions.length, Integer[].class);
        }
        View view = inflater.inflate(R.layout.fragment_list_vocabulary, container, false);
        recyclerView = view.findViewById(R.id.recyclerViewVocabularies);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        ((BaseFragmentActivity) getActivity()).getSupportActionBar().setTitle("Vocabularies");

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        // Retaining the instance keeps fields such as mFilterIdPositions and recyclerAdapter
        // across configuration changes, so updateUI refills the existing adapter and attaches it
        // to the new RecyclerView.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        updateUI();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relies on the adapter that updateUI created when the view was made.
        recyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The positions are saved as a Serializable array and read back in onCreateView.
        if (mFilterIdPositions != null) {
            outState.putSerializable(FILTER_KEY_VOCABULARY, mFilterIdPositions);
        }
        super.onSaveInstanceState(outState);
    }
}
