/*
 * Lists the exams from ExamList.getExams() under the EXAM module's name, building a new
 * ExamRecyclerAdapter over that list each time the fragment resumes.
 */
package com.renmetra.ielts.speaking.exam;

import androidx.recyclerview.widget.RecyclerView;

import com.renmetra.ielts.speaking.app.RecyclerListFragment;
import com.renmetra.ielts.speaking.model.ApplicationModules;
import com.renmetra.ielts.speaking.model.ExamList;

public class ExamListFragment extends RecyclerListFragment {

    @Override
    protected String getTitle() {
        return ApplicationModules.EXAM.getName();
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        return new ExamRecyclerAdapter(ExamList.get(getActivity()).getExams(), getActivity());
    }
}
