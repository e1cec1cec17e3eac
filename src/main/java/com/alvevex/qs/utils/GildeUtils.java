package com.alvevex.qs.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image loading through Glide.
 */
public class GildeUtils {

    /**
     * Loads the avatar from a URL or file path; a grey placeholder shows while loading, on
     * failure and when there is no address.
     */
    public static void showUserAvatar(Context context, String url, ImageView imageView) {
        Drawable placeholder = new ColorDrawable(Color.LTGRAY);
        if (TextUtils.isEmpty(url)) {
            imageView.setImageDrawable(placeholder);
            return;
        }
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }
}
