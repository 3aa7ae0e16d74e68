// Stand-in for AndEngine: draws nothing.
package org.andengine.audio.music;

/** There is no audio device here: the music plays silently, keeping its state. */
public class Music {
    private boolean playing, looping;
    private int position;

    /**
     * Makes no sound; AndEngine's Music starts a MediaPlayer.
     */
    public void play() { playing = true; }

    public void pause() { playing = false; }

    public void resume() { playing = true; }

    public boolean isPlaying() { return playing; }

    public void seekTo(int pMilliseconds) { position = pMilliseconds; }

    public void setLooping(boolean pLooping) { looping = pLooping; }
}
