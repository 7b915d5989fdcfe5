package com.ralvefen.interstellaroil;

import com.ralvefen.interstellaroil.utils.DateTimeUtil;
import com.ralvefen.interstellaroil.utils.ValidateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Rules the forms rest on: the phone check of log in and register, the year the time forms prepend. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void phoneCheckTakesMobilesOnly() {
        assertTrue(ValidateUtil.isMobileNum("13800138000"));
        assertFalse(ValidateUtil.isMobileNum("12345"));
        assertFalse(ValidateUtil.isMobileNum("12800138000"));
        assertFalse(ValidateUtil.isMobileNum(""));
    }

    @Test
    public void currentYearIsTheFourDigitYear() {
        // PriceFragment and the truck forms send getCurrentYear() + "-" + the picked "MM-dd HH:mm".
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), DateTimeUtil.getCurrentYear());
    }
}
