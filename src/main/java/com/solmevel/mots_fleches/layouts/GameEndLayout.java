/*
 * Custom ViewGroup that measures and places the children of an end-of-game screen itself, in one
 * of three arrangements chosen by layoutType. setContent picks the arrangement, fills texts,
 * images and typefaces, and clears the size cache. onMeasure derives pixel sizes from the width,
 * height and density and measures the children only when the content size changed or after
 * setContent. onLayout then stacks the children from top to bottom using those measured sizes.
 * Child views are looked up lazily by bindViews, and several fields alias the same child so each
 * arrangement can use its own names.
 */
package com.solmevel.mots_fleches.layouts;

import util.Clock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmevel.mots_fleches.R;

import app.alvolia.FontCache;
import app.alvolia.LayoutMetrics;

public class GameEndLayout extends ViewGroup 
{
    /**
     * Header metrics in pixels, chosen in onMeasure from the content width in dp: above 599 dp,
     * below 330 dp, or in between. headerOffset is read only when sizing the main image in the
     * default arrangement.
     */
    public int headerOffset;
    public int iconSize;
    public int iconTopMargin;
    /**
     * Action button size in pixels, set on each full measure: 90% of the width and 56 dp tall, or
     * in landscape capped by the content width minus the nav rail width and 64 dp tall.
     */
    public int buttonWidth;
    public int buttonHeight;
    /**
     * Picks the measure and layout branch: 2 and 3 have their own branches, and any other value,
     * including the default 1, uses the main-image arrangement.
     */
    public int layoutType;
    /**
     * Content width and height of the last full measure. A value of -1 forces the next onMeasure
     * to measure all children again; isSmallScreen also reads lastWidth.
     */
    public int lastWidth;
    public int lastHeight;
    /**
     * Child views stay null until bindViews runs. After that, statsImage and trophyImage are the
     * same object as mainImage, and lineOneText is the same object as detailText.
     */
    public ImageView leftIcon;
    public ImageView rightIcon;
    public ImageView mainImage;
    public TextView messageText;
    public Button actionButton;
    public TextView linkText;
    public ImageView statsImage;
    public TextView detailText;
    public ImageView trophyImage;
    public ImageView starsImage;
    public TextView lineOneText;
    public TextView lineTwoText;
    /**
     * Supplies density for every dp-to-pixel conversion, and has computeLayout called on it at the
     * start of each onMeasure.
     */
    public final LayoutMetrics metrics;

    /**
     * Only defaults are set here. Child lookups wait for setContent, onMeasure or onLayout, each
     * of which calls bindViews while leftIcon is still null.
     */
    public GameEndLayout(Context context, AttributeSet attributeSet) 
    {
        super(context, attributeSet);

        this.layoutType = 1;
        this.lastWidth = -1;
        this.lastHeight = -1;
        this.leftIcon = null;
        this.rightIcon = null;
        this.mainImage = null;
        this.messageText = null;
        this.actionButton = null;
        this.linkText = null;
        this.statsImage = null;
        this.detailText = null;
        this.trophyImage = null;
        this.starsImage = null;
        this.lineOneText = null;
        this.lineTwoText = null;
        this.metrics = LayoutMetrics.getInstance(getContext());
    }

    /**
     * Looks up the children by id. Callers test leftIcon as the bound marker, so it must stay
     * among the fields filled here.
     */
    public final void bindViews() 
    {
        this.leftIcon = (ImageView) findViewById(R.id.view_completed_icon_left);
        this.rightIcon = (ImageView) findViewById(R.id.view_completed_icon_right);
        this.mainImage = (ImageView) findViewById(R.id.view_completed_main_image);
        this.messageText = (TextView) findViewById(R.id.view_completed_message);
        this.actionButton = (Button) findViewById(R.id.view_completed_action);
        this.linkText = (TextView) findViewById(R.id.view_completed_link);

        // Layout types 2 and 3 reuse the main image and the detail text under other names
        this.statsImage = this.mainImage;
        this.detailText = (TextView) findViewById(R.id.view_completed_detail);

        // For type 3 the main image becomes the trophy and the detail view becomes the first line;
        // lineTwoText and starsImage are the only views found for type 3 alone.
        this.trophyImage = this.mainImage;
        this.lineOneText = this.detailText;
        this.lineTwoText = (TextView) findViewById(R.id.view_completed_line_two);
        this.starsImage = (ImageView) findViewById(R.id.view_completed_stars);
    }

