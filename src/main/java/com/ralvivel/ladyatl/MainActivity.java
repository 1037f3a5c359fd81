/*
 * Shows a horizontal row of video categories, a two-column grid of the selected category's videos,
 * and an auto-swiping slider of picked videos. onCreate wires the views, then GetVideos reads the
 * videos.json asset off the main thread. In onPostExecute it fills categoryArrayList, builds the
 * category and video adapters and picks nine slider items. A category selection calls back into
 * updateVideoAdapter, which rebuilds the grid for that category and shows the slider only for the
 * first one. The slider's Timer runs from setLayouts until onDestroy cancels it.
 */
package com.ralvivel.ladyatl;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import io.github.florent37.shapeofview.shapes.ArcView;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements UpdateAdapter {
    public static final String tag = "MainActivity";
    /**
     * Filled once from the JSON in onPostExecute; its positions are the ones passed to
     * updateVideoAdapter and used to pick slider items.
     */
    private ArrayList<Category> categoryArrayList = new ArrayList<>();
    private ViewPager mViewPager;
    private int[] layouts;
    private GridLayoutManager mLayoutManager;
    private PagerViewAdapter mViewPagerAdapter;
    private String mConfigFile = "videos.json";
    CategoryAdapter categoryAdapter;
    VideoAdapter videoAdapter;
    LinearLayoutManager HorizontalLayout;
    RecyclerView recyclerViewCategory, recyclerviewVideos;
    RecyclerView.LayoutManager RecyclerViewLayoutManager;
    /**
     * Backing list of the video grid; replaced by a fresh list on each category change.
     */
    private ArrayList<Content> contentArrayList = new ArrayList<>();
    /**
     * Nine items copied from fixed positions in categories 1 to 5, in the order they are added.
     */
    private ArrayList<Content> sliderData = new ArrayList<>();
    ArcView arcView;
    SpringDotsIndicator springDotsIndicator;
    UpdateAdapter updateAdapter;
    /**
     * Next slider page to show; advanced by the timer's Update runnable on the main thread.
     */
    int currentPage = 0;
    Timer swipeTimer;

    @Override
    public void updateVideoAdapter(int position) {
        // A new list is filled with copies of the category's items, so the grid adapter does not
        // hold the category's own list.
        contentArrayList = new ArrayList<>();
        contentArrayList.addAll(categoryArrayList.get(position).getContentArrayList());
        // A category whose ID is 5003261 passes that ID to VideoAdapter; every other category
        // passes 0.
        if (categoryArrayList.get(position).getID() == 5003261)
         videoAdapter = new VideoAdapter(MainActivity.this, contentArrayList, 5003261);
        else
            videoAdapter = new VideoAdapter(MainActivity.this, contentArrayList, 0);
        recyclerviewVideos.setAdapter(videoAdapter);
        // Position 0 is the first category, the only one for which the slider arc and its dots
        // stay visible.
        if (position == 0){
            arcView.setVisibility(View.VISIBLE);
            springDotsIndicator.setVisibility(View.VISIBLE);
        }else {
            arcView.setVisibility(View.GONE);
            springDotsIndicator.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Set before the load starts because onPostExecute hands it to CategoryAdapter as the
        // selection callback.
        updateAdapter = this;
        Toolbar toolbar = findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setTitle("");
        initGetData();
    }

    private void initGetData() {
        recyclerViewCategory = findViewById(R.id.recyclerviewCategory);
        // Temporary vertical layout; onPostExecute swaps in a horizontal one once categories
        // exist.
        RecyclerViewLayoutManager = new LinearLayoutManager(
                getApplicationContext());
        recyclerViewCategory.setLayoutManager(
                RecyclerViewLayoutManager);
        recyclerviewVideos = findViewById(R.id.recyclerviewVideos);
        // Two video cells per row.
        mLayoutManager = new GridLayoutManager(this, 2);
        recyclerviewVideos.setLayoutManager(mLayoutManager);

        mViewPager = findViewById(R.id.view_pager);
        arcView = findViewById(R.id.arcLayout);

        springDotsIndicator = findViewById(R.id.spring_dots_indicator);

        AddItemsToRecyclerViewArrayList();
    }

    private void AddItemsToRecyclerViewArrayList() {
        // With no network the task never runs, so every list stays empty and no slider timer is
        // started.
        if (AppUtility.isNetworkAvailable(MainActivity.this)) {
            new GetVideos().execute();
        }
    }


    public class GetVideos extends AsyncTask<String, Integer, JSONObject> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Any failure to create or show the dialog is ignored; pd may then be null, which
                // the dismissal in onPostExecute checks.
                pd = new ProgressDialog(MainActivity.this);
                pd.show();
            } catch (Exception e) {
            }
        }

        @Override
        protected JSONObject doInBackground(String... strings) {
            try {
                LogUtil.e(tag, "doInBackground:" + mConfigFile);
                // Any exception while reading the asset gives null, which onPostExecute then
                // skips.
                return AppUtility.loadJSONFromAsset(MainActivity.this, mConfigFile);
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            super.onPostExecute(json);
            // The data is only processed when the response could be logged
            boolean jsonLogged = true;
            try {
                // A null json throws here, so jsonLogged turns false and no adapters are built;
                // the dialog is still dismissed below.
                LogUtil.e(tag, "json:" + json.toString());
            } catch (Exception e) {
                LogUtil.e(tag, "onPostExecute:" + e.toString());
                jsonLogged = false;
            }
            if (jsonLogged) {
                try {

                    // A response without a non-null "Category" array leaves the list empty, so the
                    // get(0) below throws and the catch skips the rest of the setup.
                    if (json != null && json.has("Category") && !json.isNull("Category")) {
                        JSONArray jsonArray = json.getJSONArray("Category");
                        categoryArrayList.addAll(Category.getCategoryList(jsonArray));
                    }

                    categoryAdapter = new CategoryAdapter(MainActivity.this, categoryArrayList, updateAdapter);
                    HorizontalLayout
                            = new LinearLayoutManager(
                            MainActivity.this,
                            LinearLayoutManager.HORIZONTAL,
                            false);

                    recyclerViewCategory.setLayoutManager(
                            HorizontalLayout);
                    recyclerViewCategory.setAdapter(categoryAdapter);
                    // The grid starts on the first category, matching the slider being visible for
                    // position 0.
                    contentArrayList.addAll(categoryArrayList.get(0).getContentArrayList());
                    videoAdapter = new VideoAdapter(MainActivity.this, contentArrayList, 0);
                    recyclerviewVideos.setAdapter(videoAdapter);


                    // Each get needs that category to hold at least the given index, for example
                    // 18 items for the get(17) here; an index out of range throws and leaves the
                    // slider unset.
                    sliderData.add(categoryArrayList.get(1).getContentArrayList().get(17));
                    sliderData.add(categoryArrayList.get(1).getContentArrayList().get(14));
                    sliderData.add(categoryArrayList.get(2).getContentArrayList().get(13));
                    sliderData.add(categoryArrayList.get(2).getContentArrayList().get(16));
                    sliderData.add(categoryArrayList.get(3).getContentArrayList().get(17));
                    sliderData.add(categoryArrayList.get(3).getContentArrayList().get(13));
                    sliderData.add(categoryArrayList.get(4).getContentArrayList().get(18));
                    sliderData.add(categoryArrayList.get(4).getContentArrayList().get(16));
                    sliderData.add(categoryArrayList.get(5).getContentArrayList().get(18));

                    // Reached only after all nine picks succeed.
                    setLayouts(sliderData);
                } catch (Exception e) {
                }
            }

            try {
                // Runs whether or not parsing succeeded, so the dialog closes on every outcome in
                // which it exists.
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            } catch (Exception e) {

            }

        }
    }

    /**
     * Builds the slider from the given items: each page uses slider_layout, the dots indicator
     * follows the pager, and a Timer swipes the pages.
     */
    private void setLayouts(ArrayList<Content> categoryImageList) {
        // Nine entries, one per slider item added in onPostExecute.
        layouts = new int[9];
        for (int i = 0;i<categoryImageList.size();i++){
            layouts[i] = R.layout.slider_layout;
            if (i == 9) break;
        }


        mViewPagerAdapter = new PagerViewAdapter(MainActivity.this, categoryImageList, layouts);
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.addOnPageChangeListener(viewPagerPageChangeListener);
        springDotsIndicator.setViewPager(mViewPager);

        // Created on the main thread, since setLayouts runs from onPostExecute, so Update runs
        // there even though the Timer fires on its own thread.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // Wraps to the first page after the last one.
                if (currentPage == categoryImageList.size()) {
                    currentPage = 0;
                }
                // Post-increment shows the current page, then advances; with 9 items pages 0 to 8
                // show, currentPage reaches 9, and the next run resets it to 0.
                mViewPager.setCurrentItem(currentPage++, true);
            }
        };
        // The first swipe comes after 500 ms, then one every 5000 ms; the timer is cancelled in
        // onDestroy.
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 500, 5000);
    }

    @Override
    protected void onDestroy() {
        // Stops further posts to the handler once the activity is gone; swipeTimer is null when
        // the slider was never set up.
        if (swipeTimer != null) swipeTimer.cancel();
        super.onDestroy();
    }

    /**
     * Registered on the pager in setLayouts; none of its callbacks act on page changes.
     */
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };


}
