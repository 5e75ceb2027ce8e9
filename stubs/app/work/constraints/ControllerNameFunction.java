// Stands for WorkConstraintsTracker's joinToString transform (library copy): a controller's simple class name.
package app.work.constraints;

import app.functional.UnaryFunction;

public final class ControllerNameFunction implements UnaryFunction
{
    public static final ControllerNameFunction INSTANCE = new ControllerNameFunction();

    @Override
    public Object apply(Object controller)
    {
        return controller.getClass().getSimpleName();
    }
}
