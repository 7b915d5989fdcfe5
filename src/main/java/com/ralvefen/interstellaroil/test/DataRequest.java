package com.ralvefen.interstellaroil.test;

import android.content.Context;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 分时图的模拟数据。Only MarketTimeShareFragment's unused initData() asks for it, so it gives none.
 */
public class DataRequest {

    public static List<MinuteLineEntity> getMinuteData(Context context, Date start, Date end,
                                                       Date amEnd, Date pmStart) {
        return new ArrayList<>();
    }
}
