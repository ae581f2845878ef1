/*
 * Lists the FAQ entries under the FAQ module's name.
 */
package com.renmetra.ielts.speaking.faq;

import androidx.recyclerview.widget.RecyclerView;

import com.renmetra.ielts.speaking.R;
import com.renmetra.ielts.speaking.app.RecyclerListFragment;
import com.renmetra.ielts.speaking.model.ApplicationModules;

public class FAQFragment extends RecyclerListFragment {

    @Override
    protected String getTitle() {
        return ApplicationModules.FAQ.getName();
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        // Runs before FAQContent.ITEMS is read on the next line, with the question and answer
        // string arrays, on every resume.
        FAQContent.getInstance(getResources().getStringArray(R.array.faq_questions),
                getResources().getStringArray(R.array.faq_answers));
        return new FAQRecyclerViewAdapter(FAQContent.ITEMS, getActivity());
    }
}
