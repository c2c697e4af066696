/*
 * Stand-in for androidtagview's TagContainerLayout, which no registry here serves: tags four to a
 * row, each in its own colour set (background, border, text) or in the layout's tag colours; a tap
 * calls onTagClick with the tag's position and text.
 */
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Tags sit four to a row in equal-width cells, unlike the library's TagContainerLayout, which
 * wraps tags by their measured width. setTheme does nothing, so tags only ever take the per-tag or
 * layout colours set here.
 */
public class TagContainerLayout extends LinearLayout {

    private int backgroundColor = 0xFFFFFFFF;
    private int borderColor = 0xFFFFFFFF;
    private int tagBackgroundColor = 0xFFFFFFFF;
    private int tagBorderColor = 0xFF000000;
    private int tagTextColor = 0xFF000000;
    private float tagBorderRadius;
    private TagView.OnTagClickListener onTagClickListener;

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Only the custom theme (-1), set through the colours below, exists here. */
    public void setTheme(int theme) {
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        drawBackground();
    }

    public void setBorderColor(int color) {
        borderColor = color;
        drawBackground();
    }

    private void drawBackground() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setStroke(2, borderColor);
        setBackground(background);
    }

    public void setTagBackgroundColor(int color) {
        tagBackgroundColor = color;
    }

    public void setTagBorderColor(int color) {
        tagBorderColor = color;
    }

    public void setTagTextColor(int color) {
        tagTextColor = color;
    }

    public void setTagBorderRadius(float radius) {
        tagBorderRadius = radius;
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setTags(List<String> tags, List<int[]> colors) {
        removeAllTags();
        LinearLayout row = null;
        for (int i = 0; i < tags.size(); i++) {
            if (i % 4 == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            int[] color = i < colors.size() ? colors.get(i) : new int[]{tagBackgroundColor, tagBorderColor, tagTextColor};
            final int position = i;
            final String text = tags.get(i);
            TagView tagView = new TagView(getContext(), text, color, tagBorderRadius);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(position, text);
                    }
                }
            });
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(6, 6, 6, 6);
            row.addView(tagView, params);
        }
    }

    public void removeAllTags() {
        removeAllViews();
    }
}
