// Stands for the failure androidx.work's ConstraintTrackingWorker reports when its constraints became unmet.
package work;

public class ConstraintException extends Exception
{
}
