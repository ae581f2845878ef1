/*
 * Shows one lesson's title, content and source, and reads the content aloud one sentence at a time
 * with the platform TextToSpeech engine. onCreateView inflates the themed layout and calls
 * initTTSWidgets. That method splits the content into sentences with offsets, creates the engine
 * and wires the play, seek and close controls. speakTTS queues the sentence at count and
 * highlights the text up to its end. When the engine reports that sentence finished,
 * onUtteranceCompleted advances count and calls speakTTS again; this chain stops once pauseTTS
 * sets stopped. The options menu toggles the lesson's done and pin flags and saves them through
 * LessonList.
 */
package com.renmetra.ielts.speaking.lesson;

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

import com.renmetra.ielts.speaking.R;
import com.renmetra.ielts.speaking.app.TTSSpanableContent;
import com.renmetra.ielts.speaking.model.Lesson;
import com.renmetra.ielts.speaking.model.LessonList;
import com.renmetra.ielts.speaking.settings.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link LessonFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LessonFragment extends Fragment implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {

    /**
     * Argument key under which newInstance stores the lesson id; the pager activity reads its
     * launching intent extra with the same key.
     */
    public static final String EXTRA_LESSON_ID = "lessonintent.LESSON_ID";
    private Lesson mLesson;
    private TextView mTitleField;
    private TextView mContentText;
    private TextView mAuthorText;
    private TextView seekText;
    private ImageView play;
    private ImageView close;
    private SeekBar seek;
    /**
     * Each LessonFragment has its own play state and sentence index. initTTSWidgets resets both
     * through resetTTS whenever a view is built.
     */
    private AtomicBoolean stopped = new AtomicBoolean(true);
    private AtomicInteger count = new AtomicInteger(0);
    /**
     * Index of the last sentence in listSentences, used as the seek bar maximum and as the point
     * where playback ends.
     */
    private int maxSkip;
    private TextToSpeech textToSpeech;
    /**
     * Null until onInit succeeds; it then carries a fixed utterance id so the engine reports each
     * finished sentence to onUtteranceCompleted.
     */
    private HashMap<String, String> utterParam;
    /**
     * Sentences in text order, each holding its start and end offsets within the lesson content.
     */
    private ArrayList<TTSSpanableContent> listSentences;
    private View frameLayoutParent;

    public LessonFragment() {
    }

    /**
     * Moves to the next sentence index; onUtteranceCompleted calls it just before it calls
     * speakTTS again.
     */
    public synchronized void incrementCount() {
        count.incrementAndGet();
    }

    /**
     * Sets listSentences, maxSkip and the engine for a freshly inflated view, so it must run
     * before speakTTS can be used. When the stored header setting is off, the header is hidden but
     * its controls are still wired.
     */
    public void initTTSWidgets(View view, String content) {
        frameLayoutParent = view.findViewById(R.id.frameLayoutParentLesson);
        if (!SharedPreferencesManager.getTTSHeaderValue(this.getContext()))
            frameLayoutParent.setVisibility(View.GONE);
        seek = view.findViewById(R.id.seekBarLesson);
        play = view.findViewById(R.id.tts_play);
        close = view.findViewById(R.id.tts_close);
        seekText = view.findViewById(R.id.seekText);


        // Depending on the stored confirm setting, closing the header either asks first or acts at
        // once; ticking the box and then pressing either button turns confirmation off for later
        // closes.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

                LayoutInflater inflater = LayoutInflater.from(getContext());
                View checkBoxLayout = inflater.inflate(R.layout.dialog_checkbox, null);
                final CheckBox dontShowAgain = checkBoxLayout.findViewById(R.id.skip);

                builder.setView(checkBoxLayout);
                builder.setTitle("Attention");
                builder.setMessage("Do you want to remove TTS header? \n\nGo to Settings to enable TTS player");

                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (dontShowAgain.isChecked())
                            SharedPreferencesManager.setConfirmDialogValue(getContext(), false);

                        // Stores the header as off and stops speech, then sets the plain content
                        // again, which drops the highlight spans that speakTTS added.
                        frameLayoutParent.setVisibility(View.GONE);
                        SharedPreferencesManager.setTTSHeaderValue(getContext(), false);
                        pauseTTS();

                        //restore original content
                        mContentText.setText(mLesson.getContent());
                    }
                });

                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dontShowAgain.isChecked())
                            SharedPreferencesManager.setConfirmDialogValue(getContext(), false);
                    }
                });

                if (SharedPreferencesManager.getConfirmDialogValue(getContext())) {
                    builder.show();
                } else {
                    frameLayoutParent.setVisibility(View.GONE);
                    SharedPreferencesManager.setTTSHeaderValue(getContext(), false);
                    pauseTTS();

                    //restore original content
                    mContentText.setText(mLesson.getContent());
                }
            }
        });

        // onInit is called later. Until it succeeds, no completion listener is registered and
        // utterParam stays null. The engine of a view built earlier is released first.
        if (textToSpeech != null)
            textToSpeech.shutdown();
        textToSpeech = new TextToSpeech(this.getContext(), this);

        // Offsets are taken from the same string the text view shows, so they line up with its
        // spans.
        listSentences = initListTTS(content);
        // Last valid index, e.g. three sentences give maxSkip 2 and a seek range of 0 to 2.
        maxSkip = listSentences.size() - 1;

        // Starts each new view paused at sentence 0, whatever state an earlier view left behind.
        resetTTS();

        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                System.out.println("onStartTrackingTouch");
                // Dragging pauses playback only if it was running.
                if (!stopped.get()) {
                    System.out.println("pauseTTS 2");
                    pauseTTS();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                System.out.println("onStopTrackingTouch");
                // The bar's max is maxSkip, so progress is a sentence index; releasing the bar
                // always starts speaking from there, even if playback was paused before the drag.
                count.set(seekBar.getProgress());
                System.out.println("speakTTS 2");
                speakTTS();
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One button toggles between playing and paused, using stopped as the current
                // state.
                if (stopped.get()) {
                    speakTTS();
                } else {
                    pauseTTS();
                }
            }
        });
    }

    /**
     * stopped is set before stop() so that any completion callback arriving afterwards sees it and
     * does not move on to the next sentence. count is kept, so pressing play resumes at the same
     * sentence.
     */
    private void pauseTTS() {
        stopped.set(true);
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {

                play.setImageResource(R.drawable.ic_play_circle_white_36dp);
            }
        });
    }

    /**
     * Like pauseTTS, but also returns count to zero and sizes the seek bar to maxSkip, so it must
     * follow the rebuild of listSentences.
     */
    private void resetTTS() {
        stopped.set(true);
        count.set(0);
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
        // View updates go through runOnUiThread because these methods are also reached from the
        // engine's completion callback.
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                play.setImageResource(R.drawable.ic_play_circle_white_36dp);
                seekText.setText(count + "/" + maxSkip);
                seek.setMax(maxSkip);
                seek.setProgress(count.get());
            }
        });
    }

    /**
     * QUEUE_ADD appends to any pending speech; utterParam supplies the utterance id that makes the
     * engine call onUtteranceCompleted.
     */
    private void speakTTS() {
        stopped.set(false);
        textToSpeech.speak(listSentences.get(count.get()).getSentence(), TextToSpeech.QUEUE_ADD, utterParam);

        final Spannable ssb = (Spannable) mContentText.getText();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                play.setImageResource(R.drawable.ic_pause_circle_white_36dp);
                seek.setProgress(count.get());
                seekText.setText(count + "/" + maxSkip);

                // Clears character-style spans up to the end of the last sentence, then colours
                // everything from offset 0 to the end of the current sentence, so all text read so
                // far stays highlighted. Example: sentences end at 12 and 30; with count 1,
                // offsets 0 to 30 are coloured.
                Object spans[] = ssb.getSpans(0, listSentences.get(maxSkip).getEnd(), Object.class);
                for(Object span : spans) {
                    if(span instanceof CharacterStyle)
                        ssb.removeSpan(span);
                }
                ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorTTS));
                ssb.setSpan(foregroundSpan, 0, listSentences.get(count.get()).getEnd(), 0);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen pauses playback only if it is running, keeping the sentence position.
        if (textToSpeech != null && !stopped.get()) {
            pauseTTS();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the engine when the fragment itself is destroyed, not on each view rebuild.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
    }

    @Override
    public void onInit(int status) {
        // Only a successful init registers the completion listener and builds utterParam. English
        // is set only when isLanguageAvailable returns exactly LANG_AVAILABLE; for any other
        // result the engine keeps its current language.
        if (status == TextToSpeech.SUCCESS) {
            textToSpeech.setOnUtteranceCompletedListener(this);
            utterParam = new HashMap<>();
            utterParam.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "utterLesson");
            if (textToSpeech.isLanguageAvailable(Locale.ENGLISH) ==
                    TextToSpeech.LANG_AVAILABLE) {
                textToSpeech.setLanguage(Locale.ENGLISH);
            }
        } else if (status == TextToSpeech.ERROR) {
            Toast.makeText(getContext(), "Sorry! Text To Speech failed...", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param lessonId Id of the lesson.
     * @return A new instance of fragment LessonFragment.
     */
    public static LessonFragment newInstance(int lessonId) {
        // The int is boxed and stored as a Serializable; onCreate casts it back to int.
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_LESSON_ID, lessonId);
        LessonFragment fragment = new LessonFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int lessonId = (int) getArguments().getSerializable(EXTRA_LESSON_ID);
        // Looks up the lesson once per fragment instance, and the menu toggles then change this
        // same object.
        mLesson = LessonList.get(getContext()).getLesson(lessonId);

        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The instance is retained across configuration changes, so mLesson and the player fields
        // survive while only the view is rebuilt.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public void onUtteranceCompleted(String uId) {
        System.out.println("onUtteranceCompleted " + count + ", " + stopped);
        // Keeps the chain going while sentences remain and playback is on; after the last sentence
        // it pauses instead, leaving count at maxSkip. Example: with maxSkip 2, finishing
        // sentences 0 and 1 speaks 1 and 2, and finishing 2 pauses.
        if (count.get() < maxSkip && !stopped.get()) {
            incrementCount();
            System.out.println("speakTTS 3");
            speakTTS();
        } else if (!stopped.get()) {
            System.out.println("pauseTTS 3");
            pauseTTS();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view;
        // In night mode the layout is inflated through a context wrapped in the dark theme.
        if (SharedPreferencesManager.getNightModeValue(getContext())) {
            ContextThemeWrapper darkWrapper = new ContextThemeWrapper(getActivity(), R.style.AppThemeDark);
            LayoutInflater darkInflater = inflater.cloneInContext(darkWrapper);
            view = darkInflater.inflate(R.layout.fragment_lesson, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_lesson, container, false);
        }

        // Sets up the player from the raw content before the text views are filled.
        initTTSWidgets(view, mLesson.getContent());

        mTitleField = view.findViewById(R.id.lesson_title);
        mTitleField.setText(mLesson.getTitle());

        mContentText = view.findViewById(R.id.lesson_content);
        mContentText.setText(mLesson.getContent());

        mAuthorText = view.findViewById(R.id.lesson_author);
        mAuthorText.setText(mLesson.getSource());

        float fontSize = SharedPreferencesManager.getTextSize(getContext());

        // Each call inflates fresh views, so the stored factor scales the layout size and does not
        // compound. Example: 16px times 1.25 gives 20px.
        mTitleField.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleField.getTextSize() * fontSize);
        mContentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentText.getTextSize() * fontSize);
        mAuthorText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mAuthorText.getTextSize() * fontSize);

        return view;
    }

    public ArrayList<TTSSpanableContent> initListTTS(String content) {
        ArrayList<TTSSpanableContent> list = new ArrayList<>();
        // Each character of the delimiter string is a separator, including '|'. Separators are
        // dropped, so tokens are the runs of text between them, and leading spaces stay in a
        // token.
        StringTokenizer st = new StringTokenizer(content, "…|,|.|?|!|:|;|(|)|[|]|{|}");
        // search each token after the previous one so repeated fragments map to their own position
        int searchFrom = 0;
        while (st.hasMoreElements()) {
            String sentence = st.nextElement().toString();
            // Example: for "a,a" the first "a" is found at 0 with end 1; the second is searched
            // from 1 and found at 2. Without searchFrom it would map to 0 again.
            int start = content.indexOf(sentence, searchFrom);
            int end = start + sentence.length();
            searchFrom = end;
            // The constructor takes end before start.
            list.add(new TTSSpanableContent(sentence, end, start));
        }
        return list;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The icon is set to the state after the toggle; the flag is then flipped and saved
        // through LessonList.
        if (id == R.id.action_done_lesson) {
            if (mLesson.isDone()) {
                item.setIcon(R.drawable.ic_check_circle_outline_white_24dp);
                Toast.makeText(getContext(), "Item is removed from Done list", Toast.LENGTH_SHORT).show();
            } else {
                item.setIcon(R.drawable.ic_check_circle_white_24dp);
                Toast.makeText(getContext(), "Item is added to Done list", Toast.LENGTH_SHORT).show();
            }

            mLesson.setDone(!mLesson.isDone());
            LessonList.get(getContext()).updateLessonDone(mLesson);
        }

        if (id == R.id.action_pin_lesson) {
            if (mLesson.isPin()) {
                item.setIcon(R.drawable.ic_pin_off_white_24dp);
                Toast.makeText(getContext(), "Item is removed from Pin list", Toast.LENGTH_SHORT).show();
            } else {
                item.setIcon(R.drawable.ic_pin_white_24dp);
                Toast.makeText(getContext(), "Item is added to Pin list", Toast.LENGTH_SHORT).show();
            }

            mLesson.setPin(!mLesson.isPin());
            LessonList.get(getContext()).updateLessonPin(mLesson);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Icons follow the lesson's saved flags each time the menu is prepared.
        MenuItem doneItem = menu.findItem(R.id.action_done_lesson);
        MenuItem pinItem = menu.findItem(R.id.action_pin_lesson);
        if (!mLesson.isDone()) {
            doneItem.setIcon(R.drawable.ic_check_circle_outline_white_24dp);
        } else {
            doneItem.setIcon(R.drawable.ic_check_circle_white_24dp);
        }
        if (!mLesson.isPin()) {
            pinItem.setIcon(R.drawable.ic_pin_off_white_24dp);
        } else {
            pinItem.setIcon(R.drawable.ic_pin_white_24dp);
        }
    }
}
