/*
 * Holds the views of one exam row, looked up once in newInstance so that binding never searches
 * the view tree again. The adapter attaches its click listeners directly to the public click, done
 * and pin views, and it fills text and flag state through the setters. The flag setters show state
 * by alpha rather than visibility, so a dimmed icon can still be tapped.
 */
package com.renmetra.ielts.speaking.exam;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmetra.ielts.speaking.R;

public class ExamRecyclerItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Public so the adapter can attach listeners. The title and topic views can be reached only
     * through their setters.
     */
    public final ViewGroup mExamClickView;
    private final TextView mExamTitleView;
    private final TextView mExamTopicView;
    public final ImageView mExamDoneView;
    public final ImageView mExamPinView;
    private final Context mContext;

    public ExamRecyclerItemViewHolder(View view,
                                         TextView title,
                                         TextView topic,
                                         ViewGroup examClickView,
                                         ImageView doneView,
                                         ImageView pinView,
                                         Context context) {
        super(view);
        mExamTitleView = title;
        mExamClickView = examClickView;
        mExamDoneView = doneView;
        mExamPinView = pinView;
        mExamTopicView = topic;
        mContext = context;
    }

    /**
     * Takes an inflated exam_recycler_item view. Each id must exist in that layout; otherwise
     * findViewById returns null and the adapter's calls on that field throw.
     */
    public static ExamRecyclerItemViewHolder newInstance(Context context, View view) {

        ImageView topicView1 = view.findViewById(R.id.exam_topic_image1);
        ImageView topicView2 = view.findViewById(R.id.exam_topic_image2);
        ImageView topicView3 = view.findViewById(R.id.exam_topic_image3);
        TextView titleView = view.findViewById(R.id.exam_title);
        TextView topicView = view.findViewById(R.id.exam_topic);
        ViewGroup examClickView = view.findViewById(R.id.exam_click);
        ImageView doneView = view.findViewById(R.id.exam_done);
        ImageView pinView = view.findViewById(R.id.exam_pin);

        return new ExamRecyclerItemViewHolder(view, titleView, topicView, examClickView,
                doneView, pinView, context);
    }

    public void setExamTitle(String title) {
        mExamTitleView.setText(title);
    }

    public void setExamTopic(String topic) { mExamTopicView.setText(topic); }

    /**
     * Sets alpha to 0.1 when the flag is unset and 1.0 when it is set. Both branches assign a
     * value, so a recycled holder never keeps the alpha of its previous row.
     */
    public void setVisibleDone(boolean isDone) {
        if(!isDone){
            mExamDoneView.setAlpha(0.1f);
        }
        else {
            mExamDoneView.setAlpha(1.0f);
        }
    }

    /**
     * Applies the same two-level alpha rule to the pin icon.
     */
    public void setVisiblePin(boolean isPin) {
        if(!isPin){
            mExamPinView.setAlpha(0.1f);
        }
        else {
            mExamPinView.setAlpha(1.0f);
        }
    }
}
