/*
 * A compound button that inflates a label and an underline view into itself and reads its text and
 * text size from XML attributes. Clicks are handled by the inner LinearLayout rather than the
 * FiltrateButton itself, so listeners must be attached through setListener. setLine and setChang
 * change the underline background and the label colour.
 */
package com.ralvefen.interstellaroil.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvefen.interstellaroil.R;

/**
 * description : 筛选按钮
 */

public class FiltrateButton extends LinearLayout {
    private TextView TextLeft;
    private LinearLayout linearLayout;
    private View LineView;
    private View mView;


    public FiltrateButton(Context context) {
        this(context,null);
    }

    public FiltrateButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FiltrateButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

        // Only the attributes present in the XML are visited. getIndex returns the position in
        // R.styleable.FiltrateButton, which is what the case labels compare against.
        TypedArray tp=context.getTheme().obtainStyledAttributes(attrs,R.styleable.FiltrateButton,defStyleAttr,0);
        int  count=tp.getIndexCount();
        for (int i=0;i<count;i++){
           int attr= tp.getIndex(i);
           switch (attr){
               case 0: // 文字
                   TextLeft.setText(tp.getString(0));
                  break;
               case 1: // 文字大小
                   int textsize=tp.getDimensionPixelSize(1,0);
                   // Pixel unit, because getDimensionPixelSize has already converted the value.
                   TextLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX,textsize);
                   break;

           }
       }
        // Recycling returns the TypedArray to the shared pool, so it must not be read afterwards.
        tp.recycle();
    }

    private void initView(Context context){
        // Inflating with this as the root attaches the layout as children and returns this, so
        // findViewById searches the inflated views.
        mView=View.inflate(context, R.layout.layout_filtrate_button,this);
        TextLeft= (TextView) mView.findViewById(R.id.TextLeft);
        linearLayout= (LinearLayout) mView.findViewById(R.id.LinearLayout);
        LineView=mView.findViewById(R.id.LineView);
    }
    public void setText(String s){
        TextLeft.setText(s);
    }
    /**
     * The listener fires for taps on the inner layout only.
     */
    public void setListener(OnClickListener listener){
        linearLayout.setOnClickListener(listener);
    }
    /**
     * The argument goes to setBackgroundResource, so it must be a resource id, not a colour int.
     */
    public void setLine(int color){
        LineView.setBackgroundResource(color);
    }
    /**
     * Linecolor is a resource id used as the line background; TextColor is a colour resource id
     * resolved through getResources().getColor.
     */
    public  void  setChang(int Linecolor,int TextColor){
        LineView.setBackgroundResource(Linecolor);
        TextLeft.setTextColor(getResources().getColor(TextColor));
    }
}
