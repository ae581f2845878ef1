/*
 * Word pager built on ItemPagerActivity. newIntent stores the topic-id filter, and loadItems reads
 * it back and lists the words VocabularyList returns for those topics, each labelled by its word
 * and keyed by its id. Each spinner entry opens a VocabularyFragment.
 */
package com.renmetra.ielts.speaking.vocabulary;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.renmetra.ielts.speaking.R;
import com.renmetra.ielts.speaking.app.ItemPagerActivity;
import com.renmetra.ielts.speaking.model.Vocabulary;
import com.renmetra.ielts.speaking.model.VocabularyList;

import java.util.Arrays;

/**
 * Shows one word of the given topics (all topics for an empty array). Callers add the
 * VocabularyFragment.EXTRA_VOCABULARY_ID extra for the first word shown.
 */
public class VocabularyPagerActivity extends ItemPagerActivity {

    /**
     * Holds the Integer[] of topic ids that newIntent puts and loadItems reads.
     */
    private static final String EXTRA_VOCABULARY_FILTER = "com.renmetra.ielts.speaking.vocabulary_filter";

    public static Intent newIntent(Context packageContext, Integer[] topicIds) {
        Intent intent = new Intent(packageContext, VocabularyPagerActivity.class);
        intent.putExtra(EXTRA_VOCABULARY_FILTER, topicIds);
        return intent;
    }

    @Override
    protected void loadItems() {
        // A Bundle may give the Integer[] back as Object[].
        final Object[] filter = (Object[]) getIntent().getSerializableExtra(EXTRA_VOCABULARY_FILTER);
        // copyOf turns the Object[] back into an Integer[], so a filter {3, 7} is passed on as
        // Integer[]{3, 7}.
        for (Vocabulary vocabulary : VocabularyList.get(this).getVocabulariesByTopics(
                Arrays.copyOf(filter, filter.length, Integer[].class))) {
            mLabels.add(vocabulary.getWord());
            mIds.add(vocabulary.getId());
        }
    }

    @Override
    protected Fragment createFragment(int id) {
        return VocabularyFragment.newInstance(id);
    }

    @Override
    protected String getIdExtra() {
        return VocabularyFragment.EXTRA_VOCABULARY_ID;
    }

    @Override
    protected int getMenuResource() {
        return R.menu.menu_pager_vocabulary;
    }
}
