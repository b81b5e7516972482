/*
 * Builds a layered native-ad view in code: a full-size picture at the back, a translucent bar
 * along the bottom edge holding the title, description and button, and a close mark at the top
 * right. Subclasses choose the bar's orientation in the constructor and call show to fill the
 * texts and either the picture or the data's media view. Taps on the close mark go to the
 * CloseClickListener set later, which is looked up at tap time.
 */
package com.brilavan.ad.nat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A native ad's view: its picture or media view, a bar with title, text and button, and a close control. */
public abstract class NativeAdView extends FrameLayout {
    /**
     * Told when the close mark is tapped; the view itself does not hide or remove anything.
     */
    public interface CloseClickListener {
        void closeClicked();
    }

    /**
     * Protected so subclasses can change its scale type after the constructor runs.
     */
    protected final ImageView picture;
    private final TextView title;
    private final TextView desc;
    private final Button button;
    private CloseClickListener closeClickListener;

    /** With buttonAcross the button lies under the title and text, else right of them. */
    protected NativeAdView(Context context, boolean buttonAcross) {
        super(context);
        picture = new ImageView(context);
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added first, so it lies beneath the bar and the close mark.
        addView(picture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        texts.addView(title);
        desc = new TextView(context);
        desc.setTextColor(Color.LTGRAY);
        texts.addView(desc);
        LinearLayout bar = new LinearLayout(context);
        // Vertical stacks the texts over the button; horizontal puts the button to the right of
        // the texts.
        bar.setOrientation(buttonAcross ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        // ARGB black at alpha 0x99 (153 of 255), so the picture shows faintly through the bar.
        bar.setBackgroundColor(0x99000000);
        // Across, the texts take the full width with no weight; side by side, width 0 with weight
        // 1 lets them take whatever width the button leaves.
        bar.addView(texts, new LinearLayout.LayoutParams(buttonAcross ? LayoutParams.MATCH_PARENT : 0,
                LayoutParams.WRAP_CONTENT, buttonAcross ? 0 : 1));
        button = new Button(context);
        bar.addView(button);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        TextView close = new TextView(context);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setPadding(16, 0, 16, 0);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeClickListener != null) {
                    closeClickListener.closeClicked();
                }
            }
        });
        // Added last, so it draws above the picture and bar and receives taps first.
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
    }

    public void setClickCloseListener(CloseClickListener listener) {
        closeClickListener = listener;
    }

    /**
     * The bitmap is used only when the data has no media view.
     */
    protected void show(NativeData data, Bitmap bitmap) {
        title.setText(data.getTittle());
        desc.setText(data.getDesc());
        button.setText(data.getButtonText());
        if (data.getMediaView() != null) {
            // Index 1 puts the media view just above the picture and below the bar and close mark,
            // which stay visible on top.
            addView(data.getMediaView(), 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            picture.setImageBitmap(bitmap);
        }
    }
}
