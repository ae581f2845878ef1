/*
 * Lists the links under the LINKS module's name.
 */
package com.renmetra.ielts.speaking.links;

import androidx.recyclerview.widget.RecyclerView;

import com.renmetra.ielts.speaking.R;
import com.renmetra.ielts.speaking.app.RecyclerListFragment;
import com.renmetra.ielts.speaking.model.ApplicationModules;

public class LinkFragment extends RecyclerListFragment {

    @Override
    protected String getTitle() {
        return ApplicationModules.LINKS.getName();
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        // Runs before LinkContent.ITEMS is read on the next line, given the address, name and id
        // string arrays.
        LinkContent.getInstance(getResources().getStringArray(R.array.link_addresses),
                getResources().getStringArray(R.array.link_names),
                getResources().getStringArray(R.array.link_ids));
        return new LinkRecyclerViewAdapter(getActivity(), LinkContent.ITEMS);
    }
}
