// Stands for the font callback of com.google.android.material.internal.TextDrawableHelper (library copy).
package textdrawable;

import game.AnswerChecker;

public abstract class DrawableFontCallback extends AnswerChecker
{
}
