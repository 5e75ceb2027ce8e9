package com.solmevel.mots_fleches.about_settings;



import text.LinkClickListener;
import text.LinkClickMovement;

import ads.InterstitialAd;

import app.about.AboutBackCallback;
import app.about.AboutCheckedListener;
import app.about.AboutClickListener;
import app.about.AboutIconIds;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.gamestate.GameSettings;

import app.alvolia.FontCache;
import app.alvolia.LayoutMetrics;

import com.solmevel.mots_fleches.R;

import dialog.BaseActivity;

import links.AppLinks;

import androidx.core.content.res.ResourcesCompat;

import theme.ThemeUtils;
import popup.PromptScheduler;
import rating.PromptOverlay;

/**
 * Lays out the About page by hand: a header, an extra section below it, a card with logo and
 * texts, two button columns and a privacy badge at the bottom. Child views are looked up lazily by
 * bindViews. Sizes are recomputed only when the given size changes.
 */
public class AboutPageV2Layout extends ViewGroup implements View.OnClickListener, LinkClickListener {

    /**
     * Layout all the ids of the main section buttons.
     */
    public static final int[] primaryButtonIds = {
            R.id.about_googleplay_button,
            R.id.about_website_button,
    };

    /**
     * Layout all the ids of the advanced section buttons.
     */
    public static final int[] secondaryButtonIds = {
            R.id.about_privacy_policy_button,
            R.id.about_permissions_button,
            R.id.about_open_source_licence_button,
    };

    /**
     * Layout all the ids of the main section dividers.
     */
    public static final int[] primaryDividerIds = {
            R.id.about_store_divider,
    };

    /**
     * Layout all the ids of the advanced section dividers.
     */
    public static final int[] secondaryDividerIds = {
            R.id.about_credits_divider,
            R.id.about_layout_divider,
    };

    /**
     * Layout all the ids of the main section icons.
     */
    public static final int[] primaryIconIds = {
            R.id.about_google_play_icon,
            R.id.about_website_icon,
    };

    /**
     * Layout all the ids of the advanced section icons.
     */
    public static final int[] secondaryIconIds = {
            R.id.about_privacy_policy_icon,
            R.id.about_permissions_icon,
            R.id.about_open_source_licence_icon,
    };

    @SuppressWarnings("unused") public BaseActivity activity = null;
    
    /**
     * Object to handle all the hyperlinks in the page.
     */
    public final LinkClickMovement linkMovementMethod = new LinkClickMovement(
        getContext(), this);

    // Flag telling if the optional views of the extra section are shown.
    public boolean hasExtraSection = false;

    // View layout handlers.
    public int lastWidth = -1;
    public int lastHeight = -1;
    public int contentWidth = 0;
    public int sidePadding = 0;
    public int gap = 0;
    public final LayoutMetrics displayMetrics;

    // Views.
    public View header = null;
    public View headerLogo = null;
    public View backButton = null;
    public View cardView = null;
    public View primaryGroup = null;
    public View secondaryGroup = null;
    public ImageView logoView = null;
    public TextView nameView = null;
    public TextView versionView = null;
    public TextView descriptionView = null;
    public View extraView = null;
    public TextView privacyView = null;

    /**
     * Array lengths must equal the matching id arrays above, because bindViews fills them by index
     * and the layout code reads every slot.
     */
    final public AppCompatButton[] primaryButtons = new AppCompatButton[2];
    final public AppCompatButton[] secondaryButtons = new AppCompatButton[3];
    final public View[] primaryDividers = new View[1];
    final public View[] secondaryDividers = new View[2];
    final public View[] primaryIcons = new View[2];
    final public View[] secondaryIcons = new View[3];

