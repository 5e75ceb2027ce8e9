package dialog;

/**
 * The game page's base: the same page base under the name AlvoliaPage uses.
 */
public class DialogActivity extends BaseActivity
{
}
