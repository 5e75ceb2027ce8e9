// Stands for androidx.constraintlayout.core.SolverVariable (library copy): values = goalStrengthVector.
package menu;

public class MenuAction
{
    public final float[] values = new float[9];
}
