package com.mivolor.casual.game;

public final class BuildConfig {
    public final static boolean DEBUG = true;

}
