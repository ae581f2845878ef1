/*
 * Shows the history entries for one module id passed in the arguments, reloading them from
 * HistoryList when the view is created, on resume and on any activity result. updateUI creates the
 * adapter once and afterwards swaps in the new list. It also installs a Callback so the adapter
 * can switch between the list and the empty view after a row is deleted. checkIsEmpty toggles
 * visibility between the RecyclerView and emptyView, so onCreateView must find both views before
 * updateUI runs.
 */
package com.renmetra.ielts.speaking.history;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmetra.ielts.speaking.R;
import com.renmetra.ielts.speaking.app.BaseFragmentActivity;
import com.renmetra.ielts.speaking.model.ApplicationModules;
import com.renmetra.ielts.speaking.model.History;
import com.renmetra.ielts.speaking.model.HistoryList;

import java.util.ArrayList;

public class HistoryListFragment extends Fragment {

    public interface Callback {
        void checkEmptyView();
    }

    private RecyclerView recyclerView;
    private HistoryRecyclerAdapter recyclerAdapter;
    /**
     * Read from the arguments in onCreateView. It selects both which histories are loaded and the
     * action bar title.
     */
    private int historyId;
    private static final String ARG_HISTORY_ID = "history_id";
    private View emptyView;

    public void updateUI(){
        // The callback below captures this list, and the adapter removes rows from the same list,
        // so the empty check sees each deletion.
        final ArrayList<History> histories = HistoryList.get(getActivity()).getHistories(historyId);

        checkIsEmpty(histories);

        if(recyclerAdapter == null) {
            recyclerAdapter = new HistoryRecyclerAdapter(histories, getActivity());
            recyclerView.setAdapter(recyclerAdapter);
        }
        else{
            recyclerAdapter.setItemList(histories);
            // Setting the adapter again attaches it to the current RecyclerView. That view is new
            // after the view is recreated, while the retained adapter survives.
            recyclerView.setAdapter(recyclerAdapter);
            recyclerAdapter.notifyDataSetChanged();
        }

        // Set again on every update so the callback refers to the newest list rather than one that
        // has been replaced.
        recyclerAdapter.setCallback(new Callback() {
            @Override
            public void checkEmptyView() {
                checkIsEmpty(histories);
            }
        });
    }

    public static HistoryListFragment newInstance(int historyId) {
        Bundle args = new Bundle();
        // Stored as a Serializable and cast back to Integer in onCreateView, so storing any other
        // type would throw ClassCastException there.
        args.putSerializable(ARG_HISTORY_ID, historyId);
        HistoryListFragment fragment = new HistoryListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUI();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_history, container, false);

        // Needs arguments set as newInstance sets them; without them this line throws.
        historyId = (Integer) getArguments().getSerializable(ARG_HISTORY_ID);

        recyclerView = view.findViewById(R.id.recyclerViewHistories);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        emptyView = view.findViewById(R.id.history_empty_view);

        ((BaseFragmentActivity) getActivity()).getSupportActionBar().setTitle(ApplicationModules.valueOf(historyId).getName());

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A retained fragment keeps recyclerAdapter across configuration changes, which is why
        // updateUI attaches it to the new RecyclerView.
        this.setRetainInstance(true);
        this.setHasOptionsMenu(true);

        updateUI();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads after returning from an opened item, because that screen may change which
        // entries belong in this history.
        updateUI();
    }

    public void checkIsEmpty(ArrayList<History> items){
        if(items.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
