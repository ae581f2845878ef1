package com.renmetra.ielts.speaking.topic;

import androidx.recyclerview.widget.RecyclerView;

import com.renmetra.ielts.speaking.app.RecyclerListFragment;
import com.renmetra.ielts.speaking.database.DataBaseHelper;
import com.renmetra.ielts.speaking.model.ApplicationModules;
import com.renmetra.ielts.speaking.model.TopicList;

/**
 * The list of topics or, when the activity's intent names a topic, that topic's page: a header per
 * part, then that part's questions and words.
 */
public class TopicListFragment extends RecyclerListFragment {

    public static final String EXTRA_TOPIC_ID = "topicintent.TOPIC_ID";

    /**
     * Topic ids start at 1, so 0 means the list of topics.
     */
    private int getTopicId() {
        return getActivity().getIntent().getIntExtra(EXTRA_TOPIC_ID, 0);
    }

    @Override
    protected String getTitle() {
        if (getTopicId() == 0) {
            return ApplicationModules.CATEGORY.getName();
        }
        return TopicList.get(getActivity()).getTopic(getTopicId()).getName();
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        if (getTopicId() == 0) {
            return new TopicRecyclerAdapter(TopicList.get(getActivity()).getTopics(), getActivity());
        }
        return new TopicRecyclerAdapter(DataBaseHelper.getInstance(getActivity()).getTopic(getTopicId()), getActivity());
    }
}
