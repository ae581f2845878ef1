/*
 * Shows one question at a time for a speaking part, with a toolbar spinner labelled Q1 to Qn that
 * picks which question's PartFragment fills the container. onCreate reads the part id, the
 * optional topic filter and the starting question id from the intent, asks QuestionList for the
 * matching questions, and selects the spinner entry whose question id matches. The spinner's
 * selection listener then swaps in the fragment for that question. The menu toggles night mode and
 * text size in SharedPreferencesManager and rebuilds the current fragment so it redraws. A banner
 * ad is loaded only for non-premium users, and the pause, resume and destroy callbacks reach it
 * only when it was created.
 */
package com.renmetra.ielts.speaking.part;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ThemedSpinnerAdapter;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renmetra.ielts.speaking.R;
import com.renmetra.ielts.speaking.model.QuestionAnswer;
import com.renmetra.ielts.speaking.model.QuestionList;
import com.renmetra.ielts.speaking.settings.SharedPreferencesManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PartPagerActivity extends AppCompatActivity {

    /**
     * Extra keys shared by newIntent and onCreate. The filter holds the ids that onCreate passes
     * to QuestionList.getQuestionByTopics.
     */
    protected static final String EXTRA_PART_FILTER = "com.renmetra.ielts.speaking.part_filter";
    protected static final String EXTRA_PART_ID = "com.renmetra.ielts.speaking.part_id";

    /**
     * Set in onCreate and never null after it, because an absent filter extra gives an empty
     * array.
     */
    private Integer[] mFilterIds;
    /**
     * Created only when the user is not premium, so every lifecycle method checks it for null.
     */
    private AdView mAdView;

    private volatile boolean mIsPremium;

    /**
     * Reads the premium flag once, at the start of onCreate, before the ad code that depends on it
     * runs.
     */
    void loadData() {
        mIsPremium = SharedPreferencesManager.getPremiumValue(PartPagerActivity.this);
    }

    /**
     * filter may be null, in which case onCreate uses an empty array. onCreate also reads the
     * PartFragment.EXTRA_QUESTION_ID extra as an int, so callers must add it to this intent.
     */
    public static Intent newIntent(Context packageContext, int partId, Integer[] filter) {
        Intent intent = new Intent(packageContext, PartPagerActivity.class);
        intent.putExtra(EXTRA_PART_ID, partId);
        intent.putExtra(EXTRA_PART_FILTER, filter);
        return intent;
    }

    @Override
    public void onBackPressed() {
        // Pops a fragment transaction if one was added to the back stack, and leaves the activity
        // only when the stack is empty.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadData();

        setContentView(R.layout.part_pager_view);

        // The int stored by newIntent comes back boxed as an Integer. Unboxing throws a
        // NullPointerException if the extra is missing.
        final int partId = (int) getIntent().getSerializableExtra(EXTRA_PART_ID);

        Toolbar toolbar = findViewById(R.id.toolbarPartPager);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // An array extra may come back typed as Object[] once the intent has been parcelled, so
        // its elements are copied into a real Integer[]. A non-Integer element would make
        // Arrays.copyOf throw ArrayStoreException.
        if (getIntent().getSerializableExtra(EXTRA_PART_FILTER) != null) {
            final Object objectArray[] = (Object[]) getIntent().getSerializableExtra(EXTRA_PART_FILTER);
            mFilterIds = Arrays.copyOf(objectArray, objectArray.length, Integer[].class);
        } else {
            mFilterIds = new Integer[0];
        }

        // The spinner labels and the selection listener share positions in this list, so spinner
        // index i always means questions.get(i).
        final List<QuestionAnswer> questions = QuestionList.get(this).getQuestionByTopics(partId, mFilterIds);

        // Labels come from positions, not question ids: three questions give Q1, Q2 and Q3.
        final ArrayList<String> questionIds = new ArrayList<>(questions.size());
        for (int i = 0; i < questions.size(); i++) {
            questionIds.add("Q" + (i + 1));
        }

        final Spinner spinner = findViewById(R.id.spinner_question);
        // Uses the toolbar's context so the drop-down follows the toolbar's theme.
        spinner.setAdapter(new QuestionSpinnerAdapter(toolbar.getContext(), questionIds));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Maps the spinner position back to its question. It then replaces the container's
                // fragment with one for that question and part, without adding the change to the
                // back stack.
                final QuestionAnswer questionAnswer = questions.get(position);
                final int questionId = questionAnswer.getId();

                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container_question, PartFragment.newInstance(questionId, partId))
                        .commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Finds the position of the requested question. If no id matches, the spinner stays on its
        // default first entry. Either way the listener fires for the selected entry once the
        // spinner is laid out, and that shows the first fragment.
        final int id = (int) getIntent().getSerializableExtra(PartFragment.EXTRA_QUESTION_ID);
        for (int i = 0; i < questions.size(); i++) {
            if (questions.get(i).getId() == id) {
                spinner.setSelection(i);
                break;
            }
        }

        // Premium users get no ad, and mAdView stays null.
        if (!mIsPremium) {
            MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.banner_ad_unit_id));
            mAdView = findViewById(R.id.adViewPart);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("94692625AA4130FC836EFE1E48E7AE20")
                    .build();
            mAdView.loadAd(adRequest);
            // Keeps the banner hidden when loading fails and shows it only after an ad arrives.
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    mAdView.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mAdView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void onPause() {
        // The ad is paused and destroyed before the superclass call and resumed after it, so it
        // follows the activity's own state changes.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pager_part, menu);

        // The icon shows the stored setting: a moon when night mode is on, a sun when it is off.
        final MenuItem item = menu.findItem(R.id.action_night_mode_part);
        final boolean isNightMode = SharedPreferencesManager.getNightModeValue(PartPagerActivity.this);
        if (isNightMode) {
            item.setIcon(R.drawable.ic_weather_night_white_24dp);
        } else {
            item.setIcon(R.drawable.ic_white_balance_sunny_white_24dp);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        // Flips the stored flag and swaps the icon. The current fragment is then detached and
        // reattached so its view is rebuilt with the new setting; the detach is committed on its
        // own, since one transaction holding both leaves the old view in place.
        if (id == R.id.action_night_mode_part) {
            final boolean isNightMode = SharedPreferencesManager.getNightModeValue(PartPagerActivity.this);
            if (isNightMode) {
                item.setIcon(R.drawable.ic_white_balance_sunny_white_24dp);
                SharedPreferencesManager.setNightModeValue(PartPagerActivity.this, false);
            } else {
                item.setIcon(R.drawable.ic_weather_night_white_24dp);
                SharedPreferencesManager.setNightModeValue(PartPagerActivity.this, true);
            }
            // Only a fragment already in the container is rebuilt; if none has been selected yet,
            // there is nothing to redraw.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container_question);
            if (fragment != null) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.detach(fragment);
                ft.commitNow();
                ft = getSupportFragmentManager().beginTransaction();
                ft.attach(fragment);
                ft.commit();
            }
        } else if (id == R.id.action_text_size_part) {
            // Single-choice dialog that preselects the stored text size index. The chosen index is
            // saved, and the fragment is rebuilt by the same detach, commitNow and attach sequence
            // used for night mode.
            MaterialDialog singleDialog = new MaterialDialog.Builder(PartPagerActivity.this)
                    .title("Font Size")
                    .items(R.array.pref_title_list_text_size)
                    .itemsCallbackSingleChoice(
                            SharedPreferencesManager.getTextSizeValue(PartPagerActivity.this),
                            new MaterialDialog.ListCallbackSingleChoice() {
                                @Override
                                public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                    // Stores the index of the chosen row of
                                    // pref_title_list_text_size; for example, the third row stores
                                    // 2.
                                    SharedPreferencesManager.setTextSizeValue(getBaseContext(), which);

                                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container_question);
                                    if (fragment != null) {
                                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                                        ft.detach(fragment);
                                        ft.commitNow();
                                        ft = getSupportFragmentManager().beginTransaction();
                                        ft.attach(fragment);
                                        ft.commit();
                                    }
                                    // Returning true accepts the choice, and autoDismiss then
                                    // closes the dialog.
                                    return true;
                                }
                            })
                    .autoDismiss(true)
                    .show();
        } else if (android.R.id.home == id) {
            // Calls the superclass directly, so the Up button leaves the activity without first
            // popping the fragment back stack the way the overridden onBackPressed would.
            super.onBackPressed();
        }
        // Every branch falls through to here, and the superclass result is returned for every
        // item.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Spinner adapter whose drop-down rows are inflated through ThemedSpinnerAdapter.Helper. The
     * rows take the theme the spinner sets through setDropDownViewTheme, or the constructor's
     * context when no theme is set.
     */
    private static class QuestionSpinnerAdapter extends ArrayAdapter<String>
            implements ThemedSpinnerAdapter {
        private final ThemedSpinnerAdapter.Helper mDropDownHelper;

        public QuestionSpinnerAdapter(Context context, ArrayList<String> questionIds) {
            super(context, android.R.layout.simple_list_item_1, questionIds);
            mDropDownHelper = new ThemedSpinnerAdapter.Helper(context);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View view;

            if (convertView == null) {
                // Inflate the drop down using the helper's LayoutInflater
                LayoutInflater inflater = mDropDownHelper.getDropDownViewInflater();
                view = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
            } else {
                view = convertView;
            }

            TextView textView = view.findViewById(android.R.id.text1);
            // Rebuilds the row text from the position, matching the Q1 to Qn labels, so a recycled
            // convertView never keeps its old label.
            textView.setText("Q" + (position + 1));

            return view;
        }

        @Override
        public Resources.Theme getDropDownViewTheme() {
            return mDropDownHelper.getDropDownViewTheme();
        }

        @Override
        public void setDropDownViewTheme(Resources.Theme theme) {
            mDropDownHelper.setDropDownViewTheme(theme);
        }
    }
}
