/*
 * Robolectric tests that start each activity from a real intent resolved by the package manager,
 * then check what it shows and which intents it starts. setUp sends every AsyncTask to a paused
 * executor, so background work runs only when settle() lets it. settle() then alternates the main
 * looper and that executor until both are quiet. start() keeps the latest ActivityController in a
 * field so a test can destroy that screen. Tests set the shadow ConnectivityManager's active
 * network to null to go offline, and put back the network saved in setUp to go online again.
 */
package com.ralvivel.ladyatl;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowVideoView;

/**
 * The app's jobs, each started as the app starts it: from the manifest's launcher intent, and
 * MainActivity from the intent that LakiActivity hands on.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Holds queued AsyncTask work until runAll() is called, so background steps happen only inside
     * settle().
     */
    private final PausedExecutorService background = new PausedExecutorService();
    private ConnectivityManager connectivity;
    private NetworkInfo network;
    private ActivityController<?> controller;

    @Before
    public void setUp() {
        // Must happen before any activity starts, or the app's first AsyncTask would run on the
        // default executor instead of being queued here.
        ShadowPausedAsyncTask.overrideExecutor(background);
        connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so a test that sets the network to null can restore the original one later.
        network = connectivity.getActiveNetworkInfo();
    }

    private void settle() {
        do {
            shadowOf(getMainLooper()).idle();
        } while (background.runAll() > 0 || !shadowOf(getMainLooper()).isIdle());
    }

    /** Starts the activity that the package manager resolves for the intent. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T start(Intent intent) throws Exception {
        // resolveActivity returns null when nothing matches, so a wrong intent filter fails the
        // test here with an exception.
        String name = context.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        // setup() carries the activity through create, start and resume and makes it visible. The
        // field is replaced on each call, so controller always refers to the most recently started
        // screen.
        controller = Robolectric.buildActivity((Class<T>) Class.forName(name), intent).setup();
        settle();
        return (T) controller.get();
    }

    private LakiActivity launch() throws Exception {
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    private MainActivity openBrowser() throws Exception {
        // The scheme comes from resources, so this intent follows whatever app_scheme is set to.
        String scheme = context.getString(R.string.app_scheme);
        return start(new Intent(Intent.ACTION_VIEW, Uri.parse(scheme + "://videos")));
    }

    @Test
    public void startShowsThePageWhenOnlineAndTheRetryPanelWhenOffline() throws Exception {
        // A known ANDROID_ID lets the test check that it appears as the query of the loaded page
        // URL.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "d3v1ce");
        LakiActivity online = launch();
        WebView web = online.findViewById(R.id.photnetwebview);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, online.findViewById(R.id.checkclick).getVisibility());
        assertEquals("https://pages.example/app_page.html?d3v1ce", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertNotNull(shadowOf(web).getJavascriptInterface("AdjustBridge"));
        online.onBackPressed();
        // While the page is shown, back does not finish the activity.
        assertFalse(online.isFinishing());

        // A null active network is how these tests model being offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        LakiActivity offline = launch();
        web = offline.findViewById(R.id.photnetwebview);
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(View.VISIBLE, offline.findViewById(R.id.checkclick).getVisibility());
        assertNull(shadowOf(web).getLastLoadedUrl());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Retry runs its check again with the network restored; settle() lets any queued work
        // finish before the page is checked.
        offline.findViewById(R.id.retryclick).performClick();
        settle();
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, offline.findViewById(R.id.checkclick).getVisibility());
        assertEquals("https://pages.example/app_page.html?d3v1ce", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void pageHandsAppSchemeLinksToMainActivityAndKeepsOthers() throws Exception {
        LakiActivity activity = launch();
        WebView web = activity.findViewById(R.id.photnetwebview);
        String link = context.getString(R.string.app_scheme) + "://videos";

        // A link outside the app scheme returns false, so the WebView loads it itself and no
        // activity starts.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://pages.example/next"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // An app-scheme link returns true: the activity hands an ACTION_VIEW intent with the same
        // data to MainActivity and then finishes.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        Intent handed = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, handed.getAction());
        assertEquals(link, handed.getDataString());
        assertEquals(MainActivity.class.getName(),
                context.getPackageManager().resolveActivity(handed, 0).activityInfo.name);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void browserLoadsCategoriesGridAndSlider() throws Exception {
        MainActivity activity = openBrowser();
        RecyclerView categories = activity.findViewById(R.id.recyclerviewCategory);
        RecyclerView videos = activity.findViewById(R.id.recyclerviewVideos);
        // These counts come from the bundled asset: six categories, and four grid entries before
        // any category is chosen.
        assertEquals(6, categories.getAdapter().getItemCount());
        assertEquals(4, videos.getAdapter().getItemCount());
        VideoAdapter.MyView cell = (VideoAdapter.MyView) videos.findViewHolderForAdapterPosition(2);
        assertEquals("Featured 3", cell.textView.getText().toString());

        PagerViewAdapter slider = (PagerViewAdapter) ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter();
        // Each pair gives the two path parts of the expected URL at that slider index; for example
        // {2, 13} at index 2 expects ".../2/13.mp4".
        int[][] picks = {{1, 17}, {1, 14}, {2, 13}, {2, 16}, {3, 17}, {3, 13}, {4, 18}, {4, 16}, {5, 18}};
        assertEquals(picks.length, slider.getCount());
        for (int i = 0; i < picks.length; i++) {
            assertEquals("https://video.example/" + picks[i][0] + "/" + picks[i][1] + ".mp4",
                    slider.videoList.get(i).getContent());
        }

        // Once the screen is closed, the slider's timer no longer moves it (one tick every 5 s).
        controller.destroy();
        // Flushes callbacks posted during destroy before the page number is read.
        settle();
        int page = activity.currentPage;
        // 5600 ms is longer than one 5 s tick, so a timer still running would have changed
        // currentPage.
        Thread.sleep(5600);
        settle();
        assertEquals(page, activity.currentPage);
    }

    @Test
    public void browserLoadsNothingWithoutNetwork() throws Exception {
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = openBrowser();
        // Offline, the browser never attaches adapters, so both lists stay without one.
        assertNull(((RecyclerView) activity.findViewById(R.id.recyclerviewCategory)).getAdapter());
        assertNull(((RecyclerView) activity.findViewById(R.id.recyclerviewVideos)).getAdapter());
    }

    private int barColor(RecyclerView categories, int position) {
        // The cast holds only while the bar's background is a plain color.
        CategoryAdapter.MyView row = (CategoryAdapter.MyView) categories.findViewHolderForAdapterPosition(position);
        return ((ColorDrawable) row.viewLine.getBackground()).getColor();
    }

    @Test
    public void choosingACategorySwapsTheGridAndHidesTheSlider() throws Exception {
        MainActivity activity = openBrowser();
        RecyclerView categories = activity.findViewById(R.id.recyclerviewCategory);
        RecyclerView videos = activity.findViewById(R.id.recyclerviewVideos);
        int selected = context.getColor(R.color.colorPrimaryDark);
        int gray = context.getColor(R.color.gray);

        // Choosing position 2 gives the grid 17 items starting with "Dance 1", hides the slider
        // and its dots, and moves the highlight from bar 0 to bar 2.
        categories.findViewHolderForAdapterPosition(2).itemView.performClick();
        settle();
        assertEquals(gray, barColor(categories, 0));
        assertEquals(selected, barColor(categories, 2));
        assertEquals(17, videos.getAdapter().getItemCount());
        assertEquals("Dance 1", ((VideoAdapter.MyView) videos.findViewHolderForAdapterPosition(0)).textView.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.arcLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.spring_dots_indicator).getVisibility());

        // Choosing position 0 again brings back the four-item grid and shows the slider.
        categories.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        assertEquals(selected, barColor(categories, 0));
        assertEquals(gray, barColor(categories, 2));
        assertEquals(4, videos.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.arcLayout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.spring_dots_indicator).getVisibility());
    }

    private void assertPlays(MainActivity activity, String link) throws Exception {
        // getNextStartedActivity removes the intent from the queue, so each call checks a new
        // start.
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(link, play.getStringExtra("link"));
        // Runs the player from the same intent, which names its component directly.
        PlayVideoActivity player = start(play);
        VideoView video = player.findViewById(R.id.video_view);
        assertEquals(link, shadowOf(video).getVideoURIString());
        // START means the video was started after its URI was set.
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }

    @Test
    public void playIconsAndSliderPagesPlayTheirVideo() throws Exception {
        MainActivity activity = openBrowser();
        RecyclerView videos = activity.findViewById(R.id.recyclerviewVideos);
        ((VideoAdapter.MyView) videos.findViewHolderForAdapterPosition(1)).imagePlay.performClick();
        // The play icon in grid cell 1 plays ".../0/1.mp4".
        assertPlays(activity, "https://video.example/0/1.mp4");

        ViewPager pager = activity.findViewById(R.id.view_pager);
        View page = pager.getChildAt(0);
        page.performClick();
        // The slider advances by itself; a page's place in the strip tells which pick it shows.
        int position = page.getLeft() / pager.getWidth();
        assertPlays(activity, ((PagerViewAdapter) pager.getAdapter()).videoList.get(position).getContent());
    }
}
