/*
 * A compound view that inflates a confirmation layout into itself and fills it from one inventory
 * item. Every constructor runs init, which caches the child views, so inject and
 * setConfirmListener can be called any time after construction. inject loads the item's picture
 * from the app assets, shows its state and name, then tints and animates two background star
 * images with the item's quality colours. setConfirmListener decides whether the confirm button is
 * shown.
 */
package com.belbelix.caseopener.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbelix.caseopener.R;
import com.belbelix.caseopener.model.Inventory;
import com.squareup.picasso.Picasso;

public class ConfirmPanel extends LinearLayout {

    private ImageView backStar1;
    private ImageView backStar2;
    private ImageView gunImage;
    private TextView gunState;
    private TextView gunName;
    private View confirmButton;

    public ConfirmPanel(Context context) {
        super(context);
        init();
    }

    public ConfirmPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ConfirmPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Attaching to this panel (true) makes the inflated views children of this LinearLayout,
        // so the findViewById calls below resolve them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_confirm_panel, this, true);
        backStar1 = (ImageView) findViewById(R.id.back_star1);
        backStar2 = (ImageView) findViewById(R.id.back_star2);
        gunImage = (ImageView) findViewById(R.id.gun_image);
        gunState = (TextView) findViewById(R.id.gun_state);
        gunName = (TextView) findViewById(R.id.gun_name);
        confirmButton = findViewById(R.id.button_confirm);
    }

    public void inject(Inventory gun) {
        Picasso.with(getContext())
                .load("file:///android_asset/guns/" + gun.getType().image)
                .into(gunImage);
        // A stat-track item gets the localized prefix plus one space before the state name;
        // otherwise the state name stands alone.
        String stateLabel = gun.isStatTrack ?
                getContext().getString(R.string.is_stat_track) + " " : "";
        gunState.setText(stateLabel + getContext().getString(gun.state.name));
        gunName.setText(gun.getType().name);

        // MULTIPLY tints each star drawable; the stars take the quality's two colours in crossed
        // order, then each starts its own rotation animation.
        backStar1.getDrawable().setColorFilter(getResources().getColor(gun.getType().quality.color2), PorterDuff.Mode.MULTIPLY);
        backStar2.getDrawable().setColorFilter(getResources().getColor(gun.getType().quality.color1), PorterDuff.Mode.MULTIPLY);
        backStar1.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_p));
        backStar2.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_n));
    }

    public void setConfirmListener(final OnConfirmListener listener) {
        // A null listener hides the button and clears its click handler; otherwise each click is
        // forwarded to onConfirm.
        confirmButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        confirmButton.setOnClickListener(listener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onConfirm();
            }
        });
    }

    public interface OnConfirmListener {

        void onConfirm();

    }

}