    /**
     * Converts lastWidth to dp with an int-by-float division and compares it with 330. For
     * example, 1080 px at density 3 is 360 dp, which is not small; 720 px at density 2.5 is 288
     * dp, which is small. It uses the width of the last full measure, and reads the -1 set by
     * setContent as small.
     */
    public final boolean isSmallScreen() 
    {
        return ((float) (this.lastWidth / this.metrics.density)) < 330.0f;
    }

    public final void layoutIcons(int width) 
    {
        // The horizontal inset is 1.2 times the top margin, and the right icon mirrors it. With
        // iconTopMargin 16 and iconSize 72 in a 720 px width, the left icon spans x 19 to 91 and
        // the right icon x 629 to 701, both from y 16 to 88.
        int leftpos = (int) (this.iconTopMargin * 1.2f);
        this.leftIcon.layout(leftpos, this.iconTopMargin, leftpos + this.iconSize, this.iconTopMargin + this.iconSize);
        int rightpos = (width - leftpos) - this.iconSize;
        this.rightIcon.layout(rightpos, this.iconTopMargin, rightpos + this.iconSize, this.iconTopMargin + this.iconSize);
    }

    public final void measureLinkText(int width) 
    {
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST, so the link may take up to the given width and
        // up to 52 dp of height, but can measure smaller.
        this.linkText.measure(
                View.MeasureSpec.makeMeasureSpec(width, Integer.MIN_VALUE),
                View.MeasureSpec.makeMeasureSpec((int) (this.metrics.density * 52.0f), Integer.MIN_VALUE));
    }

    /**
     * Picks a pixel text size from the width and the message length, then measures the message at
     * exactly the given width and at most 128 dp tall; 1073741824 is MeasureSpec.EXACTLY.
     */
    public final void measureMessageText(int width, boolean landscape) 
    {
        float totalWidth = (float) width;
        // The base size is the larger of 0.45w/4 and the smaller of 48 dp and 0.7w/4. For w = 1080
        // at density 3: min(144, 189) = 144, then max(121.5, 144) = 144.
        float min = Math.min((int) (this.metrics.density * 48.0f), (totalWidth * 0.7f) / 4.0f);
        float max = Math.max((totalWidth * 0.45f) / 4.0f, min);
        // Text width is estimated as 0.451 times the size per character; past 78% of the width,
        // the size is scaled down to fit. At 144 px, a 20-character message estimates 1298.88 px
        // against 842.4, giving about 93.4 px; 10 characters (649.44 px) keep 144.
        float width_of_text = ((this.messageText.getText().length()) * 0.451f) * max;
        float maxTextWidth = totalWidth * 0.78f;
        if (width_of_text > maxTextWidth) {
            max *= (float) (maxTextWidth / width_of_text);
        }
        // The small-screen 36 dp cap and then the landscape 90% factor are applied after the fit.
        // In landscape, the final size is therefore 90% of the possibly capped size.
        if (isSmallScreen()) {
            min = Math.min(max, (float) (this.metrics.density * 36.0f));
            max = min;
        }
        if (landscape) {
            min = max * 0.9f;
            max = min;
        }
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is taken in raw pixels, not sp.
        this.messageText.setTextSize(0, max);
        this.messageText.measure(View.MeasureSpec.makeMeasureSpec(width, 1073741824),
                View.MeasureSpec.makeMeasureSpec((int) (this.metrics.density * 128.0f), Integer.MIN_VALUE));
    }

    /**
     * Forces both icons to an iconSize square, matching the boxes layoutIcons gives them.
     */
    public final void measureIcons() {
        this.leftIcon.measure(
                View.MeasureSpec.makeMeasureSpec(this.iconSize, 1073741824),
                View.MeasureSpec.makeMeasureSpec(this.iconSize, 1073741824));
        this.rightIcon.measure(
                View.MeasureSpec.makeMeasureSpec(this.iconSize, 1073741824),
                View.MeasureSpec.makeMeasureSpec(this.iconSize, 1073741824));
    }

