// Stands for WorkConstraintsTracker's joinToString transform: a controller's simple class name.
package app.work.constraints;

import kotlin.jvm.functions.Function1;

public final class ControllerNameFunction implements Function1<Object, String>
{
    public static final ControllerNameFunction INSTANCE = new ControllerNameFunction();

    @Override
    public String invoke(Object controller)
    {
        return controller.getClass().getSimpleName();
    }
}
