/*
 * Displays one exam and lets the user mark it done or pinned. newInstance stores the exam id in
 * the arguments, and onCreate reads it back and loads the Exam from ExamList. onCreateView fills
 * three topic headings, three part texts and the band from that Exam. The done and pin items come
 * from the host's menu: onPrepareOptionsMenu sets their icons from the Exam's flags, and
 * onOptionsItemSelected flips a flag and writes it through ExamList.
 */
package com.renmetra.ielts.speaking.exam;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.renmetra.ielts.speaking.R;
import com.renmetra.ielts.speaking.model.Exam;
import com.renmetra.ielts.speaking.model.ExamList;
import com.renmetra.ielts.speaking.model.TopicList;

/**
 * Shows one test sample: its three parts with their topics, and the band.
 */
public class ExamFragment extends Fragment {

    /**
     * Used both as the argument key and, through ExamPagerActivity.getIdExtra, as the intent extra
     * naming the first exam shown.
     */
    public static final String EXTRA_EXAM_ID = "examintent.EXAM_ID";
    /**
     * Index-matched with PART_VIEWS and with the topics and parts arrays in onCreateView: index 0
     * is part 1.
     */
    private static final int[] TOPIC_VIEWS = {R.id.exam_part1_topic, R.id.exam_part2_topic, R.id.exam_part3_topic};
    private static final int[] PART_VIEWS = {R.id.exam_part1, R.id.exam_part2, R.id.exam_part3};

    private Exam mExam;

    public static ExamFragment newInstance(int examId) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_EXAM_ID, examId);
        ExamFragment fragment = new ExamFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the Integer that newInstance stored; the Exam is fetched once and kept in
        // mExam for both the view and the menu.
        int examId = (Integer) getArguments().getSerializable(EXTRA_EXAM_ID);
        mExam = ExamList.get(getActivity()).getExam(examId);
        // Needed for the menu callbacks below to reach this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exam, container, false);
        // Each topic value is an id resolved through TopicList for its name, so i = 1 sets the
        // second heading to "Part 2: " plus the name of getTopic2()'s topic.
        final int[] topics = {mExam.getTopic1(), mExam.getTopic2(), mExam.getTopic3()};
        final String[] parts = {mExam.getPart1(), mExam.getPart2(), mExam.getPart3()};
        for (int i = 0; i < parts.length; i++) {
            ((TextView) view.findViewById(TOPIC_VIEWS[i])).setText("Part " + (i + 1) + ": "
                    + TopicList.get(getContext()).getTopic(topics[i]).getName());
            ((TextView) view.findViewById(PART_VIEWS[i])).setText(parts[i]);
        }
        ((TextView) view.findViewById(R.id.exam_band)).setText("Band score " + mExam.getBand());
        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Runs before the menu is shown, so the icons match the stored flags when the screen
        // opens.
        menu.findItem(R.id.action_done_exam).setIcon(mExam.isDone()
                ? R.drawable.ic_check_circle_white_24dp : R.drawable.ic_check_circle_outline_white_24dp);
        menu.findItem(R.id.action_pin_exam).setIcon(mExam.isPin()
                ? R.drawable.ic_pin_white_24dp : R.drawable.ic_pin_off_white_24dp);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The flag is flipped first, then the icon and toast tell its new state and it is stored.
        if (id == R.id.action_done_exam) {
            mExam.setDone(!mExam.isDone());
            item.setIcon(mExam.isDone() ? R.drawable.ic_check_circle_white_24dp : R.drawable.ic_check_circle_outline_white_24dp);
            Toast.makeText(getContext(), mExam.isDone() ? "Item is added to Done list" : "Item is removed from Done list",
                    Toast.LENGTH_SHORT).show();
            ExamList.get(getContext()).updateExamDone(mExam);
        }
        if (id == R.id.action_pin_exam) {
            mExam.setPin(!mExam.isPin());
            item.setIcon(mExam.isPin() ? R.drawable.ic_pin_white_24dp : R.drawable.ic_pin_off_white_24dp);
            Toast.makeText(getContext(), mExam.isPin() ? "Item is added to Pin list" : "Item is removed from Pin list",
                    Toast.LENGTH_SHORT).show();
            ExamList.get(getContext()).updateExamPin(mExam);
        }
        // The two checks are independent, and the result comes from super whether or not an item
        // was handled.
        return super.onOptionsItemSelected(item);
    }
}
