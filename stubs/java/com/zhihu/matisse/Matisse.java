/*
 * Stand-in for Matisse (com.zhihu.matisse): opens no gallery. It only reads the picked URIs from
 * a result intent, an empty list when there are none.
 */
package com.zhihu.matisse;

import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public final class Matisse {

    /** Extra of a result intent holding the picked URIs. */
    private static final String EXTRA_RESULT_SELECTION = "extra_result_selection";

    private Matisse() {
    }

    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = data.getParcelableArrayListExtra(EXTRA_RESULT_SELECTION);
        return uris != null ? uris : new ArrayList<Uri>();
    }
}
