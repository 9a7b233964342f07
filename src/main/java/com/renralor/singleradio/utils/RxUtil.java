package com.renralor.singleradio.utils;

import io.reactivex.disposables.Disposable;

public class RxUtil {

    /**
     * Disposes a live subscription; null or already disposed is left alone.
     */
    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
