package com.solmevel.mots_fleches.tablet;

import com.solmevel.mots_fleches.send_progress.ProgressPage;

/**
 * The send-progress page as opened on a tablet; same page and layout.
 */
public class ProgressPageTablet extends ProgressPage
{
}
