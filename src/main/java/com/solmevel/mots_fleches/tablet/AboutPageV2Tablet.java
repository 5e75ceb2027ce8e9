package com.solmevel.mots_fleches.tablet;

import com.solmevel.mots_fleches.about_settings.AboutPageV2;

/**
 * The About page as StartPage opens it on tablets (free rotation); the page lays itself out for
 * any size.
 */
public class AboutPageV2Tablet extends AboutPageV2
{
}
