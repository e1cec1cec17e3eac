/*
 * Shows a dialog that draws a QR code for the string passed to the constructor and closes when its
 * close view is tapped. The constructor only stores the string and listener. onCreate inflates the
 * layout and renders the code through Create2DCode, and the click handler notifies the listener
 * before dismissing.
 */
package com.alvevex.qs.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.alvevex.qs.R;

/**
 * 二维码弹框
 */
public class QrCode_Dialog extends Dialog {

	/**
	 * dialog关闭按钮、二维码图片控件
	 */
	private TextView close_rwm = null;
	private ImageView rwm_img = null;
	/**
	 * dialog监听
	 */
	private OnCallPhoneListener listener = null;

	public QrCode_Dialog(Context context, String url, OnCallPhoneListener listener) {
		super(context, R.style.loading_dialog_style);
		this.listener = listener;
		this.url = url;
	}

	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_rwm_layout);
		close_rwm = findViewById(R.id.dialog_colse_rwm);
		close_rwm.setOnClickListener(onClickListener);
		rwm_img = findViewById(R.id.rwm_img);
		Log.e("TAG","dialog："+url);
		try {
			// An encoding failure is caught below and only printed, so the image view stays empty
			// while the dialog still shows.
			Bitmap cBitmap = QrCode_Dialog.Create2DCode(url);
			if (cBitmap != null) {
				rwm_img.setImageBitmap(cBitmap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * dialog回调接口，待完善
	 */
	public interface OnCallPhoneListener {
		void onCall();
	}

	/**
	 * dialog点击事件监听
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (listener != null) {
				if (v.getId() == R.id.dialog_colse_rwm) {
					listener.onCall();
				}

			}
			// Dismisses on every click, whether or not a listener was given; onCall fires only for
			// the close view.
			dismiss();
		}
	};

	/**
	 *
	 * @param info 生成二维码的字符串（这个是网址）
	 */
	public static Bitmap Create2DCode(String info) throws WriterException {
		// Asks for a 300 by 300 matrix; the width and height read back below set the bitmap size.
		BitMatrix matrix = new MultiFormatWriter().encode(info, BarcodeFormat.QR_CODE,
				300, 300);

		int width = matrix.getWidth();
		int height = matrix.getHeight();
		// A new int array starts at zero, which in ARGB_8888 is fully transparent, so light
		// modules let the view background show through and only dark modules get the blue colour.
		int[] pixels = new int[width * height];
		//自定义二维码颜色
		int qrColor = 0xff04a5ed;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (matrix.get(x, y)) {
					pixels[y * width + x] = qrColor;
				}
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixel(0,0,Color.WHITE);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
