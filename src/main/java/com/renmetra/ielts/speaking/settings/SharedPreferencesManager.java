/*
 * Static getters and setters over the app's default SharedPreferences for the text-to-speech
 * header, night mode, premium flag, confirm-dialog flag and text size. Each call looks the store
 * up afresh from the given Context, so callers need no instance and share state only through the
 * stored values.
 */
package com.renmetra.ielts.speaking.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPreferencesManager {

    private static final String TTS_HEADER_VALUE = "tts_header";
    private static final String CONFIRM_DIALOG_VALUE = "confirm_dialog";
    public static final String NIGHT_MODE_VALUE = "night_mode";
    public static final String PREMIUM_VALUE = "premium";
    public static final String TEXT_SIZE_VALUE = "text_size";

    /**
     * The constructor is private so the class is used only through its static methods.
     */
    private SharedPreferencesManager(){

    }

    private static SharedPreferences getSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getTTSHeaderValue(Context context){
        return getSharedPreferences(context).getBoolean(TTS_HEADER_VALUE, true);
    }

    public static boolean getNightModeValue(Context context){
        return getSharedPreferences(context).getBoolean(NIGHT_MODE_VALUE, false);
    }

    public static boolean getPremiumValue(Context context){
        return getSharedPreferences(context).getBoolean(PREMIUM_VALUE, false);
    }

    /**
     * commit() writes the change to storage before returning, and the other setters here behave
     * the same way.
     */
    public static void setPremiumValue(Context context, boolean value){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(PREMIUM_VALUE, value);
        editor.commit();
    }

    public static void setNightModeValue(Context context, boolean value){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(NIGHT_MODE_VALUE, value);
        editor.commit();
    }

    public static void setTextSizeValue(Context context, int value){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(TEXT_SIZE_VALUE, value);
        editor.commit();
    }
    public static int getTextSizeValue(Context context){
        // The stored value is an index, not a size; 1 is the default.
        return getSharedPreferences(context).getInt(TEXT_SIZE_VALUE, 1);
    }

    public static float getTextSize(Context context){
        int i = SharedPreferencesManager.getSharedPreferences(context).getInt(TEXT_SIZE_VALUE, 1);
        // Maps the index to a scale factor: 0 gives 0.8, 1 gives 1.0 and 2 gives 1.2, and any
        // other stored value falls through to 1.
        switch (i){
            case 0:
                return 0.8f;
            case 1:
                return 1f;
            case 2:
                return 1.2f;
        }
        return 1;
    }

    public static boolean getConfirmDialogValue(Context context){
        return getSharedPreferences(context).getBoolean(CONFIRM_DIALOG_VALUE, false);
    }

    public static void setConfirmDialogValue(Context context, boolean value){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(CONFIRM_DIALOG_VALUE, value);
        editor.commit();
    }

    public static void setTTSHeaderValue(Context context, boolean value){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(TTS_HEADER_VALUE, value);
        editor.commit();
    }
}
