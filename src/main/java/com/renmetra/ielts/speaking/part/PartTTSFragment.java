/*
 * Fragment that inflates the fragment_part_tts layout and keeps a reference to its SeekBar;
 * newInstance attaches an empty arguments bundle.
 */
package com.renmetra.ielts.speaking.part;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.renmetra.ielts.speaking.R;

public class PartTTSFragment extends Fragment {

    /**
     * Set in onCreateView, so it is null until the fragment's view exists.
     */
    private SeekBar seekBar;

    public static PartTTSFragment newInstance() {
        Bundle args = new Bundle();

        PartTTSFragment fragment = new PartTTSFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_part_tts, container, false);

        seekBar = view.findViewById(R.id.seekBar);

        return view;
    }
}
