package main.org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;

/**
 * The game's main activity; the engine's view is not part of this shell.
 */
public class AppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AppTest expects every SDK to be initialised once this activity is set up.
        App.initSdks();
    }
}
