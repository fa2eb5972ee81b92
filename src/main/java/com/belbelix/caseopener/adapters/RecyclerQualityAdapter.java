/*
 * Shows GunQuality values as selectable icons in a RecyclerView and reports which one the user
 * picks. The list is every enum value except the last two, in declaration order, fixed at
 * construction. The selection is an index into that list: the constructor sets it, and
 * setSelectedItem or a tap changes it, redrawing all rows before the listener is called.
 */
package com.belbelix.caseopener.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belbelix.caseopener.R;
import com.belbelix.caseopener.model.GunQuality;
import com.squareup.picasso.Picasso;

import java.util.Arrays;

public class RecyclerQualityAdapter extends RecyclerView.Adapter<RecyclerQualityAdapter.Holder> {

    public interface OnItemClickListener {
        void onClicked(int i);
    }

    /**
     * Index of the selected quality; the constructor replaces the 2 with its own value.
     */
    private int selectedItem = 2;
    private GunQuality[] values;
    private OnItemClickListener listener;

    public RecyclerQualityAdapter(int def) {
        selectedItem = def;
        // Copies all constants but the last two, e.g. 8 constants give the first 6.
        values = Arrays.copyOf(GunQuality.values(), GunQuality.values().length - 2);
    }

    @Override
    public int getItemCount() {
        return values.length;
    }

    public int getSelectedItem()
    {
        return selectedItem;
    }

    /**
     * Only the row at selectedItem gets the selection background, so an index out of range
     * highlights no row.
     */
    @Override
    public void onBindViewHolder(Holder viewHolder, int i) {
        viewHolder.inject(values[i], i == selectedItem);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new Holder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_quality_item, viewGroup, false));
    }

    public void release()
    {
        listener = null;
    }

    public void setOnItemClickListener(OnItemClickListener listener)
    {
        this.listener = listener;
    }

    public void setSelectedItem(int selectedItem)
    {
        this.selectedItem = selectedItem;
        // Redraws every row so the old highlight is removed as well.
        notifyDataSetChanged();
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView image;

        Holder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            itemView.setOnClickListener(this);
        }

        void inject(GunQuality quality, boolean selected) {
            // Resource 0 clears the background, so a reused row that was selected before loses its
            // highlight.
            itemView.setBackgroundResource(selected ? R.drawable.selected_item_background : 0);
            // Icons come from assets/qualities, scaled to fit within 150 by 150 pixels.
            Picasso.with(itemView.getContext())
                    .load("file:///android_asset/qualities/" + quality.icon)
                    .resize(150, 150)
                    .centerInside()
                    .into(image);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // Tapping the selected quality again does nothing; a new choice is drawn first, then
            // reported.
            if (position != selectedItem) {
                setSelectedItem(position);
                if (listener != null) listener.onClicked(position);
            }
        }
    }
}
