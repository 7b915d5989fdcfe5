/*
 * A LinearLayout row with left text, right text and two right-side images, whose height is fixed
 * to the my_item_height dimension. Every constructor calls init. init inflates the row layout and
 * finds the child views; when XML attributes are given, it also sets the texts and images and
 * decides whether each optional part is visible. onMeasure puts the fixed height into the height
 * spec. The child fields are public or package-visible, so callers can change the children
 * directly.
 */
package com.ralvefen.interstellaroil.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvefen.interstellaroil.R;

/**
 * 固定高度的条目
 */
public class MyItemView extends LinearLayout {

    public TextView txtLeft;        // 左侧文字
    public TextView txtRight;       // 右侧文字
    ImageView rightImage;     //右侧图片
    private int mHeight;            // 整个条目的高度

    ImageView textRight2;//右侧图片2

    /**
     * The child view ids are exposed as constants so code outside this class can refer to the same
     * children.
     */
    public static final int TXTLEFT = R.id.txt_left;
    public static final int TXTRIGHT = R.id.txt_right;
    public static final int RIGHTIMAGE = R.id.right_img;
    public static final int RIGHTIMAGE2 = R.id.txt_right1;//右侧图片2
    public MyItemView(Context context) {
        super(context);

        // No attributes are given here, so the children keep their layout defaults.
        init(context, null);
    }

    public MyItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public MyItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec takes the width spec's mode with mHeight as its size. For example,
        // mHeight 120 and a width in EXACTLY mode give a row exactly 120px tall, whatever height
        // the parent asked for.
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.makeMeasureSpec(mHeight, mode);

        super.onMeasure(widthMeasureSpec, height);
    }

    private void init(Context context, AttributeSet attrs) {
        //获取我们在 values/dimens.xml 中定义好的高度尺寸
        mHeight = getResources().getDimensionPixelSize(R.dimen.my_item_height);

        // 加载 View 的 XML 布局并初始化
        View view = LayoutInflater.from(context).inflate(R.layout.view_my_item, this, true);
        txtLeft = (TextView) view.findViewById(R.id.txt_left);
        txtRight = (TextView) view.findViewById(R.id.txt_right);
        rightImage = (ImageView) view.findViewById(R.id.right_img);
        textRight2= (ImageView) view.findViewById(R.id.txt_right1);

        // The numeric indices below are positions in the R.styleable.MyItemView array.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyItemView);

            // 左侧文字
            String leftString = typedArray.getString(3);
            txtLeft.setText(leftString);

            // 右侧图片
            int rightImgSrc = typedArray.getResourceId(4, 0);
            if(rightImgSrc != 0) {
                rightImage.setImageResource(rightImgSrc);
            }



            // 右侧图片2
            int rightImgSrc2 = typedArray.getResourceId(5, 0);
            if(rightImgSrc2 != 0) {
                textRight2.setImageResource(rightImgSrc2);
            }
            // Image 2 shows only if a source was given, unless the attribute at index 9 says
            // otherwise; with no source and no flag it is GONE.
            boolean isSecondShow = typedArray.getBoolean(9, rightImgSrc2 != 0);
            textRight2.setVisibility(isSecondShow ? VISIBLE : GONE);



            // 是否显示右侧图片
            boolean isShow = typedArray.getBoolean(8, rightImgSrc != 0);
            // Same rule for the first right image, which the attribute at index 8 can override.
            rightImage.setVisibility(isShow ? VISIBLE : GONE);

            // 右侧文字
            String rightString = typedArray.getString(6);
            txtRight.setText(rightString);

            // 是否显示右侧文字
            isShow = typedArray.getBoolean(10, !TextUtils.isEmpty(rightString));
            // The right text shows only when it is non-empty, unless index 10 overrides; an empty
            // text with no flag is hidden.
            txtRight.setVisibility(isShow ? VISIBLE : GONE);

            typedArray.recycle();
        }
    }

    /**
     * 设置右侧图片2
     */
    public void setRight2Image(int resId) {
        // Visibility is left unchanged, so if the XML made image 2 GONE, it stays hidden after
        // this call.
        textRight2.setImageResource(resId);
    }
}
