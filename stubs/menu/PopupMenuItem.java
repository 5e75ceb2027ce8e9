// Stands for androidx.constraintlayout.core.PriorityGoalRow (library copy; no members used).
package menu;

public class PopupMenuItem
{
}
