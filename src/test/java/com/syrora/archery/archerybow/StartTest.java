/*
 * Checks one start-up pass from start to end. It covers the manifest's application class and its
 * ad log, the statics the helper sets, the back press that the ad helper keeps, and the last log
 * line after pause, stop and destroy.
 */
package com.syrora.archery.archerybow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class StartTest extends GameTestBase {
    @Test
    public void appStartsFromManifestAndForwardsLifecycle() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        // The application logs its ad app id before any activity exists, so this line is read
        // before start.
        assertTrue(logs("AdPlugin").get(0).contains("YOUR_XMEDIA_APP_ID"));
        start();
        assertEquals("init!", logs("UmengHelper").get(0));
        assertSame(activity, GameJavaHelper.mainAct);
        assertNotNull(GameJavaHelper.sPlayHelper);
        assertNotNull(GameJavaHelper.sIAPHelper);
        assertNotNull(GameJavaHelper.sAdPlugin);

        // the ad helper takes the back press, so the game stays open
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        controller.pause().stop().destroy();
        List<String> lines = logs("AppActivity");
        // The last AppActivity line must be the one logged at the very end of destroy.
        assertEquals("onDestroyend!!", lines.get(lines.size() - 1));
    }
}
