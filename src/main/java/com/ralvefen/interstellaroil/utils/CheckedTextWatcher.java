/*
 * Validates an EditText on every change and reverts input that the chosen ValidateUtil check
 * rejects. beforeTextChanged stores the prior text. onTextChanged then checks the new text and, if
 * it fails, restores the stored text and moves the cursor.
 */
package com.ralvefen.interstellaroil.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

public class CheckedTextWatcher implements TextWatcher {
    private static final String TAG = CheckedTextWatcher.class.getSimpleName();

    public static final int TYPE_MONEY = 1,
            TYPE_VOLUME = 2,
            TYPE_WEIGHT = 3,
            TYPE_ABNORMAL_SUM = 4,
            TYPE_WAYBILL_NO = 5,
            TYPE_CUST_NAME = 6;

    /**
     * Should be one of the TYPE_ constants; any other value leaves every change accepted.
     */
    private int checkType;//校验类型
    private EditText editText;
    private String beforeStr;//编辑前文本

    public CheckedTextWatcher(int checkType, EditText editText) {
        this.checkType = checkType;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        beforeStr = s.toString();
        Log.d(TAG, "=======>beforeTextChanged:" + beforeStr);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String afterStr = s.toString();
        Log.d(TAG, "=======>onTextChanged:" + afterStr);
        // Empty text skips validation, so clearing the field is always allowed.
        if (!TextUtils.isEmpty(afterStr)) {
            boolean validultResult = true;//校验结果
            switch (checkType) {
                case TYPE_MONEY:
                    validultResult = ValidateUtil.isMoney(afterStr);
                    break;
                case TYPE_VOLUME:
                    validultResult = ValidateUtil.isVolume(afterStr);
                    break;
                case TYPE_WEIGHT:
                    validultResult = ValidateUtil.isWeight(afterStr);
                    break;
                case TYPE_ABNORMAL_SUM:
                    validultResult = ValidateUtil.isAbnormalSum(afterStr);
                    break;
                case TYPE_WAYBILL_NO:
                    validultResult = ValidateUtil.isWaybillNo(afterStr);
                    break;
                case TYPE_CUST_NAME:
                    validultResult = ValidateUtil.isCustName(afterStr);
                    break;
            }
            if (!validultResult) {
                // Calling setText here re-enters these callbacks with the restored text, which
                // passes again if it passed before. Cursor example: going from "12.3" (4
                // characters) to "12.34" (5 characters) gives a len of 1, so the cursor is placed
                // at 3.
                int len = afterStr.length() - beforeStr.length();//本次输入的长度差
                editText.setText(beforeStr);
                editText.setSelection(beforeStr.length() - len);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
