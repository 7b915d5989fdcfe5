package com.ralvefen.interstellaroil.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class MakePhoneUtil {

    /**
     * Opens the dialer with the number filled in; the user places the call. Callers check for an
     * empty number themselves.
     */
    public static void makePhone(String phone, Context context) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }
}
