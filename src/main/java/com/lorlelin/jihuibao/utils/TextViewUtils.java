package com.lorlelin.jihuibao.utils;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * Text layout helpers.
 */
public class TextViewUtils {

    /**
     * Breaks the text into lines at any character once the view knows its width, so that a line
     * is filled up to the edge instead of being broken early before a long Latin word or number
     * (Android otherwise breaks only between words).
     */
    public static void makeTextViewAutoSplit(final TextView textView) {
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                if (width <= 0) {
                    return;
                }
                textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                String split = split(textView.getText().toString(), textView.getPaint(), width);
                if (!split.equals(textView.getText().toString())) {
                    textView.setText(split);
                }
            }
        });
    }

    private static String split(String text, Paint paint, float width) {
        if (TextUtils.isEmpty(text)) {
            return text == null ? "" : text;
        }
        String[] lines = text.replaceAll("\r", "").split("\n", -1);
        StringBuilder sb = new StringBuilder();
        for (int l = 0; l < lines.length; l++) {
            String line = lines[l];
            if (paint.measureText(line) <= width) {
                sb.append(line);
            } else {
                float lineWidth = 0;
                for (int i = 0; i < line.length(); i++) {
                    char c = line.charAt(i);
                    float w = paint.measureText(String.valueOf(c));
                    if (lineWidth + w > width && lineWidth > 0) {
                        sb.append('\n');
                        lineWidth = 0;
                    }
                    sb.append(c);
                    lineWidth += w;
                }
            }
            if (l < lines.length - 1) {
                sb.append('\n');
            }
        }
        return sb.toString();
    }
}
