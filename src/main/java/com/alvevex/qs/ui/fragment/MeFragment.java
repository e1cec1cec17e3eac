/*
 * Shows the signed-in user's profile: name, display name, avatar and a QR code built from the user
 * id. It uses the same cached-view pattern as the other fragments. initView binds the widgets and
 * must run before setUpView, which fills them from the record returned by UserUtils.getUser.
 * getData only sets the isData flag once the fragment is prepared and visible.
 */
package com.alvevex.qs.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.alvevex.qs.R;
import com.alvevex.qs.base.BaseFragment;
import com.alvevex.qs.database.DB_UserBean;
import com.alvevex.qs.ui.activity.PersonalCenter;
import com.alvevex.qs.utils.GildeUtils;
import com.alvevex.qs.utils.Log;
import com.alvevex.qs.utils.UserUtils;

/**
 * 我的
 */
public class MeFragment extends BaseFragment {
    ImageView tx,erw;
    TextView zhiye;
    TextView name;
    TextView fragment_my_lj_num;//累计件数
    TextView fragment_my_sd_num;//收到金额

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        isPrepared = true;
        // The view is built once; on later calls the cached view is detached from its previous
        // parent so it can be attached again.
        if (view == null) {
            view = View.inflate(getActivity(), R.layout.fragment_my, null);
            initView();
            setUpView();
            getData();
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                Log.e("TAG", this.getClass().getName());
                parent.removeView(view);
            }
        }
        return view;
    }

    @Override
    protected void initView() {
        tx = $(view, R.id.fragment_my_user_thumb);
        erw = $(view,R.id.grrwm);
        zhiye = $(view,R.id.myzhiye);
        name = $(view,R.id.myname);
        fragment_my_lj_num = $(view,R.id.fragment_my_lj_num);
        fragment_my_sd_num= $(view,R.id.fragment_my_sd_num);
        // The click listener opens the PersonalCenter activity.
        tx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), PersonalCenter.class));
            }
        });
    }

    @Override
    protected void setUpView() {
        DB_UserBean user = UserUtils.getUser(getActivity());
        name.setText(user.getName());
        zhiye.setText(user.getDisplayName());
        GildeUtils.showUserAvatar(getActivity(), user.getPhoto(), tx);
        String uid = user.getUserid();
        // The QR payload is a small JSON object with type "1", a remarks field and the user id.
        // For example, uid "42" gives {"type":"1","remarks":"peoler_ID","uid":"42"}.
        String ermurl = "{\"type\":\"1\",\"remarks\":\"peoler_ID\",\"uid\":\"" + uid + "\"}";
        // A WriterException or any other failure while encoding is printed, and the image view
        // keeps whatever it showed before.
        try {
            Bitmap cBitmap = Create2DCode(ermurl);
            if (cBitmap != null) {
                erw.setImageBitmap(cBitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getData() {
        // The body runs at most once per instance. It needs onCreateView to have set isPrepared
        // and the fragment to be visible, and once isData is true every later call returns at
        // once.
        if (!isPrepared || !isVisible || isData) {
            return;
        }
        isData = true;
    }

    /**
     * 生成二维码
     */
    public static Bitmap Create2DCode(String str) throws WriterException {
        BitMatrix matrix = new MultiFormatWriter().encode(str,
                BarcodeFormat.QR_CODE, 300, 300);
        // The size is read back from the matrix rather than assumed, so the pixel array always
        // matches what the writer produced.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    pixels[y * width + x] = 0xff04a5ed;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(0, 0, Color.WHITE );
        // The stride equals the width because the rows are packed back to back in the array, and
        // the call covers the whole bitmap.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
