/*
 * Measures time elapsed since a countdown starts and reports it to one listener on the main
 * thread, at most once per whole second of uptime. Each startCountDown records the start time and
 * re-posts a single ticker. The ticker reschedules itself for the next second boundary and calls
 * onTimeChanged. The singleton's fields hold the limit, start time, last minute and listener
 * between ticks. Once elapsed time passes the limit, the listener is told and every field and
 * pending post is cleared.
 */
package com.galratro.core.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class CountDownUtil {

    public static CountDownUtil instance;

    public interface CountDownListener {
        void onTimeChanged(long ms);

        void onSecondChanged(int second);

        void onMinChanged(int min);

        void onFinish();
    }

    long timeLen = 0;
    long startTime = 0;
    int currentMin = 0;
    CountDownListener listener;

    public static CountDownUtil getInstance() {
        if (instance == null) {
            synchronized (CountDownUtil.class) {
                if (instance == null) {
                    instance = new CountDownUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the previous limit and listener. After a finish the limit is zero, so the next
     * reported tick finishes at once.
     */
    public void startCountDown() {
        startTime = SystemClock.uptimeMillis();
        mCalHandler.removeCallbacks(mTicker);
        mCalHandler.post(mTicker);
    }

    public void startCountDown(CountDownListener countDownListener) {
        startTime = SystemClock.uptimeMillis();
        listener = countDownListener;
        mCalHandler.removeCallbacks(mTicker);
        mCalHandler.post(mTicker);
    }

    public void startCountDown(long time, CountDownListener countDownListener) {
        startTime = SystemClock.uptimeMillis();
        timeLen = time;
        listener = countDownListener;
        mCalHandler.removeCallbacks(mTicker);
        mCalHandler.post(mTicker);
    }


    private Handler mCalHandler = new Handler(Looper.getMainLooper());
    // 每到整秒触发一次，间隔过短的调度直接跳过
    private final Runnable mTicker = new Runnable() {
        public void run() {
            final long start = SystemClock.uptimeMillis();
            // For example, start 5030 gives next 6000 and a gap of 970, so the tick is reported.
            // Start 5400 gives a gap of 600, so the tick is only rescheduled. Only runs landing
            // within 100 ms after a boundary report, so the immediate first post is usually
            // silent.
            long next = start + (1000 - start % 1000);

            // Re-posted before any check, so the loop continues until onTimeChanged removes it.
            // With no listener it never ends.
            mCalHandler.postAtTime(mTicker, next);
            if ((next - start) < 900) {
                return;
            }
            onTimeChanged(start);
        }
    };

    private void onTimeChanged(long start) {
        long time = start - startTime;
        if (listener != null) {
            listener.onTimeChanged(time);
            listener.onSecondChanged((int) time / 1000);

            int min = (int) time / 60 / 1000;
            // currentMin starts at 0, so minute 0 is never announced; the first call comes at 60 s
            // elapsed.
            if (min != currentMin)
                listener.onMinChanged(min);
            currentMin = min;
        }
        // Fires on the first reported tick whose elapsed time exceeds timeLen. With timeLen 3000,
        // that is the first boundary report after more than 3000 ms.
        if (listener != null && time > timeLen) {
            listener.onFinish();
            timeLen = 0;
            startTime = 0;
            currentMin = 0;
            mCalHandler.removeCallbacks(mTicker);
            mCalHandler.removeCallbacksAndMessages(null);
        }
    }

    public String secondToTime(long second) {
        // For example, 90061 s gives 1 day, 1 h, 1 min and 1 s, printed as "1天01:01:01". 3725 s
        // prints "01:02:05" with no day part.
        long days = second / 86400;            //转换天数
        second = second % 86400;            //剩余秒数
        long hours = second / 3600;            //转换小时
        second = second % 3600;                //剩余秒数
        long minutes = second / 60;            //转换分钟
        second = second % 60;                //剩余秒数
        if (days == 0) {
            return unitFormat(hours) + ":" + unitFormat(minutes) + ":" + unitFormat(second);
        } else {
            return days + "天" + unitFormat(hours) + ":" + unitFormat(minutes) + ":" + unitFormat(second);
        }
    }

    private String unitFormat(long i) {
        String retStr = null;
        // Only values 0 to 9 get a leading zero; negative and larger values print as they are.
        if (i >= 0 && i < 10) {
            retStr = "0" + i;
        } else {
            retStr = "" + i;
        }
        return retStr;
    }

}
