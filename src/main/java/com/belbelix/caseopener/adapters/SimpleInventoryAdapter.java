/*
 * Shows Inventory items in a list view through ArrayAdapter, one row per item with the simple gun
 * layout. getView reuses row views and keeps a Holder in each view's tag, so the child views are
 * looked up once per view.
 */
package com.belbelix.caseopener.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbelix.caseopener.R;
import com.belbelix.caseopener.model.GunQuality;
import com.belbelix.caseopener.model.Inventory;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SimpleInventoryAdapter extends ArrayAdapter<Inventory> {

    /**
     * The same list object passed to the ArrayAdapter constructor, which getGuns returns.
     */
    private List<Inventory> guns;

    public SimpleInventoryAdapter(Context context, List<Inventory> objects) {
        super(context, 0, objects);
        this.guns = objects;
    }

    public List<Inventory> getGuns() {
        return guns;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        Holder holder;
        // New rows inflate the layout and store a Holder in the view's tag; recycled rows take it
        // back from the tag, and the cast works because every row here is made by this branch.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_simple_gun_item, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // getItem comes from ArrayAdapter and reads the list given to the constructor.
        holder.inject(getItem(pos));

        return convertView;
    }

    public static class Holder {
        View itemView;
        ImageView image;
        TextView title;
        View statTrack;

        Holder(View itemView) {
            this.itemView = itemView;
            image = (ImageView) itemView.findViewById(R.id.image);
            title = (TextView) itemView.findViewById(R.id.text);
            statTrack = itemView.findViewById(R.id.stattrack);
        }

        /**
         * Sets every part of the row (image from assets/guns, name split at " | ", quality
         * background, stattrack visibility), so nothing from a recycled row's previous item
         * remains. The title uses color2 for WHITE and color1 for every other quality.
         */
        void inject(Inventory gun) {
            Picasso.with(image.getContext())
                    .load("file:///android_asset/guns/" + gun.getType().image)
                    .into(image);

            title.setText(gun.getType().name.replace(" | ", "\n"));
            if (gun.getType().quality == GunQuality.WHITE)
                title.setBackgroundResource(gun.getType().quality.color2);
            else
                title.setBackgroundResource(gun.getType().quality.color1);

            statTrack.setVisibility(gun.isStatTrack ? View.VISIBLE : View.GONE);
        }
    }
}
