/*
 * Launches the app through StartApp.launch and checks MainActivity from the outside. It covers the
 * full-screen window and its view stack, the exit dialog that the back key opens, and what the
 * dialog's OK, Rate and Share buttons start. It also checks how the banner and interstitial ads
 * load and follow the activity lifecycle. Tests that need the dialog get it from back, which
 * presses and releases the back key and then runs the main looper; click and find locate dialog
 * buttons by their text by walking the dialog's decor view. Each test starts its own activity, so
 * no state passes between tests.
 */
package com.ralvodex.brokenscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String PACKAGE = "com.ralvodex.brokenscreen";

    @Test
    public void startsFullScreenWithSurfaceAndBanner() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        assertNull(activity.getSupportActionBar());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        RelativeLayout content = activity.findViewById(R.id.content);
        // The surface is the first child of the content layout and the banner layout the second,
        // so the banner draws over the surface, which must match the content's size exactly.
        assertSame(activity.gressSuface, content.getChildAt(0));
        assertEquals(content.getWidth(), activity.gressSuface.getWidth());
        assertEquals(content.getHeight(), activity.gressSuface.getHeight());
        assertSame(activity.layout, content.getChildAt(1));
        assertEquals("Broken Screen", activity.dialog.activityName);
    }

    @Test
    public void backOpensExitDialog() throws Exception {
        ExitDialog dialog = back();
        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(android.R.id.title);
        assertEquals("Exit now ?", title.getText().toString());
        assertEquals(View.VISIBLE, title.getVisibility());
        // With null text, find returns the first GridView anywhere under the decor view.
        GridView grid = (GridView) find(dialog.getWindow().getDecorView(), GridView.class, null);
        assertEquals(4, grid.getNumColumns());
        assertSame(dialog.adapter, grid.getAdapter());
        assertEquals(0, grid.getAdapter().getCount());
        find(dialog.getWindow().getDecorView(), Button.class, "Rate");
        find(dialog.getWindow().getDecorView(), Button.class, "Share");
    }

    @Test
    public void okDismissesShowsInterstitialAndFinishes() throws Exception {
        ExitDialog dialog = back();
        MainActivity activity = (MainActivity) dialog.myContext;
        assertTrue(activity.mInterstitial.isLoaded());
        click(dialog, "OK");
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        // Right after the click the interstitial is still loaded; it is shown only when the main
        // looper runs next, and show in the shown InterstitialAd clears its loaded flag.
        assertTrue(activity.mInterstitial.isLoaded());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.mInterstitial.isLoaded());

        // With none loaded, showFullAds starts a new load instead.
        activity.showFullAds();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.mInterstitial.isLoaded());
    }

    @Test
    public void rateOpensStorePageOrToastsWithoutStore() throws Exception {
        ExitDialog dialog = back();
        click(dialog, "Rate");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=" + PACKAGE, intent.getDataString());
        assertEquals("com.android.vending", intent.getComponent().getPackageName());
        // A store page that starts successfully must not also raise a toast.
        assertNull(ShadowToast.getTextOfLatestToast());

        // From here startActivity throws when no activity resolves the intent, which sends the
        // second Rate click down the toast path instead of opening the store page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(dialog, "Rate");
        assertEquals("sorry you don't have the google play app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOpensChooserWithStoreLink() throws Exception {
        click(back(), "Share");
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Broken Screen", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Share", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Broken Screen https://play.google.com/store/apps/details?id=" + PACKAGE,
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void adsLoadAndBannerFollowsLifecycle() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        AdView banner = (AdView) activity.layout.getChildAt(0);
        float density = activity.getResources().getDisplayMetrics().density;
        // The banner is measured as 320 by 50 dp times the screen density, rounded: at density 1.5
        // that is 480 by 75 px.
        assertEquals(Math.round(320 * density), banner.getWidth());
        assertEquals(Math.round(50 * density), banner.getHeight());
        // The banner's listener must log onAdLoaded under the tag test during setup, since the
        // shown AdView.loadAd calls onAdLoaded at once.
        assertTrue(ShadowLog.getLogsForTag("test").stream().anyMatch(log -> log.msg.equals("onAdLoaded")));
        assertTrue(activity.mInterstitial.isLoaded());

        StringBuilder calls = new StringBuilder();
        // Swapping in a recording AdView after setup captures only the lifecycle calls that
        // follow, so the activity has to read mAdView in each callback for these overrides to be
        // reached.
        activity.mAdView = new AdView(activity) {
            @Override public void pause() { calls.append("pause "); }
            @Override public void resume() { calls.append("resume "); }
            @Override public void destroy() { calls.append("destroy"); }
        };
        controller.pause().resume().pause().stop().destroy();
        // Stop forwards nothing, so five lifecycle steps leave four entries, with destroy last.
        assertEquals("pause resume pause destroy", calls.toString());
    }

    private static ExitDialog back() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch();
        // The down and the up of the back key are both sent, then the main looper runs so that
        // work posted by the key handling, such as showing the dialog, is done before the dialog
        // is returned.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        return activity.dialog;
    }

    private static void click(ExitDialog dialog, String text) {
        // With no match find returns null, so a missing button ends the test here with a
        // NullPointerException.
        find(dialog.getWindow().getDecorView(), Button.class, text).performClick();
    }

    /** The first view of the given class, and with the given text unless it is null. */
    static View find(View view, Class<?> type, String text) {
        // The TextView cast is reached only when text is given, so a text search must name a
        // TextView type such as Button.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        // Children are searched in order and depth first, and the first match wins; for a view
        // that is not a ViewGroup the loop ends at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
