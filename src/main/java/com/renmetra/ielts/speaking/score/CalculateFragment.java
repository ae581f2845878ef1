/*
 * Shows four score fields for reading, writing, speaking and listening. Each field is limited by
 * InputFilterMinMax to text that is empty or parses to a number from 0 to 9. When the button is
 * tapped, the click handler parses all four and marks any field that fails with an error. Only
 * when every value lands in 0–9 does it pass them to calculateScore, whose text is shown in a
 * dialog. calculateScore averages the four scores, rounds to the nearest half with roundToHalf,
 * and appends the description for the whole band.
 */
package com.renmetra.ielts.speaking.score;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renmetra.ielts.speaking.R;
import com.renmetra.ielts.speaking.app.BaseFragmentActivity;

import java.text.DecimalFormat;

public class CalculateFragment extends Fragment {

    private EditText reading;
    private EditText writing;
    private EditText speaking;
    private EditText listening;
    private Button calculate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calculate, container, false);

        reading = view.findViewById(R.id.reading);
        // The filter refuses any keystroke or deletion that would leave text outside 0–9, so a
        // field holds either nothing or an in-range value such as 6.5; an empty field still
        // reaches the click handler.
        reading.setFilters(new InputFilter[]{new InputFilterMinMax("0", "9")});
        writing = view.findViewById(R.id.writing);
        writing.setFilters(new InputFilter[]{new InputFilterMinMax("0", "9")});
        speaking = view.findViewById(R.id.speaking);
        speaking.setFilters(new InputFilter[]{new InputFilterMinMax("0", "9")});
        listening = view.findViewById(R.id.listening);
        listening.setFilters(new InputFilter[]{new InputFilterMinMax("0", "9")});

        ((BaseFragmentActivity) getActivity()).getSupportActionBar().setTitle("Band Score");

        calculate = view.findViewById(R.id.calculate);
        calculate.setOnClickListener(view1 -> {
            // -1 marks a score that has not been read; a field that fails to parse keeps it, the
            // range check below then rejects it, and no dialog appears.
            double r = -1, s = -1, w = -1, l = -1;
            if (reading.getText() != null) {
                try {
                    // An empty field throws NumberFormatException here, which is caught so the
                    // field shows the 0–9 hint instead of ending the handler.
                    r = Double.parseDouble(reading.getText().toString());
                } catch (Throwable e) {
                    reading.setError("(0-9)");
                }
            } else {
                reading.setError("(0-9)");
            }
            if (speaking.getText() != null) {
                try {
                    s = Double.parseDouble(speaking.getText().toString());
                } catch (Throwable e) {
                    speaking.setError("(0-9)");
                }
            } else {
                speaking.setError("(0-9)");
            }
            if (listening.getText() != null) {
                try {
                    l = Double.parseDouble(listening.getText().toString());
                } catch (Throwable e) {
                    listening.setError("(0-9)");
                }
            } else {
                listening.setError("(0-9)");
            }
            if (writing.getText() != null) {
                try {
                    w = Double.parseDouble(writing.getText().toString());
                } catch (Throwable e) {
                    writing.setError("(0-9)");
                }
            } else {
                writing.setError("(0-9)");
            }
            // All four scores must be in range; with any one missing, the handler only leaves the
            // error marks set.
            if (r >= 0 && r <= 9 && s >= 0 && s <= 9 && w >= 0 && w <= 9 && l >= 0 && l <= 9) {
                new MaterialDialog.Builder(getActivity())
                        .content(calculateScore(r, w, s, l))
                        .autoDismiss(true)
                        .show();
            }
        });
        return view;
    }

    public static double roundToHalf(double d) {
        // Doubling, rounding to a whole number and halving snaps to the nearest 0.5, and exact
        // quarters go up because Math.round rounds halves toward positive infinity: 6.125 → 12.25
        // → 12 → 6.0, 6.25 → 12.5 → 13 → 6.5, 6.375 → 12.75 → 13 → 6.5.
        return Math.round(d * 2) / 2.0;
    }

    public static String calculateScore(double r, double w, double s, double l) {
        // Example: reading 6, writing 6.5, speaking 7 and listening 7.5 sum to 27, the average is
        // 6.75, and 13.5 rounds to 14, giving 7.0.
        double res = roundToHalf((r + s + l + w) / 4d);
        // The pattern drops a zero fraction, so 7.0 prints as "7" and 6.5 as "6.5".
        String desc = "Band Score : " + new DecimalFormat("0.##").format(res) + "\n\n";
        // Casting truncates, so a half band takes the description of the band below it: 6.5 uses
        // case 6. With all inputs in 0–9 the result is in 0–9, so one case always matches.
        switch ((int) res) {
            case 0:
                desc = desc + "Description: Did not attempt the test\n\nNo assessable information provided.";
                break;
            case 1:
                desc = desc + "Description: Non user\n"
                        + "Essentially has no ability to use the language beyond possibly a few isolated words.";
                break;
            case 2:
                desc = desc + "Description: Intermittent user\n\nNo real communication is possible except for the most basic information using isolated words or short formulae in familiar situations and to meet immediate needs. Has great difficulty in understanding spoken and written English.";
                break;
            case 3:
                desc = desc + "Description: Extremely limited user\n\nConveys and understands only general meaning in very familiar situations. Frequent breakdowns in communication occur.";
                break;
            case 4:
                desc = desc + "Description: Limited user\n\nBasic competence is limited to familiar situations. Has frequent problems in understanding and expression. Is not able to use complex language.";
                break;
            case 5:
                desc = desc + "Description: Modest user\n\nHas partial command of the language, coping with overall meaning in most situations, though is likely to make many mistakes. Should be able to handle basic communication in own field.";
                break;
            case 6:
                desc = desc + "Description: Competent user\n\nHas generally effective command of the language despite some inaccuracies, inappropriacies and misunderstandings. Can use and understand fairly complex language, particularly in familiar situations.";
                break;
            case 7:
                desc = desc + "Description: Good user\n\nHas operational command of the language, though with occasional inaccuracies, inappropriacies and misunderstandings in some situations. Generally handles complex language well and understands detailed reasoning.";
                break;
            case 8:
                desc = desc + "Description: Very good user\n\nHas fully operational command of the language with only occasional unsystematic inaccuracies. Misunderstandings occur in unfamiliar situations. Handles complex detailed argumentation as well.";
                break;
            case 9:
                desc = desc + "Description: Expert user\n\nHas fully operational command of the language: appropriate, accurate and fluent with complete understanding.";
                break;
        }
        return desc;
    }
}
