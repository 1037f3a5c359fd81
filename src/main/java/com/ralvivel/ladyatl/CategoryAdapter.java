/*
 * Shows Category names in a RecyclerView and marks the selected one. A tap stores its position in
 * index, redraws every row so only that row's line gets the dark primary color while the rest turn
 * gray, and passes the position to UpdateAdapter.updateVideoAdapter.
 */
package com.ralvivel.ladyatl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyView> {

    private ArrayList<Category> categoryArrayList;
    Context context;
    /**
     * Position of the highlighted row; it starts at 0, so the first category is marked before any
     * tap.
     */
    int index = 0;
    UpdateAdapter updateAdapter;

    public CategoryAdapter(Context context, ArrayList<Category> categoryArrayList, UpdateAdapter updateAdapter) {
        this.categoryArrayList = categoryArrayList;
        this.context = context;
        this.updateAdapter = updateAdapter;
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_item, parent, false);
        return new MyView(item);
    }

    @Override
    public void onBindViewHolder(MyView holder, final int position) {
        holder.textView.setText(categoryArrayList.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = position;
                // Rebinds all rows so the previously highlighted row loses its color, not just the
                // tapped one.
                notifyDataSetChanged();
                updateAdapter.updateVideoAdapter(position);
            }
        });
        if (index == position) {
            holder.viewLine.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        } else {
            holder.viewLine.setBackgroundColor(ContextCompat.getColor(context, R.color.gray));
        }
    }

    @Override
    public int getItemCount() {
        return categoryArrayList.size();
    }

    /**
     * Holds the name text and the indicator line view for one inflated category_item row.
     */
    public class MyView
            extends RecyclerView.ViewHolder {
        public TextView textView;
        View viewLine;

        public MyView(View view) {
            super(view);
            textView = view.findViewById(R.id.textCategoryName);
            viewLine = view.findViewById(R.id.view);
        }
    }
}
