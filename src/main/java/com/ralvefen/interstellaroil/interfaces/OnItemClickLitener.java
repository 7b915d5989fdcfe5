/*
 * Callback reporting a clicked view together with its item position.
 */
package com.ralvefen.interstellaroil.interfaces;

import android.view.View;

public interface OnItemClickLitener {
    void onItemClick(View view, int position);
}
