/*
 * Two timer tasks that run on the page's handler and share state through ProgressPage fields.
 * Action 0 animates a marker across the six-cell progress row until fetchedCode arrives, then
 * shows the six-character code or an "ERR" status. Any other action polls resultCode and
 * resultMessage every 300 ms while awaitingResult is set, then switches the result dialog to the
 * matching view. Each task re-posts itself only while it must keep waiting.
 */
package app.sendprogress;

import com.solmevel.mots_fleches.send_progress.DigitRowView;
import com.solmevel.mots_fleches.send_progress.ProgressPage;

import java.util.Arrays;

public final class ProgressTickRunnable implements Runnable {
    public final int action;
    public final ProgressPage page;

    public ProgressTickRunnable(ProgressPage progressPage, int action) {
        this.action = action;
        this.page = progressPage;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ProgressPage progressPage = this.page;
        switch (this.action) {
            case 0:
                DigitRowView digitRowView = progressPage.progressRow;
                if (digitRowView != null) {
                    int i = progressPage.frame;
                    // A code is shown only once frame has passed 2. If fetchedCode arrives while
                    // frame is 0, the marker still steps to cells 0, 1 and 2, and the code appears
                    // on the tick that reads frame 3.
                    if (i <= 2 || progressPage.fetchedCode == null) {
                        if (progressPage.animating) {
                            Arrays.fill(digitRowView.cells, (Object) null);
                            // frame cycles through 0–5, so the row must have at least six cells.
                            digitRowView.cells[i] = "▶";
                            progressPage.progressRow.invalidate();
                            // The frame wraps around, so after 5 it returns to 0. Clearing
                            // animating stops the loop, because no new tick is posted then.
                            progressPage.frame = (progressPage.frame + 1) % 6;
                            progressPage.handler.postDelayed(progressPage.tickRunner, 300L);
                            return;
                        }
                        return;
                    }
                    // On "ERR", finished stays false, so the fetch button in
                    // ProgressPageClickListener accepts a retry.
                    if (progressPage.fetchedCode.equals("ERR")) {
                        Arrays.fill(progressPage.progressRow.cells, (Object) null);
                        progressPage.setStatus("ERR");
                    } else {
                        progressPage.finished = true;
                        DigitRowView digitRowView2 = progressPage.progressRow;
                        // Any value other than "ERR" must be at least six characters long, or
                        // substring throws. Only the first six characters are shown.
                        String digit1 = progressPage.fetchedCode.substring(0, 1);
                        String digit2 = progressPage.fetchedCode.substring(1, 2);
                        String digit3 = progressPage.fetchedCode.substring(2, 3);
                        String digit4 = progressPage.fetchedCode.substring(3, 4);
                        String digit5 = progressPage.fetchedCode.substring(4, 5);
                        String digit6 = progressPage.fetchedCode.substring(5, 6);
                        String[] cells = digitRowView2.cells;
                        cells[0] = digit1;
                        cells[1] = digit2;
                        cells[2] = digit3;
                        cells[3] = digit4;
                        cells[4] = digit5;
                        cells[5] = digit6;
                    }
                    progressPage.progressRow.invalidate();
                    // Clearing animating and fetchedCode here, without re-posting, ends the tick
                    // loop.
                    progressPage.fetchedCode = null;
                    progressPage.animating = false;
                    return;
                }
                return;
            default:
                SendResultDialog sendResultDialog = progressPage.resultDialog;
                // Polling stops for good when there is no dialog or nothing is awaited.
                if (sendResultDialog == null || !progressPage.awaitingResult) {
                    return;
                }
                // Any non-null result ends polling. "NO" opens the confirm view (6), "CODE" opens
                // the code message (2), and anything else, including a message with a null code,
                // shows the connection message (1).
                if (progressPage.resultCode != null || progressPage.resultMessage != null) {
                    if ("NO".equals(progressPage.resultCode)) {
                        progressPage.resultDialog.showError(6);
                        return;
                    } else if ("CODE".equals(progressPage.resultCode)) {
                        progressPage.resultDialog.showError(2);
                        return;
                    } else {
                        progressPage.resultDialog.showError(1);
                        return;
                    }
                }
                progressPage.handler.postDelayed(progressPage.resultPoller, 300L);
                return;
        }
    }
}
