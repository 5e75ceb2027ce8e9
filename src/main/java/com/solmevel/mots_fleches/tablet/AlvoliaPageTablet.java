package com.solmevel.mots_fleches.tablet;

import com.solmevel.mots_fleches.AlvoliaPage;

/**
 * The game page as opened on tablets; it differs only by its manifest entry (free rotation).
 */
public class AlvoliaPageTablet extends AlvoliaPage
{
}
