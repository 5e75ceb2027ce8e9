// Stands for androidx.lifecycle.ViewModel; a() is its onCleared().
package androidx.lifecycle;

public class L_2 extends ViewModel
{
    public void a()
    {
    }

    @Override
    protected void onCleared()
    {
        a();
    }
}
