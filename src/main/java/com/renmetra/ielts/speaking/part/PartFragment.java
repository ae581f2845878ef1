/*
 * Shows one speaking question with its answer, optional idea text, topic name and topic
 * vocabulary, and reads the answer aloud one sentence at a time with Android TextToSpeech.
 * initListTTS splits the answer into TTSSpanableContent pieces with character offsets. speakTTS
 * queues the piece at count and highlights the text up to it, and onUtteranceCompleted advances
 * count and calls speakTTS again until maxSkip, so playback is a chain of one-utterance steps. The
 * play button, seek bar, close dialog, lifecycle methods and engine callback all share the stopped
 * flag and the count index. The options menu flips the question's done and pin flags and saves
 * them through QuestionList.
 */
package com.renmetra.ielts.speaking.part;

import android.content.DialogInterface;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Spannable;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renmetra.ielts.speaking.R;
import com.renmetra.ielts.speaking.app.TTSSpanableContent;
import com.renmetra.ielts.speaking.model.QuestionAnswer;
import com.renmetra.ielts.speaking.model.QuestionList;
import com.renmetra.ielts.speaking.model.TopicList;
import com.renmetra.ielts.speaking.model.VocabularyList;
import com.renmetra.ielts.speaking.settings.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class PartFragment extends Fragment implements TextToSpeech.OnInitListener,
        TextToSpeech.OnUtteranceCompletedListener {
    /**
     * Argument key for the question id; newInstance writes it and onCreate reads it back together
     * with the part id.
     */
    public static final String EXTRA_QUESTION_ID = "questionintent.QUESTION_ID";
    private QuestionAnswer mQuestion;
    private TextView mQuestionField;
    private TextView mAnswerText;
    private TextView mIdeaText;
    private TextView mTopicName;

    private TextView mQuestionTextTitle;
    private TextView mAnswerTextTitle;
    private TextView mCommentTextTitle;
    private TextView mVocabulariesTextTitle;

    /**
     * Player header: frameLayoutParent wraps the whole player, and seekText shows "index/maxSkip".
     */
    private View frameLayoutParent;
    private SeekBar seek;
    private ImageView play;
    private ImageView close;
    private TextView seekText;


    private TextToSpeech textToSpeech;
    /**
     * Passed with every speak call; its fixed utterance id is what makes the engine report each
     * finished utterance to onUtteranceCompleted.
     */
    private HashMap<String, String> utterParam;
    /**
     * Each PartFragment has its own play state and sentence index, so a page never reads an index
     * into another page's sentences. resetTTS in a newly built view sets the index to 0.
     */
    private AtomicBoolean stopped = new AtomicBoolean(true);
    /**
     * Index into listSentences of the sentence being or about to be spoken, kept within 0..maxSkip
     * by the seek bar range and the check in onUtteranceCompleted.
     */
    private AtomicInteger count = new AtomicInteger(0);
    private ArrayList<TTSSpanableContent> listSentences;
    /**
     * Last valid sentence index, the list size minus one; also the seek bar maximum.
     */
    private int maxSkip;
    private RecyclerView recyclerView;
    private ImageView mTopicImage;
    private PartVocabularyRecyclerViewAdapter vocabularyAdapter;

    /**
     * Binds the player controls, applies the stored header preference, wires the listeners,
     * creates a fresh engine, rebuilds the sentence list and resets the index. It reads mQuestion,
     * so it must run after onCreate; onCreateView calls it before mAnswerText is assigned, which
     * works because only the click handlers use that field.
     */
    public void initTTSWidgets(View view) {

        frameLayoutParent = view.findViewById(R.id.frameLayoutParentPart);
        // The header is only hidden here; its listeners and the engine are still set up below.
        if (!SharedPreferencesManager.getTTSHeaderValue(getContext())) {
            frameLayoutParent.setVisibility(View.GONE);
        }
        seek = view.findViewById(R.id.seekBarPart);
        play = view.findViewById(R.id.tts_play);
        close = view.findViewById(R.id.tts_close);
        seekText = view.findViewById(R.id.seekTextPart);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog carries a checkbox. Ticking it before either button sets the confirm
                // preference to false, so later presses of close take the direct branch at the
                // bottom without asking.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                LayoutInflater inflater = LayoutInflater.from(getContext());
                final View dView = inflater.inflate(R.layout.dialog_checkbox, null);
                final CheckBox cb = dView.findViewById(R.id.skip);
                builder.setView(dView);
                builder.setTitle("Attention");
                builder.setMessage("Do you want to remove TTS header? \n\nGo to Settings to enable TTS player");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (cb.isChecked()) {
                            SharedPreferencesManager.setConfirmDialogValue(getContext(), false);
                        }
                        frameLayoutParent.setVisibility(View.GONE);
                        SharedPreferencesManager.setTTSHeaderValue(getContext(), false);
                        // Pause keeps count. Resetting the text to the plain answer string drops
                        // the highlight spans that speakTTS added.
                        pauseTTS();
                        mAnswerText.setText(mQuestion.getAnswer());
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (cb.isChecked()) {
                            SharedPreferencesManager.setConfirmDialogValue(getContext(), false);
                        }
                    }
                });

                // With confirmation turned off, the header is removed exactly as the Yes button
                // would do it.
                if (SharedPreferencesManager.getConfirmDialogValue(getContext())) {
                    builder.show();
                } else {
                    frameLayoutParent.setVisibility(View.GONE);
                    SharedPreferencesManager.setTTSHeaderValue(getContext(), false);
                    pauseTTS();
                    mAnswerText.setText(mQuestion.getAnswer());
                }

            }
        });

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When stopped, playback resumes from the current count; otherwise it pauses and
                // keeps count for the next press.
                if (stopped.get()) {
                    System.out.println("speakTTS 1");
                    speakTTS();

                } else {
                    System.out.println("pauseTTS 1");
                    pauseTTS();

                }
            }
        });

        // The engine is usable only after onInit runs; until then utterParam is null. The engine
        // of a view built earlier is released first.
        if (textToSpeech != null)
            textToSpeech.shutdown();
        textToSpeech = new TextToSpeech(getContext(), this);
        listSentences = initListTTS(mQuestion.getAnswer());
        maxSkip = listSentences.size() - 1;

        resetTTS();

        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                System.out.println("onStartTrackingTouch");
                // Pausing during a drag lets the completion callback see stopped, so it does not
                // move count while the user is choosing a position.
                if (!stopped.get()) {
                    System.out.println("pauseTTS 2");
                    pauseTTS();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                System.out.println("onStopTrackingTouch");
                // Progress maps directly to a sentence index in 0..maxSkip. Releasing the thumb
                // always starts playback, even if it was paused before the drag.
                count.set(seekBar.getProgress());
                System.out.println("speakTTS 2");
                speakTTS();
            }
        });

    }

    /**
     * Called from onUtteranceCompleted, which the engine invokes off the main thread.
     */
    public synchronized void incrementCount() {
        count.incrementAndGet();
    }

    /**
     * Both ids are stored as Serializable, and onCreate casts them back to Integer.
     */
    public static PartFragment newInstance(int id, int partId) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_QUESTION_ID, id);
        args.putSerializable(PartPagerActivity.EXTRA_PART_ID, partId);
        PartFragment fragment = new PartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int questionId = (Integer) getArguments().getSerializable(EXTRA_QUESTION_ID);
        int partId = (Integer) getArguments().getSerializable(PartPagerActivity.EXTRA_PART_ID);
        // mQuestion has to be set before onCreateView, which reads it throughout.
        mQuestion = QuestionList.get(getActivity()).getQuestion(partId, questionId);
        setHasOptionsMenu(true);
    }

    /**
     * On success, registers the completion listener and builds utterParam. English is set only
     * when the result is exactly LANG_AVAILABLE; any other result keeps the engine's current
     * language. On ERROR only a toast is shown and utterParam stays unset.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            textToSpeech.setOnUtteranceCompletedListener(this);
            utterParam = new HashMap<>();
            utterParam.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "utterPart");

            int result = textToSpeech.isLanguageAvailable(Locale.ENGLISH);
            if (result == TextToSpeech.LANG_AVAILABLE) {
                textToSpeech.setLanguage(Locale.ENGLISH);
            }

        } else if (status == TextToSpeech.ERROR) {
            Toast.makeText(getContext(), "Sorry! Text To Speech failed...",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Stops speech but keeps count. stopped is set before stop() so that onUtteranceCompleted,
     * which checks stopped, does not start the next sentence afterwards.
     */
    private void pauseTTS() {

        stopped.set(true);

        if (textToSpeech != null) {
            textToSpeech.stop();
        }

        // Posted to the UI thread because this method is also reached from the engine's completion
        // callback.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                play.setImageResource(R.drawable.ic_play_circle_white_36dp);
            }
        });

    }

    /**
     * Same as pauseTTS, but it also rewinds count to 0 and syncs the seek bar range, position and
     * label. For example, a three-sentence answer shows "0/2" with the bar maximum at 2.
     */
    private void resetTTS() {

        stopped.set(true);
        count.set(0);

        if (textToSpeech != null) {
            textToSpeech.stop();
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                play.setImageResource(R.drawable.ic_play_circle_white_36dp);
                System.out.println("resetTTS");
                // String concatenation prints the AtomicInteger's current value.
                seekText.setText(count + "/" + maxSkip);
                seek.setMax(maxSkip);
                seek.setProgress(count.get());
            }
        });
    }

    /**
     * Needs a non-empty sentence list and count within 0..maxSkip. QUEUE_ADD appends one sentence,
     * and the next one is queued only from the completion callback, so sentences play in order.
     */
    private void speakTTS() {
        stopped.set(false);

        textToSpeech.speak(listSentences.get(count.get()).getSentence(), TextToSpeech.QUEUE_ADD, utterParam);

        // The text is read on the calling thread, but its spans are changed inside the UI-thread
        // runnable.
        final Spannable spannableText = (Spannable) mAnswerText.getText();

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                play.setImageResource(R.drawable.ic_pause_circle_white_36dp);
                seek.setProgress(count.get());
                seekText.setText(count + "/" + maxSkip);

                // Removes every CharacterStyle span from offset 0 to the end of the last sentence,
                // so only one highlight remains after each step.
                Object[] spans = spannableText.getSpans(0, listSentences.get(maxSkip).getEnd(), Object.class);
                for (Object span : spans) {
                    if (span instanceof CharacterStyle) {
                        spannableText.removeSpan(span);
                    }
                }

                // Colours everything from 0 to the end of the current sentence, so text already
                // spoken stays marked. For "Hi, you." at count 1 this is 0–7, which is "Hi, you"
                // without the full stop.
                spannableText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTTS)), 0,
                        listSentences.get(count.get()).getEnd(), 0);

            }
        });
    }

    /**
     * Pauses only while playing; count is kept, so the next play press resumes the same sentence.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (textToSpeech != null) {
            if (!stopped.get()) {
                pauseTTS();
            }
        }
    }

    /**
     * Releases the engine's resources. initTTSWidgets also shuts down an earlier engine when the
     * view is rebuilt.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
    }

    /**
     * Example with maxSkip 2: a completion at 0 moves to 1 and speaks, at 1 moves to 2 and speaks,
     * and at 2 pauses. count stays at 2, so the next play press repeats the last sentence.
     */
    @Override
    public void onUtteranceCompleted(String utteranceId) {
        System.out.println("onUtteranceCompleted " + count + ", " + stopped);
        if (count.get() < maxSkip && !stopped.get()) {
            incrementCount();
            System.out.println("speakTTS 3");
            speakTTS();
        } else {
            if (!stopped.get()) {
                System.out.println("pauseTTS 3");
                pauseTTS();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = null;

        // With night mode on, the layout is inflated through a dark-themed clone of the inflater,
        // so its theme attributes resolve against AppThemeDark.
        if (SharedPreferencesManager.getNightModeValue(getContext())) {
            ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.AppThemeDark);
            LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
            view = localInflater.inflate(R.layout.fragment_part, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_part, container, false);
        }

        initTTSWidgets(view);

        mQuestionTextTitle = view.findViewById(R.id.part_question_label);
        mAnswerTextTitle = view.findViewById(R.id.part_answer_label);
        mCommentTextTitle = view.findViewById(R.id.part_idea_label);
        mVocabulariesTextTitle = view.findViewById(R.id.part_vocabulary_label);


        mQuestionField = view.findViewById(R.id.part_question);
        mQuestionField.setText(mQuestion.getQuestion());

        mIdeaText = view.findViewById(R.id.part_idea);
        // The idea text and its label are shown only when the idea is non-blank; otherwise they
        // keep the layout's visibility.
        if (mQuestion.getIdea() != null && !mQuestion.getIdea().trim().isEmpty()) {
            mIdeaText.setText(mQuestion.getIdea());
            mIdeaText.setVisibility(View.VISIBLE);
            mCommentTextTitle.setVisibility(View.VISIBLE);
        }

        mAnswerText = view.findViewById(R.id.part_answer);
        mAnswerText.setText(mQuestion.getAnswer());

        mTopicName = view.findViewById(R.id.part_topic_name);
        mTopicName.setText(TopicList.get(getContext()).getTopic(mQuestion.getTopicId()).getName());


        // Scales each view's current pixel size by the stored factor, for example 16px × 1.25 =
        // 20px. Each newly inflated view starts from the layout size, so the factor is applied
        // once per view.
        float sizeCof = SharedPreferencesManager.getTextSize(getContext());
        mQuestionField.setTextSize(TypedValue.COMPLEX_UNIT_PX, mQuestionField.getTextSize() * sizeCof);
        mAnswerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mAnswerText.getTextSize() * sizeCof);
        mIdeaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mIdeaText.getTextSize() * sizeCof);
        mTopicName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTopicName.getTextSize() * sizeCof);

        mQuestionTextTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mQuestionTextTitle.getTextSize() * sizeCof);
        mAnswerTextTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mAnswerTextTitle.getTextSize() * sizeCof);
        mCommentTextTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mCommentTextTitle.getTextSize() * sizeCof);
        mVocabulariesTextTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mVocabulariesTextTitle.getTextSize() * sizeCof);


        recyclerView = view.findViewById(R.id.list_part_vocab);
        recyclerView.setHasFixedSize(true);
        // Turning off nested scrolling lets the enclosing scroll container move the vocabulary
        // list together with the rest of the page.
        recyclerView.setNestedScrollingEnabled(false);
        // Vocabulary is limited to the question's one topic, passed as a one-element id array.
        vocabularyAdapter = new PartVocabularyRecyclerViewAdapter(VocabularyList.get(getContext()).getVocabulariesByTopics(new Integer[]{mQuestion.getTopicId()}), getContext());
        recyclerView.setAdapter(vocabularyAdapter);

        return view;
    }

    /**
     * StringTokenizer treats each character of the delimiter string, '|' included, as a delimiter
     * and drops the delimiters. Spaces are not delimiters, so tokens keep leading spaces: "Hi,
     * you." gives "Hi" (0–2) and " you" (3–7). Each token is searched after the previous one, so
     * a repeated token gets the offsets of its own occurrence. Empty or delimiter-only input gives
     * an empty list.
     */
    public ArrayList<TTSSpanableContent> initListTTS(String content) {
        ArrayList<TTSSpanableContent> listSentences = new ArrayList<>();
        StringTokenizer st = new StringTokenizer(content, "…|,|.|?|!|:|;|(|)|[|]|{|}");
        int searchFrom = 0;
        while (st.hasMoreElements()) {
            String sentence = st.nextElement().toString();
            // Searching from the end of the previous token keeps the offsets increasing. Each
            // token is a substring at or after that point, so indexOf finds it.
            int start = content.indexOf(sentence, searchFrom);
            int end = start + sentence.length();
            searchFrom = end;
            listSentences.add(new TTSSpanableContent(sentence, end, start));
        }
        return listSentences;
    }

    /**
     * Sets both icons from the question's current flags; it expects both menu items to be present.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem doneItem = menu.findItem(R.id.action_done_part);
        MenuItem pinItem = menu.findItem(R.id.action_pin_part);
        if (!mQuestion.isDone()) {
            doneItem.setIcon(R.drawable.ic_check_circle_outline_white_24dp);
        } else {
            doneItem.setIcon(R.drawable.ic_check_circle_white_24dp);
        }
        if (!mQuestion.isPin()) {
            pinItem.setIcon(R.drawable.ic_pin_off_white_24dp);
        } else {
            pinItem.setIcon(R.drawable.ic_pin_white_24dp);
        }
    }


    /**
     * The icon and toast are chosen from the old value, then the flag is flipped and saved. The
     * two ids are checked independently, and the result always comes from super.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_done_part) {

            if (mQuestion.isDone()) {
                item.setIcon(R.drawable.ic_check_circle_outline_white_24dp);
                Toast.makeText(getContext(), "Item is removed from Done list", Toast.LENGTH_SHORT)
                        .show();
            } else {
                item.setIcon(R.drawable.ic_check_circle_white_24dp);
                Toast.makeText(getContext(), "Item is added to Done list", Toast.LENGTH_SHORT)
                        .show();
            }
            mQuestion.setDone(!mQuestion.isDone());
            QuestionList.get(getContext()).updateQuestionDone(mQuestion);
        }

        if (id == R.id.action_pin_part) {
            if (mQuestion.isPin()) {
                item.setIcon(R.drawable.ic_pin_off_white_24dp);
                Toast.makeText(getContext(), "Item is removed from Pin list", Toast.LENGTH_SHORT)
                        .show();
            } else {
                item.setIcon(R.drawable.ic_pin_white_24dp);
                Toast.makeText(getContext(), "Item is added to Pin list", Toast.LENGTH_SHORT)
                        .show();
            }
            mQuestion.setPin(!mQuestion.isPin());
            QuestionList.get(getContext()).updateQuestionPin(mQuestion);
        }

        return super.onOptionsItemSelected(item);
    }

}
