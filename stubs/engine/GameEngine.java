package engine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the game engine (Unity's player, Cocos2d's runtime) that receives the SDK's
 * messages: prints each one and keeps it for the example and the tests to read.
 */
public class GameEngine {

    public static final List<String> RECEIVED = Collections.synchronizedList(new ArrayList<String>());

    private GameEngine() {
    }

    public static void receive(String message) {
        System.out.println("game received: " + message);
        RECEIVED.add(message);
    }
}
