/*
 * Holds fixed resource id arrays for the about page's advertising section: four title views, four
 * body text views and five link views. optionalViewIds picks out one title, one text, the consent
 * button and one link. The class is abstract and only carries these constants.
 */
package app.about;

import com.solmevel.mots_fleches.R;


public abstract class AboutIconIds {
    public final static int[] boldTextIds = {R.id.adv_title_1,
                                                R.id.adv_title_2,
                                                R.id.adv_title_3,
                                                R.id.adv_title_4};
    public final static int[] regularTextIds = {R.id.adv_text_1,
                                                  R.id.adv_text_2,
                                                  R.id.adv_text_3,
                                                  R.id.adv_text_4};
    public final static int[] linkTextIds = {R.id.adv_link_1,
                                                 R.id.adv_link_2,
                                                 R.id.adv_link_3,
                                                 R.id.adv_link_4,
                                                 R.id.adv_link_5};
    /**
     * Apart from the consent button, every id here also appears in one of the arrays above, so a
     * view can sit in two lists.
     */
    public final static int[] optionalViewIds = {R.id.adv_title_4,
                                                    R.id.adv_text_3,
                                                    R.id.adv_consent_button,
                                                    R.id.adv_link_4};
}
