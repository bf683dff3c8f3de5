/*
 * Puts one row per list entry into a RecyclerView. onCreateViewHolder inflates
 * frames_image_adapter and looks up its image view once per holder. onBindViewHolder then sets
 * that entry's thumb drawable.
 */
package com.calritia.weddingcardsmaker.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calritia.weddingcardsmaker.Class.Data_Model;
import com.calritia.weddingcardsmaker.R;

import java.util.List;

/**
 * Shows the thumb of each Data_Model, one bubble frame per row.
 */
public class Frames_Image_Adapter extends RecyclerView.Adapter<Frames_Image_Adapter.MyViewHolder> {

    /**
     * The caller's own list, not a copy; an empty list gives no rows.
     */
    private List<Data_Model> frameList;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView frame_thumb;

        public MyViewHolder(View view) {
            super(view);
            frame_thumb = view.findViewById(R.id.frames_image_thumb);
        }
    }

    public Frames_Image_Adapter(Context mContext, List<Data_Model> frameList) {
        this.frameList = frameList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row parent-sized layout params while
        // leaving RecyclerView to attach it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.frames_image_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // position indexes the list directly, so the list must not change size unless the adapter
        // is told.
        holder.frame_thumb.setImageDrawable(frameList.get(position).getThumb());
    }

    @Override
    public int getItemCount() {
        return frameList.size();
    }
}
