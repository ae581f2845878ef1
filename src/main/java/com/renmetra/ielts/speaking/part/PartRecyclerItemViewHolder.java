/*
 * Holds the views of one question row. newInstance looks each view up once by id, so binding does
 * not search the layout again. The adapter fills the text and image through the setters and
 * attaches listeners directly to the public click, pin and done views. Pin and done state is shown
 * through opacity rather than visibility.
 */
package com.renmetra.ielts.speaking.part;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmetra.ielts.speaking.R;

public class PartRecyclerItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Public so the adapter can attach its click listeners to them directly.
     */
    public final ImageView mPartPinView;
    public final ViewGroup mPartClickView;
    public final ImageView mPartDoneView;
    private final ImageView mPartTopicImageView;
    private final TextView mPartTopicView;
    private final TextView mPartQuestionView;
    private final Context mContext;

    public PartRecyclerItemViewHolder(View itemView,
                                      ImageView topicImage,
                                      TextView topic,
                                      TextView question,
                                      ViewGroup click,
                                      ImageView done,
                                      ImageView pin,
                                      Context context) {
        super(itemView);
        mPartTopicImageView = topicImage;
        mPartTopicView = topic;
        mPartClickView = click;
        mPartDoneView = done;
        mPartQuestionView = question;
        mPartPinView = pin;
        mContext = context;
    }

    /**
     * Finds each child view by id in the inflated row. findViewById returns null for an id the
     * layout lacks, so the row layout must contain all six ids for the setters and listeners to
     * work.
     */
    public static PartRecyclerItemViewHolder newInstance(
            Context context,
            View itemView) {

        final ImageView topicImage = itemView.findViewById(R.id.part_topic_image);
        final TextView topic = itemView.findViewById(R.id.part_topic);
        final TextView question = itemView.findViewById(R.id.part_question);
        final ViewGroup click = itemView.findViewById(R.id.part_click);
        final ImageView done = itemView.findViewById(R.id.part_done);
        final ImageView pin = itemView.findViewById(R.id.part_pin);

        return new PartRecyclerItemViewHolder(itemView,
                                                topicImage,
                                                topic,
                                                question,
                                                click,
                                                done,
                                                pin,
                                                context);
    }

    public void setPartQuestion(String question) {
        mPartQuestionView.setText(question);
    }

    public void setPartTopicImage(int drawableId) {
        mPartTopicImageView.setImageResource(drawableId);
    }

    public void setPartTopicText(String topic) {
        mPartTopicView.setText(topic);
    }

    /**
     * The off state dims the icon to 10% opacity instead of hiding it, so it stays on screen and
     * still receives taps to turn it back on.
     */
    public void setVisiblePin(boolean visible) {
        if (!visible) {
            mPartPinView.setAlpha(0.1f);
        } else {
            mPartPinView.setAlpha(1.0f);
        }
    }

    /**
     * Same dimming rule as setVisiblePin, applied to the done icon.
     */
    public void setVisibleDone(boolean visible) {
        if (!visible) {
            mPartDoneView.setAlpha(0.1f);
        } else {
            mPartDoneView.setAlpha(1.0f);
        }
    }
}
