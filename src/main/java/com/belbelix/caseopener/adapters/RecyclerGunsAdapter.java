/*
 * Shows GunType items in RecyclerView rows and reports taps by row index. The row count, length,
 * can exceed the list so the items repeat; addGun resets it to the list size.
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
import com.belbelix.caseopener.model.GunType;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RecyclerGunsAdapter extends RecyclerView.Adapter<RecyclerGunsAdapter.Holder> {

    public interface OnGunClickListener {
        void onClickToPos(int pos);
    }

    /**
     * Held by reference, so addGun also grows the list the caller passed in.
     */
    private List<GunType> guns;
    /**
     * Row count reported to the RecyclerView; set by the constructor, or by addGun to the list
     * size.
     */
    private int length;
    private OnGunClickListener listener;

    /**
     * Shows each type once.
     */
    public RecyclerGunsAdapter(List<GunType> guns) {
        this(guns, guns.size());
    }

    public RecyclerGunsAdapter(List<GunType> guns, int length) {
        this.guns = guns;
        this.length = length;
    }

    public void addGun(GunType type) {
        guns.add(type);
        length = guns.size();
        notifyItemInserted(guns.size() - 1);
    }

    @Override
    public int getItemCount() {
        return length;
    }

    @Override
    public void onBindViewHolder(Holder viewHolder, int i) {
        // the item count may exceed the list size, so positions wrap around the list
        while (i >= guns.size()) i -= guns.size();
        // E.g. row 12 of 5 types: 12 - 5 - 5 = 2, so type 2 is shown.
        viewHolder.inject(guns.get(i));
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new Holder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_simple_gun_item, viewGroup, false));
    }

    public void release()
    {
        listener = null;
    }

    public void setOnGunClickListener(OnGunClickListener listener)
    {
        this.listener = listener;
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView image;
        TextView title;

        Holder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            title = (TextView) itemView.findViewById(R.id.text);
            itemView.setOnClickListener(this);
        }

        /**
         * Loads the image from assets/guns, breaks the name at " | " and picks the title
         * background by quality: color2 for WHITE, color1 otherwise.
         */
        void inject(GunType gun) {
            Picasso.with(itemView.getContext())
                    .load("file:///android_asset/guns/" + gun.image)
                    .into(image);

            title.setText(gun.name.replace(" | ", "\n"));
            if (gun.quality == GunQuality.WHITE)
                title.setBackgroundResource(gun.quality.color2);
            else
                title.setBackgroundResource(gun.quality.color1);
        }

        @Override
        public void onClick(View view) {
            // Reports the row index, which can be past the list size when rows repeat; nothing is
            // reported after release.
            if (listener != null) listener.onClickToPos(getAdapterPosition());
        }
    }
}
