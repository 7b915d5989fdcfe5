/*
 * Wraps ActionSheetDialog2.Builder in a chained API. builder() must be called first, because every
 * other method uses the builder it creates. Each addSheetItem call adds a label to the builder and
 * a listener at the same index in mListeners, so the tapped position selects the matching
 * listener.
 */
package com.ralvefen.interstellaroil.widget;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹窗的链式写法：每个条目带自己的点击回调。The sheet itself is ActionSheetDialog2; this class
 * only keeps one listener per item and hands the tapped position to it.
 */
public class ActionSheetDialog {
    private Context mContext;
    private ActionSheetDialog2.Builder mBuilder;
    private final List<OnSheetItemClickListener> mListeners = new ArrayList<>();

    public ActionSheetDialog(Context context) {
        mContext = context;
    }

    public ActionSheetDialog builder() {
        // One shared listener handles every item and forwards the tap to that item's own listener.
        mBuilder = ActionSheetDialog2.newBuilder(mContext)
                .setOnSheetItemClickListener(new ActionSheetDialog2.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        // The position indexes mListeners directly. An item added with a null
                        // listener does nothing when tapped.
                        OnSheetItemClickListener listener = mListeners.get(position);
                        if (listener != null) {
                            listener.onClick(position);
                        }
                    }
                });
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        mBuilder.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        mBuilder.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Items show in the order they are added; the sheet has one text colour, the last one given.
     */
    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color,
                                          OnSheetItemClickListener listener) {
        mBuilder.addItem(strItem);
        // A null colour leaves the item colour the builder already has.
        if (color != null) {
            mBuilder.setItemColor(color.color);
        }
        // The listener is added even when it is null, so listener indexes stay aligned with item
        // positions.
        mListeners.add(listener);
        return this;
    }

    public void show() {
        mBuilder.show();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public enum SheetItemColor {
        Black(Color.BLACK);

        private final int color;

        SheetItemColor(int color) {
            this.color = color;
        }
    }
}
