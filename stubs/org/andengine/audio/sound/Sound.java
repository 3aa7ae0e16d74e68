// Stand-in for AndEngine: draws nothing.
package org.andengine.audio.sound;

/** There is no audio device here: playing makes no sound; the volume is kept. */
public class Sound {
    private float volume = 1;

    /**
     * Silent; AndEngine uses SoundPool.
     */
    public void play() {
    }

    public void setVolume(float pVolume) { volume = pVolume; }
}
