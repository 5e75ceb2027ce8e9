// Stands for androidx.constraintlayout.core.SolverVariable, whose goalStrengthVector is package-private.
package constraintlayout;

public class SolverVariable
{
    public final float[] goalStrengthVector = new float[9];
}
