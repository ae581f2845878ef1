/*
 * Lists the questions of one part, filtered by topic positions picked in a multi-select dialog.
 * updateUI converts mFilterIdPositions to topic ids with TopicList.getIds, queries QuestionList
 * with partId, feeds one reused PartRecyclerAdapter and toggles the empty view. The selection is
 * saved in onSaveInstanceState under a key for this part and read back in onCreateView. updateUI
 * runs from onViewCreated and again in each onResume.
 */
package com.renmetra.ielts.speaking.part;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renmetra.ielts.speaking.R;
import com.renmetra.ielts.speaking.app.BaseFragmentActivity;
import com.renmetra.ielts.speaking.model.ApplicationModules;
import com.renmetra.ielts.speaking.model.QuestionAnswer;
import com.renmetra.ielts.speaking.model.QuestionList;
import com.renmetra.ielts.speaking.model.TopicList;

import java.util.ArrayList;
import java.util.Arrays;

public class PartListFragment extends Fragment {

    private static final String ARG_PART_ID = "part_id";

    /**
     * One key per part; only the key for this fragment's partId is written or read.
     */
    private static final String FILTER_KEY_QUESTION_PART_1 = "question.filter.part1";
    private static final String FILTER_KEY_QUESTION_PART_2 = "question.filter.part2";
    private static final String FILTER_KEY_QUESTION_PART_3 = "question.filter.part3";


    private PartRecyclerAdapter recyclerAdapter;
    private RecyclerView recyclerView;
    private MenuItem.OnMenuItemClickListener filterMenu;
    private MenuItem filterMenuItem;
    private View emptyView;
    /**
     * This fragment's own part, set from its arguments in onCreateView.
     */
    private int partId;
    /**
     * Indices into the topic name list shown in the dialog, not topic ids; TopicList.getIds turns
     * them into ids. Starts as an empty array.
     */
    private Integer[] mFilterIdPositions = new Integer[0];

    /**
     * Called from the dialog on every change to the ticks, so the list refreshes while the dialog
     * is still open.
     */
    public void filterByIds(Integer[] selectedIndices) {
        setPosition(selectedIndices);
        updateUI();
    }

    /**
     * Needs recyclerView and emptyView, so it is valid only after onCreateView. The first call
     * creates the adapter; later calls give the same adapter the new list and positions.
     */
    public void updateUI() {

        ArrayList<QuestionAnswer> list = QuestionList.get(getActivity()).getQuestionByTopics(partId, TopicList.get(getContext()).getIds(mFilterIdPositions));
        checkIsEmpty(list);

        if (recyclerAdapter == null) {

            recyclerAdapter = new PartRecyclerAdapter(list, getActivity(), mFilterIdPositions);
            recyclerView.setAdapter(recyclerAdapter);

        } else {
            recyclerAdapter.setItemList(list);
            recyclerAdapter.setFilterPositions(mFilterIdPositions);
            recyclerView.setAdapter(recyclerAdapter);
            recyclerAdapter.notifyDataSetChanged();
        }

    }

    public void setPosition(Integer[] selectedIndices) {
        mFilterIdPositions = selectedIndices;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        filterMenuItem = menu.findItem(R.id.action_filter);
        filterMenuItem.setVisible(true);
        filterMenuItem.setOnMenuItemClickListener(filterMenu);

    }

    public static PartListFragment newInstance(int id) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_PART_ID, id);
        PartListFragment fragment = new PartListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Built once per instance and attached in onCreateOptionsMenu. The dialog opens with the
        // current positions ticked.
        filterMenu = new MenuItem.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {

                new MaterialDialog.Builder(getActivity())
                        .title("Filter by")
                        .items(TopicList.get(getContext()).getNames())
                        .itemsCallbackMultiChoice(
                                mFilterIdPositions,
                                new MaterialDialog.ListCallbackMultiChoice() {
                                    @Override
                                    public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                                        filterByIds(which);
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
        updateUI();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle savedInstanceState) {
        // partId is read again on each view creation; the filter keys and the action bar title
        // depend on it.
        partId = (Integer) getArguments().getSerializable(ARG_PART_ID);


        // Restores only when state was saved. The stored array is cast to Object[] and copied into
        // a new Integer[] of the same length. A partId matching none of the three modules keeps
        // the current positions.
        if (savedInstanceState != null) {
            if (partId == ApplicationModules.INTRODUCTION.getValue()) {
                Object[] storedPositions = (Object[]) savedInstanceState.getSerializable(FILTER_KEY_QUESTION_PART_1);
                mFilterIdPositions = Arrays.copyOf(storedPositions, storedPositions.length, Integer[].class);
            } else if (partId == ApplicationModules.LONG_TURN.getValue()) {
                Object[] storedPositions = (Object[]) savedInstanceState.getSerializable(FILTER_KEY_QUESTION_PART_2);
                mFilterIdPositions = Arrays.copyOf(storedPositions, storedPositions.length, Integer[].class);
            } else if (partId == ApplicationModules.DISCUSSION.getValue()) {
                Object[] storedPositions = (Object[]) savedInstanceState.getSerializable(FILTER_KEY_QUESTION_PART_3);
                mFilterIdPositions = Arrays.copyOf(storedPositions, storedPositions.length, Integer[].class);
            }
        }

        View view = inflater.inflate(R.layout.fragment_list_part, parent, false);
        recyclerView = view.findViewById(R.id.recyclerViewParts);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        emptyView = view.findViewById(R.id.part_empty_view);

        // Expects the host to be a BaseFragmentActivity with a support action bar; the title is
        // the name of this part's module.
        final ActionBar actionBar = ((BaseFragmentActivity) getActivity()).getSupportActionBar();
        actionBar.setTitle(ApplicationModules.valueOf(partId).getName());

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A retained instance keeps its fields, including the filter positions and the adapter,
        // across configuration changes.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        updateUI();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {


        // Writes the positions only under this part's key; a null array is not saved.
        if (mFilterIdPositions != null) {
            if (partId == ApplicationModules.INTRODUCTION.getValue()) {
                outState.putSerializable(FILTER_KEY_QUESTION_PART_1, mFilterIdPositions);
            } else if (partId == ApplicationModules.LONG_TURN.getValue()) {
                outState.putSerializable(FILTER_KEY_QUESTION_PART_2, mFilterIdPositions);
            } else if (partId == ApplicationModules.DISCUSSION.getValue()) {
                outState.putSerializable(FILTER_KEY_QUESTION_PART_3, mFilterIdPositions);
            }
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Redraws the current list without querying again and needs an existing adapter; onResume
        // then queries again through updateUI.
        recyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the empty view instead of the list when the query returns nothing, and the reverse
     * otherwise.
     */
    public void checkIsEmpty(ArrayList<QuestionAnswer> list) {
        if (list.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

}
