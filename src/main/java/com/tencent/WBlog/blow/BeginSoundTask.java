/*
 * Runnable posted by startAnimation that plays the loaded end sound only when no pause flag is
 * set, and keeps its stream id for stopSounds.
 */
package com.tencent.WBlog.blow;

class BeginSoundTask implements Runnable {
    final BlowDialog owner;

    BeginSoundTask(BlowDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.pauseMask == 0) {
            owner.endStreamId = owner.soundPool.play(owner.endSoundId, 1.0f,
                    1.0f, 0, 0, 1.0f);
        }
    }

}
