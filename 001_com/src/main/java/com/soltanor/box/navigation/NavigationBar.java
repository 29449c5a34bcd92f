/*
 * Builds one child view per NavigationEntity from ids given to setItem. It keeps a single selected
 * index, switching icons and the selected state and notifying a listener when the selection
 * changes.
 */
package com.soltanor.box.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row or column of items, each made from the item layout given to setItem. The selected item
 * shows its selected icon; selecting another item (a tap or setCurrentPosition) tells the
 * listener.
 */
public class NavigationBar extends LinearLayout {
    /**
     * setItem must run before bindEntities, which inflates and looks views up with these ids.
     */
    private int itemLayoutId, iconViewId, textViewId, badgeViewId;
    private List<NavigationEntity> entities = new ArrayList<>();
    /**
     * -1 means nothing is selected yet.
     */
    private int currentPosition = -1;
    private ItemSelectListener itemSelectListener;

    public interface ItemSelectListener {
        void onItemSelect(int position);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItem(int itemLayoutId, int iconViewId, int textViewId, int badgeViewId) {
        this.itemLayoutId = itemLayoutId;
        this.iconViewId = iconViewId;
        this.textViewId = textViewId;
        this.badgeViewId = badgeViewId;
    }

    public void bindEntities(List<NavigationEntity> entities) {
        this.entities = entities;
        // Reset, so setCurrentPosition(0) after rebinding is not ignored as unchanged.
        currentPosition = -1;
        removeAllViews();
        for (int i = 0; i < entities.size(); i++) {
            final int position = i;
            View item = LayoutInflater.from(getContext()).inflate(itemLayoutId, this, false);
            ((TextView) item.findViewById(textViewId)).setText(entities.get(i).getText());
            ((ImageView) item.findViewById(iconViewId)).setImageResource(entities.get(i).getNormalIcon());
            // Every badge starts hidden.
            item.findViewById(badgeViewId).setVisibility(GONE);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentPosition(position);
                }
            });
            addView(item);
        }
    }

    public void setCurrentPosition(int position) {
        // Reselecting the current item or an out-of-range index does nothing and calls no
        // listener. With three items, position 3 is ignored.
        if (position == currentPosition || position < 0 || position >= entities.size()) return;
        currentPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            NavigationEntity entity = entities.get(i);
            // setSelected lets state-based drawables in the item layout follow the selection.
            getChildAt(i).setSelected(i == position);
            ((ImageView) getChildAt(i).findViewById(iconViewId))
                    .setImageResource(i == position ? entity.getSelectedIcon() : entity.getNormalIcon());
        }
        // Called only after the icons are switched.
        if (itemSelectListener != null) itemSelectListener.onItemSelect(position);
    }

    public void setItemSelectListener(ItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }
}
