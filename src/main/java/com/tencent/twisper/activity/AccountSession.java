package com.tencent.twisper.activity;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.twisper.imagefetcher.ImageFetcher;
import com.tencent.twisper.logic.LogicManager;

import java.util.ArrayList;

/**
 * What the whisper screens use of the application.
 */
public interface AccountSession extends LogicManager, WhisperDelegate {
    ImageFetcher getImageFetcher(Context context);

    /** Keeps the context's resources for getBitmap. */
    void prepare(Context context);

    /** The drawable resId as a bitmap, decoded once. */
    Bitmap getBitmap(Context context, int resId);

    String[] getStringArray(int resId);

    /** Showing the home page starts the timing of a visit when none runs. */
    void setHomePageShowing(boolean showing);

    void stopTiming();

    /** When the visit being timed began, in milliseconds. */
    long getStartTime();

    /** Adds milliseconds of use to the user's total of today. */
    void addUseTime(long userId, long millis);

    /** The user's use of today, in milliseconds. */
    long getUseTime(long userId);

    /** The emos used lately, as indexes into the emo codes. */
    ArrayList getRecentEmos();

    /** Whether the user has not yet been asked for a nickname. */
    boolean needInputNickname(long userId);

    void setNicknameAsked(long userId);
}
