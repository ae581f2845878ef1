/*
 * Builds a process-wide list of LINK entries from parallel arrays, one entry per element of links.
 * The list lives in the static ITEMS field. getInstance creates the single instance on its first
 * call; later calls return it unchanged and ignore their arguments, so ITEMS is filled only once.
 */
package com.renmetra.ielts.speaking.links;

import java.util.ArrayList;
import java.util.List;

public class LinkContent {

    public static class LINK {
        public final String content;
        public final String details;
        public String id;

        public LINK(String content, String details) {
            this.content = content;
            this.details = details;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        @Override
        public String toString() {
            return content;
        }
    }

    public static final List<LINK> ITEMS = new ArrayList<>();

    private static LinkContent instance = null;

    private LinkContent(String[] links, String[] names, String[] ids) {
        // names needs at least as many entries as links, while ids may be shorter: with three
        // links and two ids, the third link keeps a null id.
        for (int i = 0; i < links.length; i++) {
            LINK link = new LINK(links[i], names[i]);
            if (i < ids.length) {
                link.setId(ids[i]);
            }
            addItem(link);
        }
    }

    public static LinkContent getInstance(String[] links, String[] names, String[] ids) {
        if (instance == null)
            instance = new LinkContent(links, names, ids);
        return instance;
    }

    private static void addItem(LINK item) {
        ITEMS.add(item);
    }
}
