package com.renmetra.ielts.speaking.exam;

import androidx.fragment.app.Fragment;

import com.renmetra.ielts.speaking.R;
import com.renmetra.ielts.speaking.app.ItemPagerActivity;
import com.renmetra.ielts.speaking.model.Exam;
import com.renmetra.ielts.speaking.model.ExamList;

/**
 * Shows one test sample of all of them; the intent carries the id of the first one shown.
 */
public class ExamPagerActivity extends ItemPagerActivity {

    @Override
    protected void loadItems() {
        for (Exam exam : ExamList.get(this).getExams()) {
            mLabels.add("Mock Test " + exam.getId());
            mIds.add(exam.getId());
        }
    }

    @Override
    protected Fragment createFragment(int id) {
        return ExamFragment.newInstance(id);
    }

    @Override
    protected String getIdExtra() {
        return ExamFragment.EXTRA_EXAM_ID;
    }

    @Override
    protected int getMenuResource() {
        return R.menu.menu_pager_exam;
    }
}
