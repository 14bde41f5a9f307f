// Stand-in for the cocos2d-x engine's activity: the game's GL view is not rebuilt, a plain FrameLayout
// takes its place as the content view.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is an empty FrameLayout; cocos2d-x's own activity puts its GL surface view
        // in the layout it sets and starts the native engine.
        setContentView(new FrameLayout(this));
        Log.i("Cocos2dxActivity", "engine content shown");
    }
}
