/*
 * Hosts a single LessonFragment in container_lesson and lets the user switch lessons with a
 * toolbar spinner labelled "Lesson 1" to "Lesson n" in list order. onCreate selects the spinner
 * entry whose lesson id matches the intent extra, and each selection replaces the fragment with a
 * new one for that lesson. The night mode and font size actions save the setting, then detach and
 * reattach the current fragment so it inflates its view again with the new values. A banner ad is
 * loaded only when the stored premium flag is off, and the ad's pause, resume and destroy follow
 * the activity's lifecycle.
 */
package com.renmetra.ielts.speaking.lesson;

import android.content.Context;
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
import com.renmetra.ielts.speaking.model.Lesson;
import com.renmetra.ielts.speaking.model.LessonList;
import com.renmetra.ielts.speaking.settings.SharedPreferencesManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class LessonPagerActivity extends AppCompatActivity {

    private Fragment currentFragment;
    /**
     * Read once in onCreate through loadData; a later change to the stored value is not seen by
     * this activity instance.
     */
    private volatile boolean mIsPremium;
    /**
     * Stays null for premium users, which is why each lifecycle method checks it.
     */
    private AdView mAdView;

    void loadData() {
        mIsPremium = SharedPreferencesManager.getPremiumValue(this);
    }

    @Override
    public void onPause() {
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
        // Destroy the AdView.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Pops a back stack entry first if there is one. The spinner's replace transactions are
        // never added to the back stack, so normally this falls through to closing the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pager_lesson, menu);

        MenuItem item = menu.findItem(R.id.action_night_mode_lesson);

        // The icon shows the mode currently stored.
        if (SharedPreferencesManager.getNightModeValue(this))
            item.setIcon(R.drawable.ic_weather_night_white_24dp);
        else
            item.setIcon(R.drawable.ic_white_balance_sunny_white_24dp);


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_night_mode_lesson) {
            // Flips the stored mode and sets the icon to the new state.
            if (SharedPreferencesManager.getNightModeValue(this)) {
                item.setIcon(R.drawable.ic_white_balance_sunny_white_24dp);
                SharedPreferencesManager.setNightModeValue(this, false);
            } else {
                item.setIcon(R.drawable.ic_weather_night_white_24dp);
                SharedPreferencesManager.setNightModeValue(this, true);
            }

            // Detach and attach, committed one after the other, make the fragment rebuild its
            // view, so onCreateView reinflates with the new theme.
            currentFragment = getSupportFragmentManager().findFragmentById(R.id.container_lesson);
            // Only the first commit is immediate, so the detach is complete before the attach is
            // queued.
            if (currentFragment != null) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.detach(currentFragment);
                ft.commitNow();
                ft = getSupportFragmentManager().beginTransaction();
                ft.attach(currentFragment);
                ft.commit();
            }
        } else if (id == R.id.action_text_size_lesson) {
            MaterialDialog dialog = new MaterialDialog.Builder(this)
                    .title("Font Size")
                    .items(R.array.pref_title_list_text_size)
                    .itemsCallbackSingleChoice(SharedPreferencesManager.getTextSizeValue(this), new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                            SharedPreferencesManager.setTextSizeValue(getBaseContext(), which);
                            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.container_lesson);
                            if (currentFragment != null) {
                                // Rebuilds the fragment's view the same way as the night mode
                                // toggle, so onCreateView applies the new size factor.
                                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                                ft.detach(currentFragment);
                                ft.commitNow();
                                ft = getSupportFragmentManager().beginTransaction();
                                ft.attach(currentFragment);
                                ft.commit();
                            }
                            return true;
                        }
                    })
                    .autoDismiss(true)
                    .show();
        } else if (android.R.id.home == id) {
            // Calls the superclass back handling directly, so unlike the back key it skips the
            // back stack pop in this class.
            super.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lesson_pager_view);

        loadData();

        Toolbar toolbar = findViewById(R.id.toolbarLessonPager);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        final ArrayList<Lesson> lessons = LessonList.get(this).getLessons();
        // Labels are built from list positions, not from lesson fields.
        ArrayList<String> nameList = new ArrayList<String>(lessons.size());
        for (int i = 0; i < lessons.size(); ++i) {
            nameList.add("Lesson " + (i + 1));
        }

        Spinner spinner = findViewById(R.id.spinner_lesson);
        // Spinner adapter

        spinner.setAdapter(new LessonSpinnerAdapter(toolbar.getContext(), nameList));
        // Each selection commits a replace with a new fragment, so player state does not carry
        // over from one lesson to the next.
        spinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        Lesson lesson = lessons.get(position);
                        int lessonId = lesson.getId();
                        getSupportFragmentManager().beginTransaction().replace(R.id.container_lesson, LessonFragment.newInstance(lessonId)).commit();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

        // The extra is read as a Serializable and cast to int. setSelection drives the listener
        // above, which loads the fragment; if no lesson id matches, no selection is set here.
        int lessonId = (int) getIntent().getSerializableExtra(LessonFragment.EXTRA_LESSON_ID);
        for (int i = 0; i < lessons.size(); ++i) {
            if (lessons.get(i).getId() == lessonId) {
                spinner.setSelection(i);
                break;
            }
        }

        // Load an ad into the AdMob banner view.
        if (!mIsPremium) {
            MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.banner_ad_unit_id));
            mAdView = findViewById(R.id.adViewLesson);

            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("94692625AA4130FC836EFE1E48E7AE20")
                    .build();

            mAdView.loadAd(adRequest);
            // Visibility follows the load result: hidden on failure, shown once an ad loads.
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

    /**
     * Drop-down rows are inflated through the ThemedSpinnerAdapter helper, so they use the theme
     * passed to setDropDownViewTheme rather than the adapter's context theme.
     */
    private static class LessonSpinnerAdapter extends ArrayAdapter<String> implements ThemedSpinnerAdapter {
        private final Helper mDropDownHelper;

        public LessonSpinnerAdapter(Context context, ArrayList<String> data) {
            super(context, android.R.layout.simple_list_item_1, data);
            mDropDownHelper = new Helper(context);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View view;

            // Reuses a recycled row when one is offered, and inflates a new one only when none is.
            if (convertView == null) {
                // Inflate the drop down using the helper's LayoutInflater
                LayoutInflater inflater = mDropDownHelper.getDropDownViewInflater();
                view = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
            } else {
                view = convertView;
            }

            TextView textView = view.findViewById(android.R.id.text1);
            // Row text is rebuilt from the position and matches the nameList entry at that index.
            textView.setText("Lesson " + (position + 1));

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
