/*
 * Stand-in for androidtagview's TagView, which no registry here serves: one tag of
 * TagContainerLayout, drawn as rounded text in its colours.
 */
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

public class TagView extends TextView {

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onSelectedTagDrag(int position, String text);

        void onTagCrossClick(int position);
    }

    /**
     * colors: background, border, text.
     */
    TagView(Context context, String text, int[] colors, float borderRadius) {
        super(context);
        setText(text);
        setGravity(Gravity.CENTER);
        setPadding(16, 12, 16, 12);
        setTextColor(colors[2]);
        GradientDrawable background = new GradientDrawable();
        background.setColor(colors[0]);
        background.setStroke(2, colors[1]);
        background.setCornerRadius(borderRadius);
        setBackground(background);
    }
}