    /**
     * Layout all the buttons in a column within a view group.
     * @param buttons List of buttons.
     * @param dividers List of dividers.
     * @param icons List of icons.
     * @param group Group to layout.
     * @param groupLeft Width of the alignment zone.
     * @param currentTop Height where to draw the buttons.
     * @return Bottom of the last laid out button or divider.
     */
    public static int layoutButtonColumn(
        final AppCompatButton[] buttons,
        final View[] dividers,
        final View[] icons,
        final View group,
        final int groupLeft,
        int currentTop) {
        // Layout the column.
        final int width = icons[0].getMeasuredWidth();
        // Every icon takes the size of icons[0], and icons needs at least as many entries as
        // buttons.
        final int height = icons[0].getMeasuredHeight();

        // Layout the group background behind the buttons.
        layoutCentered(group, groupLeft, currentTop);

        // Layout the children.
        for (int i = 0; i < buttons.length; ++i) {
            // Each button is followed by the divider of the same index while dividers remain, so
            // two buttons and one divider stack as button, divider, button. The group was laid out
            // at the same top, and its measured height is the sum of these children, so it spans
            // exactly the column.
            currentTop = layoutCentered(buttons[i], groupLeft, currentTop);
            if (i < dividers.length)
                currentTop = layoutCentered(dividers[i], groupLeft, currentTop);

            // Add the icon, matching the position of the button.
            final int buttonTop = buttons[i].getTop();
            final int buttonRight = buttons[i].getRight();

            // The icon is right-aligned with the button's right edge and centered in its height.
            // For a 120 px button and a 104 px icon, top is buttonTop + 8.
            final int left = buttonRight - width;
            final int top = buttonTop + ((buttons[i].getMeasuredHeight() - height) / 2);
            icons[i].layout(left, top, left + width, top + height);
        }
        return currentTop;
    }

    /**
     * Layout a view centered horizontally at the given height.
     * @param child Child to position.
     * @param alignWidth Width of the alignment zone.
     * @param currentTop Position to place the view.
     * @return Bottom of the view.
     */
    public static int layoutCentered(
        final View child,
        final int alignWidth,
        final int currentTop) {
        final int width = child.getMeasuredWidth(), height = child.getMeasuredHeight();
        // Integer centering within [0, alignWidth]: a 900 px child in a 1080 px zone starts at 90.
        // A child wider than the zone gets a negative left.
        final int centerLeft = (alignWidth - width) / 2;
        final int top = currentTop + height;
        child.layout(centerLeft, currentTop, centerLeft + width, top);
        return top;
    }

    /**
     * Measure a group of buttons aligned in a column.
     * @param buttons List of buttons to measure.
     * @param buttonWidth Measure spec for the button width.
     * @param buttonHeight Measure spec for the button height.
     * @param dividers List of dividers to measure.
     * @param dividerWidth Measure spec for the divider width.
     * @param dividerHeight Measure spec for the divider height.
     * @param group View for grouping all the buttons.
     * @param groupWidth Measure spec for the group width.
     */
    public static void measureButtonColumn(
        final AppCompatButton[] buttons,
        final int buttonWidth,
        final int buttonHeight,
        final View[] dividers,
        final int dividerWidth,
        final int dividerHeight,
        final View group,
        final int groupWidth) {
        // Measure the buttons and dividers.
        int totalHeight = 0;
        // The group is measured to EXACTLY the summed heights of buttons and dividers, so they are
        // measured first. layoutButtonColumn relies on this height to cover the column.
        for (int i = 0, buttonsLength = buttons.length; i < buttonsLength; i++) {
            AppCompatButton button = buttons[i];
            button.measure(buttonWidth, buttonHeight);
            totalHeight += button.getMeasuredHeight();
        }
        for (View divider : dividers) {
            divider.measure(dividerWidth, dividerHeight);
            totalHeight += divider.getMeasuredHeight();
        }

        // Measure the group.
        group.measure(groupWidth, MeasureSpec.makeMeasureSpec(
            totalHeight, MeasureSpec.EXACTLY));
    }

    /**
     * Build the layout.
     * @param context Context.
     * @param attrs Layout attributes.
     */
    public AboutPageV2Layout(
        final Context context,
        final AttributeSet attrs) {
        super(context, attrs);
        displayMetrics = LayoutMetrics.getInstance(context);
        // Read once per layout instance, so a later change of PromptScheduler does not change
        // which optional views bindViews hides.
        hasExtraSection = PromptScheduler.isEnabled();
    }

