/*
 * Application subclass whose onCreate only runs the framework's default startup.
 */
package com.mivolor.casual.game;

public class Application extends android.app.Application {

    @Override
    public void onCreate() {

        super.onCreate();

    }
}
