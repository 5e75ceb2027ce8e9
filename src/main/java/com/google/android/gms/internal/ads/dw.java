package com.google.android.gms.internal.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import dialog.DialogParams;

/**
 * Merged holder; the tag picks the role. Tag 4: value is the InputStream of an asset being read.
 * Tag 0 (the Context constructors): value is an AlertDialog.Builder, t its message and positive
 * button as the dialogs write them, handed to the builder by a().
 */
public final class dw
{
    public final int tag;
    public final Object value;
    public DialogParams t;

    public dw(int tag, Object value)
    {
        this.tag = tag;
        this.value = value;
    }

    public dw(Context context)
    {
        this(0, new AlertDialog.Builder(context));
        t = new DialogParams(((AlertDialog.Builder) value).getContext());
    }

    public dw(Context context, int themeResId)
    {
        this(0, new AlertDialog.Builder(context, themeResId));
        t = new DialogParams(((AlertDialog.Builder) value).getContext());
    }

    public Dialog a()
    {
        AlertDialog.Builder builder = (AlertDialog.Builder) value;
        if (t.message != null)
            builder.setMessage(t.message);
        if (t.positiveButtonText != null)
            builder.setPositiveButton(t.positiveButtonText, t.positiveButtonListener);
        return builder.create();
    }

    public void m(View view)
    {
        ((AlertDialog.Builder) value).setView(view);
    }

    public void k(CharSequence title)
    {
        ((AlertDialog.Builder) value).setTitle(title);
    }

    public void j(int titleId)
    {
        ((AlertDialog.Builder) value).setTitle(titleId);
    }

    public void g(int messageId)
    {
        t.message = t.context.getText(messageId);
    }

    public void i(CharSequence text, DialogInterface.OnClickListener listener)
    {
        t.positiveButtonText = text;
        t.positiveButtonListener = listener;
    }

    public void h(CharSequence text, DialogInterface.OnClickListener listener)
    {
        ((AlertDialog.Builder) value).setNegativeButton(text, listener);
    }
}
