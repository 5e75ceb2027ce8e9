/*
 * Supplies a view pager with two pages. Position 0 gets a new level grid fed with the shared
 * progress cache and level count, and any other position gets a new stats page. The last fragment
 * created for each page is kept in a public field.
 */
package alvolia;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.gamestate.CellStateCache;
import app.ui2.GridFragment;
import app.ui2.StatsFragment;

/**
 * The start page's two tabs: the level grid and the stats.
 */
public final class AlvoliaPagerAdapter extends FragmentPagerAdapter
{
    public final CellStateCache gameProgress;
    /**
     * The number of levels.
     */
    public final int levelCount;
    /**
     * Set by getItem each time the grid page is created, and null until then; the same holds for
     * statsFragment.
     */
    public GridFragment gridFragment = null;
    public StatsFragment statsFragment = null;

    public AlvoliaPagerAdapter(FragmentManager manager, CellStateCache gameProgress, int levelCount)
    {
        // With this behaviour only the page on screen reaches the resumed state, and the other
        // page stops at started.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.gameProgress = gameProgress;
        this.levelCount = levelCount;
    }

    @Override
    public int getCount()
    {
        return 2;
    }

    @Override
    public Fragment getItem(int position)
    {
        // Any position other than 0 yields the stats page, so getCount's two positions map to grid
        // (0) and stats (1).
        if (position != 0)
        {
            statsFragment = new StatsFragment();
            return statsFragment;
        }

        GridFragment grid = new GridFragment();
        grid.gameProgress = gameProgress;
        // The grid gets the full level count as its unlocked count.
        grid.unlockedCount = levelCount;
        gridFragment = grid;
        return grid;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return position == 0 ? "Grilles" : "Statistiques";
    }
}
