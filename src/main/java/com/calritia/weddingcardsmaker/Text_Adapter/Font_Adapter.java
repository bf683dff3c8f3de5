/*
 * Shows a list of Font_Style entries in a RecyclerView, each row a TextView whose text is drawn in
 * that entry's own Typeface. onCreateViewHolder inflates each row and finds its TextView once.
 * onBindViewHolder fills it for a position and plays an entry animation. The direction of that
 * animation depends on the previously bound position, which is held in lastPosition.
 */
package com.calritia.weddingcardsmaker.Text_Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.calritia.weddingcardsmaker.Class.Font_Style;
import com.calritia.weddingcardsmaker.R;

import java.util.List;

public class Font_Adapter extends RecyclerView.Adapter<Font_Adapter.MyViewHolder> {
    private Context mContext;
    List<Font_Style> fontList;
    /**
     * Starts at 1, so if position 0 is bound first it takes the down animation, while positions 1
     * and above take the up animation.
     */
    int lastPosition = 1;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tex_font;

        public MyViewHolder(View view) {
            super(view);

            tex_font = view.findViewById(R.id.set_font_style_textview);


        }

    }

    public Font_Adapter(Context mContext, List<Font_Style> fontList) {
        this.mContext = mContext;
        this.fontList = fontList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.font_style_set, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        Font_Style fontset = fontList.get(position);
        holder.tex_font.setText(fontset.getFont());
        holder.tex_font.setTypeface(fontset.getTypeface());




        try {

            // Binding a position at or after the last bound one, as when scrolling down, plays
            // up_from_text, and an earlier one plays down_from_text. Example: after binding 5,
            // binding 6 goes up and binding 4 goes down.
            Animation animation = AnimationUtils.loadAnimation(mContext, (position >= lastPosition)
                    ? R.anim.up_from_text : R.anim.down_from_text);

            holder.itemView.startAnimation(animation);
            // Recorded after each bind so the next comparison is made against this row.
            lastPosition = position;

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int getItemCount() {
        return fontList.size();
    }
}
