package com.renmetra.ielts.speaking.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Random;

public class Utils {

    private static final Random sRandom = new Random();

    private Utils() {
    }

    /**
     * Both bounds are included: randInt(0, 2) gives 0, 1 or 2.
     */
    public static int randInt(int min, int max) {
        return sRandom.nextInt(max - min + 1) + min;
    }

    public static void openWebURL(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens the installed app with this package id, or its store page when it is not installed.
     */
    public static void openApp(Context context, String id) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(id);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id));
        }
        context.startActivity(intent);
    }
}
