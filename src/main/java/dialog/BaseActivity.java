package dialog;

import androidx.appcompat.app.AppCompatActivity;


/**
 * Base of the app's pages (an AppCompatActivity).
 */
public class BaseActivity extends AppCompatActivity
{
}
