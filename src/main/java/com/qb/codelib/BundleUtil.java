/*
 * Reads a Parcelable array from a Bundle and returns it typed as Bundle[], converting it when
 * needed.
 */
package com.qb.codelib;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.Arrays;

public class BundleUtil {

    public static Bundle[] getBundleArrayFromBundle(Bundle bundle, String key) {
        Parcelable[] array = bundle.getParcelableArray(key);
        // 取出的数组不是Bundle[]类型时，复制成Bundle[]并重新放入bundle
        if (!(array instanceof Bundle[]) && array != null) {
            array = Arrays.copyOf(array, array.length, Bundle[].class);
            // Storing the converted copy back lets later reads of this key skip the copy.
            bundle.putParcelableArray(key, (Bundle[])array);
        }
        // A missing key yields null, which passes through the cast unchanged.
        return (Bundle[])array;
    }
}
