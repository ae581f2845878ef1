/*
 * Practice screen with one button per speaking part and an "another" button. Each part button
 * records its part in mPart and shows a random question of that part from QuestionList. The
 * "another" button repeats the lookup for whichever part was chosen last.
 */
package com.renmetra.ielts.speaking.practice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renmetra.ielts.speaking.R;
import com.renmetra.ielts.speaking.app.BaseFragmentActivity;
import com.renmetra.ielts.speaking.model.ApplicationModules;
import com.renmetra.ielts.speaking.model.QuestionAnswer;
import com.renmetra.ielts.speaking.model.QuestionList;

/**
 * Shows a random question of the part the user picks, and another one on demand.
 */
public class SelfPracticeFragment extends Fragment {

    /**
     * Index-matched with PARTS: button i is labelled with PARTS[i] and asks for a question of that
     * part.
     */
    private static final int[] PART_BUTTONS = {R.id.practice_part1, R.id.practice_part2, R.id.practice_part3};
    private static final ApplicationModules[] PARTS = {ApplicationModules.INTRODUCTION,
            ApplicationModules.LONG_TURN, ApplicationModules.DISCUSSION};

    private TextView mQuestionText;
    /**
     * Starts at part 1, so "another" tapped before any part is picked gives a part 1 question.
     */
    private int mPart = ApplicationModules.INTRODUCTION.getValue();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_self_practice, container, false);
        mQuestionText = view.findViewById(R.id.practice_question);
        for (int i = 0; i < PARTS.length; i++) {
            final int part = PARTS[i].getValue();
            Button button = view.findViewById(PART_BUTTONS[i]);
            button.setText(PARTS[i].getName());
            button.setOnClickListener(v -> showQuestion(part));
        }
        // Reads mPart at tap time, not when the listener is set.
        view.findViewById(R.id.practice_another).setOnClickListener(v -> showQuestion(mPart));

        ((BaseFragmentActivity) getActivity()).getSupportActionBar().setTitle(ApplicationModules.SELF_PRACTICE.getName());
        return view;
    }

    private void showQuestion(int part) {
        mPart = part;
        // Any topic: the empty array runs the query without a topic filter.
        QuestionAnswer question = QuestionList.get(getActivity()).getRandomQuestion(part, new Integer[0]);
        // A null result, when the part has no question, shows a message instead.
        mQuestionText.setText(question == null ? "There is no question to practise." : question.getQuestion());
    }
}
