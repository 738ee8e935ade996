/*
 * Reuses ButtonDialog's add and dismiss, which this package can reach, to show a ListLayout as a
 * floating panel.
 */
package com.elvano.bcore.view;

import android.content.Context;

import com.elvano.bcore.view.layout.ListLayout;

import java.util.List;

/**
 * Shows a ListLayout as a panel in the activity's window; a click on an item closes the panel and
 * then reaches the listener with the item's index and text.
 */
public class ListDialog {

    public interface onItemsListener {
        void onClick(int index, String text);
    }

    public static void show(Context context, String title, List<String> items, final onItemsListener listener) {
        final ButtonDialog panel = new ButtonDialog(context);
        panel.add(new ListLayout(context, title, items, new onItemsListener() {
            @Override
            public void onClick(int index, String text) {
                // The panel closes before the listener runs, as in ButtonDialog; with a null
                // listener the click only closes the panel.
                panel.dismiss();
                if (listener != null) {
                    listener.onClick(index, text);
                }
            }
        }));
    }
}
