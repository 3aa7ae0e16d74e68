// Stand-in for AndEngine: draws nothing.
package org.andengine.audio.sound;

/** An empty marker: nothing is drawn or played here. */
public class SoundManager {
}
