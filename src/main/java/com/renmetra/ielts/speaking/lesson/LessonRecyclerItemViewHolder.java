/*
 * Holds the views of one lesson row, found once by id in newInstance so that later binds do not
 * search the layout again. The adapter writes text through the setters and attaches its click
 * listeners directly to the three public views: the clickable area and the done and pin icons. The
 * done and pin flags are shown by opacity, not by hiding the icons.
 */
package com.renmetra.ielts.speaking.lesson;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmetra.ielts.speaking.R;

public class LessonRecyclerItemViewHolder extends RecyclerView.ViewHolder {

    private final TextView mLessonTitleView;
    private final TextView mLessonContentView;

    public final ViewGroup mLessonClickView;
    public final ImageView mLessonDoneView;
    public final ImageView mLessonPinView;
    private final Context mContext;

    public LessonRecyclerItemViewHolder(View itemView, TextView lessonTitleView, TextView lessonContentView, ViewGroup lessonClickView,
                                        ImageView lessonDoneView, ImageView lessonPinView, Context context) {
        super(itemView);
        mLessonTitleView = lessonTitleView;
        mLessonClickView = lessonClickView;
        mLessonDoneView = lessonDoneView;
        mLessonContentView = lessonContentView;
        mLessonPinView = lessonPinView;
        mContext = context;
    }

    /**
     * The item view must contain lesson_title, lesson_content, lesson_click, lesson_done and
     * lesson_pin. A missing id leaves that field null, and the later setter or listener call on it
     * fails.
     */
    public static LessonRecyclerItemViewHolder newInstance(Context context, View itemView) {
        TextView lessonTitleView = itemView.findViewById(R.id.lesson_title);
        TextView lessonContentView = itemView.findViewById(R.id.lesson_content);
        ViewGroup lessonClickView = itemView.findViewById(R.id.lesson_click);
        ImageView lessonDoneView = itemView.findViewById(R.id.lesson_done);
        ImageView lessonPinView = itemView.findViewById(R.id.lesson_pin);

        return new LessonRecyclerItemViewHolder(itemView, lessonTitleView, lessonContentView, lessonClickView, lessonDoneView, lessonPinView, context);
    }

    public void setLessonTitle(String text) {
        mLessonTitleView.setText(text);
    }

    public void setLessonContent(String content) {
        mLessonContentView.setText(content);
    }

    /**
     * An unset flag dims the icon to 0.1 alpha and a set one restores 1.0, so the icon stays
     * visible and tappable either way.
     */
    public void setVisibleDone(boolean done) {
        if (!done)
            mLessonDoneView.setAlpha(0.1f);
        else
            mLessonDoneView.setAlpha(1.0f);
    }

    /**
     * Same opacity rule for the pin icon.
     */
    public void setVisiblePin(boolean pin) {
        if (!pin)
            mLessonPinView.setAlpha(0.1f);
        else
            mLessonPinView.setAlpha(1.0f);
    }
}
