/*
 * Callback taking a success flag, an output path and a view.
 */
package com.github.lorronix.apngview.a;

import android.view.View;

public interface c_2 {
    void a(boolean isSuccess, String outputPath, View view);
}
