/*
 * Binds a list of Content items to video_item cells. Each cell shows the title, the thumbnail
 * loaded by Glide as a bitmap, and a play icon that opens PlayVideoActivity with the item's
 * content as "link". The list passed in is used as is, and its size is the item count.
 */
package com.ralvivel.ladyatl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.MyView> {
    Context context;
    private ArrayList<Content> contentArrayList;
    /**
     * Stored from the constructor; MainActivity passes 5003261 for that category and 0 for every
     * other one.
     */
    int ID;

    public VideoAdapter(Context context, ArrayList<Content> contentArrayList, int id) {
        // Keeps the caller's list reference rather than a copy.
        this.contentArrayList = contentArrayList;
        this.context = context;
        this.ID = id;
    }

    public class MyView extends RecyclerView.ViewHolder {
        public TextView textView;
        public ImageView imageView;
        public ImageView imagePlay;

        public MyView(View view) {
            super(view);
            textView = view.findViewById(R.id.textCategoryName);
            imageView = view.findViewById(R.id.image_video);
            imagePlay = view.findViewById(R.id.image_play);
        }
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup parent,
                                     int viewType) {

        View itemView
                = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_item,
                        parent, false);

        return new MyView(itemView);
    }

    @Override
    public void onBindViewHolder(MyView holder, final int position) {
        holder.textView.setText(contentArrayList.get(position).getTitle());
        // A thumbnail that fails to build a GlideUrl, for example a null or empty one, clears the
        // image instead of crashing the bind.
        try {
            String imageUri = contentArrayList.get(position).getThumbnail();
            Glide.with(context)
                    .asBitmap()
                    .load(new GlideUrl(imageUri))
                    .into(holder.imageView);
        } catch (Exception e) {
            // Clearing also cancels any earlier load into this recycled view, so it does not keep
            // showing a previous item's image.
            Glide.with(context).clear(holder.imageView);
        }

        // The listener captures position at bind time, and the cast below requires context to be
        // an Activity.
        holder.imagePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                Intent intent = new Intent(context, PlayVideoActivity.class);
                intent.putExtra("link",contentArrayList.get(position).getContent());
                ((Activity)context).startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Item count follows the list's current size.
        return contentArrayList.size();
    }




}
