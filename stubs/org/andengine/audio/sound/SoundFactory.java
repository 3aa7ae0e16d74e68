// Stand-in for AndEngine: draws nothing.
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

public class SoundFactory {
    /** Opens the asset, so that a missing file fails as it would in the engine. */
    public static Sound createSoundFromAsset(SoundManager pSoundManager, Context pContext, String pAssetPath) throws IOException {
        pContext.getAssets().open(pAssetPath).close();
        // Returns silent Sound; AndEngine's loads into SoundPool.
        return new Sound();
    }
}
