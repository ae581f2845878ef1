/*
 * Shows one vocabulary entry, with its word, description, example, topic name and topic image, and
 * lets the user toggle its done and pin flags from the options menu. newInstance puts the entry id
 * in the arguments, and onCreate reads it back and loads the entry from VocabularyList.
 * onCreateView fills the views from that entry and its topic in TopicList, applying the dark theme
 * and the stored text-size factor from SharedPreferencesManager. The menu icons mirror the entry's
 * flags, and each toggle writes the changed flag back through VocabularyList.
 */
package com.renmetra.ielts.speaking.vocabulary;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.renmetra.ielts.speaking.R;
import com.renmetra.ielts.speaking.model.TopicList;
import com.renmetra.ielts.speaking.model.Vocabulary;
import com.renmetra.ielts.speaking.model.VocabularyList;
import com.renmetra.ielts.speaking.settings.SharedPreferencesManager;

public class VocabularyFragment extends Fragment {

    public static final String EXTRA_VOCABULARY_ID = "vocabularyintent.VOCABULARY_ID";

    private Vocabulary mVocabulary;
    private TextView mWordField;
    private TextView mDescText;
    private TextView mDescTextTitle;
    private TextView mExampleText;
    private TextView mExampleTextTitle;
    private TextView mTopicName;
    private ImageView mTopicImage;

    /**
     * onCreate casts and unboxes the argument stored here, so it relies on the fragment being
     * built through this factory.
     */
    public static VocabularyFragment newInstance(int vocabularyId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_VOCABULARY_ID, vocabularyId);
        VocabularyFragment vocabularyFragment = new VocabularyFragment();
        vocabularyFragment.setArguments(bundle);
        return vocabularyFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int vocabularyId = (Integer) getArguments().getSerializable(EXTRA_VOCABULARY_ID);
        mVocabulary = VocabularyList.get(getActivity()).getVocabulary(vocabularyId);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        if(SharedPreferencesManager.getNightModeValue(getContext())){
            // Wrapping the activity in the dark theme and cloning the inflater with it makes the
            // layout resolve its theme attributes from that theme rather than the activity's.
            Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.AppThemeDark);
            LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
            view = localInflater.inflate(R.layout.fragment_vocabulary, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_vocabulary, container, false);
        }

        mWordField = view.findViewById(R.id.vocabulary_word);
        mWordField.setText(mVocabulary.getWord());

        mDescTextTitle = view.findViewById(R.id.vocabulary_desc_title);
        mExampleTextTitle = view.findViewById(R.id.vocabulary_example_title);

        mDescText = view.findViewById(R.id.vocabulary_desc);
        mDescText.setText(mVocabulary.getDesc());

        mExampleText = view.findViewById(R.id.vocabulary_example);
        mExampleText.setText(mVocabulary.getExample());

        mTopicName = view.findViewById(R.id.vocabulary_topic_name);
        mTopicName.setText(TopicList.get(getContext()).getTopic(mVocabulary.getTopicId()).getName());

        mTopicImage = view.findViewById(R.id.vocabulary_topic_image);
        String topicImage = TopicList.get(getContext()).getTopic(mVocabulary.getTopicId()).getImage();
        // Resolve the topic's drawable by its resource name
        int imgId = getContext().getResources().getIdentifier("com.renmetra.ielts.speaking:drawable/" + topicImage, null, null);
        mTopicImage.setImageResource(imgId);

        float txtSize = SharedPreferencesManager.getTextSize(getContext());

        // getTextSize returns pixels, so each size is scaled and set back in pixels: a 20 px text
        // with factor 1.2 becomes 24 px. The views are freshly inflated on each call, so the
        // factor is applied once to the layout's own size.
        mWordField.setTextSize(TypedValue.COMPLEX_UNIT_PX,mWordField.getTextSize() * txtSize);
        mDescText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDescText.getTextSize() * txtSize);
        mExampleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mExampleText.getTextSize() * txtSize);
        mTopicName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTopicName.getTextSize() * txtSize);
        mDescTextTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDescTextTitle.getTextSize() * txtSize);
        mExampleTextTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mExampleTextTitle.getTextSize() * txtSize);

        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem doneMenuItem = menu.findItem(R.id.action_done_vocabulary);
        MenuItem pinMenuItem = menu.findItem(R.id.action_pin_vocabulary);

        // The icons are set from the stored flags so the menu matches the entry whenever it is
        // prepared.
        if(!mVocabulary.isDone()){
            doneMenuItem.setIcon(R.drawable.ic_check_circle_outline_white_24dp);
        } else {
            doneMenuItem.setIcon(R.drawable.ic_check_circle_white_24dp);
        }
        if(!mVocabulary.isPin()){
            pinMenuItem.setIcon(R.drawable.ic_pin_off_white_24dp);
        } else {
            pinMenuItem.setIcon(R.drawable.ic_pin_white_24dp);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if(id == R.id.action_done_vocabulary){
            // The icon and message are chosen from the flag before it is flipped: a done entry
            // gets the outline icon and is then set to not done.
            if(mVocabulary.isDone()){
                item.setIcon(R.drawable.ic_check_circle_outline_white_24dp);
                Toast.makeText(getContext(), "Item is removed from Done list", Toast.LENGTH_SHORT).show();
            } else {
                item.setIcon(R.drawable.ic_check_circle_white_24dp);
                Toast.makeText(getContext(), "Item is added to Done list", Toast.LENGTH_SHORT).show();
            }
            mVocabulary.setDone(!mVocabulary.isDone());

            // Only the done flag is written back, through VocabularyList's own update for it.
            VocabularyList.get(getContext()).updateVocabularyDone(mVocabulary);
        }
        if(id == R.id.action_pin_vocabulary){
            if(mVocabulary.isPin()){
                item.setIcon(R.drawable.ic_pin_off_white_24dp);
                Toast.makeText(getContext(), "Item is removed from Pin list", Toast.LENGTH_SHORT).show();
            } else {
                item.setIcon(R.drawable.ic_pin_white_24dp);
                Toast.makeText(getContext(), "Item is added to Pin list", Toast.LENGTH_SHORT).show();
            }
            mVocabulary.setPin(!mVocabulary.isPin());

            VocabularyList.get(getContext()).updateVocabularyPin(mVocabulary);
        }
        return super.onOptionsItemSelected(item);
    }
}
