/*
 * Binds a list of Inventory items to RecyclerView rows and keeps one selected row; the row count
 * can exceed the item count by wrapping. length is the row count: normally the list size, or the
 * goal given to updateInventory(items, goal), in which case row i shows item i modulo the size. A
 * tap selects its row, redraws all rows and tells the listener. The selection is a row index, so
 * with wrapping it can exceed the list size, and getSelectedItem maps it back to an item.
 */
package com.belbelix.caseopener.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbelix.caseopener.R;
import com.belbelix.caseopener.model.GunQuality;
import com.belbelix.caseopener.model.Inventory;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RecycleInventoryAdapter extends RecyclerView.Adapter<RecycleInventoryAdapter.Holder> {

    public interface OnItemClickListener {
        void onClicked(int i);
    }

    /**
     * Held by reference, so clear, updateInventory, add and remove also change the list the caller
     * passed in, and getGuns returns that same list.
     */
    private List<Inventory> guns;
    /**
     * Row count reported to the RecyclerView; it differs from guns.size() only while wrapping.
     */
    private int length;
    /**
     * Row index of the selection, or -1 for none.
     */
    private int selectedPosition = -1;
    private int layoutResId = R.layout.layout_simple_gun_item;
    /**
     * When false, rows never draw the selected background, though taps still change the selection
     * and notify the listener.
     */
    private boolean isSelectableEnabled = true;
    private OnItemClickListener listener;

    /**
     * Shows each item once, using the simple gun layout.
     */
    public RecycleInventoryAdapter(List<Inventory> guns) {
        this(guns, guns.size(), R.layout.layout_simple_gun_item);
    }

    public RecycleInventoryAdapter(List<Inventory> guns, int length, int layoutResId) {
        this.guns = guns;
        this.length = length;
        this.layoutResId = layoutResId;
    }

    public void add(Inventory gun) {
        // Any change to the list resets length to the real size, which ends wrapping; a count that
        // was not the old size changes more than one row.
        boolean wrapped = length != guns.size();
        guns.add(gun);
        length = guns.size();
        // E.g. 5 items shown as 50 rows become 6 items and 6 rows, a change that only a full
        // refresh can show.
        if (wrapped) notifyDataSetChanged();
        else notifyItemInserted(guns.size() - 1);
    }

    /**
     * Empties the shared list and clears the selection, so getItemCount then returns 0.
     */
    public void clear()
    {
        guns.clear();
        length = guns.size();
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public List<Inventory> getGuns()
    {
        return guns;
    }

    public Inventory getItem(int pos) {
        return guns.get(pos);
    }

    @Override
    public int getItemCount() {
        // An empty list has no row to show, whatever the goal.
        return guns.isEmpty() ? 0 : length;
    }

    /**
     * E.g. with 5 items, selected row 12 gives item 12 % 5 = 2.
     */
    public Inventory getSelectedItem()
    {
        // The selected position may be past the list size, so it wraps around the list.
        return selectedPosition >= 0 ? getItem(selectedPosition % guns.size()) : null;
    }

    public int getSelectedPosition()
    {
        return selectedPosition;
    }

    /**
     * Row 12 of 5 items binds item 12 % 5 = 2. A row draws as selected only when its row index,
     * not its item, matches the selection.
     */
    @Override
    public void onBindViewHolder(Holder viewHolder, int i) {
        // the item count may exceed the list size, so positions wrap around the list
        viewHolder.inject(guns.get(i % guns.size()), i == selectedPosition);
    }

    /**
     * Inflates the current layoutResId, so setLayoutResId affects only holders created afterwards.
     */
    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new Holder(LayoutInflater.from(viewGroup.getContext()).inflate(layoutResId, viewGroup, false));
    }

    /**
     * Drops the click listener; taps still change the selection.
     */
    public void release()
    {
        listener = null;
    }

    /**
     * Removes the item at a list index (not a wrapped row index) and returns it, or returns null
     * when the index is out of range.
     */
    public Inventory remove(int position)
    {
        Inventory res = null;
        if (position >= 0 && position < guns.size()) {
            boolean wrapped = length != guns.size();
            res = guns.remove(position);
            // The selection follows its item, and is dropped with it.
            if (position < selectedPosition) selectedPosition--;
            else if (position == selectedPosition) selectedPosition = -1;
            length = guns.size();
            // While wrapping, the row count drops to the list size, so every row is redrawn.
            if (wrapped) notifyDataSetChanged();
            else notifyItemRemoved(position);
        }
        return res;
    }

    public void setLayoutResId(int layoutResId)
    {
        this.layoutResId = layoutResId;
    }

    public void setOnItemClickListener(OnItemClickListener listener)
    {
        this.listener = listener;
    }

    public void setSelectable(boolean enable) {
        isSelectableEnabled = enable;
    }

    /**
     * Redraws every row so that both the old and the new selected row update. Any value is
     * accepted, and -1 clears the selection.
     */
    public void setSelectedPosition(int selectedPosition)
    {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents in place and shows each item once. The selection is cleared because
     * old row indexes no longer point at the same items.
     */
    public void updateInventory(List<Inventory> items) {
        guns.clear();
        guns.addAll(items);
        length = items.size();
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * goal becomes the item count, e.g. 5 items with a goal of 50 shows the 5 items repeated 10
     * times. An empty list shows no rows.
     */
    public void updateInventory(List<Inventory> items, int goal) {
        guns.clear();
        guns.addAll(items);
        length = goal;
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView image;
        TextView title;
        View statTrack;

        Holder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            title = (TextView) itemView.findViewById(R.id.text);
            statTrack = itemView.findViewById(R.id.stattrack);
            itemView.setOnClickListener(this);
        }

        /**
         * Draws one row: the image from assets/guns, the name with " | " turned into a line break,
         * and a title background by quality (color2 for WHITE, color1 otherwise). It also shows
         * the stattrack view only when isStatTrack is set and picks the selected or plain row
         * background. A null item leaves the row as it was.
         */
        void inject(Inventory gun, boolean selected) {
            if (gun != null) {
                Picasso.with(itemView.getContext())
                        .load("file:///android_asset/guns/" + gun.getType().image)
                        .into(image);

                title.setText(gun.getType().name.replace(" | ", "\n"));
                if (gun.getType().quality == GunQuality.WHITE)
                    title.setBackgroundResource(gun.getType().quality.color2);
                else
                    title.setBackgroundResource(gun.getType().quality.color1);

                statTrack.setVisibility(gun.isStatTrack ? View.VISIBLE : View.GONE);

                if (selected && isSelectableEnabled)
                    itemView.setBackgroundResource(R.drawable.selected_item_background);
                else
                    itemView.setBackgroundResource(R.drawable.shadow_background);
            }
        }

        @Override
        public void onClick(View view) {
            // A tap on the selected row does nothing. getAdapterPosition is a row index, so with
            // wrapping the listener can get numbers past the list size.
            int position = getAdapterPosition();
            if (position != selectedPosition) {
                setSelectedPosition(position);
                if (listener != null) listener.onClicked(position);
            }
        }
    }
}
