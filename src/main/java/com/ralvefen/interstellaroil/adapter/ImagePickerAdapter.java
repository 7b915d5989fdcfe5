/*
 * A grid of the images picked so far, capped at maxImgCount, followed by one "add" cell while
 * there is room. setImages copies and trims the caller's list and redraws the grid. Each bind
 * picks the add icon or loads the image file through GlideUtil. The bind also sets a click handler
 * that reports either the cell's position or the add marker to the listener. With no listener set,
 * taps do nothing.
 */
package com.ralvefen.interstellaroil.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.activity.ReleaseOilRingActivity;
import com.ralvefen.interstellaroil.utils.glide.GlideUtil;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片九宫格：the picked images, then an "add" cell while fewer than maxImgCount are picked.
 * A tap on an image gives its position; a tap on the add cell gives
 * ReleaseOilRingActivity.IMAGE_ITEM_ADD.
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.ViewHolder> {
    private Context mContext;
    private List<ImageItem> mData;
    /**
     * Upper bound on shown images, and the count at which the add cell disappears.
     */
    private int maxImgCount;
    private OnRecyclerViewItemClickListener listener;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public ImagePickerAdapter(Context context, List<ImageItem> data, int maxImgCount) {
        this.mContext = context;
        this.maxImgCount = maxImgCount;
        setImages(data);
    }

    /**
     * Copies the list, so the caller may go on changing its own; at most maxImgCount are shown.
     */
    public void setImages(List<ImageItem> data) {
        // Extra images beyond the cap are dropped. For example, with a cap of 9 a list of 12 keeps
        // the first 9, and a list of 4 keeps all 4.
        mData = new ArrayList<>(data.subList(0, Math.min(data.size(), maxImgCount)));
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The add cell is the extra item. For example, with a cap of 9, 3 images give 4 cells and
        // 9 images give 9 cells with no add cell.
        return mData.size() < maxImgCount ? mData.size() + 1 : mData.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_image_picker, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Only the cell after the last image can satisfy this, and it exists only while below the
        // cap.
        final boolean isAdd = position >= mData.size();
        if (isAdd) {
            holder.ivImg.setImageResource(R.mipmap.ic_add_01);
        } else {
            GlideUtil.loadImg(mContext, new File(mData.get(position).path), holder.ivImg);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time, not bind time, so it stays right if rows
                    // have moved since the bind.
                    listener.onItemClick(v, isAdd ? ReleaseOilRingActivity.IMAGE_ITEM_ADD : holder.getAdapterPosition());
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;

        ViewHolder(View itemView) {
            super(itemView);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
        }
    }
}
