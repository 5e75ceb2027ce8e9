package dialog;

import android.view.View;

import app.alvolia.CellListAdapter;
import app.alvolia.CellViewHolder;
import app.alvolia.GridConstants;
import app.alvolia.StartLevelAdapter;
import app.alvolia.StartLevelViewHolder;
import app.gamestate.CellMaskState;
import app.ui.dialogs.AlvoliaSolvedDialog;

import com.solmevel.mots_fleches.StartPage;

/**
 * Click listeners, told apart by tag. Tag 2: a row of the game page's question list (target: its
 * CellListAdapter) selects that word and goes back to the grid. Tag 3: a level card of the start grid (target: its
 * StartLevelAdapter); a solved level asks first whether to replay it.
 */
public final class SuggestionClickListener implements View.OnClickListener
{
    public final int tag;
    public final Object target;

    public SuggestionClickListener(int tag, Object target)
    {
        this.tag = tag;
        this.target = target;
    }

    @Override
    public void onClick(View view)
    {
        switch (tag)
        {
        case 2:
            CellListAdapter list = (CellListAdapter) target;
            int word = ((CellViewHolder) view.getTag()).getBindingAdapterPosition();
            if (word < 0)
                return;
            list.state.selectWord(word, false);
            list.state.hideQuestionList();
            break;
        case 3:
            StartLevelAdapter adapter = (StartLevelAdapter) target;
            int position = ((StartLevelViewHolder) view.getTag()).getBindingAdapterPosition();
            // Filler cards past the last level do nothing.
            if (position < 0 || position >= adapter.unlockedCount)
                return;

            StartPage page = (StartPage) adapter.activity;
            CellMaskState state = ((CellMaskState[]) adapter.drawData.cellState.cells)[position];
            if (state != null && state.fillPart > GridConstants.gridRects.length)
            {
                AlvoliaSolvedDialog dialog = new AlvoliaSolvedDialog();
                dialog.gridId = position;
                dialog.show(page.getSupportFragmentManager(), "AlvoliaSolved");
            }
            else
                page.openLevel(position);
            break;
        }
    }
}
