package links;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The app's outside links: store page, share, contact mail, web pages; also the page restart
 * and the ad pause/resume hook the pages call.
 */
public final class AppLinks
{
    /** Time (seconds) of the last start-page prompt check; StartPage reads and writes it. */
    public static long lastAdTime = 0L;

    public static void openStore(Context context, String packageName)
    {
        openUrl(context, "market://details?id=" + packageName);
    }

    public static void shareApp(Activity activity)
    {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Mots Fléchés");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, null));
    }

    public static void contactUs(Context context)
    {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:contact@wordgames.example"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Mots Fléchés");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The privacy policy page (the About page's privacy badge). */
    public static void openPrivacyPolicy(Context context)
    {
        openUrl(context, "https://wordgames.example/privacy_policy?hl=fr");
    }

    public static void openUrl(Context context, String url)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Restarts the page, for a display change that needs another layout. */
    public static void recreateIfNeeded(Activity activity)
    {
        activity.recreate();
    }

    /** Ad pause/resume hook of the pages; no ad is kept to refresh. */
    public static void refresh()
    {
    }
}
