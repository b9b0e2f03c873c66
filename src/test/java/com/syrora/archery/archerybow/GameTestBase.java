/*
 * Base of the Robolectric tests. start runs the activity through its launch lifecycle, and the
 * static helpers read Robolectric's captured log lines, including the messages sent to the game.
 * Tests call start themselves, so accounts or store products added before it are already in place
 * when the activity's onCreate runs.
 */
package com.syrora.archery.archerybow;

import android.accounts.Account;
import android.accounts.AccountManager;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Starts the app as Android does and reads what it logged and sent to the game. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    protected void start() {
        // setup drives the activity to resumed and visible, so onCreate, onStart and onResume have
        // all run by the time controller.get returns.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    protected static void addAccount(String name) {
        // Adds an account of type com.google, with no password or extras, on the test
        // application's account manager for the sign-in tests.
        AccountManager.get(RuntimeEnvironment.getApplication())
                .addAccountExplicitly(new Account(name, "com.google"), null, null);
    }

    protected static List<String> logs(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    /** The messages sent to the game's method, oldest first. */
    protected static List<String> unity(String method) {
        // A matching line looks like GameStaticController.Method(message); the prefix and the
        // final character are cut off, so "GameStaticController.OnMessageBilling(1)" yields "1".
        String prefix = "GameStaticController." + method + "(";
        List<String> messages = new ArrayList<>();
        for (String line : logs("Unity")) {
            if (line.startsWith(prefix)) {
                messages.add(line.substring(prefix.length(), line.length() - 1));
            }
        }
        return messages;
    }

    protected static String lastUnity(String method) {
        List<String> messages = unity(method);
        // Returns null when the method received no message at all.
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }
}
