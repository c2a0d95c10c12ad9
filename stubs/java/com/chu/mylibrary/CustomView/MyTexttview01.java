/*
 * Stand-in for the chu widget library, which no registry here serves: a text whose parts in square brackets
 * (shown without them) can be tapped; tapping the first reports its text to newTextClick, any other to
 * newTextClick02.
 */
package com.chu.mylibrary.CustomView;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyTexttview01 extends TextView {
    private static final Pattern PART = Pattern.compile("\\[([^\\]]*)\\]");
    private OnclickColorTextListner listener;

    public interface OnclickColorTextListner {
        void newTextClick(String s);

        void newTextClick02(String s);
    }

    public MyTexttview01(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setNewclick(OnclickColorTextListner listener) {
        this.listener = listener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        Matcher matcher = PART.matcher(text == null ? "" : text);
        SpannableStringBuilder shown = new SpannableStringBuilder();
        int from = 0;
        for (int index = 0; matcher.find(); index++) {
            shown.append(text, from, matcher.start());
            String part = matcher.group(1);
            boolean first = index == 0;
            shown.append(part, new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (listener == null) {
                        return;
                    }
                    if (first) {
                        listener.newTextClick(part);
                    } else {
                        listener.newTextClick02(part);
                    }
                }
            }, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = matcher.end();
        }
        if (from == 0) {
            super.setText(text, type);
            return;
        }
        shown.append(text, from, text.length());
        super.setText(shown, BufferType.SPANNABLE);
    }
}
