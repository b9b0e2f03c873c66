/*
 * Launcher activity that initialises tracking, then creates a GameJavaHelper and passes it every
 * lifecycle callback, activity result and back press, each after the superclass call. The helper
 * is made in onCreate, and every later callback relies on it being present.
 */
package com.syrora.archery.archerybow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rq.plugin.track.UmengHelper;

/**
 * The launcher activity: builds the game's Java side and hands it the activity's lifecycle.
 */
public class AppActivity extends Activity {
    private GameJavaHelper mGameJavaHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracking starts before the helper is built; StartTest checks that the first UmengHelper
        // log line is this init.
        UmengHelper.init(this);
        mGameJavaHelper = new GameJavaHelper(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mGameJavaHelper.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mGameJavaHelper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mGameJavaHelper.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mGameJavaHelper.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mGameJavaHelper.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mGameJavaHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The helper returns true when it has handled the back press, and only a false answer lets
        // the default action finish the activity.
        if (!mGameJavaHelper.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
