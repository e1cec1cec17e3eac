/*
 * Shows toasts from any thread by posting the work to the main looper, with one shared Toast that
 * each call reuses or replaces under a common lock. The String path draws a custom translucent
 * background with small white text. The resource-id path and show use the platform's standard
 * toast.
 */
package com.alvevex.qs.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvevex.qs.R;

public class ToastUtils {
	/**
	 * Bound to the main looper, so posted runnables run on the UI thread whichever thread calls
	 * showMessage.
	 */
	private static Handler handler = new Handler(Looper.getMainLooper());
	private static volatile Toast toast = null;
	private static Object synObj = new Object();

	public static void showMessage(Context act, String msg) {
		try {
			// Any exception, such as a null act, is printed and swallowed; only the application
			// context reaches the delayed runnable.
			showMessage(act.getApplicationContext(), msg, Toast.LENGTH_SHORT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showMessage(Context act, int msg) {
		try {
			showMessage(act.getApplicationContext(), msg, Toast.LENGTH_SHORT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showMessage(final Context act, final String msg,
			final int len) {
		// The extra thread only posts to the main handler, and the toast is built there after a
		// 200 ms delay.
		new Thread(new Runnable() {
			public void run() {
				handler.postDelayed(new Runnable() {
					public void run() {
						synchronized (synObj) {

							if (toast == null) {
								toast = new Toast(
										act.getApplicationContext());
							}

							// The cached toast is reused, so its previous duration and view are
							// overwritten each time; it sits at the bottom, raised 150 pixels.
							toast.setGravity(Gravity.BOTTOM, 0, 150);
							toast.setDuration(len);

							// 添加背景图片
							LinearLayout ll = new LinearLayout(act);
							TextView tv = new TextView(act);
							ll.setBackgroundResource(R.drawable.toast_bg);
							// mutate gives this view its own drawable state, so the alpha of 180
							// out of 255, about 70 percent opaque, does not change other users of
							// toast_bg.
							ll.getBackground().mutate().setAlpha(180);
							tv.setTextColor(act.getResources().getColor(
									R.color.white));
							tv.setText(msg);
							tv.setTextSize(12);
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							lp.setMargins(10, 0, 10, 0);
							ll.addView(tv, lp);

							toast.setView(ll);
							toast.show();
						}
					}
				}, 200);

			}
		}).start();

	}

	public static void showMessage(final Context act, final int msg,
			final int len) {
		new Thread(new Runnable() {
			public void run() {
				handler.postDelayed(new Runnable() {
					public void run() {
						synchronized (synObj) {
							// The cached toast may hold the custom view of the String overload, on
							// which setText throws, so it is cancelled and replaced.
							if (toast != null) {
								toast.cancel();
							}
							toast = Toast.makeText(
									act.getApplicationContext(), msg, len);
							toast.show();
						}
					}
				}, 200);
			}
		}).start();
	}

	public static void show(Context act, String msg) {
		try {
			// As above, a cached toast is cancelled and replaced rather than given the text.
			if (toast != null) {
				toast.cancel();
			}
			// Unlike the showMessage overloads, this runs at once on the calling thread without
			// taking synObj, so it belongs on a thread with a Looper, normally the main one.
			toast = Toast.makeText(act.getApplicationContext(), msg,
					Toast.LENGTH_SHORT);
			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
