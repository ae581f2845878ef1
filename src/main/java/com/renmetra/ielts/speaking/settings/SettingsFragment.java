/*
 * Binds two switches to values kept by SharedPreferencesManager: each switch shows the stored
 * value when the screen opens and writes back every change at once. The screen's title is set on
 * the host's action bar.
 */
package com.renmetra.ielts.speaking.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.renmetra.ielts.speaking.R;
import com.renmetra.ielts.speaking.app.BaseFragmentActivity;

/**
 * Turns the read-aloud player and the confirmation dialogs on or off.
 */
public class SettingsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        CompoundButton ttsSwitch = view.findViewById(R.id.settings_tts);
        // Set before the listener is attached, so showing the stored value does not write it back.
        ttsSwitch.setChecked(SharedPreferencesManager.getTTSHeaderValue(getContext()));
        ttsSwitch.setOnCheckedChangeListener((button, checked) -> SharedPreferencesManager.setTTSHeaderValue(getContext(), checked));

        CompoundButton confirmSwitch = view.findViewById(R.id.settings_confirm);
        confirmSwitch.setChecked(SharedPreferencesManager.getConfirmDialogValue(getContext()));
        confirmSwitch.setOnCheckedChangeListener((button, checked) -> SharedPreferencesManager.setConfirmDialogValue(getContext(), checked));

        ((BaseFragmentActivity) getActivity()).getSupportActionBar().setTitle("Settings");
        return view;
    }
}
