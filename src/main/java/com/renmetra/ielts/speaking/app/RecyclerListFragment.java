package com.renmetra.ielts.speaking.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmetra.ielts.speaking.R;

/**
 * A titled list screen hosted by a BaseFragmentActivity.
 */
public abstract class RecyclerListFragment extends Fragment {

    private RecyclerView mRecyclerView;

    protected abstract String getTitle();

    /**
     * Called on every resume, so the list shows what was changed in the screens it opened.
     */
    protected abstract RecyclerView.Adapter<?> createAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        mRecyclerView = view.findViewById(R.id.recyclerViewList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((BaseFragmentActivity) getActivity()).getSupportActionBar().setTitle(getTitle());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mRecyclerView.setAdapter(createAdapter());
    }
}
