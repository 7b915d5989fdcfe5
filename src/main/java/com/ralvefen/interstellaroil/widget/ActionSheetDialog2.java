/*
 * A bottom-anchored dialog that lists text items above a cancel button and is configured only
 * through the nested Builder. The Builder creates the dialog at once, so the layout and cancel
 * view exist before any setter runs. Item texts collect in mItemList and become views only when
 * build() calls setSheetItems. Tapping an item dismisses the dialog and then reports the item's
 * position to the OnSheetItemClickListener; the cancel button only dismisses. Colours and sizes
 * are loaded from resources in the constructor, and the item colour can be overridden before
 * build().
 */
package com.ralvefen.interstellaroil.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.content.res.ResourcesCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.utils.DialogUtil;

import java.util.ArrayList;

/**
 * description : 可以添加item的底部弹窗
 */
public class ActionSheetDialog2 extends Dialog {
    private LinearLayout mLlContent;
    private TextView mTvCancel;
    private Context mContext;
    private int mItemColor;
    /**
     * Item texts in the order they were added; an item's index here is the position passed to the
     * click listener.
     */
    private final ArrayList<String> mItemList;
    private OnSheetItemClickListener mOnSheetItemClickListener;
    /**
     * Pixel values from getDimension; the heights are truncated to int when they are used as
     * layout params.
     */
    private float mItemTextSize;
    private float mItemHeight;
    private float mLineHeight;
    private int mLineColor;

    /**
     * Private so that dialogs are made only through Builder. initDialog must run first because it
     * sets the content view and finds mTvCancel, which setCancelText needs later.
     */
    private ActionSheetDialog2(@NonNull Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        mContext = context;
        mItemList = new ArrayList<>();
        initDialog();
        initParams();
    }

    /**
     * Loads the defaults. Because this runs in the constructor, a later setItemColor call from the
     * Builder overrides the resource colour.
     */
    private void initParams() {
        Resources resources = mContext.getResources();
        mItemColor = ResourcesCompat.getColor(resources, R.color.action_sheet_item_color, null);
        mItemTextSize = resources.getDimension(R.dimen.action_sheet_item_text_size);
        mItemHeight = resources.getDimension(R.dimen.action_sheet_item_height);
        mLineHeight = resources.getDimension(R.dimen.action_sheet_line_height);
        mLineColor = ResourcesCompat.getColor(resources, R.color.action_sheet_line_color, null);
    }

    private void initDialog() {
        setContentView(R.layout.dialog_action_sheet);
        DialogUtil.adjustDialogLayout(this, true, false);
        mLlContent = (LinearLayout) findViewById(R.id.ll_content);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        // Cancel only dismisses the dialog; the item listener is not called.
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Pins the dialog window to the bottom of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public interface OnSheetItemClickListener {
        void onClick(int position);
    }

    public static class Builder {
        private ActionSheetDialog2 mDialog;
        /**
         * Every setter acts directly on this live dialog; the Builder itself stores nothing.
         */
        public Builder(Context context) {
            mDialog = new ActionSheetDialog2(context);
        }

        public Builder setOnSheetItemClickListener(OnSheetItemClickListener onSheetItemClickListener) {
            mDialog.setOnSheetItemClickListener(onSheetItemClickListener);
            return this;
        }

        public Builder addItem(String itemText) {
            mDialog.addItem(itemText);
            return this;
        }

        public Builder addItem(@StringRes int stringResId) {
            mDialog.addItem(stringResId);
            return this;
        }

        /**
         * Takes a colour int, not a resource id. It must be called before build(), because the
         * colour is read only when the item views are made.
         */
        public Builder setItemColor(int color) {
            mDialog.setItemColor(color);
            return this;
        }

        public Builder setCancelable(boolean flag) {
            mDialog.setCancelable(flag);
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            mDialog.setCanceledOnTouchOutside(cancel);
            return this;
        }

        public Builder setCancelText(String cancelText) {
            mDialog.setCancelText(cancelText);
            return this;
        }

        public Builder setCancelText(@StringRes int stringResId) {
            mDialog.setCancelText(stringResId);
            return this;
        }

        /**
         * Turns the collected texts into views, so items added after this call are not shown.
         */
        public ActionSheetDialog2 build() {
            mDialog.setSheetItems();
            return mDialog;
        }

        /**
         * Builds and shows in one step, without returning the dialog.
         */
        public void show() {
            build().show();
        }
    }

    public OnSheetItemClickListener getOnSheetItemClickListener() {
        return mOnSheetItemClickListener;
    }

    public void setOnSheetItemClickListener(OnSheetItemClickListener onSheetItemClickListener) {
        mOnSheetItemClickListener = onSheetItemClickListener;
    }

    private void addItem(String itemText) {
        mItemList.add(itemText);
    }

    private void addItem(@StringRes int stringResId) {
        mItemList.add(mContext.getString(stringResId));
    }

    private void setItemColor(@ColorInt int color) {
        mItemColor = color;
    }

    private void setCancelText(String cancelText) {
        mTvCancel.setText(cancelText);
    }

    private void setCancelText(@StringRes int stringResId) {
        mTvCancel.setText(stringResId);
    }

    private void setSheetItems() {
        // With no items nothing is added, so the sheet shows only the cancel button.
        if (mItemList.size() <= 0) {
            return;
        }
        int size = mItemList.size();
        for (int i = 0; i < size; i++) {
            // The click listener captures this final copy of i, so each item reports its own
            // position.
            final int index = i;
            String itemText = mItemList.get(i);
            TextView textView = new TextView(mContext);
            textView.setText(itemText);
            // The size is given in pixels because getDimension has already converted the
            // dimension.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,mItemTextSize);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(mItemColor);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, (int) mItemHeight);
            textView.setLayoutParams(layoutParams);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the callback, so the listener runs while the
                    // sheet is already closing.
                    dismiss();
                    if (mOnSheetItemClickListener != null) {
                        mOnSheetItemClickListener.onClick(index);
                    }
                }
            });

            mLlContent.addView(textView);
            // The backgrounds round the ends of the group: a lone item gets the single shape;
            // otherwise the first item gets top, the last gets bottom and the rest get middle. A
            // separator follows every item except the last, so three items give top, line, middle,
            // line, bottom, which is five children.
            if (size == 1) {
                textView.setBackgroundResource(R.drawable.selector_action_sheet_single);
            } else {
                if (i == 0) {
                    textView.setBackgroundResource(R.drawable.selector_action_sheet_top);
                    mLlContent.addView(newLine());
                } else if (i < size - 1) {
                    textView.setBackgroundResource(R.drawable.selector_action_sheet_middle);
                    mLlContent.addView(newLine());
                } else {
                    textView.setBackgroundResource(R.drawable.selector_action_sheet_bottom);
                }
            }
        }
    }

    /**
     * Makes one full-width separator of mLineHeight pixels in mLineColor.
     */
    private View newLine() {
        View view = new View(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) mLineHeight);
        view.setBackgroundColor(mLineColor);
        view.setLayoutParams(layoutParams);
        return view;
    }
}
