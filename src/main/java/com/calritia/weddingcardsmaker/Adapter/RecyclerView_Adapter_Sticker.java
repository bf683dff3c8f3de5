/*
 * Binds a list of Sticker_Class items into RecyclerView rows, each showing the item's drawable
 * inside a card that plays a swing animation when bound. The RecyclerView gets the list size from
 * getItemCount. It calls onCreateViewHolder to inflate a row and look up its views once, then
 * onBindViewHolder for each position to push that position's drawable into those cached views. The
 * adapter keeps the list reference it was given, so changes to that list reach the screen only
 * after the adapter is notified.
 */
package com.calritia.weddingcardsmaker.Adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.calritia.weddingcardsmaker.Class.Sticker_Class;
import com.calritia.weddingcardsmaker.R;

import java.util.List;

public class RecyclerView_Adapter_Sticker extends RecyclerView.Adapter<RecyclerView_Adapter_Sticker.MyViewHolder> {

    private Context mContext;
    private List<Sticker_Class> cardList;
    private boolean[] favorites;
    int lastPosition = -1;
    /**
     * Caches the row's image and card views so findViewById runs once per inflated row, not on
     * every rebind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView image_sticker;
        CardView cardView;
        public MyViewHolder(View view) {
            super(view);
            image_sticker = view.findViewById(R.id.sticker_set_recy);
            cardView = view.findViewById(R.id.card_view);
        }

    }

    public RecyclerView_Adapter_Sticker(Context mContext, List<Sticker_Class> cardList ) {
        this.mContext = mContext;
        this.cardList = cardList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row layout params from the parent
        // and leaves attaching it to the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_adapter_file, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            holder.image_sticker.setImageDrawable(cardList.get(position).getImage());
            // The animation is loaded and started on every bind, so a recycled row scrolling back
            // into view swings again.
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.swing_up_left);
            holder.cardView.startAnimation(animation);
        } catch (Exception e) {
            // Any failure while binding, such as a position outside the list, is rethrown
            // unchecked and ends the bind rather than leaving an empty row.
            throw new RuntimeException(e);
        }
    }

    @Override
    public int getItemCount() {
        return cardList.size();
    }
}
