/*
 * Lists the lessons from LessonList.getLessons() under the LESSON module's name, building a fresh
 * LessonRecyclerAdapter each time the fragment resumes.
 */
package com.renmetra.ielts.speaking.lesson;

import androidx.recyclerview.widget.RecyclerView;

import com.renmetra.ielts.speaking.app.RecyclerListFragment;
import com.renmetra.ielts.speaking.model.ApplicationModules;
import com.renmetra.ielts.speaking.model.LessonList;

public class LessonListFragment extends RecyclerListFragment {

    @Override
    protected String getTitle() {
        return ApplicationModules.LESSON.getName();
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        return new LessonRecyclerAdapter(LessonList.get(getActivity()).getLessons(), getActivity());
    }
}