    // Listener for hyperlink clicks.
    @Override
    public final void onLinkClick(final String url) {
        // A url matches when it is a prefix of the listed address, tested in this order. A url
        // matching none of them is ignored.
        if ("https://wordgames.example/contact".startsWith(url)) {
            AppLinks.contactUs(getContext());
        } else if ("https://wordgames.example/privacy_policy".startsWith(url)) {
            AppLinks.openUrl(getContext(), "https://wordgames.example/privacy_policy?hl=fr");
        } else if ("https://wordgames.example/ad_technology".startsWith(url)) {
            AppLinks.openUrl(getContext(), "https://support.google.com/admob/answer/9012903?hl=fr");
        } else if ("https://wordgames.example/app_info".startsWith(url)) {
            AppLinks.openUrl(getContext(), "https://policies.google.com/technologies/partner-sites?hl=fr");
        }
    }

    /**
     * Get views.
     */
    public final void bindViews() {
        // Runs only once, with a non-null header marking all views as bound. Children exist only
        // after inflation, not in the constructor, so this is called from onMeasure, onLayout and
        // onClick.
        if (header != null) {
            return;
        }
        header = findViewById(R.id.about_header);
        headerLogo = findViewById(R.id.about_header_logo);
        backButton = findViewById(R.id.about_back_button);
        cardView = findViewById(R.id.about_card);
        primaryGroup = findViewById(R.id.about_card_store);
        secondaryGroup = findViewById(R.id.about_card_credits);
        logoView = findViewById(R.id.about_logo);
        nameView = findViewById(R.id.about_name);
        versionView = findViewById(R.id.about_version);
        descriptionView = findViewById(R.id.about_description);
        extraView = findViewById(R.id.about_adv_layout);
        privacyView = findViewById(R.id.about_privacy_badge);

        for (int i = 0; i < primaryButtonIds.length; ++i)
            primaryButtons[i] = findViewById(primaryButtonIds[i]);
        for (int i = 0; i < secondaryButtonIds.length; ++i)
            secondaryButtons[i] = findViewById(secondaryButtonIds[i]);
        primaryDividers[0] = findViewById(primaryDividerIds[0]);
        for (int i = 0; i < secondaryDividerIds.length; ++i)
            secondaryDividers[i] = findViewById(secondaryDividerIds[i]);
        for (int i = 0; i < primaryIconIds.length; ++i)
            primaryIcons[i] = findViewById(primaryIconIds[i]);
        for (int i = 0; i < secondaryIconIds.length; ++i)
            secondaryIcons[i] = findViewById(secondaryIconIds[i]);

        // Setup fonts and texts.
        final Context context = getContext();
        final Resources resources = context.getResources();
        versionView.setText(String.format(
            resources.getString(R.string.f_about_version),
            resources.getString(R.string.f_version)));
        final FontCache fonts = FontCache.getInstance(context);
        final Typeface typeface = fonts.regularTypeface;
        nameView.setTypeface(typeface);
        versionView.setTypeface(typeface);
        descriptionView.setTypeface(typeface);
        privacyView.setTypeface(fonts.boldTypeface);
        privacyView.setPaintFlags(privacyView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        for (AppCompatButton button : primaryButtons)
            button.setTypeface(typeface);
        for (AppCompatButton button : secondaryButtons)
            button.setTypeface(typeface);

        // Setup extra section.
        final View extra = extraView;
        final FontCache extraFonts = FontCache.getInstance(extra.getContext());
        final Typeface extraTypeface = extraFonts.regularTypeface;
        // Loop bounds are fixed counts, so the AboutIconIds arrays need at least 4, 4 and 5
        // entries.
        for (int i = 0; i < 4; ++i)
            ((TextView) extra.findViewById(AboutIconIds.boldTextIds[i])).setTypeface(extraFonts.boldTypeface);
        for (int i = 0; i < 4; ++i)
            ((TextView) extra.findViewById(AboutIconIds.regularTextIds[i])).setTypeface(extraTypeface);
        for (int i = 0; i < 5; ++i) {
            final TextView linkView = extra.findViewById(AboutIconIds.linkTextIds[i]);
            linkView.setTypeface(extraTypeface);
            linkView.setLinksClickable(true);
            linkView.setMovementMethod(linkMovementMethod);
        }
        final AppCompatButton firstExtraButton = extra.findViewById(R.id.adv_delete_data_button);
        firstExtraButton.setTypeface(extraTypeface);
        firstExtraButton.setOnClickListener(new AboutClickListener(this, 2));
        final AppCompatButton secondExtraButton = extra.findViewById(R.id.adv_other_request_button);
        secondExtraButton.setTypeface(extraTypeface);
        secondExtraButton.setOnClickListener(new AboutClickListener(this, 3));
        final AppCompatButton thirdExtraButton = extra.findViewById(R.id.adv_consent_button);
        thirdExtraButton.setTypeface(extraTypeface);
        thirdExtraButton.setOnClickListener(new AboutClickListener(this, 4));
        // The checked state is set before the listener is attached, so restoring the stored
        // setting does not trigger switchListener.
        final SwitchCompat settingSwitch = extra.findViewById(R.id.adv_pers_ads_switch);
        settingSwitch.setChecked(GameSettings.getInstance(getContext()).persAds);
        settingSwitch.setOnCheckedChangeListener(switchListener);
        // GONE, unlike INVISIBLE, removes these views from the extra section's layout.
        if (!hasExtraSection) {
            for (int i = 0; i < 4; ++i)
                extra.findViewById(AboutIconIds.optionalViewIds[i]).setVisibility(View.GONE);
        }

        // Setup click listeners.
        backButton.setOnClickListener(new AboutClickListener(this, 0));
        privacyView.setOnClickListener(new AboutClickListener(this, 1));
        for (AppCompatButton button : primaryButtons)
            button.setOnClickListener(this);
        for (AppCompatButton button : secondaryButtons)
            button.setOnClickListener(this);

        // Setup the logo.
        logoView.setImageDrawable(ResourcesCompat.getDrawableForDensity(
            getResources(),
            R.drawable.app_icon_430dp,
            640,
            null));
    }

    // Callbacks registered with the back press dispatcher.
    final public AboutBackCallback panelBackCallback = new AboutBackCallback(this, 0);
    /**
     * These exist before AboutPageV2.onCreate registers them with the back dispatcher, since field
     * initializers run while setContentView constructs this view.
     */
    final public AboutBackCallback overlayBackCallback = new AboutBackCallback(this, 1);

    // Listener of the switch in the extra section.
    final public AboutCheckedListener switchListener = new AboutCheckedListener(0, this);

    /**
     * Show an interstitial ad, if available.
     * @return True if an ad was shown, false otherwise.
     */
    public final boolean showAd() {
        // Check if an ad can be shown.
        final PromptScheduler popup = PromptScheduler.instance;
        final InterstitialAd ad;
        // With no popup or no ready ad, nothing is shown and false is returned.
        if (popup != null) {
            ad = popup.loader.getReady();
        } else {
            ad = null;
        }
        if (ad == null)
            return false;

        // Start the ad.
        final PromptScheduler current = PromptScheduler.instance;
        // Pushes nextTime 300 past ThemeUtils.currentTimeSeconds(). The instance is read again,
        // and the ad is still shown if it is null at this point.
        if (current != null)
            current.nextTime = ThemeUtils.currentTimeSeconds() + 300L;
        // getParent() must be a ConstraintLayout, otherwise this cast throws ClassCastException.
        PromptOverlay.show(
            getContext(),
            overlayBackCallback,
            (ConstraintLayout) getParent(),
            3,
            ad);
        return true;
    }

    // Listener to handle button clicks.
    @Override
    public final void onClick(final View view) {
        final int id = view.getId();

        if (id == R.id.about_googleplay_button) {
            AppLinks.openUrl(getContext(), "https://play.google.com/store/apps/dev?id=DEVELOPER_ID");
        } else if (id == R.id.about_website_button) {
            AppLinks.openUrl(getContext(), "https://wordgames.example");
        } else if (id == R.id.about_privacy_policy_button) {
            AppLinks.openUrl(getContext(), "https://wordgames.example/privacy_policy?hl=fr");
        } else if (id == R.id.about_permissions_button) {
            // bindViews ensures extraView is set even if this click arrives before the first
            // measure. The view is made visible before its animation starts.
            bindViews();
            extraView.setVisibility(View.VISIBLE);
            panelBackCallback.setEnabled(true);
        } else if (id == R.id.about_open_source_licence_button) {
            AppLinks.openUrl(getContext(), "https://wordgames.example/license_compliance?hl=fr");
        }
    }

    // Layout all the elements.
    @Override
    public final void onLayout(
        final boolean changed,
        final int left,
        final int top,
        final int right,
        final int bottom) {
        // Get all views.
        bindViews();

        // Coordinates are relative to this view, so the header starts at 0 and uses its measured
        // width rather than left.
        int headerTop = 0;
        final int headerWidth = right - left;
        final int previousHeaderWidth = header.getMeasuredWidth();
        final int headerHeight = header.getMeasuredHeight();
        header.layout(0, 0, previousHeaderWidth, headerHeight);
        {
            // Layout the back button centered.
            final int width = backButton.getMeasuredWidth();
            final int height = backButton.getMeasuredHeight();
            // The back button sits 16 dp from the left edge, centered in the header height. At
            // density 2.75 the inset is 44 px.
            final int maxGap = (int) (16.0f * displayMetrics.density);
            final int centerTop = headerTop + ((headerHeight - height) / 2);
            backButton.layout(maxGap, centerTop, maxGap + width, centerTop + height);
        }
        {
            // Layout the logo centered.
            final int width = headerLogo.getMeasuredWidth();
            final int height = headerLogo.getMeasuredHeight();
            final int centerLeft = (previousHeaderWidth - width) / 2;
            final int centerTop = headerTop + ((headerHeight - height) / 2);
            headerLogo.layout(centerLeft, centerTop, centerLeft + width, centerTop + height);
        }

        // Keep display centered horizontally.
        final int centerLeft = (headerWidth - contentWidth) / 2;
        {
            // Layout extra section.
            final int previousWidth = extraView.getMeasuredWidth();
            final int previousHeight = extraView.getMeasuredHeight();
            // This has the same value as centerLeft, so the extra section lies directly under the
            // header, aligned with the card column.
            final int halfContentWidth = (headerWidth - contentWidth) / 2;
            final int extraLeft = halfContentWidth;
            extraView.layout(
                extraLeft,
                headerTop + headerHeight,
                extraLeft + previousWidth,
                headerTop + headerHeight + previousHeight);
        }

        // Layout the main card.
        headerTop += headerHeight;
        // The card starts 24 dp below the header, in the same area the extra section covers when
        // visible.
        headerTop += (int) (24 * displayMetrics.density);

        final int iconLeft = centerLeft + gap + sidePadding;
        final int previousWidth = logoView.getMeasuredWidth();
        final int previousHeight = logoView.getMeasuredHeight();
        cardView.layout(
            centerLeft + sidePadding,
            headerTop,
            centerLeft + sidePadding + cardView.getMeasuredWidth(),
            headerTop + cardView.getMeasuredHeight());
        logoView.layout(
            iconLeft,
            headerTop + gap,
            iconLeft + previousWidth,
            headerTop + gap + previousHeight);
        // Texts are right-aligned to the card's inner edge and stacked name, version, description,
        // each top at the previous bottom.
        final int textRight = centerLeft + contentWidth - gap - sidePadding;
        nameView.layout(
            textRight - nameView.getMeasuredWidth(),
            headerTop + gap,
            textRight,
            headerTop + gap + nameView.getMeasuredHeight());
        versionView.layout(
            textRight - versionView.getMeasuredWidth(),
            headerTop + gap + nameView.getMeasuredHeight(),
            textRight,
            headerTop + gap + nameView.getMeasuredHeight() + versionView.getMeasuredHeight());
        descriptionView.layout(
            textRight - descriptionView.getMeasuredWidth(),
            headerTop + gap + nameView.getMeasuredHeight() + versionView.getMeasuredHeight(),
            textRight,
            headerTop + gap + nameView.getMeasuredHeight()
                + versionView.getMeasuredHeight() + descriptionView.getMeasuredHeight());

        // Layout the store sections.
        headerTop = cardView.getBottom() + (int) (16 * displayMetrics.density);

        {
            // Layout the main icons.
            headerTop = layoutButtonColumn(
                primaryButtons,
                primaryDividers,
                primaryIcons,
                primaryGroup,
                headerWidth,
                headerTop);

            // There are 16 dp between the two columns, and both are centered on the full width.
            // cardView.getBottom() above is valid because the card was laid out earlier in this
            // pass.
            headerTop += (int) (16 * displayMetrics.density);

            // Layout the advanced icons.
            headerTop = layoutButtonColumn(
                secondaryButtons,
                secondaryDividers,
                secondaryIcons,
                secondaryGroup,
                headerWidth,
                headerTop);
        }

        // Layout the privacy badge.
        headerTop = bottom - top - (int) (20 * displayMetrics.density) - privacyView.getMeasuredHeight();
        // The badge is anchored 20 dp above bottom, independent of the columns above, and centered
        // horizontally.
        final int privacyLeft = (headerWidth - privacyView.getMeasuredWidth()) / 2;
        privacyView.layout(
            privacyLeft,
            headerTop,
            privacyLeft + privacyView.getMeasuredWidth(),
            headerTop + privacyView.getMeasuredHeight());
    }

    // Measure the size of the activity.
    @Override
    public final void onMeasure(
        final int widthMeasureSpec,
        final int heightMeasureSpec) {
        // Get all views.
        bindViews();

        // Cache the view size.
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);

        // Check if the size changed.
        if (lastWidth != width || lastHeight != height) {
            // Children are measured again only when the size changes; otherwise they keep their
            // previous measurements.
            lastWidth = width;
            lastHeight = height;

            // Compute the new form factor metrics.
            displayMetrics.computeLayout(getContext(), width, height);

            final float density = displayMetrics.density;

            // Always keep some padding on the sides.
            sidePadding = gap = (int) (16 * density);

            // Compute the content width from the available size.
            contentWidth = (int) (width * 0.8f);
            // contentWidth is 80% of width, raised to 700 dp, then capped at width. At 1080 px
            // wide and density 2.75 this gives 864, then 1925, then 1080, so phones use the full
            // width. A 2560x1600 landscape screen at density 2 gives 2048, and since 1600 > 1180
            // the height 1600 replaces it.
            contentWidth = Math.max(contentWidth, (int) (700 * density));
            contentWidth = Math.min(width, contentWidth);
            if (
                    width > height &&
                    height > 590 * density) {
                // On a large landscape screen, the height is used as content width.
                contentWidth = height;
            }

            // Back button size.
            int measureSpec = MeasureSpec.makeMeasureSpec(
                (int) (32 * displayMetrics.density), MeasureSpec.EXACTLY);
            backButton.measure(measureSpec, measureSpec);
            int maxLogoHeight = (int) getResources().getDimension(R.dimen.about_logo_size);

            // Header size.
            headerLogo.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(maxLogoHeight, MeasureSpec.EXACTLY));
            header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int) (60 * displayMetrics.density), MeasureSpec.EXACTLY));

            // Main card size.
            int pictureSize = (int) (75.0f * density);
            // The picture is 75 dp, or 92 dp when contentWidth exceeds 599 dp.
            if (contentWidth > 599 * density) {
                pictureSize = (int) (92.0f * density);
            }
            // This is the width left for texts after padding and gap on both sides and the
            // picture. At density 2.75: 1080 - 2*(44+44) - 206 = 698.
            int availableTextWidth = contentWidth - ((sidePadding + gap) * 2) - pictureSize;
            nameView.measure(
                MeasureSpec.makeMeasureSpec(availableTextWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.AT_MOST));
            versionView.measure(
                MeasureSpec.makeMeasureSpec(availableTextWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.AT_MOST));
            descriptionView.measure(
                MeasureSpec.makeMeasureSpec(availableTextWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.AT_MOST));
            logoView.measure(
                MeasureSpec.makeMeasureSpec(pictureSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(pictureSize, MeasureSpec.EXACTLY));
            // Card height is both gaps plus the taller of the picture and the three stacked texts,
            // which is why the texts are measured first.
            cardView.measure(
                MeasureSpec.makeMeasureSpec(contentWidth - (sidePadding * 2), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(
                    (gap * 2) + Math.max(
                        pictureSize,
                        nameView.getMeasuredHeight() +
                        versionView.getMeasuredHeight() +
                        descriptionView.getMeasuredHeight()),
                MeasureSpec.EXACTLY));

            // Store sections size.
            int groupWidth = contentWidth - (sidePadding * 2);
            // Buttons are inset by one gap on each side of the group, and dividers by half a gap
            // on each side once centered.
            int buttonWidth = contentWidth - ((sidePadding + gap) * 2);
            int buttonHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
            int dividerWidth = contentWidth - (sidePadding * 2) - gap;
            // Divider thickness is the density truncated to whole pixels, never below 1 px.
            int dividerHeight = MeasureSpec.makeMeasureSpec(Math.max(1, (int) displayMetrics.density), MeasureSpec.EXACTLY);
            // From here on these variables hold measure specs, not pixel sizes.
            buttonWidth = MeasureSpec.makeMeasureSpec(buttonWidth, MeasureSpec.EXACTLY);
            dividerWidth = MeasureSpec.makeMeasureSpec(dividerWidth, MeasureSpec.EXACTLY);
            groupWidth = MeasureSpec.makeMeasureSpec(groupWidth, MeasureSpec.EXACTLY);
            measureButtonColumn(
                primaryButtons,
                buttonWidth,
                buttonHeight,
                primaryDividers,
                dividerWidth,
                dividerHeight,
                primaryGroup,
                groupWidth);
            measureButtonColumn(
                secondaryButtons,
                buttonWidth,
                buttonHeight,
                secondaryDividers,
                dividerWidth,
                dividerHeight,
                secondaryGroup,
                groupWidth);
            for (View icon : primaryIcons) {
                // Icons are 38 dp tall with a 43:128 width-to-height ratio, truncated. At density
                // 2.75 that gives 104 x 35 px.
                final int newIconWidth = MeasureSpec.makeMeasureSpec(
                    (int) (displayMetrics.density * 38.0f * 43.0f / 128.0f),
                    MeasureSpec.EXACTLY);
                final int newIconHeight = MeasureSpec.makeMeasureSpec(
                    (int) (38 * displayMetrics.density),
                    MeasureSpec.EXACTLY);
                icon.measure(newIconWidth, newIconHeight);
            }
            for (View icon : secondaryIcons) {
                final int newIconWidth = MeasureSpec.makeMeasureSpec(
                    (int) (displayMetrics.density * 38.0f * 43.0f / 128.0f),
                    MeasureSpec.EXACTLY);
                final int newIconHeight = MeasureSpec.makeMeasureSpec(
                    (int) (38 * displayMetrics.density),
                    MeasureSpec.EXACTLY);
                icon.measure(newIconWidth, newIconHeight);
            }

            // Extra section.
            final int extraHeight = height - header.getMeasuredHeight();
            // The extra section fills everything below the header, so the header must be measured
            // first.
            extraView.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(extraHeight, MeasureSpec.EXACTLY));

            // Privacy badge size.
            privacyView.measure(
                MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        }

        // Whichever branch ran, lastWidth and lastHeight equal this spec's sizes here.
        setMeasuredDimension(lastWidth, lastHeight);
    }
}
