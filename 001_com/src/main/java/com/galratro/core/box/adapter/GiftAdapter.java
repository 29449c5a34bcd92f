/*
 * Binds each GiftBean to a list row whose view IDs are looked up by resource name through
 * UIManager on every convert call. The item's type code picks the logo, and its state code decides
 * the title and content text. In state "2" the content becomes a styled string: the gift code
 * followed by a blue, link-styled phrase. A click on the row's "get" view relabels it and gives it
 * an orange background through setText, which posts the change to that view's queue.
 */
package com.galratro.core.box.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.galratro.core.floatview.common.CommonAdapter;
import com.galratro.core.floatview.common.ViewHolder;
import com.galratro.core.box.bean.GiftBean;
import com.galratro.core.res.UIManager;

import java.util.List;

public class GiftAdapter extends CommonAdapter<GiftBean> {
    public GiftAdapter(Context context, List<GiftBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, final int position) {
        // IDs are resolved by name on each bind; the logo slot uses the ranking-item ID name.
        int item_logo = UIManager.getID(mContext, "com_soltanor_box_page_cup_ranking_lv_item_ranking");
        int item_title = UIManager.getID(mContext, "com_soltanor_box_page_cup_ranking_lv_item_user_name");
        int item_content = UIManager.getID(mContext, "com_soltanor_box_page_cup_ranking_lv_item_bonus");
        int item_get = UIManager.getID(mContext, "com_soltanor_box_page_cup_ranking_lv_item_get");

        final String title = mData.get(position).getTitle();
        final String content = mData.get(position).getContent();
        final String type = mData.get(position).getType();
        final String state = mData.get(position).getState();
        final String giftCode = mData.get(position).getGiftCode();

        // A switch on a String throws NullPointerException for a null type; codes other than "1",
        // "2" and "3" set no image in this call.
        switch (type) {
            case "1":
                holder.setImageResource(item_logo, UIManager.getDrawable(mContext, "com_soltanor_box_icon_gift_new"));
                break;
            case "2":
                holder.setImageResource(item_logo, UIManager.getDrawable(mContext, "com_soltanor_box_icon_gift_first"));
                break;
            case "3":
                holder.setImageResource(item_logo, UIManager.getDrawable(mContext, "com_soltanor_box_icon_gift_bind"));
                break;
        }

        // State "1" shows plain title and content, and state "2" marks the gift claimed; any other
        // state leaves both text views untouched in this call.
        switch (state) {
            case "1":
                holder.setText(item_title, title);
                holder.setText(item_content, content);
                break;
            case "2":
                holder.setText(item_title, title + "（已领取）");

                String msg = "礼包码 " + giftCode + " 如何使用？";
                String click = "如何使用？";
                // indexOf takes the first match. For giftCode "AB12", msg is "礼包码 AB12 如何使用？", so
                // st = 3 + 1 + 4 + 1 = 9 and ed = 9 + 5 = 14, which is the end of msg; a code that
                // itself contained the phrase would move the span onto the code.
                int st = msg.indexOf(click);
                int ed = st + click.length();

                SpannableString mSpannableString = new SpannableString(msg);
                // onClick is empty, so tapping the phrase runs no action here; updateDrawState
                // sets a transparent paint color with an underline for that range.
                mSpannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {

                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(Color.TRANSPARENT);
                        ds.setUnderlineText(true);
                    }
                }, st, ed, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                // The same st..ed range also gets a blue foreground color.
                mSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2A6AE9")), st, ed, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                holder.setText(item_content, mSpannableString);
                holder.setMovementMethod(item_content);

                // Claimed rows replace the logo chosen by the type switch with the "first" icon,
                // whatever their type.
                holder.setImageResource(item_logo, UIManager.getDrawable(mContext, "com_soltanor_box_icon_gift_first"));
                break;
            default:
                break;
        }

        // A fresh click listener is attached on every bind, replacing the previous one on that
        // view.
        final TextView get = (TextView) holder.getView(item_get);
        get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setText(get);
            }
        });
    }

    /**
     * The change is posted to the view, so it runs on the UI thread after the current pass; it
     * sets the label to "复制" and an orange background, and nothing else.
     */
    public void setText(final TextView textView) {
        textView.post(new Runnable() {
            public void run() {
                textView.setText("复制");
                textView.setBackgroundResource(UIManager.getDrawable(mContext, "com_soltanor_box_view_bg_orange"));
            }
        });
    }
}
