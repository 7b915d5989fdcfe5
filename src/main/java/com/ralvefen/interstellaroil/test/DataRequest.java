package com.ralvefen.interstellaroil.test;

import android.content.Context;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * 生成分时图的模拟数据。
 */
public class DataRequest {

    /**
     * One point a minute from start to amEnd and from pmStart to end. The price takes random
     * steps of up to 0.05 either way from 10; avg is the mean of the prices so far.
     */
    public static List<MinuteLineEntity> getMinuteData(Context context, Date start, Date end,
                                                       Date amEnd, Date pmStart) {
        List<MinuteLineEntity> list = new ArrayList<>();
        Random random = new Random();
        float price = 10f;
        float sum = 0f;
        long minute = 60 * 1000;
        for (long time = start.getTime(); time <= end.getTime(); time += minute) {
            if (time > amEnd.getTime() && time < pmStart.getTime()) {
                continue;
            }
            price += (random.nextFloat() - 0.5f) / 10;
            sum += price;
            MinuteLineEntity data = new MinuteLineEntity();
            data.time = new Date(time);
            data.price = price;
            data.avg = sum / (list.size() + 1);
            list.add(data);
        }
        return list;
    }
}
