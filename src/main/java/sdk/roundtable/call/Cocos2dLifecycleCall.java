/*
 * Queued call that replays one activity lifecycle callback on the proxy singleton. The event
 * string chooses the proxy method, and the arguments are unpacked from an untyped array. Events
 * without a case are forwarded to the proxy's event handler with the array wrapped in Params.
 */
package sdk.roundtable.call;

import android.content.Intent;
import android.content.res.Configuration;

import com.dratetor.router.launcher.Proxyer;
import com.dratetor.router.utils.Params;
import com.dratetor.session.Call;

public class Cocos2dLifecycleCall extends Call {

    private String event;
    /**
     * Positional arguments whose count and types depend on the event. They are cast without
     * checks, so a wrong layout throws ClassCastException or ArrayIndexOutOfBoundsException when
     * execute runs.
     */
    private Object[] objects;

    public Cocos2dLifecycleCall(String event, Object[] objects) {
        this.event = event;
        this.objects = objects;
    }

    @Override
    protected void execute() {
        switch (event) {
            case "onActivityResult":
                // Expects the request code, result code and Intent in slots 0 to 2; the int casts
                // unbox Integer values, so a null slot throws NullPointerException.
                int requestCode = (int) objects[0];
                int resultCode = (int) objects[1];
                Intent data = (Intent) objects[2];
                Proxyer.getInstance().onActivityResult(requestCode, resultCode, data);
                break;
            case "onPause":
                Proxyer.getInstance().onPause();
                break;
            case "onDestroy":
                Proxyer.getInstance().onDestroy();
                break;
            case "onRestart":
                Proxyer.getInstance().onRestart();
                break;
            case "onStart":
                Proxyer.getInstance().onStart();
                break;
            case "onBackPressed":
                Proxyer.getInstance().onBackPressed();
                break;
            case "onNewIntent":
                // Only slot 0 is read, as the new Intent.
                Proxyer.getInstance().onNewIntent((Intent) objects[0]);
                break;
            case "onStop":
                Proxyer.getInstance().onStop();
                break;
            case "onResume":
                Proxyer.getInstance().onResume();
                break;
            case "onRequestPermissionsResult":
                // Expects the request code, permission names and grant results in the same order
                // as Activity.onRequestPermissionsResult.
                Proxyer.getInstance().onRequestPermissionsResult(
                        (int) objects[0],
                        (String[]) objects[1],
                        (int[]) objects[2]);
                break;
            case "onConfigurationChanged":
                Proxyer.getInstance().onConfigurationChanged((Configuration) objects[0]);
                break;
            // onExitGame is not an Activity callback; it maps to the proxy's exitGame.
            case "onExitGame":
                Proxyer.getInstance().exitGame();
                break;
            default:
                Params params = new Params();
                // The whole array, possibly null, is passed under life_event_info for the handler
                // to unpack.
                params.put("life_event_info", objects);
                Proxyer.getInstance().eventHandler(event, params);
                break;
        }
    }

}
