/*
 * Splash settings holder whose three constructors all ignore their arguments, so no instance keeps
 * any state.
 */
package com.garlatra.ycsdk.gameinfo;

import java.util.ArrayList;

public class GameSplashInfo {

    public GameSplashInfo(float showTime,
                          ArrayList<String> array) {
    }


    public GameSplashInfo(int showTime,
                          ArrayList<String> array) {
    }

    public GameSplashInfo() {
    }

}
