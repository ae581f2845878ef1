/*
 * Pages through a list of items one at a time, with a toolbar spinner as the pager. onCreate sets
 * the toolbar as the action bar and calls the subclass's loadItems to fill the parallel label and
 * id lists. It then binds the spinner to the labels. Picking a spinner entry swaps the container's
 * fragment for createFragment of the id at that position. The intent's id extra, read under the
 * subclass's key, chooses the entry shown first; the subclass also names the options menu, and the
 * home arrow acts as back.
 */
package com.renmetra.ielts.speaking.app;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.renmetra.ielts.speaking.R;

import java.util.ArrayList;

/**
 * Shows one item at a time; a toolbar spinner picks it, and the screen opens at the item whose id
 * the intent carries.
 */
public abstract class ItemPagerActivity extends AppCompatActivity {

    /**
     * One spinner label per item, in the order of mIds.
     */
    protected final ArrayList<String> mLabels = new ArrayList<>();
    /**
     * Item ids, index-matched to mLabels: spinner position p shows mLabels.get(p) and opens
     * mIds.get(p).
     */
    protected final ArrayList<Integer> mIds = new ArrayList<>();

    /**
     * Fills mLabels and mIds.
     */
    protected abstract void loadItems();

    protected abstract Fragment createFragment(int id);

    protected abstract String getIdExtra();

    protected abstract int getMenuResource();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_pager_view);

        Toolbar toolbar = findViewById(R.id.toolbarPager);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Must run before the spinner's adapter is built from mLabels below.
        loadItems();

        Spinner spinner = findViewById(R.id.spinner_pager);
        spinner.setAdapter(new ArrayAdapter<>(toolbar.getContext(), android.R.layout.simple_list_item_1, mLabels));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This is the only place a fragment is put in the container, and replace drops the
                // previous item's fragment; the spinner's initial selection comes through here
                // too.
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container_pager, createFragment(mIds.get(position)))
                        .commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // If no item has this id, the spinner keeps its first item.
        int position = mIds.indexOf(getIntent().getIntExtra(getIdExtra(), 0));
        if (position >= 0) {
            spinner.setSelection(position);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(getMenuResource(), menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            // The up arrow behaves like back, returning to the screen that opened the pager.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
