// Stands for the failure androidx.work's ConstraintTrackingWorker reports when its constraints became unmet (library copy).
package work;

public class ConstraintException extends Exception
{
}
