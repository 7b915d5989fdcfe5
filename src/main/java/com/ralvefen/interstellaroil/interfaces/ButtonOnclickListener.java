/*
 * Callback reporting which radio button was clicked, along with an integer tag.
 */
package com.ralvefen.interstellaroil.interfaces;

import android.widget.RadioButton;

public interface ButtonOnclickListener {
    void onButtonClick(RadioButton button, int tag);
}
