/*
 * Enumerates the app's modules, each with a fixed integer code plus a display name, description
 * and drawable resource chosen from that code in the constructor. The code is the value passed
 * around elsewhere, as an activity request code and as the module key for done and pin records.
 * valueOf(int) maps a code back to its constant, and features returns a fixed subset in a fixed
 * order.
 */
package com.renmetra.ielts.speaking.model;

import com.renmetra.ielts.speaking.R;

import java.util.ArrayList;

public enum ApplicationModules {

    /**
     * Codes 1 to 14 are distinct, so valueOf(int) finds at most one constant per code.
     */
    INTRODUCTION(1), LONG_TURN(2), DISCUSSION(3), LESSON(4), VOCABULARY(5),
    SELF_PRACTICE(6), EXAM(7), DONE(8), PIN(9), QUESTIONS(10), FAQ(11), LINKS(12),
    CATEGORY(13), PARTNERS(14);

    /**
     * Builds a fresh list on each call, so callers may change it. The order is CATEGORY, EXAM, the
     * three parts, SELF_PRACTICE, LESSON, then VOCABULARY; DONE, PIN, QUESTIONS, FAQ, LINKS and
     * PARTNERS are left out.
     */
    public static ArrayList<ApplicationModules> features() {
        ArrayList<ApplicationModules> features = new ArrayList<>();
        features.add(ApplicationModules.CATEGORY);
        features.add(ApplicationModules.EXAM);
        features.add(ApplicationModules.INTRODUCTION);
        features.add(ApplicationModules.LONG_TURN);
        features.add(ApplicationModules.DISCUSSION);
        features.add(ApplicationModules.SELF_PRACTICE);
        features.add(ApplicationModules.LESSON);
        features.add(ApplicationModules.VOCABULARY);
        return features;
    }

    /**
     * Overloads the generated valueOf(String) with a linear search by code. valueOf(4) gives
     * LESSON, while a code outside 1 to 14, such as 0, gives null, so callers must check the
     * result.
     */
    public static ApplicationModules valueOf(int value) {
        for (ApplicationModules app : ApplicationModules.values()) {
            if (app.getValue() == value) {
                return app;
            }
        }
        return null;
    }

    private final String name;
    private final String desc;
    private final int value;
    private final int image;

    ApplicationModules(int valueInput) {
        this.value = valueInput;
        // Each branch of the switch sets all three remaining final fields, as Java requires before
        // the constructor ends.
        switch (valueInput) {
            case 1 :
                this.name = "Part 1 Q/A";
                this.desc = "Introduction";
                this.image = R.drawable.ic_voice_grey600_36dp;
                break;
            case 2 :
                this.name = "Part 2 Q/A";
                this.desc = "Long Turn";
                this.image = R.drawable.ic_voice_grey600_36dp;
                break;
            case 3 :
                this.name = "Part 3 Q/A";
                this.desc = "Discussion";
                this.image = R.drawable.ic_voice_grey600_36dp;
                break;
            case 4 :
                this.name = "Lesson, Tips";
                this.desc = "Develop your speaking techniques for IELTS";
                this.image = R.drawable.ic_folder_grey600_36dp;
                break;
            case 5 :
                this.name = "Vocabulary";
                this.desc = "Speaking vocabularies with examples";
                this.image = R.drawable.ic_dictionary_grey600_36dp;
                break;
            case 6 :
                this.name = "Self Practice";
                this.desc = "Practice Practice Practice ...";
                this.image = R.drawable.ic_microphone_grey600_36dp;
                break;
            case 7 :
                this.name = "Test Samples";
                this.desc = "...";
                this.image = R.drawable.ic_chair_school_grey600_36dp;
                break;
            case 8 :
                this.name = "Done";
                this.desc = "";
                this.image = R.drawable.ic_check_all_grey600_36dp;
                break;
            case 9 :
                this.name = "Pin";
                this.desc = "";
                this.image = R.drawable.ic_pin_grey600_36dp;
                break;
            // There is no case for 10, so QUESTIONS takes the default branch, with an empty name
            // and description and the folder icon.
            case 11:
                this.name = "FAQ";
                this.desc = "Find your answers to common questions about the IELTS Speaking";
                this.image = R.drawable.ic_comment_question_outline_grey600_36dp;
                break;
            case 12:
                this.name = "Link";
                this.desc = "Find useful links about the IELTS Speaking";
                this.image = R.drawable.ic_link_variant_grey600_36dp;
                break;
            case 13:
                this.name = "Topics";
                this.desc = "Categories by topic";
                this.image = R.drawable.ic_view_dashboard_grey600_36dp;
                break;
            case 14:
                this.name = "Find Partner";
                this.desc = "Find partner to practice ";
                this.image = R.drawable.ic_account_multiple_grey600_36dp;
                break;
            default:
                this.name = "";
                this.desc = "";
                this.image = R.drawable.ic_folder_grey600_36dp;
                break;
        }
    }

    public String getDesc() {
        return desc;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }

}
