package com.ixsavo;

import android.os.IInterface;

/**
 * Binder-facing marker interface; adds no methods beyond IInterface.
 */
public interface RemoteService extends IInterface {
}
