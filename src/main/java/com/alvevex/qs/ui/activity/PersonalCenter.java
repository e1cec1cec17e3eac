/*
 * Shows the signed-in user's profile and lets the user change the avatar, open password editing,
 * or log out. Changing the avatar is a chain of activity results. The photo dialog starts the
 * album or the camera, onActivityResult passes the image to crop, and the crop result is
 * compressed, shown round and uploaded by UpdataTx. The fields file, picUri and locationPath carry
 * the target file across these steps, so initPhotoDialog must set them before crop reads file.
 * Logout calls the server first and wipes local user data, preferences and the database only in
 * its success callback.
 */
package com.alvevex.qs.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMClient;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.alvevex.qs.R;
import com.alvevex.qs.adapter.SelectAdapter;
import com.alvevex.qs.base.BaseActivity;
import com.alvevex.qs.database.DB_UserBean;
import com.alvevex.qs.database.DB_UserDao;
import com.alvevex.qs.listener.AllCallBackListener;
import com.alvevex.qs.model.UserModel;
import com.alvevex.qs.utils.BitmapHelper;
import com.alvevex.qs.utils.GildeUtils;
import com.alvevex.qs.utils.MiPictureHelper;
import com.alvevex.qs.utils.MyFileUtil;
import com.alvevex.qs.utils.SharePrefUtil;
import com.alvevex.qs.utils.SnackbarUtils;
import com.alvevex.qs.utils.UserUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PersonalCenter extends BaseActivity {

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult. Each step of
     * the avatar chain uses its own code, so the switch can tell which result came back.
     */
    private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 结果
    private static final int SELECT_GROUP = 4;
    private static final int SELECT_CODE = 5;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.user_centent_header)
    ImageView userCententHeader;
    @BindView(R.id.user_centent_name)
    TextView userCententName;
    @BindView(R.id.user_centent_phone)
    TextView userCententPhone;
    @BindView(R.id.user_centent_type)
    TextView userCententType;
    @BindView(R.id.loginout)
    Button loginout;
    @BindView(R.id.EditPass)
    Button EditPass;
    /**
     * Labels for the photo dialog. Their order fixes the positions handled in initPhotoDialog: 0
     * for the album and 1 for the camera.
     */
    private List<String> list;
    /**
     * The head.jpeg cache file, set on each dialog pick. crop dereferences it, so it must be set
     * before any crop is started.
     */
    private File file;
    /**
     * Uri of that same file, given to the camera and to the crop activity as their output target.
     */
    private Uri picUri;
    /**
     * Path the crop result is read from and sent as the photo value. It is set at pick time and
     * pointed at the cache file again by crop.
     */
    private String locationPath;
    /**
     * Built once in initView and reused each time the avatar is tapped.
     */
    private DialogPlus photoDialog;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_user);
        ButterKnife.bind(this);
    }

    @Override
    protected void register() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // The list must be filled before initPhotoDialog runs, since the dialog's adapter is built
        // from it.
        list = new ArrayList<>();
        list.add("从相册获取");
        list.add("拍照");
        initPhotoDialog();

    }

    @Override
    protected void setUpView() {
        // Name, mobile, display name and avatar all come from the user object UserUtils returns
        // for this context.
        DB_UserBean user = UserUtils.getUser(mContext);

        userCententName.setText(user.getName());
        userCententPhone.setText(user.getMobile());
        userCententType.setText(user.getDisplayName());
        GildeUtils.showUserAvatar(mContext, user.getPhoto(), userCententHeader );
        userCententHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-cancelable confirm dialog. Only the positive button opens the photo
                // picker, so a tap outside the dialog cannot start the chain.
                AlertDialog dialog = new AlertDialog.Builder(mContext)
                        .setMessage("是否修改头像？")
                        .setCancelable(false)
                        .setNegativeButton("不", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("修改", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // photoDialog was built in initView, so it already exists when the
                                // avatar can be tapped.
                                photoDialog.show();

                            }
                        }).create();
                dialog.show();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        loginout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout needs the same explicit confirmation; the negative button only closes the
                // dialog.
                AlertDialog dialog = new AlertDialog.Builder(mContext)
                        .setMessage("确认要退出登录？")
                        .setCancelable(false)
                        .setNegativeButton("不", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                LoginOut();

                            }
                        }).create();
                dialog.show();

            }
        });
        EditPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Password editing opens as a separate activity; this screen is not finished and
                // stays underneath it.
                startActivity(new Intent(mContext, EditPassWordActivity.class));
            }
        });

    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {

        // A cancelled or failed result is ignored, so the avatar and server stay unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The camera wrote its photo to picUri through EXTRA_OUTPUT, so the crop starts
                // from that uri and data is not read. With no SD card present, the chain stops
                // here and nothing is uploaded.
                case PHOTO_REQUEST_CAMERA:// 当选择拍照时调用
                    if (MyFileUtil.isSDCardPresent()) {
                        crop(picUri);
                    }
                    break;
                case PHOTO_REQUEST_GALLERY:// 当选择从相册时调用
                    // 照片的原始资源地址
                    Uri uri = data.getData();
                    locationPath = MiPictureHelper.getPath(mContext,
                            uri);
                    crop(uri);

                    break;

                case PHOTO_REQUEST_CUT:// 返回的结果
                    // Compresses the image, shows it round, then uploads. A failing compress or
                    // decode skips UpdataTx and says so.
                    try {
                        BitmapHelper
                                .compressBitmap(locationPath);

                        userCententHeader.setImageBitmap(BitmapHelper
                                .toRoundBitmap(getDiskBitmap(locationPath)));
                        // The upload runs only after the compress and display steps succeed. It
                        // reads locationPath, so the server receives the same file that was just
                        // shown.
                        UpdataTx();

                    } catch (Exception e) {

                        e.printStackTrace();
                        SnackbarUtils.Short(userCententHeader, "头像修改失败！").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
                    }

                    break;

            }
        }

    }

    /**
     * 从SDCard中获取图片
     *
     * @param pathString 文件路径
     * @return 返回图片，文件不存在时为null
     */
    private Bitmap getDiskBitmap(String pathString) {
        // Stays null when the file is absent or decoding fails. BitmapFactory.decodeFile returns
        // null for an unreadable image rather than throwing.
        Bitmap bitmap = null;
        try {
            File file = new File(pathString);
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(pathString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    private void initPhotoDialog() {
        photoDialog = DialogPlus.newDialog(mContext)
                .setAdapter(new SelectAdapter(mContext, list))
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        // The cache file is created before the switch, so both the camera and the
                        // later crop find file, picUri and locationPath already set.
                        file = MyFileUtil.createCacheLocalFile("head.jpeg",
                                "/GreenPark/image/");

                        picUri = Uri.fromFile(file);

                        locationPath = file.getAbsolutePath();
                        switch (position) {
                            // Position 0 opens the album, 1 the camera.
                            case 0:
                                // 从相册获取图片
                                Intent openAlbumIntent = new Intent(
                                        Intent.ACTION_PICK, null);
                                // ACTION_PICK over the external image store returns the chosen
                                // image's uri in the result data.
                                openAlbumIntent.setDataAndType(
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        "image/*");
                                startActivityForResult(openAlbumIntent,
                                        PHOTO_REQUEST_GALLERY);

                                break;
                            case 1:
                                Intent intent = new Intent(
                                        MediaStore.ACTION_IMAGE_CAPTURE);
                                // EXTRA_OUTPUT makes the camera write the full photo to picUri
                                // instead of returning a thumbnail. The result then arrives under
                                // PHOTO_REQUEST_CAMERA.
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
                                startActivityForResult(intent, PHOTO_REQUEST_CAMERA);

                                break;
                        }
                        // The dialog is dismissed after either choice. A position other than 0 or
                        // 1 only closes it.
                        photoDialog.dismiss();
                    }
                })
                .create();
    }

    /**
     * 图片截取
     *
     * @param uri
     */
    private void crop(Uri uri) {
        // "return-data" is false, so no bitmap comes back in the result intent. The crop is
        // written to picUri (head.jpeg), and the PHOTO_REQUEST_CUT case reads it from
        // locationPath, which is pointed at that file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // These extras ask the crop activity for a JPEG crop with face detection turned off.
        intent.putExtra("crop", "true");
        intent.putExtra("outputFormat", "JPEG");

        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
        // file must already have been set by initPhotoDialog; if it were null, this call would
        // throw a NullPointerException.
        locationPath = file.getAbsolutePath();

        // The result comes back under PHOTO_REQUEST_CUT, which ends the chain in onActivityResult.
        startActivityForResult(intent, PHOTO_REQUEST_CUT);

    }

    /**
     * Logs out of the EMClient session first, then posts userid and the stored "cid" (empty when
     * missing) to wkUser/loginOut. Only the success callback clears the logged-in user, the local
     * user table and all shared preferences, then opens LoginActivity and closes every activity
     * through finishAll. On error the local data stays as it is.
     */
    public void LoginOut() {

        EMClient.getInstance().logout(true);
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", UserUtils.getUserid(mContext));
        params.put("clientid", SharePrefUtil.getString(mContext, "cid", ""));
        UserModel.onLoginOut(mContext, params, "wkUser/loginOut", new AllCallBackListener() {

            @Override
            public void error(String error) {

                super.error(error);
            }

            @Override
            public void callback() {

                super.callback();
                UserUtils.outLogin(mContext);
                DB_UserDao dao = new DB_UserDao(
                        mContext);
                dao.deleteALL();
                SharePrefUtil.clear(mContext);
                Intent intent = new Intent(mContext,
                        LoginActivity.class);
                startActivity(intent);
                finishAll(mContext);

            }

        });

    }

    /**
     * The "photo" value is locationPath: the cropped head.jpeg.
     */
    public void UpdataTx() {

        HashMap<String, String> param = new HashMap<>();
        param.put("id", UserUtils.getUserid(mContext));
        param.put("photo", locationPath);
        // Posts to wkUser/updatePhoto. Success shows a snackbar. Error only runs the base handler,
        // so the new round avatar stays on screen either way.
        UserModel.UpdataTx(mContext, param, "wkUser/updatePhoto", new AllCallBackListener() {

            @Override
            public void error(String error) {
                super.error(error);
            }

            @Override
            public void callback() {
                super.callback();
                SnackbarUtils.Short(userCententHeader, "修改成功！").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
            }
        });


    }

}
