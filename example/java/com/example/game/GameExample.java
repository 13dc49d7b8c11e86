package com.example.game;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.hb.net.AdServer;
import com.hb.standin.AdServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs GameActivity on Robolectric against the ad server stand-in, playing the player's part. An
 * example, not a test: it asserts nothing. Run it with: mvn -B -q -Pexample test
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    @Test
    public void run() throws Exception {
        AdServerStandIn server = AdServerStandIn.start("{\"plans\":[{\"platform\":\"mi\",\"placementId\":\"mi-slot-1\",\"params\":{}}]}");
        // This is set before the activity is built, because onCreate already starts loading the
        // video ad.
        AdServer.setServerUrl(server.getUrl());
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();

        // the player allows the permissions that the game asks for
        ShadowLooper.idleMainLooper();
        // getNextStartedActivityForResult returns null when no permission request was started, and
        // this line then throws.
        Intent asked = shadowOf(game).getNextStartedActivityForResult().intent;
        String[] names = asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        System.out.println("permissions asked: " + String.join(", ", names) + ": allowed");
        shadowOf(game.getApplication()).grantPermissions(names);
        // A zeroed int array means every permission is granted, since PERMISSION_GRANTED is 0.
        shadowOf(game).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]));
        runFor(1000);

        game.openShop();
        runFor(1000);
        System.out.println("ad server took " + server.getRequests("/config").size() + " config requests, "
                + server.getRequests("/event").size() + " event reports, "
                + server.getRequests("/impression").size() + " impression reports");
        server.stop();
    }

    /** Lets the main thread run what the SDKs' network threads hand it. */
    private static void runFor(long millis) throws InterruptedException {
        // The loop waits in real time because the SDKs' network threads run outside the looper.
        // Each turn drains the main looper and sleeps 20 ms, so 1000 ms gives about 50 turns.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
