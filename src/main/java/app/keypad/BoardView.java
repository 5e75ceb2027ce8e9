package app.keypad;


import app.norrelia.AlvoliaController;
import keyboard.InputBuffer;

/**
 * The game page's input board: the letter board or the keypad, as chosen by the KEYBRD setting.
 */
public interface BoardView
{
    void setController(AlvoliaController controller);

    void setBoardVisibility(int visibility);

    /** Key sound; null turns it off. */
    void setListener(SoundFeedback listener);

    /** Slot count of the selected word. */
    void layoutSlots(int count);

    /** Puts the whole word in the slots. */
    void setText(String word);

    /** Shows the letters of word whose bit is set in mask as already entered. */
    void setupKeys(String word, int mask);

    /** Shows one fixed letter in its slot. */
    void setSlotTile(String letter, int slot);

    /** Filters the keys again after a letter was opened. */
    void filterLetters(String word, int mask);

    /** Loads the letters of the selected word; revealed filters out the decoys. */
    void updateKeys(String[] letters, int mask, String word, boolean revealed);

    InputBuffer getInputBuffer();

    void refresh();

    /** Clears the typed letters and keeps the fixed ones. */
    void clearInput();

    void resetKeys();

    void clearCells();

    void onCorrectAnswer();

    void onWrongAnswer();

    void resetColors();
}
