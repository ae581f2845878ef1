/*
 * Builds one process-wide list of question and answer pairs from two parallel string arrays and
 * exposes it as the static ITEMS list. The list is filled only on the first getInstance call;
 * later calls return that same instance and ignore their arguments.
 */
package com.renmetra.ielts.speaking.faq;

import java.util.ArrayList;
import java.util.List;

public class FAQContent {

    public static final List<FAQ> ITEMS = new ArrayList<>();

    private static FAQContent instance;

    public static FAQContent getInstance(String[] contents, String[] details){
        if (instance == null){
            instance = new FAQContent(contents, details);
        }
        return instance;
    }

    private FAQContent(String[] contents, String[] details){
        // Entries are paired by index. details must be at least as long as contents, or the loop
        // throws ArrayIndexOutOfBoundsException; any extra details are ignored.
        for (int i = 0; i < contents.length; i++) {
            addItem(new FAQ(contents[i], details[i]));
        }
    }

    private static void addItem(FAQ item) {
        ITEMS.add(item);
    }

    public static class FAQ {
        public final String content;
        public final String details;

        public FAQ(String content, String details) {
            this.content = content;
            this.details = details;
        }

        @Override
        public String toString() {
            return content;
        }
    }
}
