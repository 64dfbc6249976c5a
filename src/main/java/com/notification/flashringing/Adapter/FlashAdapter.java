/*
 * Lists the flash style names as numbered rows, with one chosen index highlighted. A tap on a row
 * moves the highlight through setSellectedItem and then reports the index to the ItemTouch
 * listener. A tap on the play button reports the index through onPlayClick and leaves the
 * selection unchanged. The selected index, itemChoose, is the only state the adapter changes, and
 * it starts at the position given to the constructor.
 */
package com.notification.flashringing.Adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.notification.flashringing.R;

public class FlashAdapter extends RecyclerView.Adapter<FlashAdapter.MyViewHolder> {

    private String[] mList;
    private int itemChoose;
    private ItemTouch itemtouch;

    public class MyViewHolder extends RecyclerView.ViewHolder {


        private TextView flashname;
        private ImageView playbtn;
        private LinearLayout container_item;

        public MyViewHolder(View view) {
            super(view);
            // Holders are not reused, so the highlight that is set only for the chosen row cannot
            // appear on another row after a redraw.
            setIsRecyclable(false);
            flashname = view.findViewById(R.id.flashname);
            playbtn = view.findViewById(R.id.btnplay);
            container_item = view.findViewById(R.id.container_item);
        }
    }

    public FlashAdapter(String[] mList, int position, ItemTouch itemtouch) {
        this.mList = mList;
        this.itemtouch = itemtouch;
        this.itemChoose = position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_flash_style, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The int addition runs before the string concatenation, so position 0 with "Brisk" shows
        // as "1. Brisk".
        holder.flashname.setText(position + 1 + ". " + mList[position]);
        if (position == itemChoose) {
            holder.container_item.setBackgroundColor(Color.parseColor("#4D5F6E"));
        }


        holder.playbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemtouch.onPlayClick(position);

            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is updated before the listener is called, so the listener runs
                // with itemChoose already equal to the tapped index.
                setSellectedItem(position);
                itemtouch.onClick(position);
            }
        });

    }


    @Override
    public int getItemCount() {
        // A null array gives an empty list instead of failing.
        if (mList != null) {
            return mList.length;
        }
        return 0;
    }

    /**
     * Accepts any int. An index outside the list highlights no row, and every row is redrawn.
     */
    public void setSellectedItem(int position) {
        itemChoose = position;
        notifyDataSetChanged();
    }

    /**
     * Callbacks for a row tap and a play-button tap. Both receive the row index.
     */
    public interface ItemTouch {
        void onClick(int position);

        void onPlayClick(int position);

    }

}
