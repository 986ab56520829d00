/*
 * Shows msg as a short-length toast from the given context.
 */
package com.selrenex.common.tools;

import android.content.Context;
import android.widget.Toast;

public class ReminderToast {
    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
