package com.renmetra.ielts.speaking.app;

/**
 * One sentence read by the TTS player, with its start and end offsets in the text it came from.
 */
public class TTSSpanableContent {

    private final String mSentence;
    private final int mEnd;
    private final int mStart;

    public TTSSpanableContent(String sentence, int end, int start) {
        mSentence = sentence;
        mEnd = end;
        mStart = start;
    }

    public String getSentence() {
        return mSentence;
    }

    public int getEnd() {
        return mEnd;
    }
}
