package com.solmevel.mots_fleches.send_progress;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solmevel.mots_fleches.GlobalApp;
import com.solmevel.mots_fleches.R;

import app.alvolia.FontCache;
import app.gamestate.GameSettings;
import app.sendprogress.LeadingTextSpan;
import app.sendprogress.ProgressPageClickListener;
import app.sendprogress.ProgressTickRunnable;
import app.sendprogress.SendErrorDialog;
import app.sendprogress.SendResultDialog;
import appstate.AppState;
import appstate.PuzzleLoadListener;
import callback.ConfirmListener;
import dialog.BaseActivity;
import dialog.DispatchTask;
import theme.ThemeUtils;

/**
 * The send-progress page: uploads this install's progress for a six-digit code, or restores the
 * progress of another install from its code. Extra MODE "RECEIVE" opens the code keypad, anything
 * else the upload. Its views are bound once the start-up load has finished.
 */
public class ProgressPage extends BaseActivity implements PuzzleLoadListener, ConfirmListener
{
    public GameSettings settings;
    public AppState appState;
    /**
     * The progress received for a code: the upload packet without its five key bytes.
     */
    public volatile byte[] data;
    /**
     * The upload's answer: the six-digit code, or "ERR".
     */
    public volatile String fetchedCode;
    /**
     * The code download's answer: resultCode "NO" (data set) or "CODE" (unknown code); any other
     * failure sets resultMessage instead.
     */
    public volatile String resultCode;
    public volatile String resultMessage;
    public boolean awaitingResult;
    public boolean animating;
    public boolean finished;
    public int frame;
    public final String[] digits = new String[6];
    public DigitInputView keypad;
    public DigitRowView inputRow;
    public DigitRowView progressRow;
    public SendResultDialog resultDialog;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable tickRunner = new ProgressTickRunnable(this, 0);
    public final Runnable resultPoller = new ProgressTickRunnable(this, 1);
    private boolean receiving;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        ThemeUtils.loadThemeMode(this);
        super.onCreate(savedInstanceState);
        settings = GameSettings.getInstance(this);
        appState = ((GlobalApp) getApplication()).appState;
        receiving = "RECEIVE".equals(getIntent().getStringExtra("MODE"));
        setContentView(R.layout.activity_send_progress);
        appState.attach(this);
    }

    @Override
    public void onPuzzleLoaded(AppState state)
    {
        FontCache fonts = FontCache.getInstance(this);
        TextView title = findViewById(R.id.progress_title);
        title.setTypeface(fonts.boldTypeface);
        title.setText(receiving ? R.string.progress_receive_title : R.string.progress_send_title);
        TextView steps = findViewById(R.id.progress_steps);
        steps.setTypeface(fonts.regularTypeface);
        showSteps(steps, getResources().getStringArray(receiving ? R.array.progress_receive_steps : R.array.progress_send_steps));
        findViewById(R.id.progress_back_button).setOnClickListener(new ProgressPageClickListener(this, 0));
        findViewById(receiving ? R.id.progress_send_panel : R.id.progress_receive_panel).setVisibility(View.GONE);
        if (receiving)
        {
            inputRow = findViewById(R.id.progress_input_row);
            keypad = findViewById(R.id.progress_keypad);
            keypad.page = this;
        }
        else
        {
            progressRow = findViewById(R.id.progress_code_row);
            Button sendButton = findViewById(R.id.progress_send_button);
            sendButton.setTypeface(fonts.boldTypeface);
            sendButton.setOnClickListener(new ProgressPageClickListener(this, 1));
        }
    }

    /**
     * One paragraph per step, its number drawn in the margin.
     */
    private static void showSteps(TextView view, String[] steps)
    {
        SpannableStringBuilder text = new SpannableStringBuilder();
        int margin = Math.round(view.getTextSize() * 1.5f);
        for (int i = 0; i < steps.length; i++)
        {
            int start = text.length();
            text.append(steps[i]).append(i + 1 < steps.length ? "\n" : "");
            text.setSpan(new LeadingTextSpan((i + 1) + ".", margin), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(text);
    }

    /**
     * Shows the receive dialog with content type (SendResultDialog.showError), creating it first
     * when none is open.
     */
    public final void setState(int type)
    {
        if (resultDialog != null)
        {
            resultDialog.showError(type);
            return;
        }
        SendResultDialog dialog = new SendResultDialog();
        dialog.errorType = type;
        dialog.confirmListener = this;
        dialog.dismissCallback = () -> {
            awaitingResult = false;
            resultDialog = null;
        };
        resultDialog = dialog;
        dialog.show(getSupportFragmentManager(), "ReceiveError");
    }

    /**
     * Shows the upload's error dialog: "CONN", "FREQ", or anything else for the generic error.
     */
    public final void setStatus(String code)
    {
        SendErrorDialog dialog = new SendErrorDialog();
        dialog.errorCode = code;
        dialog.show(getSupportFragmentManager(), "SendError");
    }

    /**
     * The user confirmed the received progress: restore it off the UI thread (with the
     * statistics when withStats); DispatchTask then shows the end of the restore.
     */
    @Override
    public final void onConfirm(boolean withStats)
    {
        resultDialog.showError(5);
        appState.database.queryExecutor.execute(new DispatchTask(this, 12, Boolean.valueOf(withStats)));
    }

    public void OnGoBack(View view)
    {
        finish();
    }
}