    /**
     * Switches the arrangement and fills the children for it. It can run before the first measure,
     * since it binds the views itself.
     */
    public final void setContent(String message, int type)
    {
        this.layoutType = type;
        // Another type measures other views, so the next onMeasure measures the children again.
        this.lastWidth = -1;
        if(this.leftIcon == null)
            bindViews();

        // The message, button and link are bold in every type; types 2 and 3 also set the
        // typefaces of their extra texts below.
        FontCache cache = FontCache.getInstance(getContext());
        this.messageText.setTypeface(cache.boldTypeface);
        this.actionButton.setTypeface(cache.boldTypeface);
        this.linkText.setTypeface(cache.boldTypeface);
        this.messageText.setText(message);
        TextView textView = this.linkText;
        // underline the link
        textView.setPaintFlags(textView.getPaintFlags() | 8);
        int currentType = this.layoutType;
        // Types outside 1 to 3 set no image or button text here, though onMeasure and onLayout
        // treat them like type 1.
        if (currentType == 1) {
            this.mainImage.setImageResource(R.drawable.bye);
            this.actionButton.setText(R.string.lang_view_completed_options);
            this.linkText.setText(R.string.lang_view_completed_share);
        } else if (currentType == 2) {
            // statsImage is mainImage, so this replaces the type 1 image on the same view.
            this.statsImage.setImageResource(R.drawable.badge_lang_rank);
            this.detailText.setTypeface(cache.regularTypeface);
            this.actionButton.setText(R.string.lang_view_completed_new);
            this.linkText.setText(R.string.lang_view_completed_cancel);
        } else if (currentType == 3) {
            // In type 3 the cup goes into starsImage; trophyImage, being mainImage, gets no new
            // resource here.
            this.starsImage.setImageResource(R.drawable.cup);
            this.lineOneText.setTypeface(cache.regularTypeface);
            this.lineTwoText.setTypeface(cache.boldTypeface);
            this.actionButton.setText(R.string.lang_view_completed_options);
            this.linkText.setText(R.string.lang_view_completed_share);
        }
    }

