/*
 * Lays out rows of letter keys beneath a CandidateBar and routes touches into a KeyboardState
 * built in the constructor. The constructor also creates one KeyView per layout entry plus the
 * bar, all sharing a single KeyPaints. onMeasure sizes keys, bar cells and paints only when the
 * width or height changes, and onLayout places the views using those measured sizes. A press
 * selects a key through the row height and column grid and may post a delayed action; a release
 * with ACTION_UP either deletes the last unfixed letter or fills the first empty slot and asks the
 * controller to check the answer.
 */
package app.keypad;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.norrelia.AlvoliaController;
import app.alvolia.BitmapCache;
import app.alvolia.FontCache;
import app.alvolia.LayoutMetrics;
import app.alvolia.LetterBitmapCache;

import java.util.Arrays;
import java.util.Locale;

import keyboard.InputBuffer;
import keyboard.KeyboardState;

import callbacks.DelayedAction;

import theme.ThemeUtils;
import com.solmevel.mots_fleches.R;

public final class KeypadView extends ViewGroup
		implements View.OnTouchListener, BoardView {

	public final KeyboardState state;

	public final int rowCount;
	public final int maxColumns;
	public final KeyView[][] keys;
	public final CandidateBar candidates;
	/**
	 * The side key is measured and laid out at column spaceCol of this row. spaceCol is set to
	 * keyCount(spaceRow), the index just after that row's counted keys.
	 */
	public final int spaceRow = 2;
	public int spaceCol = 0;
	public int spaceLeft;
	public int spaceRight;
	public KeyPreview previewView = null;

	public boolean darkTheme = false;

	public final LayoutMetrics screenInfo;
	public FontCache layoutStyle = null;
	public int keyColor = Color.BLACK;
	public int textColor = Color.BLACK;

	public int candidateHeight = 0;
	public float keysBottom = 0;
	public float colWidth;
	public float rowHeight;
	public float sidePadding = 0;
	/**
	 * These are the x extents of each row's regular keys. onLayout fills them and onTouch uses
	 * them to map x to a column.
	 */
	public final float[] columnStarts = { -1, -1, -1 };
	public final float[] columnEnds = { -1, -1, -1 };

	/**
	 * Changes on every press and release. A DelayedAction posted on a press receives the value
	 * current at that moment.
	 */
	public int pressSeq = 1;
	public boolean upperCase = false;
	public int pressedRow = -1;
	public int pressedCol = -1;

	public final KeyPaints paints = new KeyPaints();
	public final RectF keyBounds = new RectF();
	public final RectF sideBounds = new RectF();
	public final Rect tempRect = new Rect();

	public KeypadView(Context activity) {
		super(activity);

		final KeyboardState st = new KeyboardState();
		st.count = 0;
		st.buffer = new InputBuffer();
		// Nine marks, matching the nine slot rectangles of CandidateBar.
		st.marks = new boolean[9];
		st.candidateBar = null;
		st.controller = null;
		state = st;

		screenInfo = LayoutMetrics.getInstance(activity);
		layoutStyle = FontCache.getInstance(activity);

		keyColor = ThemeUtils.getColor(R.attr.letterColor, activity
				.getTheme());
		textColor = ThemeUtils.getColor(R.attr.letterAccentColor, activity
				.getTheme());

		final int themeId = ThemeUtils.getThemeMode(activity.getTheme());

		paints.bitmaps = BitmapCache.getInstance(activity, themeId);

		// determine keypad layout and allocate views
		rowCount = KeyLayouts.layout.length;
		maxColumns = Math.max(KeyLayouts.layout[0].length, Math.max(
				KeyLayouts.layout[1].length, KeyLayouts.layout[2].length));
		spaceCol = KeyLayouts.keyCount(spaceRow);

		keys = new KeyView[rowCount][];
		for (int i = 0; i < rowCount; ++i) {
			final int length = KeyLayouts.layout[i].length;
			keys[i] = new KeyView[length];
			for (int j = 0; j < length; ++j) {
				final KeyView key = new KeyView(activity);
				key.keyDown = false;
				key.dimmed = false;
				key.paints = null;
				key.keyValue = null;
				key.cache = null;
				keys[i][j] = key;
				keys[i][j].paints = paints;
				keys[i][j].keyValue = KeyLayouts.layout[i][j];
				addView(keys[i][j]);
			}
		}

		candidates = new CandidateBar(activity);
		candidates.paints = paints;
		candidates.state = state;
		// The bar is given the same slot and mark array references the state holds, so writes made
		// through the state show on its next draw.
		candidates.candidateWords = state.buffer.slots;
		candidates.highlighted = state.marks;
		addView(candidates);

		setOnTouchListener(this);
		// The bar is stored in the state so that touch handling and layoutSlots can cast it back
		// to CandidateBar.
		state.candidateBar = candidates;
	}

	@Override
	public void onMeasure(int widthSpec, int heightSpec) {
		int width = MeasureSpec.getSize(widthSpec);
		int height = MeasureSpec.getSize(heightSpec);

		// Everything below runs only for a new size. A repeated measure with the same size just
		// reports it again.
		if (this.measuredWidth != width || this.measuredHeight != height) {
			this.measuredWidth = width;
			this.measuredHeight = height;
			final LayoutMetrics i = screenInfo;

			// The letter glyph cache is created once, from the first measured width, and kept
			// after that.
			if (paints.letters == null)
				paints.letters = LetterBitmapCache.getInstance(
						width, layoutStyle, keyColor, textColor);

			final int pad = i.gutter;
			final float space = 4.0f * i.density;
			final float gap = 8.0f * i.density;
			final float padding = 12.0f * i.density;
			sidePadding = 2.0f * i.density;
			keysBottom = height - space;

			paints.strokeWidth = (int)(6.0f * i.density);
			paints.gap = space;

			// calculate rough key size
			int keyHeight = (int)((keysBottom - (rowCount - 1) * gap -
					2*padding -
					paints.strokeWidth - pad) / (rowCount + 1));
			int keyWidth = (int)((width - 2*sidePadding - (maxColumns - 1) * space) / maxColumns);

			// Below 36dp per key, the bottom space and bar padding shrink and the height is split
			// into rowCount + 0.75 shares, with what remains going to the bar cells. For example,
			// free 400 and 3 rows give key height 106 and cell height 400 - 318 = 82.
			final boolean sparseMode = keyHeight < 36.0f * i.density;
			int cellHeight = keyHeight;
			float barPadding = padding;
			if (sparseMode) {
				keysBottom = height;
				final float free = height - (rowCount - 1) * gap - 2*gap -
						paints.strokeWidth - pad;
				keyHeight = (int)(free / (rowCount + 0.75f));

				// the rest of the height goes to the candidate cells
				cellHeight = (int)(free - rowCount * keyHeight);
				barPadding = gap;
			}

			int sideKeyWidth = keyWidth;
			// The side key is 1.4 times a normal key's width unless the space row's count plus one
			// equals the widest row; in that case it fills one ordinary column.
			if (KeyLayouts.keyCount(spaceRow) + 1 != Math.max(KeyLayouts.layout[0].length, Math.max(
					KeyLayouts.layout[1].length, KeyLayouts.layout[2].length)))
				sideKeyWidth = (int)(1.4f * keyWidth);

			// The paints are created only on the first measure, so darkTheme must be set before
			// it; changing darkTheme later has no effect on them.
			if (paints.keyPaint == null) {
				if (darkTheme) {
					paints.keyPaint = new Paint();
					paints.keyPaint.setColor(Color.WHITE);
					paints.keyPaint.setAlpha(52);
					paints.pressedPaint = new Paint(paints.keyPaint);
					paints.pressedPaint.setAlpha(30);

					paints.textPaint = new Paint();
					paints.textPaint.setColor(Color.BLACK);
					paints.textPaint.setAlpha(110);

					paints.shadowPaint = null;
				}
				else {
					paints.keyPaint = new Paint();
					paints.keyPaint.setColor(Color.BLACK);
					paints.keyPaint.setAlpha(40);
					paints.pressedPaint = new Paint(paints.keyPaint);
					paints.pressedPaint.setAlpha(120);

					// In the light theme, text and keys share one Paint object, so changing one
					// changes the other.
					paints.textPaint = paints.keyPaint;

					paints.shadowPaint = new Paint(paints.keyPaint);
					paints.shadowPaint.setAlpha(15);
				}
			}

			paints.radius = (float)Math.min(keyWidth, keyHeight) / 10.25f;
			paints.barRect.left = 0;
			paints.barRect.right = keyWidth;
			paints.barRect.top  = 0;
			paints.barRect.bottom = keyHeight;

			paints.sideRect.left = 0;
			paints.sideRect.right = sideKeyWidth;
			paints.sideRect.top = 0;
			paints.sideRect.bottom = keyHeight;

			final int dA = (int)(Math.min(keyWidth, keyHeight) * 0.85);
			keyBounds.left = (keyWidth - dA)/2;
			keyBounds.right = keyBounds.left + dA;
			keyBounds.top = (keyHeight - dA)/2;
			keyBounds.bottom = keyBounds.top + dA;

			final float l = Math.min(keyWidth, keyHeight);
			final float L = Math.max(keyWidth, keyHeight);

			// The corner square is 58% of the icon side, widened by up to 12% on elongated keys.
			// For example, key 100x60 gives dA 51 and wide 29.58; (40 / 7.5) / 29.58 ≈ 0.18 is
			// capped at 0.12, so wide ≈ 33.1.
			float wide = dA * 0.58f;
			if (L >= l * 1.2f) {
				wide *= Math.min(((L - l)/7.5f / wide), 0.12f) + 1.0f;
			}

			sideBounds.left = paints.barRect.right - wide;
			sideBounds.top = 0;
			sideBounds.right = paints.barRect.right;
			sideBounds.bottom = wide;

			// key icons

			paints.altRect.left  =  (sideKeyWidth - dA)/2;
			paints.altRect.right = paints.altRect.left + dA;
			paints.altRect.top = keyBounds.top;
			paints.altRect.bottom = keyBounds.bottom;

			// key rect-s

			paints.rects[0] = keyBounds;
			paints.rects[1] = sideBounds;

			// bounds is the key rectangle grown by 16dp on each axis. candidateBounds centres a
			// key-sized rectangle inside it, and innerRect puts the icon square at the same
			// offsets within that.
			paints.bounds.left = 0;
			paints.bounds.right = (int)(paints.barRect.right + 16.0f * screenInfo.density);
			paints.bounds.top  = 0;
			paints.bounds.bottom =(int)(paints.barRect.bottom + 16.0f * screenInfo.density);

			paints.candidateBounds.left = (paints.bounds.width() - paints.barRect.width())/2.0f;
			paints.candidateBounds.right = paints.candidateBounds.left + paints.barRect.width();
			paints.candidateBounds.top = (paints.bounds.height() - paints.barRect.height())/2.0f;
			paints.candidateBounds.bottom = paints.candidateBounds.top + paints.barRect.height();

			paints.innerRect.left = paints.candidateBounds.left + keyBounds.left;
			paints.innerRect.right = paints.candidateBounds.left + keyBounds.right;
			paints.innerRect.top = paints.candidateBounds.top + keyBounds.top;
			paints.innerRect.bottom = paints.candidateBounds.top + keyBounds.bottom;

			final float d = screenInfo.density;
			paints.cellWidth = paints.barRect.width();
			paints.cellHeight = cellHeight;

			// Cell sizes start at the key size and are adjusted only when both are non-zero.
			if (paints.cellHeight != 0 && paints.cellWidth != 0) {
				paints.lineOffset = 0;
				// The largest width scale that still lets nine cells, eight gaps and 32dp of
				// margin fit across the view.
				final float maxScale = ((width - 8*paints.gap) - 4*8.0f*d) /
						(9.0f * paints.cellWidth);

				// In sparse mode, cells under 35dp gain 1dp of height as lineOffset, which
				// layoutCells subtracts from the cell origin. The width is then scaled by 1.1 ×
				// height / width, capped by min(1.2, maxScale) and raised to at least 1.
				if (sparseMode) {
					if (paints.cellHeight < 35*d) {
						paints.lineOffset = d;
						paints.cellHeight += paints.lineOffset;
					}

					float ratio = paints.cellHeight * 1.1f / paints.cellWidth;
					ratio = Math.min(ratio, Math.min(1.2f, maxScale));
					ratio = Math.max(1.0f, ratio);
					paints.cellWidth *= ratio;
				}
				else if (paints.cellHeight > paints.cellWidth * 1.4f) {
					paints.cellHeight = paints.cellWidth +
							(paints.cellHeight - paints.cellWidth) * 0.75f;

					if (paints.cellHeight > paints.cellWidth) {
						float ratio = paints.cellHeight / paints.cellWidth;
						ratio = Math.min(ratio, Math.min(maxScale, 1.1f));
						paints.cellWidth *= ratio;
					}
				}
				else if (paints.cellWidth > paints.cellHeight * 1.5f) {
					paints.cellWidth = paints.cellHeight +
							(paints.cellWidth - paints.cellHeight) * 0.65f;
				}
			}

			final int widthSR = MeasureSpec.makeMeasureSpec(keyWidth, MeasureSpec.EXACTLY);
			final int heightSR = MeasureSpec.makeMeasureSpec(keyHeight, MeasureSpec.EXACTLY);

			for (int y = 0; y < rowCount; ++y) {
				final int cols = KeyLayouts.keyCount(y);
				for (int x = 0; x < cols; ++x) {
					keys[y][x].measure(widthSR, heightSR);
				}
			}

			// The side key is measured again after the loop, overriding the normal width it was
			// given there.
			keys[spaceRow][spaceCol].measure(
					MeasureSpec.makeMeasureSpec(sideKeyWidth, MeasureSpec.EXACTLY),
					heightSR);

			// The bar gets padding on both sides, the unadjusted cell height, one stroke and the
			// gutter.
			candidateHeight = (int)(2*barPadding + cellHeight +
					paints.strokeWidth + pad);

			candidates.measure(
					MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(candidateHeight, MeasureSpec.EXACTLY));

			// colWidth and rowHeight form the touch grid; rows divide only the band between the
			// bar and keysBottom.
			colWidth = (width - 2.0f * sidePadding) / maxColumns;
			rowHeight = (keysBottom - candidateHeight) / rowCount;
		}

		setMeasuredDimension(width, height);
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {

		final int width = right - left;

		// the candidate bar
		candidates.layout(0, 0, width, candidateHeight);

		// cell size
		final int sR  = keys[0][0].getMeasuredWidth();
		final int sRh = keys[0][0].getMeasuredHeight();

		float gapX = (width - sidePadding*2 - maxColumns * sR) / (maxColumns - 1.0f);
		float gapY = (keysBottom - candidateHeight - rowCount * sRh) / (rowCount - 1.0f);

		// position each row
		for (int y = 0; y < rowCount; ++y) {
			final int offY = (int)(candidateHeight + (sRh + gapY) * y);

			final int cols = KeyLayouts.keyCount(y);
			final float keysWidth = cols * sR + (cols - 1) * gapX;
			float rowWidth = keysWidth;

			// keypad+side row
			if (KeyLayouts.keyCount(spaceRow) + 1 == Math.max(KeyLayouts.layout[0].length, Math.max(
					KeyLayouts.layout[1].length, KeyLayouts.layout[2].length)) && KeyLayouts.hasSide(y))
				rowWidth = maxColumns * sR + (maxColumns - 1) * gapX;

			columnStarts[y] = (float)(width - rowWidth) / 2.0f;
			columnEnds[y] = columnStarts[y] + keysWidth;

			// side button on the right
			if (KeyLayouts.hasSide(y)) {
				// The side key's right edge is the right edge of a full row of maxColumns keys
				// centred in the view; its left edge is its measured width before that.
				spaceRight = (int)((width + maxColumns * sR +
						(maxColumns - 1) * gapX) / 2.0f);
				spaceLeft = spaceRight - keys[spaceRow][spaceCol].getMeasuredWidth();
				keys[y][cols].layout(spaceLeft, offY, spaceRight, offY + sRh);
			}

			// keys in row
			for (int x = 0; x < cols; ++x) {
				final int offX = (int)(columnStarts[y] + (sR + gapX) * x);
				keys[y][x].layout(offX, offY,
						offX + sR, offY + sRh);
			}
		}
	}

	@Override
	public void setController(AlvoliaController controller) {
		state.controller = controller;
	}

	@Override
	public void setBoardVisibility(int flag) {
		setVisibility(flag);
	}

	@Override
	public void setListener(SoundFeedback listener) {
		paints.listener = listener;
	}

	@Override
	public void clearCells() {

	}

	@Override
	public void layoutSlots(int length) {
		// Every slot is cleared, not just the first length slots. The count, length and emptySlots
		// all become length, and the bar is laid out again for the new slot count.
		final KeyboardState st = state;

		st.count = length;
		final InputBuffer b = st.buffer;

		b.length = length;
		b.emptySlots = length;

		Arrays.fill(b.slots, null);
		final CandidateBar bar = (CandidateBar) st.candidateBar;
		bar.wordCount = length;
		bar.layoutCells();
	}

	@Override
	public void setText(String word) {
		// Every position of word is marked fixed before the buffer takes the word. setSlotTile ignores
		// its string.
		for (int i = 0; i < word.length(); ++i)
			setSlotTile("", i);

		state.buffer.fill(word);
	}

	@Override
	public void setupKeys(String word, int mask) {
		// All marks are cleared first; then position i is fixed when bit i of mask is set. For
		// example, mask 0b101 on a three-letter word fixes positions 0 and 2.
		Arrays.fill(state.marks, false);
		for (int i = 0; i < word.length(); ++i) {
			if ((1 << i & mask) != 0)
				setSlotTile("", i);
		}
	}

	@Override
	public void setSlotTile(String word, int offset) {
		state.marks[offset] = true;
	}

	@Override
	public void clearInput() {
		// Same steps as resetKeys in the opposite order. Erasing passes a null listener, where bar
		// taps pass paints.listener.
		resetColors();

		int i = 0;
		while (i < state.count)
			state.eraseKey(i++, null);
	}

	@Override
	public void resetKeys() {
		int i = 0;
		while (i < state.count)
			state.eraseKey(i++, null);

		resetColors();
	}

	@Override
	public InputBuffer getInputBuffer() {
		return state.buffer;
	}

	@Override
	public void resetColors() {
		// The bar is redrawn only when its mode actually changes.
		if (candidates.mode != CandidateBar.MODE_NORMAL) {
			candidates.mode = CandidateBar.MODE_NORMAL;
			candidates.invalidate();
		}
	}

	@Override
	public void onWrongAnswer() {
		if (candidates.mode != CandidateBar.MODE_WRONG) {
			candidates.mode = CandidateBar.MODE_WRONG;
			candidates.invalidate();
		}
	}

	@Override
	public void onCorrectAnswer() {
		if (candidates.mode != CandidateBar.MODE_CORRECT) {
			candidates.mode = CandidateBar.MODE_CORRECT;
			candidates.invalidate();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
 		final int action = e.getAction();

		if (action == MotionEvent.ACTION_DOWN) {
			final float x = e.getX();
			final float y = e.getY();

			int row = -1, col = -1;
			// A press above candidateHeight (the bar region) or below keysBottom selects no key.
			if (inRange(y, candidateHeight, keysBottom)) {
				// find row by coordinate
				final int k = ((int)((y - candidateHeight) / rowHeight));
				row = Math.max(0, Math.min((rowCount - 1), k));
				// side key
				if (KeyLayouts.hasSide(row) && inRange(x, spaceLeft, spaceRight))
					col = KeyLayouts.keyCount(row);

				// For example, with columnStarts 10, colWidth 40 and x 95, (95 - 10) / 40 = 2.1,
				// which gives column 2, clamped to the row's last key.
				if (inRange(x, columnStarts[row], columnEnds[row]))
					col = Math.max(0, Math.min(KeyLayouts.keyCount(row) - 1,
							(int)((x - columnStarts[row]) / colWidth)));
			}

			if (row != -1 && col != -1) {
				pressedRow = row;
				pressedCol = col;

				// The click sound needs a listener with an audio manager and a key that is not
				// dimmed. Dimmed keys still show as pressed.
				if (paints.listener != null &&
						!keys[pressedRow][pressedCol].dimmed &&
						paints.listener.audioManager != null)
					paints.listener.audioManager.playSoundEffect(
							AudioManager.FX_KEYPRESS_STANDARD, 0.15f);

				keys[pressedRow][pressedCol].keyDown = true;
				keys[pressedRow][pressedCol].invalidate();
				++pressSeq;

				upperCase = false;
				final String[] key = KeyLayouts.layout[pressedRow][pressedCol];

				// run delayed action
				if (key.length == 2) {
					final int r = pressSeq;
					postDelayed(new DelayedAction(this, r, 2), 500L);
				}
				else if (key[0].equals("<")) {
					final int r = pressSeq;
					postDelayed(new DelayedAction(this, r, 2), 500L);
				}
			}
		}

		else if (action == MotionEvent.ACTION_UP ||
				 action == MotionEvent.ACTION_CANCEL) {

			// A release with no recorded press, for example after a press outside the keys, is
			// consumed and does nothing else.
			if (pressedRow < 0 || pressedCol < 0)
				return true; // consume touch
			final KeyView pressed = keys[pressedRow][pressedCol];
			// upperCase is cleared on each press. A two-symbol key yields its second symbol
			// upper-cased only if upperCase has become true by the time of release.
			final String pressedKey = (upperCase &&
					pressed.keyValue.length == 2)? /* Upper-case symbol */
				pressed.keyValue[1].toUpperCase(Locale.ENGLISH):
				pressed.keyValue[0]; /* Normal symbol */

			keys[pressedRow][pressedCol].keyDown = false;
			keys[pressedRow][pressedCol].invalidate();
			++pressSeq;

			// ACTION_CANCEL and dimmed keys only release the key's look; they produce no input.
			if (!keys[pressedRow][pressedCol].dimmed && action == MotionEvent.ACTION_UP) {
				final KeyboardState st = state;
				if (pressedKey.charAt(0) == '<') {
					final InputBuffer buffer = st.buffer;

					// erase the last letter that is not fixed
					int last = buffer.length - 1;
					while (last >= 0 && (st.marks[last] || buffer.slots[last] == null))
						last--;

					st.deleteKey(last);
				}
				else {
					final InputBuffer buffer = st.buffer;
					// Input is taken only after layoutSlots has set a non-zero length.
					if (buffer.emptySlots != 0) {
						final AlvoliaController controller = (AlvoliaController) st.controller;
						// A pending check result is cleared and the colours reset before the new
						// letter goes in.
						if (controller != null && controller.checkState != 0) {
							controller.checkState = 0;
							controller.keyboard.resetColors();
						}

						// first empty slot
						int slot = 0;
						while (buffer.slots[slot] != null)
							slot++;

						buffer.set(pressedKey, slot);
						((CandidateBar) st.candidateBar).invalidate();

						final AlvoliaController changed = (AlvoliaController) st.controller;
						if (changed != null)
							changed.checkAnswer();
					}
				}
			}

			pressedRow = -1;
			pressedCol = -1;

			upperCase = false;
			previewView.setVisibility(View.INVISIBLE);
		}

        return true; // consume touch
	}

	/**
	 * The interval is open but widened by 0.01 at both ends, so exact edge coordinates count as
	 * inside.
	 */
	public static boolean inRange(final float coord, final float minValue, final float maxValue) {
		return (coord > minValue - 0.01f && coord < maxValue + 0.01f);
	}

	@Override
	public void filterLetters(String pressed, int allowedKeysMask) {
		// Passing true for upper makes the mask take effect.
		updateKeys(null, allowedKeysMask, pressed, true);
	}

	@Override
	public void updateKeys(String[] words, int allowedKeysMask,
			String key, boolean upper) {

		// Filtering happens only when upper is set and the mask leaves at least one position of
		// key uncovered. For example, a four-letter key with mask 0b1111 undims every key.
		if (upper && allowedKeysMask != (1 << key.length()) - 1) {
			// Bumping the shared sequence makes marks left from earlier calls unequal to r, so the
			// mark array never needs clearing.
			final int r = ++KeyLayouts.markSeq;
			final int[] marks = KeyLayouts.letterMarks;

			// mark the letters at positions outside the mask
			for (int i = 0; i < key.length(); ++i) {
				if ((1 << i & allowedKeysMask) == 0)
					marks[key.charAt(i) - 'A'] = r;
			}

			for (int y = 0; y < rowCount; ++y)
				for (int x = 0; x < keys[y].length; ++x) { // dim keys whose letters are not marked
				final String[][][] layout = KeyLayouts.layout;
				if (!layout[y][x][0].equals("<")) {
					// A key stays lit if its first symbol, or its second symbol upper-cased, was
					// marked in this pass. The "<" key is never changed.
					boolean dim = (marks[layout[y][x][0].charAt(0) - 'A'] != r);
					if (layout[y][x].length > 1 &&
						marks[layout[y][x][1].toUpperCase().charAt(0) - 'A'] == r)
						dim = false;

					if (keys[y][x].dimmed != dim) {
						keys[y][x].dimmed = dim;
						keys[y][x].invalidate();
					}
				}
			}
			return;
		}

		for (KeyView[] keys1 : keys) // no filter: undim all keys
			for (KeyView key1 : keys1) {
				if (key1.dimmed) {
					key1.dimmed = false;
					key1.invalidate();
				}
			}
	}

	@Override
	public void refresh() {
		if (candidates != null)
			candidates.invalidate();
		invalidate();
	}

	/**
	 * Starting at -1 makes the first onMeasure always compute the layout.
	 */
	public int measuredWidth = -1;
	public int measuredHeight = -1;
}
