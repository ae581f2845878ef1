/*
 * Turns one int from its intent into the fragment that BaseFragmentActivity hosts. newIntent
 * stores the int, and createFragment reads it back and asks ApplicationModules.valueOf for the
 * module. It then picks a fragment by module, or by resource id when no module matches.
 */
package com.renmetra.ielts.speaking.main;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.renmetra.ielts.speaking.R;
import com.renmetra.ielts.speaking.app.BaseFragmentActivity;
import com.renmetra.ielts.speaking.exam.ExamListFragment;
import com.renmetra.ielts.speaking.faq.FAQFragment;
import com.renmetra.ielts.speaking.history.HistoryListFragment;
import com.renmetra.ielts.speaking.lesson.LessonListFragment;
import com.renmetra.ielts.speaking.links.LinkFragment;
import com.renmetra.ielts.speaking.model.ApplicationModules;
import com.renmetra.ielts.speaking.part.PartListFragment;
import com.renmetra.ielts.speaking.practice.SelfPracticeFragment;
import com.renmetra.ielts.speaking.score.CalculateFragment;
import com.renmetra.ielts.speaking.settings.SettingsFragment;
import com.renmetra.ielts.speaking.topic.TopicListFragment;
import com.renmetra.ielts.speaking.vocabulary.VocabularyListFragment;

/**
 * Hosts the screen of one feature: a module of the dashboard or of the home menu.
 */
public class FeatureActivity extends BaseFragmentActivity {

    private static final String EXTRA_FEATURE = "featureintent.FEATURE";

    /**
     * feature is an ApplicationModules value, or the id of the home menu's Band Score or Settings
     * item.
     */
    public static Intent newIntent(Context packageContext, int feature) {
        Intent intent = new Intent(packageContext, FeatureActivity.class);
        intent.putExtra(EXTRA_FEATURE, feature);
        return intent;
    }

    @Override
    protected Fragment createFragment() {
        // A missing extra reads as 0, which then goes through the same lookup as any other value.
        final int feature = getIntent().getIntExtra(EXTRA_FEATURE, 0);
        final ApplicationModules module = ApplicationModules.valueOf(feature);
        if (module == null) {
            // Any non-module id other than Settings opens the band calculator: the Band Score
            // item's id does, and so does any unknown value.
            return feature == R.id.action_settings ? new SettingsFragment() : new CalculateFragment();
        }
        switch (module) {
            case INTRODUCTION:
            case LONG_TURN:
            case DISCUSSION:
                // The value is passed on, so one fragment class serves all three parts.
                return PartListFragment.newInstance(feature);
            case VOCABULARY:
                return new VocabularyListFragment();
            case LESSON:
                return new LessonListFragment();
            case EXAM:
                return new ExamListFragment();
            case CATEGORY:
                return new TopicListFragment();
            case SELF_PRACTICE:
                return new SelfPracticeFragment();
            case DONE:
            case PIN:
                // Likewise, one history list class serves both marks, told apart by the value.
                return HistoryListFragment.newInstance(feature);
            case FAQ:
                return new FAQFragment();
            default:
                // LINKS: no other module is opened here.
                return new LinkFragment();
        }
    }
}
