package com.solmevel.mots_fleches.tablet;

import com.solmevel.mots_fleches.OtherAppsPage;

/**
 * The other-apps page as StartPage opens it on tablets (free rotation).
 */
public class OtherAppsPageTablet extends OtherAppsPage
{
}
