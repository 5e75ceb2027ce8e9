/*
 * A vertical column built in code: a centred title over a RecyclerView that takes the height left
 * below it. setup styles the title from a string resource and the font cache. reset detaches the
 * adapter and clears the title, so the column can be filled again.
 */
package com.solmevel.mots_fleches.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.alvolia.FontCache;

/**
 * A side column of the wide layout: a title over the list of the clues of one direction.
 */
public class TabletSideQuestionLayout extends LinearLayout
{
    public final TextView titleView;
    public final RecyclerView recyclerView;

    public TabletSideQuestionLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        recyclerView = new RecyclerView(context);
        // Height 0 with weight 1 makes the list fill all the space below the title.
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
    }

    public void reset()
    {
        recyclerView.setAdapter(null);
        titleView.setText(null);
    }

    public void setup(FontCache fonts, float density, int title)
    {
        titleView.setText(title);
        titleView.setTypeface(fonts.boldTypeface);
        // Scaled pixels follow the user's font-size setting as well as the density.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        // The padding is 8 dp on every side; at density 2.0 that is 16 px.
        int pad = (int) (8.0f * density);
        titleView.setPadding(pad, pad, pad, pad);
    }
}
