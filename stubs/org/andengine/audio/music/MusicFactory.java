// Stand-in for AndEngine: draws nothing.
package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

public class MusicFactory {
    /** Opens the asset, so that a missing file fails as it would in the engine. */
    public static Music createMusicFromAsset(MusicManager pMusicManager, Context pContext, String pAssetPath) throws IOException {
        pContext.getAssets().open(pAssetPath).close();
        // Returns silent Music; AndEngine's holds a MediaPlayer.
        return new Music();
    }
}