    /**
     * Places children using the sizes from onMeasure, so it relies on a prior measure with the
     * same layoutType. Every child except the two corner icons is centred horizontally in the full
     * width.
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (this.leftIcon == null) {
            bindViews();
        }
        // Children are placed in this view's own coordinates.
        bottom -= top;
        top = 0;
        int type = this.layoutType;
        if (type == 2) {
            // Type 2 stacks icons, message, stats image, detail text, button and link. The space
            // left under the stack is split into a small gap above the message, a gap above the
            // image, and a larger gap above the button.
            int width = right - left;
            layoutIcons(width);
            int headerBottom = this.iconTopMargin + this.iconSize;
            // These running bottoms count no gaps except 16 dp under the header, and feed only the
            // message offset estimate.
            int messageBottom = this.messageText.getMeasuredHeight() + headerBottom + (int) (this.metrics.density * 16.0f);
            int imageBottom = this.statsImage.getMeasuredHeight() + messageBottom;
            int detailBottom = this.detailText.getMeasuredHeight() + imageBottom;
            int actionWidth = this.actionButton.getMeasuredWidth();
            int actionHeight = this.actionButton.getMeasuredHeight();
            int linkWidth = this.linkText.getMeasuredWidth();
            int linkHeight = this.linkText.getMeasuredHeight();
            float freeSpace = bottom - detailBottom - this.metrics.density * 52.0f;
            // The message drops by 35% of the spare height divided by 2.5. With 400 px free after
            // the 52 dp reserve, a 60 px link and a 168 px button: 172 * 0.35 = 60, and 60 / 2.5 =
            // 24 px.
            int messageOffset = (int) ((int) (Math.max(0.0f, freeSpace - linkHeight - actionHeight) * 0.35f) / 2.5f);
            int messageWidth = this.messageText.getMeasuredWidth();
            int messageHeight = this.messageText.getMeasuredHeight();
            int messageTop = this.iconTopMargin + this.iconSize + messageOffset;
            int messageLeft = (width - messageWidth) / 2;
            this.messageText.layout(messageLeft, messageTop, messageLeft + messageWidth, messageTop + messageHeight);
            int imageWidth = this.statsImage.getMeasuredWidth();
            int imageHeight = this.statsImage.getMeasuredHeight();
            int detailWidth = this.detailText.getMeasuredWidth();
            int detailHeight = this.detailText.getMeasuredHeight();
            // Recomputed from the placed message, so the image gap is 20% of what is really left,
            // but never under 16 dp.
            int remaining = Math.max(0,
                    bottom - this.messageText.getBottom() - imageHeight - detailHeight - linkHeight - actionHeight
                            - (int) (this.metrics.density * 52.0f));
            int imageGap = (int) Math.max(this.metrics.density * 16.0f, remaining * 0.2f);
            int imageTop = this.messageText.getBottom() + imageGap;
            int imageLeft = (width - imageWidth) / 2;
            this.statsImage.layout(imageLeft, imageTop, imageLeft + imageWidth, imageTop + imageHeight);
            // The detail text sits flush under the image, with no gap.
            int detailTop = this.statsImage.getBottom();
            int detailLeft = (width - detailWidth) / 2;
            this.detailText.layout(detailLeft, detailTop, detailLeft + detailWidth, detailTop + detailHeight);
            // 35% of the space still free under the detail text goes above the button, plus a
            // fixed 32 dp. That free space is counted after reserving 52 dp and the button and
            // link heights.
            int buttonGap = (int) (Math.max(0.0f,
                    bottom - this.detailText.getBottom() - this.metrics.density * 52.0f - linkHeight - actionHeight)
                    * 0.35f);
            int actionLeft = (width - actionWidth) / 2;
            int actionTop = this.detailText.getBottom() + buttonGap + (int) (this.metrics.density * 32.0f);
            this.actionButton.layout(actionLeft, actionTop, actionLeft + actionWidth, actionTop + actionHeight);
            int linkLeft = (width - linkWidth) / 2;
            // In every branch the link sits 20 dp below the button.
            int linkTop = (int) (this.metrics.density * 20.0f + this.actionButton.getBottom());
            this.linkText.layout(linkLeft, linkTop, linkLeft + linkWidth, linkTop + this.linkText.getMeasuredHeight());
        } else if (type == 3) {
            // Type 3 stacks message, first line, trophy, second line and stars, then the button
            // and link, with fixed gaps of 24, 20, 8 and 8 dp.
            int width = right - left;
            layoutIcons(width);
            int headerBottom = this.iconTopMargin + this.iconSize;
            int messageBottom = this.messageText.getMeasuredHeight() + headerBottom + (int) (this.metrics.density * 60.0f);
            int lineOneBottom = this.lineOneText.getMeasuredHeight() + messageBottom;
            int trophyBottom = this.trophyImage.getMeasuredHeight() + lineOneBottom;
            int lineTwoBottom = this.lineTwoText.getMeasuredHeight() + trophyBottom;
            int starsBottom = this.starsImage.getMeasuredHeight() + lineTwoBottom;
            int actionWidth = this.actionButton.getMeasuredWidth();
            int actionHeight = this.actionButton.getMeasuredHeight();
            int linkWidth = this.linkText.getMeasuredWidth();
            int linkHeight = this.linkText.getMeasuredHeight();
            float freeSpace = bottom - starsBottom - this.metrics.density * 20.0f;
            // The message moves down by an eighth of the spare height (half, then a quarter): 400
            // px spare gives 200 / 4 = 50 px. The 60 dp added to the estimate matches the 24 + 20
            // + 8 + 8 dp of fixed gaps used below.
            int messageOffset = (int) ((int) (Math.max(0.0f, freeSpace - linkHeight - actionHeight) * 0.5f) / 4.0f);
            int messageWidth = this.messageText.getMeasuredWidth();
            int messageHeight = this.messageText.getMeasuredHeight();
            // leftIcon's bottom is current here because layoutIcons has just placed it.
            int messageTop = this.leftIcon.getBottom() + messageOffset;
            int messageLeft = (width - messageWidth) / 2;
            this.messageText.layout(messageLeft, messageTop, messageLeft + messageWidth, messageTop + messageHeight);
            int lineOneWidth = this.lineOneText.getMeasuredWidth();
            int lineOneHeight = this.lineOneText.getMeasuredHeight();
            int lineOneTop = this.messageText.getBottom() + (int) (this.metrics.density * 24.0f);
            int lineOneLeft = (width - lineOneWidth) / 2;
            this.lineOneText.layout(lineOneLeft, lineOneTop, lineOneLeft + lineOneWidth, lineOneTop + lineOneHeight);
            int trophyWidth = this.trophyImage.getMeasuredWidth();
            int trophyTop = this.lineOneText.getBottom() + ((int) (this.metrics.density * 20.0f));
            int trophyLeft = (width - trophyWidth) / 2;
            // The trophy is laid out square from its measured width, matching the square spec
            // onMeasure gives it.
            this.trophyImage.layout(trophyLeft, trophyTop, trophyLeft + trophyWidth, trophyTop + trophyWidth);
            int lineTwoWidth = this.lineTwoText.getMeasuredWidth();
            int lineTwoHeight = this.lineTwoText.getMeasuredHeight();
            int lineTwoTop = this.trophyImage.getBottom() + ((int) (this.metrics.density * 8.0f));
            int lineTwoLeft = (width - lineTwoWidth) / 2;
            this.lineTwoText.layout(lineTwoLeft, lineTwoTop, lineTwoLeft + lineTwoWidth, lineTwoTop + lineTwoHeight);
            int starsWidth = this.starsImage.getMeasuredWidth();
            int starsHeight = this.starsImage.getMeasuredHeight();
            int starsTop = this.lineTwoText.getBottom() + ((int) (this.metrics.density * 8.0f));
            int starsLeft = (width - starsWidth) / 2;
            this.starsImage.layout(starsLeft, starsTop, starsLeft + starsWidth, starsTop + starsHeight);
            // Half of what remains under the stars becomes the gap above the button, after
            // reserving 20 dp and the button and link heights. Unlike type 2, no fixed offset is
            // added.
            int buttonGap = (int) (Math.max(0.0f,
                    bottom - this.starsImage.getBottom() - this.metrics.density * 20.0f - linkHeight - actionHeight)
                    * 0.5f);
            int actionLeft = (width - actionWidth) / 2;
            int actionTop = this.starsImage.getBottom() + buttonGap;
            this.actionButton.layout(actionLeft, actionTop, actionLeft + actionWidth, actionTop + actionHeight);
            int linkLeft = (width - linkWidth) / 2;
            int linkTop = (int) (this.metrics.density * 20.0f + this.actionButton.getBottom());
            this.linkText.layout(linkLeft, linkTop, linkLeft + linkWidth, linkTop + this.linkText.getMeasuredHeight());
        } else {
            // Type 1 and any other type: a bottom band holds the button and link. The image with
            // its overlapping message is centred, slightly raised, between the icons and that
            // band.
            int width = right - left;
            layoutIcons(width);
            int actionHeight = this.actionButton.getMeasuredHeight();
            float buttonsHeight = this.linkText.getMeasuredHeight() + actionHeight;
            float density = this.metrics.density;
            // The band is at least 35% of the height and tall enough for 24 dp plus the button,
            // the link and their 20 dp gap. With height 2000 at density 3, a 168 px button and a
            // 60 px link: buttonsArea = 60 + 228 = 288, and bottomArea = max(700, 360) = 700.
            int buttonsArea = (int) (density * 20.0f + buttonsHeight);
            int bottomArea = (int) Math.max((bottom - top) * 0.35f, density * 24.0f + buttonsArea);
            // The message overlaps the bottom tenth of the image, so only 90% of the image height
            // counts.
            int contentHeight = (int) (this.mainImage.getMeasuredHeight() * 0.9f + this.messageText.getMeasuredHeight());
            int freeHeight = bottom - this.leftIcon.getBottom() - bottomArea;
            int imageSize = this.mainImage.getMeasuredHeight();
            // Half the spare height would centre the block; removing 10% of that half lifts it
            // slightly. The max keeps the image from rising into the icons when there is no room.
            int halfGap = Math.max(0, freeHeight - contentHeight) / 2;
            int imageOffset = Math.max(0, halfGap - (int) (halfGap * 0.1f));
            int imageTop = this.leftIcon.getBottom() + imageOffset;
            int imageLeft = (width - imageSize) / 2;
            // The image is placed as a square from its measured height, as onMeasure measures it
            // square.
            this.mainImage.layout(imageLeft, imageTop, imageLeft + imageSize, imageTop + imageSize);
            int messageWidth = this.messageText.getMeasuredWidth();
            int messageHeight = this.messageText.getMeasuredHeight();
            int messageLeft = (width - messageWidth) / 2;
            int messageTop = (int) (this.mainImage.getBottom() - imageSize * 0.1f);
            this.messageText.layout(messageLeft, messageTop, messageLeft + messageWidth, messageTop + messageHeight);
            int actionWidth = this.actionButton.getMeasuredWidth();
            int actionLeft = (width - actionWidth) / 2;
            // The button starts a third of the band's slack below the band's top; in the example
            // above, 1300 + (int) (412 * 0.33) = 1435.
            int actionTop = bottom - bottomArea + (int) ((bottomArea - buttonsArea) * 0.33f);
            this.actionButton.layout(actionLeft, actionTop, actionLeft + actionWidth, actionTop + actionHeight);
            int linkWidth = this.linkText.getMeasuredWidth();
            int linkLeft = (width - linkWidth) / 2;
            int linkTop = (int) (this.metrics.density * 20.0f + this.actionButton.getBottom());
            this.linkText.layout(linkLeft, linkTop, linkLeft + linkWidth, linkTop + this.linkText.getMeasuredHeight());
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.leftIcon == null) {
            bindViews();
        }
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        int contentWidth;
        // In landscape the content width comes from Clock.contentWidth instead of the full width.
        if (size > height) {
            contentWidth = Clock.contentWidth(this.metrics);
        } else {
            contentWidth = size;
        }
        // Runs on every pass, even when the cached child sizes are kept.
        this.metrics.computeLayout(getContext(), size, height);
        // Children are re-measured only when the content width or height changes, or after
        // setContent. With the same size, earlier measurements are kept.
        if (contentWidth != this.lastWidth || height != this.lastHeight) {
            this.lastWidth = contentWidth;
            this.lastHeight = height;
            boolean landscape = size > height;
            this.buttonWidth = (int) (size * 0.9f);
            this.buttonHeight = (int) (this.metrics.density * 56.0f);
            if (landscape) {
                // The nav_rail_width dimension is subtracted from the content width, so the
                // landscape button is the narrower of 90% of the full width and that remainder.
                this.buttonWidth =
                        Math.min(this.buttonWidth,
                                contentWidth
                                        - ((int) getResources().getDimension(R.dimen.nav_rail_width)));
                this.buttonHeight = (int) (this.metrics.density * 64.0f);
            }
            // Breakpoints use the content width in dp, so in landscape the view is classed by the
            // value from Clock.contentWidth, not the full width; isSmallScreen already sees the
            // new lastWidth here.
            if (((float) this.lastWidth) / this.metrics.density > 599.0f) {
                this.headerOffset = (int) (this.metrics.density * 62.0f);
                this.iconSize = (int) (this.metrics.density * 42.0f);
                this.iconTopMargin = (int) (this.metrics.density * 12.0f);
            } else if (isSmallScreen()) {
                this.headerOffset = (int) (this.metrics.density * 40.0f);
                this.iconSize = (int) (this.metrics.density * 32.0f);
                this.iconTopMargin = (int) (this.metrics.density * 4.0f);
            } else {
                this.headerOffset = (int) (this.metrics.density * 50.0f);
                this.iconSize = (int) (this.metrics.density * 36.0f);
                this.iconTopMargin = (int) (this.metrics.density * 8.0f);
            }
            int type = this.layoutType;
            // Order matters: the icons, message and detail text must be measured before the image
            // size reads their heights.
            if (type == 2) {
                measureIcons();
                measureMessageText(contentWidth, landscape);
                measureLinkText(contentWidth);
                // The detail text gets exactly 80% of the content width and may grow to the full
                // height.
                int detailWidth = (int) (contentWidth * 0.8f);
                this.detailText.measure(
                        View.MeasureSpec.makeMeasureSpec(detailWidth, 1073741824),
                        View.MeasureSpec.makeMeasureSpec(height, Integer.MIN_VALUE));
                // The stats image is 3:2. Its unit is the smaller of a third of the detail width
                // and half of what remains of 55% of the height after the icon, message and
                // detail. With detail 864 and height 2000 (icon 108, message 200, detail 150):
                // min(288, 642 / 2 = 321) = 288, so the image is 864 by 576.
                float min =
                        Math.min(
                                detailWidth / 3.0f,
                                (((((int) (height * 0.55f))
                                                        - this.leftIcon.getMeasuredHeight())
                                                - this.messageText.getMeasuredHeight())
                                        - this.detailText.getMeasuredHeight())
                                / 2.0f);
                this.statsImage.measure(
                        View.MeasureSpec.makeMeasureSpec((int) (min * 3.0f), 1073741824),
                        View.MeasureSpec.makeMeasureSpec((int) (min * 2.0f), 1073741824));
                this.actionButton.measure(
                        View.MeasureSpec.makeMeasureSpec(this.buttonWidth, 1073741824),
                        View.MeasureSpec.makeMeasureSpec(this.buttonHeight, 1073741824));
            } else if (type == 3) {
                measureIcons();
                measureMessageText(contentWidth, landscape);
                measureLinkText(contentWidth);
                // Both lines get the exact content width and up to 128 dp, like the message, and
                // must be measured before available reads their heights.
                this.lineOneText.measure(
                        View.MeasureSpec.makeMeasureSpec(contentWidth, 1073741824),
                        View.MeasureSpec.makeMeasureSpec(
                                (int) (this.metrics.density * 128.0f), Integer.MIN_VALUE));
                this.lineTwoText.measure(
                        View.MeasureSpec.makeMeasureSpec(contentWidth, 1073741824),
                        View.MeasureSpec.makeMeasureSpec(
                                (int) (this.metrics.density * 128.0f), Integer.MIN_VALUE));
                this.actionButton.measure(
                        View.MeasureSpec.makeMeasureSpec(this.buttonWidth, 1073741824),
                        View.MeasureSpec.makeMeasureSpec(this.buttonHeight, 1073741824));
                // Height left for the trophy and stars: 66% of the view minus the icon, message
                // and both lines, and minus 52 dp.
                int available =
                        (int)
                                ((((height * 0.66d) - this.leftIcon.getMeasuredHeight())
                                                - this.messageText.getMeasuredHeight())
                                        - this.lineTwoText.getMeasuredHeight()
                                        - this.lineOneText.getMeasuredHeight()
                                        - 52.0f * this.metrics.density);
                // Stars are 96 dp tall, or 80 dp if 96 dp would leave the trophy under 120 dp.
                // Small screens use 72 dp regardless.
                int starsHeight = (int) (this.metrics.density * 96.0f);
                if (available - starsHeight < this.metrics.density * 120.0f) {
                    starsHeight = (int) (this.metrics.density * 80.0f);
                }
                if (isSmallScreen()) {
                    starsHeight = (int) (this.metrics.density * 72.0f);
                }
                // The trophy takes the rest, capped at 288 dp. At density 2 with available 700,
                // the stars stay 192 px (700 - 192 = 508, not under 240), and the trophy is
                // min(508, 576) = 508.
                int trophySize = Math.min(available - starsHeight, (int) (this.metrics.density * 288.0f));
                this.trophyImage.measure(
                        View.MeasureSpec.makeMeasureSpec(trophySize, 1073741824),
                        View.MeasureSpec.makeMeasureSpec(trophySize, 1073741824));
                // The stars width is 2.584 times their height: 192 px tall gives 496 px wide.
                this.starsImage.measure(
                        View.MeasureSpec.makeMeasureSpec((int) (starsHeight * 2.584), 1073741824),
                        View.MeasureSpec.makeMeasureSpec(starsHeight, 1073741824));
            } else {
                measureIcons();
                measureMessageText(contentWidth, landscape);
                measureLinkText(contentWidth);
                // The square image is the smaller of two values: 65% of the height less
                // headerOffset and 1.5 message heights, and 65% of the content width. Height 2000,
                // headerOffset 150 and a 200 px message give 850; a 1080 px width gives 702, so
                // the image is 702.
                int imageSize =
                        Math.min(
                                (int)
                                        ((height * 0.65f)
                                                - this.headerOffset
                                                - this.messageText.getMeasuredHeight() * 1.5),
                                (int) (contentWidth * 0.65f));
                this.mainImage.measure(
                        View.MeasureSpec.makeMeasureSpec(imageSize, 1073741824),
                        View.MeasureSpec.makeMeasureSpec(imageSize, 1073741824));
                this.actionButton.measure(
                        View.MeasureSpec.makeMeasureSpec(this.buttonWidth, 1073741824),
                        View.MeasureSpec.makeMeasureSpec(this.buttonHeight, 1073741824));
            }
        }
        // The view always takes the full sizes from both specs, whatever their modes, even when
        // the children keep their earlier measurements.
        setMeasuredDimension(size, height);
    }
}
