/*
 * Counts an integer down on a java.util.Timer, one step per period, and reports each remaining
 * value through TimerListener. When the count drops below 1 the task calls stopTimer, which resets
 * the count to its starting value and reports through the no-argument callback. pauseTimer also
 * cancels and reports that way, but it keeps the current count. canclePauseTimer restarts with the
 * delay and period saved by the last startTimer.
 */
package com.ralvefen.interstellaroil.widget;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Description: 计时器
 */
public class CountdownTimer {
    private int time = 60;
    private int originTime;
    private TimerListener timerLisenter;

    private Timer timer;
    private TimerTask task;

    private long delay;
    private long period;

    public CountdownTimer(int time, TimerListener timerLisenter) {
        // Values of 1 or less fall back to the default 60, so 0 gives a 60-step countdown.
        // originTime keeps this start value for the reset in stopTimer.
        this.time = time > 1 ? time : this.time;
        this.originTime = this.time;
        this.timerLisenter = timerLisenter;
    }

    public void setTime(int time) {
        // Here the fallback for values of 1 or less is the current count, not 60.
        this.time = time > 1 ? time : this.time;
        this.originTime = this.time;
    }

    /**
     * 追加执行时间
     */
    public synchronized void appendTime(int delaytime) {
        // Synchronized with reduceTimer, so an append from another thread cannot lose an update
        // against a tick. originTime is left unchanged, so a stop still resets to the starting
        // value.
        this.time += delaytime;
    }

    /**
     * 开始执行
     */
    public void startTimer(long delay, long period) {
        // A cancelled Timer cannot be scheduled again, so each start cancels the running Timer and
        // makes a fresh Timer and task; listener calls run on the Timer thread, not the UI thread.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        createTimeTask();
        timer.schedule(task, delay, period);

        this.delay = delay;
        this.period = period;
    }

    private void createTimeTask() {
        task = new TimerTask() {
            @Override
            public void run() {
                reduceTimer();
                // Starting from 3, the listener hears 2, 1 and 0, and then stopTimer resets the
                // count to 3.
                if (time < 1) {
                    stopTimer();
                }
            }
        };
    }

    private synchronized void reduceTimer() {
        --time;
        if (timerLisenter != null) {
            timerLisenter.onTimerReduce(time);
        }
    }

    /**
     * 暂停计时器
     */
    public void pauseTimer() {
        if (timer != null) {
            timer.cancel();
        }
        if (timerLisenter != null) {
            timerLisenter.onTimerReduce();
        }
    }

    /**
     * 取消暂停
     */
    public void canclePauseTimer() {
        startTimer(delay, period);
    }

    /**
     * 停止计时器
     */
    public void stopTimer() {
        time = originTime;
        if (timer != null) {
            timer.cancel();
        }
        if (timerLisenter != null) {
            timerLisenter.onTimerReduce();
        }
    }

    public interface TimerListener {
        /**
         * 停止或暂停
         */
        void onTimerReduce();

        /**
         * 计时中
         *
         * @param lastTime 所剩秒数
         */
        void onTimerReduce(int lastTime);
    }

}
