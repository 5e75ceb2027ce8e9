/*
 * Loads the nativel library once, when the class is first initialised, and declares its single
 * native entry point, process.
 */
package com.solmevel.mots_fleches.data;

import android.content.Context;

public abstract class Native
{
    static
    {
        System.loadLibrary("nativel");
    }

    // Implemented in the "nativel" library
    public static native void process(Context ctx, byte[] ciphertext, int ciphertext_length, int auth_in, int auth_out);

}
