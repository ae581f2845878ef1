package com.renmetra.ielts.speaking.lesson;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmetra.ielts.speaking.R;

/**
 * Holds the views of one lesson row. The click targets are public so the adapter can attach
 * listeners.
 */
public class LessonRecyclerItemViewHolder extends RecyclerView.ViewHolder {

    private final TextView mLessonTitleView;
    private final TextView mLessonContentView;

    public final ViewGroup mLessonClickView;
    public final ImageView mLessonDoneView;
    public final ImageView mLessonPinView;
    private final Context mContent;

    public LessonRecyclerItemViewHolder(View itemView, TextView lessonIdView, TextView lessonContentView, ViewGroup lessonClickView,
                                        ImageView lessonDoneView, ImageView lessonPinView, Context content) {
        super(itemView);
        mLessonTitleView = lessonIdView;
        mLessonClickView = lessonClickView;
        mLessonDoneView = lessonDoneView;
        mLessonContentView = lessonContentView;
        mLessonPinView = lessonPinView;
        mContent = content;
    }

    /**
     * The layout must contain all five ids. A missing one gives a null field, and the setters
     * below then throw NullPointerException.
     */
    public static LessonRecyclerItemViewHolder newInstance(Context context, View itemView) {
        TextView LessonIdView = itemView.findViewById(R.id.lesson_title);
        TextView LessonPartView = itemView.findViewById(R.id.lesson_content);
        ViewGroup lessonClickView = itemView.findViewById(R.id.lesson_click);
        ImageView lessonDoneView = itemView.findViewById(R.id.lesson_done);
        ImageView lessonPinView = itemView.findViewById(R.id.lesson_pin);

        return new LessonRecyclerItemViewHolder(itemView, LessonIdView, LessonPartView, lessonClickView, lessonDoneView, lessonPinView, context);
    }

    public void setLessonTitle(String text) {
        mLessonTitleView.setText(text);
    }

    public void setLessonContent(String content) {
        mLessonContentView.setText(content);
    }

    /**
     * State is shown by opacity rather than visibility: 1.0 when set, 0.1 when not. The icon stays
     * visible and tappable so it can be toggled back.
     */
    public void setVisibleDone(boolean done) {
        if (!done)
            mLessonDoneView.setAlpha(0.1f);
        else
            mLessonDoneView.setAlpha(1.0f);
    }

    /**
     * Same opacity rule for the pin icon; the parameter named done carries the pin state.
     */
    public void setVisiblePin(boolean done) {
        if (!done)
            mLessonPinView.setAlpha(0.1f);
        else
            mLessonPinView.setAlpha(1.0f);
    }
}
