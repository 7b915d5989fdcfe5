/*
 * Shows a centred popup with four wheels for month, day, hour and minute, all starting at the
 * current moment. One Calendar is shared by setup and the month listener: changing the month
 * resets the day wheel to that month's length in the current year. Wheel indices map to values
 * through NumberAdapter, which is why month and day are written as index + 1. Confirming formats
 * the four wheels into the target TextView, and cancelling only dismisses.
 */
package com.ralvefen.interstellaroil.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvefen.dateandtimeselectlib.wheelview.OnWheelChangedListener;
import com.ralvefen.dateandtimeselectlib.wheelview.WheelAdapter;
import com.ralvefen.dateandtimeselectlib.wheelview.WheelView;
import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.widget.BasePopupWindow;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日期时间选择弹窗（月、日、时、分）。The choice is written as "MM-dd HH:mm", without the year:
 * callers put DateTimeUtil.getCurrentYear() and "-" in front, so days follow the current year.
 */
public class DateTimeSelectUtil {

    /**
     * Shows the picker in the middle of the screen, starting at now. Confirming writes the
     * choice into target; cancelling leaves target as it was.
     */
    public static void showPopupWindowInCenter(Activity activity, final TextView target) {
        View view = View.inflate(activity, R.layout.pop_date_time, null);
        final WheelView month = (WheelView) view.findViewById(R.id.wv_month);
        final WheelView day = (WheelView) view.findViewById(R.id.wv_day);
        final WheelView hour = (WheelView) view.findViewById(R.id.wv_hour);
        final WheelView minute = (WheelView) view.findViewById(R.id.wv_minute);

        // Starts at now. The month listener changes its month and day, but its year always stays
        // the current one.
        final Calendar calendar = Calendar.getInstance();
        month.setAdapter(new NumberAdapter(1, 12));
        // Calendar.MONTH counts from 0, which matches the index on the 1..12 wheel. March is 2,
        // and item 2 shows "03".
        month.setCurrentItem(calendar.get(Calendar.MONTH));
        // The first day range is the length of the current month.
        day.setAdapter(new NumberAdapter(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        hour.setAdapter(new NumberAdapter(0, 23));
        // Hour and minute wheels start at 0, so each index equals its value.
        hour.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
        minute.setAdapter(new NumberAdapter(0, 59));
        minute.setCurrentItem(calendar.get(Calendar.MINUTE));
        month.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The day wheel gets the length of the chosen month; a day past it falls back to
                // the month's last day.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                // The day is set to 1 first. Otherwise, from January 31, setting February would
                // roll the date into March, and the maximum would read 31.
                calendar.set(Calendar.MONTH, newValue);
                int current = day.getCurrentItem();
                int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                day.setAdapter(new NumberAdapter(1, days));
                // Clamps the old day index. The 31st (index 30) moved to a 28-day February becomes
                // index 27, the 28th.
                day.setCurrentItem(Math.min(current, days - 1));
            }
        });

        final BasePopupWindow popupWindow = new BasePopupWindow(activity);
        // The popup is four-fifths of the screen width, with integer division: 1080 px gives 864.
        popupWindow.setWidth(new ScreenInfo(activity).getWidth() * 4 / 5);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        view.findViewById(R.id.tv_time_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_time_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locale.US keeps the digits ASCII. Indices 1, 4, 9, 5 become "02-05 09:05".
                target.setText(String.format(Locale.US, "%02d-%02d %02d:%02d",
                        month.getCurrentItem() + 1, day.getCurrentItem() + 1,
                        hour.getCurrentItem(), minute.getCurrentItem()));
                popupWindow.dismiss();
            }
        });
        // The popup is anchored to the decor view, so it is centred over the whole window.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Two-digit numbers from min to max; item i is min + i.
     */
    private static class NumberAdapter implements WheelAdapter {
        private final int min;
        private final int max;

        NumberAdapter(int min, int max) {
            this.min = min;
            this.max = max;
        }

        @Override
        public int getItemsCount() {
            // An inclusive range: 1..12 gives 12 items, and 0..59 gives 60.
            return max - min + 1;
        }

        @Override
        public String getItem(int index) {
            return String.format(Locale.US, "%02d", min + index);
        }

        @Override
        public int getMaximumLength() {
            // Two characters, matching the "%02d" width of every item.
            return 2;
        }
    }
}
