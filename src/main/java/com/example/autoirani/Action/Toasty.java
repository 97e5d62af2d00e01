/*
 * Builds a custom-styled Toast from the toast_layout view but does not show it; the caller must
 * call show() on the result.
 */
package com.example.autoirani.Action;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.example.autoirani.R;

public class Toasty {

    /**
     * Length is passed straight to makeText, so it should be Toast.LENGTH_SHORT or LENGTH_LONG;
     * the empty text is replaced when setView swaps in the custom layout.
     */
    public static Toast Warning(Context context, Integer bg, CharSequence message, Integer icon, final int Length) {
        Toast toast = Toast.makeText(context, "", Length);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.toast_layout, null);

        ImageView toastIcon = layout.findViewById(R.id.img_toast);
        ViewGroup root = layout.findViewById(R.id.layout_root);
        TextView text_Toast = layout.findViewById(R.id.txt_toast);

        // A null icon hides the image entirely, so the message fills the toast without an empty
        // gap.
        if (icon == null) {
            toastIcon.setVisibility(View.GONE);
        } else {
            toastIcon.setVisibility(View.VISIBLE);
            toastIcon.setBackgroundResource(icon);
        }

        text_Toast.setText(message);

        // A null background falls back to the red rounded drawable, so callers can pass null for
        // the default warning look.
        if (bg == null) {
            bg = R.drawable.bg_red_rounded;
        }
        root.setBackground(ContextCompat.getDrawable(context, bg));

        toast.setView(layout);

        return toast;
    }
}
