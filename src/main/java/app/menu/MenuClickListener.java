package app.menu;

import android.view.View;

import com.solmevel.mots_fleches.StartPage;

/**
 * Maps a fixed index to one StartPage action, in the order StartPage numbers its drawer buttons.
 * Index 7, and any index outside 0 to 8, opens the autorotate dialog.
 */
public final class MenuClickListener implements View.OnClickListener {
    public final int index;
    public final StartPage page;

    public MenuClickListener(StartPage page, int index) {
        this.index = index;
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        // The index numbers are a contract with the code that creates these listeners. Renumbering
        // changes which action fires.
        switch (index) {
            case 2:
                page.OnRateMe(view);
                break;
            case 5:
                page.OnContactUs(view);
                break;
            case 3:
                page.OnShareApp(view);
                break;
            case 1:
                page.OnOpenOtherApps(view);
                break;
            case 8:
                page.OnToggleDarkTheme(view);
                break;
            case 4:
                page.OnClearProgress(view);
                break;
            case 6:
                page.OnSendProgress(view);
                break;
            case 0:
                page.OnOpenAboutGame(view);
                break;
            default:
                page.OnOpenAutorotateDialog(view);
                break;
        }
    }
}
