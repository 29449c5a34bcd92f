/*
 * Singleton countdown that writes the remaining time into one TextView. setTextView and
 * setLeftTime must be called before countTime, which runs a CountDownTimer ticking once per
 * second. Each tick decrements leftTime and passes the remaining milliseconds through setTime,
 * secondToTime and unitFormat to the view.
 */
package com.galratro.core.floatview.common;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.TextView;

public class DateManager {

    private static DateManager instance = null;
    private TextView textView;
    /**
     * Decremented on each tick and zeroed by onFinish, so getLeftTime follows the running
     * countdown.
     */
    private long leftTime = 0; //剩余秒数

    public static DateManager getInstance() {
        if (instance == null) {
            synchronized (DateManager.class) {
                if (instance == null) {
                    instance = new DateManager();
                }
            }
        }
        return instance;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setLeftTime(long leftTime) {
        this.leftTime = leftTime;
    }


    /**
     * Does nothing without a view or with leftTime at zero or below. Otherwise the timer runs for
     * leftTime seconds in milliseconds; for example, 90 gives 90000 ms in 1000 ms steps.
     */
    public void countTime() {
        if (textView == null) return;

        if (leftTime <= 0) {
            Log.d("DateManager", "\u5c0f\u4e8e\u7b49\u4e8e\u96f6");
            return;
        }

        new CountDownTimer(leftTime * 1000, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                leftTime--;
                setTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Leaves getLeftTime at 0 and makes the view show an all-zero time when the
                // countdown ends.
                leftTime = 0;
                setTime(0);
            }
        }.start();
    }

    /**
     * Divides by 1000 with truncation, so 4999 ms shows as 4 s. The text is posted to the view so
     * that setText runs on its UI thread.
     */
    @SuppressLint("SetTextI18n")
    public void setTime(final long millisUntilFinished) {
        if (textView == null) return;

        if (millisUntilFinished < 0) {
            Log.d("DateManager", "\u5c0f\u4e8e\u7b49\u4e8e\u96f6");
            return;
        }
        textView.post(new Runnable() {
            @Override
            public void run() {
                textView.setText("\u5269\u4f59:" + secondToTime(millisUntilFinished / 1000));
            }
        });
    }

    /**
     * Splits seconds into days, hours, minutes and seconds. For example, 3725 gives 01:02:05,
     * while 90061 gives 1 day and 01:01:01, with the day count and a unit text in front.
     */
    public String secondToTime(long second) {
        long days = second / 86400;            //转换天数
        second = second % 86400;            //剩余秒数
        long hours = second / 3600;            //转换小时
        second = second % 3600;                //剩余秒数
        long minutes = second / 60;            //转换分钟
        second = second % 60;                //剩余秒数
        if (days == 0) {
            return unitFormat(hours) + ":" + unitFormat(minutes) + ":" + unitFormat(second);
        } else {
            return days + "\u5929" + unitFormat(hours) + ":" + unitFormat(minutes) + ":" + unitFormat(second);
        }
    }

    /**
     * Pads 0 to 9 to two digits, so 7 becomes 07; values of 10 or more, and negatives, are kept as
     * they are.
     */
    private String unitFormat(long time) {
        String retStr = null;
        if (time >= 0 && time < 10) {
            retStr = "0" + Long.toString(time);
        } else {
            retStr = "" + time;
        }
        return retStr;
    }

    public long getLeftTime() {
        return leftTime;
    }

    public TextView getTextView() {
        return textView;
    }
}
