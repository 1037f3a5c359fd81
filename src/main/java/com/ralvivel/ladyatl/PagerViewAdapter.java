/*
 * Supplies one slider page per Content item: it inflates that position's layout, loads its
 * thumbnail with Glide, and makes both the play icon and the page frame open PlayVideoActivity
 * with the item's content as "link". The inflated view itself serves as the page key, which
 * isViewFromObject and destroyItem rely on.
 */
package com.ralvivel.ladyatl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class PagerViewAdapter extends PagerAdapter {
    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * Overwritten by each instantiateItem call, so these refer to the most recently created page
     * only.
     */
    ImageView mImageViewMain;
    ImageView mImageViewPlay;
    private int[] layouts;
    FrameLayout frameLayout;
    ArrayList<Content> videoList;


    public PagerViewAdapter(Context context, ArrayList<Content> data, int[] layouts) {
        mContext = context;
        videoList = data;
        this.layouts = layouts;
    }

    @Override
    public int getCount() {
        // layouts must have at least this many entries, since instantiateItem indexes it by
        // position.
        return videoList.size();// No.of slider
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view as its key, so equality with the view decides which
        // page an object belongs to.
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(layouts[position], container, false);
        mImageViewMain = view.findViewById(R.id.image_category_pager);
        mImageViewPlay = view.findViewById(R.id.image_play);
        frameLayout = view.findViewById(R.id.frameLayout);
        Glide.with(mContext).load(videoList.get(position).getThumbnail()).into(mImageViewMain);
        mImageViewPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                LogUtil.e("Adapter ","OnClick");
                // position is captured from instantiateItem, so each page opens its own item;
                // mContext must be an Activity because the click casts it to start the player.
                Intent intent = new Intent(mContext, PlayVideoActivity.class);
                intent.putExtra("link",videoList.get(position).getContent());
                ((Activity)mContext).startActivity(intent);
            }
        });

        // Tapping anywhere on the frame does the same as tapping the play icon.
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                LogUtil.e("Adapter ","OnClick");
                Intent intent = new Intent(mContext, PlayVideoActivity.class);
                intent.putExtra("link",videoList.get(position).getContent());
                ((Activity)mContext).startActivity(intent);
            }
        });

        container.addView(view);

        return view;
    }


    @Override
    public void destroyItem(View container, int position, Object object) {
        // The container here is the ViewPager that received the view in instantiateItem.
        ViewPager vp = (ViewPager) container;
        View view = (View) object;
        vp.removeView(view);
    }
}
