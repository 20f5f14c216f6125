package com.tencent.twisper.activity.view;

/**
 * The tips the home view asks its page to show.
 */
public interface HomeTipsCallback {
    /** The first whispers are in: a card is swiped away for the next one. */
    void showFlipTips();

    /** The last whisper is reached: a shake brings new ones. */
    void showHandShakeTips();
}
