package dialog;

import androidx.fragment.app.t_2;

/**
 * Base of the app's pages (an AppCompatActivity through t_2).
 */
public class BaseActivity extends t_2
{
}
