/*
 * Turns keypad touches into edits of a six-slot code on the progress page, then sends the finished
 * code to the progress server as a binary POST. Touch points are hit-tested against the view's
 * keyBounds grid and mapped to keyLabels, where "D" deletes the last digit and any other label
 * appends one. Each edit is copied into the page's inputRow and redrawn. When the sixth digit
 * lands, the row is cleared, the rate limiter and network are checked, and the page state and
 * result poller are started before the request is enqueued.
 */
package app.sendprogress;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.solmevel.mots_fleches.send_progress.DigitInputView;
import com.solmevel.mots_fleches.send_progress.ProgressPage;

import connectivity.NetworkChecker;
import dialog.ResponseCallback;
import network.HttpClientHolder;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class DigitInputTouchListener implements View.OnTouchListener {
    public final DigitInputView digitInput;

    public DigitInputTouchListener(DigitInputView digitInputView) {
        this.digitInput = digitInputView;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        DigitInputView digitInputView = this.digitInput;
        int[][] keyCodes = DigitInputView.keyCodes;
        digitInputView.getClass();
        // Only ACTION_DOWN is handled. Every other action falls through to the final return true,
        // so the view consumes the whole gesture.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            for (int row = 0; row < DigitInputView.ROWS; row++) {
                for (int col = 0; col < DigitInputView.COLS; col++) {
                    RectF rect = digitInputView.keyBounds[row][col];
                    // Keys with null bounds are skipped. The first rectangle containing the point
                    // handles the touch, and the method returns at once.
                    if (rect != null && rect.contains(x, y)) {
                        String keyCode = DigitInputView.keyLabels[row][col];
                        // An empty label marks a blank key. It edits nothing but still fires
                        // performClick and consumes the touch below.
                        if (digitInputView.page != null && !keyCode.isEmpty()) {
                            ProgressPage progressPage = digitInputView.page;
                            if (progressPage.keypad != null && progressPage.inputRow != null) {
                                int count = 0;
                                String[] digits;
                                // Counts the filled slots from the left and stops at the first
                                // null or after six. For example, ["4","7",null,null,null,null]
                                // gives count 2, so the next digit goes into slot 2.
                                while (true) {
                                    digits = progressPage.digits;
                                    if (count >= 6 || digits[count] == null) {
                                        break;
                                    }
                                    count++;
                                }
                                if ("D".equals(keyCode)) {
                                    if (count > 0) {
                                        // Clears the last filled slot. On an empty row (count 0)
                                        // "D" does nothing. The whole array is copied into
                                        // inputRow.cells so the view draws the same six slots that
                                        // the page holds.
                                        digits[count - 1] = null;
                                        System.arraycopy(digits, 0, progressPage.inputRow.cells, 0, 6);
                                        progressPage.inputRow.invalidate();
                                    }
                                } else if (count < 6) {
                                    digits[count] = keyCode;
                                    System.arraycopy(digits, 0, progressPage.inputRow.cells, 0, 6);
                                    progressPage.inputRow.invalidate();
                                    // count was 5 before this key, so the key just filled the
                                    // sixth and last slot.
                                    if (count == 5) {
                                        boolean allFilled = true;
                                        for (String digit : digits) {
                                            if (digit == null) {
                                                allFilled = false;
                                            }
                                        }
                                        // All six digits entered: clear the row and send the code
                                        if (allFilled) {
                                            int length = digits.length;
                                            // The snapshot is taken before both arrays are
                                            // cleared, so the row looks empty while the copy is
                                            // still sent. In the rate-limited and offline
                                            // branches, the typed code is simply dropped.
                                            String[] code = new String[length];
                                            System.arraycopy(digits, 0, code, 0, digits.length);
                                            Arrays.fill(digits, (Object) null);
                                            Arrays.fill(progressPage.inputRow.cells, (Object) null);
                                            progressPage.inputRow.invalidate();
                                            if (RequestRateLimiter.isLimited()) {
                                                progressPage.setState(8);
                                            } else if (!NetworkChecker.getInstance(progressPage).isConnected()) {
                                                progressPage.setState(1);
                                            } else {
                                                // Clearing both result fields and setting
                                                // awaitingResult lets the result poller in
                                                // ProgressTickRunnable wait for a new response. Its
                                                // first check runs after 1000 ms, and later checks
                                                // run every 300 ms.
                                                progressPage.resultCode = null;
                                                progressPage.resultMessage = null;
                                                progressPage.awaitingResult = true;
                                                progressPage.setState(4);
                                                progressPage.handler.postDelayed(progressPage.resultPoller, 1000L);
                                                // The payload is the five prefix bytes from
                                                // PacketCodec, a count byte of 6, then one byte per
                                                // digit. For the code 3,0,9,1,1,2 that makes 5 + 1 +
                                                // 6 = 12 bytes, ending 6,3,0,9,1,1,2.
                                                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                                for (int prefixByte : PacketCodec.prefixBytes) {
                                                    byteArrayOutputStream.write(prefixByte);
                                                }
                                                byteArrayOutputStream.write(6);
                                                for (int i = 0; i < length; i++) {
                                                    // ByteArrayOutputStream.write keeps only the low 8
                                                    // bits, and single digits 0–9 fit unchanged. Every
                                                    // key label other than "D" must parse as an integer,
                                                    // or parseInt throws here.
                                                    byteArrayOutputStream.write(Integer.parseInt(code[i]));
                                                }
                                                byte[] byteArray = byteArrayOutputStream.toByteArray();
                                                Request.Builder requestBuilder = new Request.Builder();
                                                requestBuilder.addHeader("Content-type", "application/octet-stream");
                                                // The system property progress.server points both progress URLs elsewhere.
                                                requestBuilder.url(System.getProperty("progress.server", "https://app-progress.example"));
                                                MediaType mediaType = null;
                                                try {
                                                    // If parsing throws, mediaType stays null and the
                                                    // body is built without a content type. The explicit
                                                    // Content-type header added above is still sent.
                                                    mediaType = MediaType.parse("application/octet-stream");
                                                } catch (IllegalArgumentException ignored) {
                                                }
                                                requestBuilder.method("POST", RequestBody.create(mediaType, byteArray));
                                                // The call runs asynchronously on the shared client.
                                                // The response is handed to a ResponseCallback bound
                                                // to this page, which is expected to fill resultCode
                                                // or resultMessage for the poller.
                                                HttpClientHolder.client.newCall(requestBuilder.build()).enqueue(new ResponseCallback(29, progressPage));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // performClick lets click handling and accessibility see the key press.
                        // Returning true here ends the scan of the grid.
                        view.performClick();
                        return true;
                    }
                }
            }
        }
        return true;
    }
}
