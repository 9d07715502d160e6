/*
 * Lets a user write a report with a title, content and contact phone, attach pictures or a video
 * chosen from the album or camera, and upload it through TipoffApi. The list imagePaths drives the
 * screen: the grid adapter shows it, onActivityResult rewrites it when the camera (request code
 * 100), album (200) or delete screen (300) returns, and SubmitTask sends it. In picture mode,
 * while fewer than nine entries are held, the entry "camera_default" sits last as the add tile
 * that opens SelectImagePopup. submitPost strips that entry before uploading, and handleResult
 * puts it back after a failure. The upload runs in an AsyncTask that reports progress through
 * ProgressHandler and keeps the form locked until the result arrives. initBundle must supply the
 * column that submitPost reads, and initViews must create the adapter before initData adds to the
 * list.
 */
package com.w411287291.txga.home.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.afollestad.materialdialogs.MaterialDialog;
import com.founder.mobile.common.StringUtils;
import com.w411287291.txga.R;
import com.w411287291.txga.ReaderApplication;
import com.w411287291.txga.api.TipoffApi;
import com.w411287291.txga.base.BaseActivity;
import com.w411287291.txga.bean.Column;
import com.w411287291.txga.memberCenter.beans.Account;
import com.w411287291.txga.util.DeviceUtil;
import com.w411287291.txga.util.multiplechoicealbun.AlbumActivity;
import com.w411287291.txga.util.multiplechoicealbun.ImageDelActivity;
import com.w411287291.txga.util.multiplechoicealbun.adapter.ImageGridAdapter;
import com.w411287291.txga.util.multiplechoicealbun.util.BitmapLoader;
import com.w411287291.txga.util.multiplechoicealbun.util.ImageFileSaver;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@SuppressLint("HandlerLeak")
public class InteractionSubmitActivity extends BaseActivity {
    public static final String TAG = "InteractionSubmitActivity";
    @Bind(R.id.interaction_submit_title)
    TextView title_text;
    @Bind(R.id.interaction_submit_content)
    TextView content_text;
    @Bind(R.id.interaction_submit_phone)
    TextView phone_text;
    @Bind(R.id.pic_description)
    TextView picDescription;
    @Bind(R.id.interaction_submit_gridview)
    GridView vGridView;
    @Bind(R.id.title_btn_back)
    FrameLayout title_btn_back;
    @Bind(R.id.btn_feedback_commit)
    Button submit;
    @Bind(R.id.askgov_layout)
    ViewGroup parentView;
    @Bind(R.id.view_status_bar)
    View view_status_bar;

    private String deviceId, nickname;
    private Account account;
    private String userId;
    Column column;

    private Uri cameraUri;

    private ImageGridAdapter gridAdapter;

    /**
     * Holds "picture" or "video" as set by the camera and album results. It picks which path
     * ImageDelActivity receives and is passed to the upload. It is null until the first result
     * arrives.
     */
    private String mediaType;
    /**
     * Only the camera permission is requested, with request code 1, which
     * onRequestPermissionsResult checks for.
     */
    private static String[] PERMISSIONS = new String[]{Manifest.permission.CAMERA};
    /**
     * True from the moment an upload starts until handleResult runs. While it is set,
     * onBackPressed does not offer to leave.
     */
    private boolean submitting;
    private MaterialDialog progressDialog;
    /**
     * Passed to TipoffApi so that upload progress messages reach the submit button's text on the
     * main thread.
     */
    private ProgressHandler handler;
    /**
     * Filled from the text fields in submitPost just before validation, so they always hold the
     * text as it was at the last tap on submit.
     */
    private String title, content, avatarUrl, contactPhone,location;


    /**
     * Creates the progress handler and the grid adapter over imagePaths. initData later adds to
     * that same list and calls notifyDataSetChanged on this adapter, so this method must have run
     * first.
     */
    @Override
    protected void initViews() {
        requestCameraPermission();
        statusViewBar(view_status_bar);
        // With adjust-pan, the window shifts up when the keyboard opens instead of resizing, so
        // the layout keeps its size.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        title_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                finish();
            }
        });
        handler = new ProgressHandler(this);
        gridAdapter = new ImageGridAdapter(mContext, imagePaths);
        vGridView.setAdapter(gridAdapter);
        bindListeners();
    }

    @Override
    protected void initData() {
        // getExtras() must return a bundle here. A "path" extra, when present, becomes the first
        // grid item.
        String path = getIntent().getExtras().getString("path");

        account = readerApplication.getAccountInfo();
        if (account != null) {
            userId = account.getMember().getUserid();
            nickname = account.getMember().getNickname();
            avatarUrl =account.getMember().getHead();
        } else
            userId = "0";

        if (path != null)
            imagePaths.add(path);

        // Adds the add tile after any real entries. For example, one incoming path gives [path,
        // camera_default], and no path gives just [camera_default].
        if (imagePaths.size() < 9)
            imagePaths.add("camera_default");
        gridAdapter.notifyDataSetChanged();
    }


    @Override
    protected void initBundle(Bundle extras) {
        // The column set here is read in submitPost for the region name, region id and group
        // choice, so the extras must carry it.
        column = (Column) extras.getSerializable("column");
    }


    Uri pendingUri = null;
    Uri outputUri = null;
    /**
     * The shared list behind the grid. It is edited by every result handler, stripped of
     * placeholders in submitPost, and passed to the upload.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * File names sent with the upload next to imagePaths. Entries are appended as media arrive,
     * and placeholder names are dropped in submitPost.
     */
    private ArrayList<String> imageNames = new ArrayList<>();
    /**
     * Thumbnail paths from the album in video mode. The grid click reads from it by the same
     * position as imagePaths.
     */
    public ArrayList<String> videoThumbnails = new ArrayList<>();
    /**
     * The last selection returned by the album screen. Its entries are copied into imagePaths.
     */
    public ArrayList<String> dataList = new ArrayList<>();
    private int pendingIndex = 0;

    /**
     * Handles three request codes: 100 for a camera capture, 200 for an album pick, and 300 for a
     * return from the delete screen. A result that is not RESULT_OK skips the switch but still
     * reaches the final notifyDataSetChanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            Log.e("Baoliao", "BBB-requestCode:" + requestCode);
            switch (requestCode) {
                case 100: // camera
                    mediaType = "picture";
                    // mediaType is already "picture" when this early return happens, so an
                    // unmounted card leaves the mode changed but the list untouched.
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        return;
                    }
                    Log.e("AAA", "AAA-camera-time-0:" + System.currentTimeMillis());
                    // Decodes the photo the camera wrote to cameraUri at about 400 by 400 pixels.
                    // It then saves it under a timestamped .jpg name, and that saved path is what
                    // the grid and upload use.
                    Bitmap photo = BitmapLoader.decodeUri(this, cameraUri, 400, 400);
                    String cameraImagePath = ImageFileSaver.saveBitmap(photo, System.currentTimeMillis() + ".jpg");
                    Log.e("AAA", "AAA-camera-time-1:" + System.currentTimeMillis());
                    Log.e("AAA", "AAA-camera-cameraImagePath:" + cameraImagePath);
                    Log.e("AAA", "AAA-camera-mDataList-0:" + imagePaths.size());
                    // The add tile is always kept last, so dropping the last index removes it
                    // before the new photo is appended. For example, [a, camera_default] becomes
                    // [a], then [a, new], then [a, new, camera_default].
                    for (int i = 0; i < imagePaths.size(); i++) {
                        String currentImageStr = imagePaths.get(i);
                        if (currentImageStr.contains("camera_default"))
                            imagePaths.remove(imagePaths.size() - 1);
                    }
                    Log.e("AAA", "AAA-camera-mDataList-1:" + imagePaths.size());
                    imagePaths.add(cameraImagePath);
                    imageNames.add("CameraName.jpg");


                    // The add tile returns only while fewer than nine entries are held. Once the
                    // ninth photo is added, the grid has no add tile.
                    if (imagePaths.size() < 9) {
                        imagePaths.add("camera_default");
                        imageNames.add("camera_default");
                    }
                    gridAdapter = new ImageGridAdapter(mContext, imagePaths, videoThumbnails);
                    vGridView.setAdapter(gridAdapter);
                    break;

                case 200:
                    // An OK result from the album is expected to carry extras with mediaType and
                    // dataList.
                    Bundle extras = data.getExtras();
                    mediaType = extras.getString("mediaType");
                    Log.e("AAA", "AAA-album-poro:" + mediaType);
                    // A picture result replaces the whole grid with the album's selection. The
                    // album was given the current selection without placeholders, so the result
                    // holds old and new picks together.
                    if ("picture".equals(mediaType)) {
                        dataList = (ArrayList<String>) extras.getSerializable("dataList");
                        if (dataList != null) {
                            Log.e("AAA", "AAAA---baoliao--inComingDataList:" + dataList.size());
                            // 清除并添加本地选择的多张图片
                            // 刷新网格视图
                            imagePaths.clear();
                            for (int i = 0; i < dataList.size(); i++) {
                                String currentImageStr = dataList.get(i);
                                imagePaths.add(currentImageStr);                        //用于展示
                                imageNames.add(new File(currentImageStr).getName());    //用于提交
                            }
                            if (imagePaths.size() < 9) {
                                imagePaths.add("camera_default");
                                imageNames.add("camera_default");
                            }
                            gridAdapter = new ImageGridAdapter(mContext, imagePaths);
                            vGridView.setAdapter(gridAdapter);
                        }
                    } else if ("video".equals(mediaType)) {
                        videoThumbnails = (ArrayList<String>) extras.getSerializable("videoThumbnails");
                        dataList = (ArrayList<String>) extras.getSerializable("dataList");
                        if (dataList != null) {
                            imagePaths.clear();
                            for (int i = 0; i < dataList.size(); i++) {
                                String currentImageStr = dataList.get(i);
                                imagePaths.add(currentImageStr);
                                imageNames.add(new File(currentImageStr).getName());
                            }
                            gridAdapter = new ImageGridAdapter(mContext, imagePaths, videoThumbnails);
                            vGridView.setAdapter(gridAdapter);
                        }
                    }
                    break;

                case 300:
                    // The position defaults to -1 when the extra is missing. The delete screen
                    // receives the position from the grid click and echoes it back.
                    int position = data.getIntExtra("position", -1);
                    String deletedMediaType = data.getStringExtra("mediaType");
                    // Deleting a picture removes one entry and brings the add tile back if there
                    // is now room and it is absent. For example, removing one of nine photos gives
                    // eight plus the tile.
                    if (deletedMediaType.equals("picture")) {
                        imagePaths.remove(position);
                        Log.e("AAA", "AAA-remove-image-1->" + imagePaths.size());
                        if (imagePaths.size() < 9 && !imagePaths.contains("camera_default")) {
                            imagePaths.add("camera_default");
                        }
                    } else if (deletedMediaType.equals("video")) {
                        // Deleting a video empties the grid down to the add tile alone, so the
                        // user can pick any media again.
                        imagePaths.clear();
                        imagePaths.add("camera_default");
                    }
                    gridAdapter = new ImageGridAdapter(mContext, imagePaths);
                    vGridView.setAdapter(gridAdapter);

                    break;

                default:
                    break;
            }
        }
        // Runs after every result, including cancelled ones, to redraw whichever adapter is
        // current.
        gridAdapter.notifyDataSetChanged();

    }


    /**
     * Only logs. The typed text and chosen media are not saved in the bundle here.
     */
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        Log.d("SeeLiveSubmitActivity", "onSaveInstanceState");


    }


    /**
     * During an upload, back shows a toast and stays on the screen. Otherwise it may ask before
     * leaving.
     */
    @Override
    public void onBackPressed() {
        if (!submitting)
            showCancelDialog();
        else
            Toast.makeText(mContext, "正在提交", Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads the fields, validates them, strips the add tile, builds the request parameters, locks
     * the form and starts SubmitTask. If validation fails, nothing is changed or sent.
     */
    private void submitPost() {
        title = title_text.getText().toString().trim();
        content = content_text.getText().toString().trim();
        contactPhone = phone_text.getText().toString().trim();
        deviceId = DeviceUtil.getDeviceInfo(mContext);
        if (validateInput()) {
            Log.e("AAA", "AAA-mDataList-size-0:" + imagePaths.size());
            Log.e("AAA", "AAA-mDataListName-size-0:" + imageNames.size());
            // Removes placeholder entries so only real files reach the upload. handleResult adds
            // the tile back if the upload fails.
            for (int i = 0; i < imagePaths.size(); i++) {
                String currentImageStr = imagePaths.get(i);
                if (currentImageStr.contains("camera_default"))
                    imagePaths.remove(i);
            }

            for (int i = 0; i < imageNames.size(); i++) {
                String currentImageNameStr = imageNames.get(i);
                if (currentImageNameStr.contains("camera_default"))
                    imageNames.remove(i);
            }
            Log.e("AAA", "AAA-mDataList-size-1:" + imagePaths.size());
            Log.e("AAA", "AAA-mDataListName-size-1:" + imageNames.size());

            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            // The site id is a static value on ReaderApplication and is sent both here and as a
            // separate argument to the upload call.
            String siteID = String.valueOf(ReaderApplication.siteId);
            params.add(new BasicNameValuePair("siteID", siteID));
            params.add(new BasicNameValuePair("userID", userId));
            params.add(new BasicNameValuePair("userName", nickname));
            params.add(new BasicNameValuePair("userIcon", avatarUrl));
            params.add(new BasicNameValuePair("content", content));
            params.add(new BasicNameValuePair("topic", title));
            // The column's name and style string are sent as the region name and region id.
            String regionName = column.getColumnName();
            params.add(new BasicNameValuePair("regionName", regionName));
            String regionId = column.getColumnStyle();
            params.add(new BasicNameValuePair("regionId", regionId));
            params.add(new BasicNameValuePair("location", location));

            // Longitude and latitude are added only when the application holds a current location.
            // Otherwise the request omits them.
            if (readerApplication.currentLocation != null) {
                String longitude = readerApplication.currentLocation.getLongitude() + "";
                params.add(new BasicNameValuePair("longitude", longitude));
                String latitude = readerApplication.currentLocation.getLatitude() + "";
                params.add(new BasicNameValuePair("latitude", latitude));
            }

            params.add(new BasicNameValuePair("device", deviceId));
            String groupId = null;
            // The column's style index picks which group id from the application is sent. Any
            // index other than these two sends a null groupId.
            if (5001 == column.getColumnStyleIndex()){
                groupId = readerApplication.discloseGroupId;
            } else if (5002 == column.getColumnStyleIndex()){
                groupId = readerApplication.contributeGroupId;
            }
            params.add(new BasicNameValuePair("groupId", groupId));
            params.add(new BasicNameValuePair("contactNo", contactPhone));

            // Set before execute, so the back key and a second tap cannot start another upload,
            // and the grid and fields stay as the upload reads them. handleResult clears it.
            submitting = true;
            submit.setClickable(false);
            content_text.setEnabled(false);
            vGridView.setEnabled(false);
            phone_text.setEnabled(false);
            // The whole parameter list is passed as the single argument that doInBackground
            // receives as args[0].
            new InteractionSubmitActivity.SubmitTask().execute(params);

        }

    }


    /**
     * Uses the given view's window token to close the soft keyboard.
     */
    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Asks for confirmation only when the content field has text. With empty content, the screen
     * closes at once, whatever the title or phone fields hold.
     */
    private void showCancelDialog() {
        if (!content_text.getText().toString().trim().equals("")) {
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            LinearLayout cancelAttentionLayout = (LinearLayout) inflater.inflate(R.layout.baoliao_cancel_alert, null);
            final Dialog dialog = new AlertDialog.Builder(InteractionSubmitActivity.this).create();
            dialog.show();
            dialog.setCancelable(true);
            dialog.getWindow().setContentView(cancelAttentionLayout);
            Button vConfirm = (Button) cancelAttentionLayout.findViewById(R.id.btn_ok);
            Button vCancel = (Button) cancelAttentionLayout.findViewById(R.id.btn_cancel);

            vConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes queued progress messages so none reach the handler after the screen
                    // finishes.
                    handler.removeMessages(1);
                    imagePaths = null;
                    dataList = null;
                    InteractionSubmitActivity.this.finish();
                }
            });

            vCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
        } else {
            InteractionSubmitActivity.this.finish();
        }
    }

    /**
     * Checks the title first and then the content, and stops at the first blank one with a toast.
     * The phone field is optional.
     */
    private boolean validateInput() {
        if (StringUtils.isBlank(title)) {
            Toast.makeText(mContext, "请输入标题", Toast.LENGTH_LONG).show();
            return (false);
        }
        if (StringUtils.isBlank(content)) {
            Toast.makeText(mContext, "请输入内容", Toast.LENGTH_LONG).show();
            return (false);
        }
        return (true);
    }


    private void bindListeners() {

        // While a finger is down on the field, the parent is told not to intercept, so drags reach
        // the field. Releasing or cancelling hands control back. Returning false keeps the field's
        // normal touch handling.
        title_text.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });

        content_text.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });

        // Closes the keyboard, then picks an action. Tapping the add tile when it is last opens
        // the media popup, and any other tap opens the delete screen with request code 300. For
        // example, with [a, camera_default], position 1 opens the popup and position 0 opens the
        // delete screen for a.
        vGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideKeyboard(vGridView);
                if (imagePaths.get(position).contains("default")
                        && position == imagePaths.size() - 1 && imagePaths.size() - 1 != 9) {
                    // 弹出框
                    new InteractionSubmitActivity.SelectImagePopup(InteractionSubmitActivity.this.mContext)
                            .setOutsideTouchable(true);
                } else {
                    Intent intent = new Intent(mContext, ImageDelActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("mediaType", mediaType);
                    Log.e("AAA", "AAA----deleteiamgepath:" + imagePaths.get(position));
                    if ("picture".equals(mediaType)) {
                        intent.putExtra("path", imagePaths.get(position));
                    } else if ("video".equals(mediaType)) {
                        // In video mode the delete screen shows the thumbnail at the same position
                        // rather than the video path.
                        intent.putExtra("path", videoThumbnails.get(position));
                    }
                    startActivityForResult(intent, 300);
                }
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPost();
            }
        });
        // Ensures the button accepts taps, since submitPost turns clickability off during an
        // upload.
        submit.setClickable(true);

    }


    /**
     * Receives messages whose what is 1, carrying "uploadProgress" in their data bundle, and shows
     * the percentage on the submit button. For example, 42 shows the text with 42%, while 100
     * leaves the text unchanged until the screen closes or is unlocked.
     */
    class ProgressHandler extends Handler {

        WeakReference<InteractionSubmitActivity> activityRef;

        ProgressHandler(InteractionSubmitActivity activity) {
            this.activityRef = new WeakReference<InteractionSubmitActivity>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                final int progress = msg.getData().getInt("uploadProgress");
                if (progress < 100)
                    submit.setText("提交" + progress + "%");
                Log.e("AAA", "AAA-progress:" + progress);
            }
        }
    }


//    async task

    private class SubmitTask extends AsyncTask<ArrayList<NameValuePair>, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs on a background thread, and its Boolean is handed to onPostExecute on the main
         * thread.
         */
        @Override
        protected Boolean doInBackground(ArrayList<NameValuePair>... args) {
            return (submitInBackground(args));
        }

        @Override
        protected void onPostExecute(Boolean result) {
            handleResult(result);
        }

        /**
         * Passes the media type, progress handler, server URL, parameters, paths and names to
         * TipoffApi.uploadTipoff. It reads imagePaths and imageNames while they are locked from
         * editing by submitPost.
         */
        protected Boolean submitInBackground(ArrayList<NameValuePair>... params) {
            return (TipoffApi.uploadTipoff(mediaType, handler, readerApplication.serverUrl, params[0], imagePaths, imageNames, deviceId,
                                ReaderApplication.siteId + "", "tipoff", userId));
        }

        /**
         * Runs on the main thread after the upload. Success shows a toast and closes the screen.
         * Failure shows a toast, restores the add tile, and unlocks the form so the user can
         * retry.
         */
        protected void handleResult(Boolean isSuccess) {
            super.onPostExecute(isSuccess);
            dismissProgress();
            if (isSuccess) {
                submitting = false;
                Toast.makeText(mContext, R.string.disclose_submit_success, Toast.LENGTH_LONG).show();
                InteractionSubmitActivity.this.finish();
            } else {
                Toast.makeText(mContext, "提交失败", Toast.LENGTH_LONG).show();
                // The add tile that submitPost took out comes back: in video mode only when no
                // video is held, otherwise while fewer than 9 pictures are.
                if ("video".equals(mediaType) ? imagePaths.isEmpty() : imagePaths.size() < 9)
                    imagePaths.add("camera_default");
                // Redraws the grid so a restored add tile appears.
                gridAdapter.notifyDataSetChanged();
            }
            // Unlocks the form in both outcomes, undoing what submitPost turned off before the
            // upload started.
            submitting = false;
            submit.setClickable(true);
            content_text.setEnabled(true);
            vGridView.setEnabled(true);
            phone_text.setEnabled(true);
        }

    }

    /**
     * Dismisses the dialog only when it exists and is showing, then drops the reference.
     */
    private void dismissProgress() {
        if (progressDialog!=null && progressDialog.isShowing()){
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Dismisses any dialog still held before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        if (progressDialog!=null){
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroy();
    }



    /**
     * The constructor shows the popup full-screen at the bottom of parentView, so it must be built
     * after the layout is attached. The cancel and backdrop buttons both just dismiss it.
     */
    public class SelectImagePopup extends PopupWindow {
        @SuppressWarnings("deprecation")
        public SelectImagePopup(final Context context) {
            View layout = View.inflate(context, R.layout.see_select_images_popupwindow, null);
            final LinearLayout parent = (LinearLayout) layout.findViewById(R.id.see_select_images_popupwindow_ll);
            // The popup fills the screen, so the area around its buttons belongs to the popup's
            // own layout.
            setWidth(LayoutParams.FILL_PARENT);
            setHeight(LayoutParams.FILL_PARENT);

            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(layout);
            showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
            update();

            Button album = (Button) layout.findViewById(R.id.see_select_images_popupwindow_btn_1);
            Button video = (Button) layout.findViewById(R.id.see_select_images_popupwindow_btn_2);
            Button camera = (Button) layout.findViewById(R.id.see_select_images_popupwindow_btn_3);
            Button cancel = (Button) layout.findViewById(R.id.see_select_images_popupwindow_btn_4);
            Button backdrop = (Button) layout.findViewById(R.id.see_select_images_popupwindow_btn_5);

            // In picture mode, a size above one means at least one real picture besides the add
            // tile, so the video option is hidden. For example, [a, camera_default] hides it,
            // while [camera_default] alone keeps it.
            if (mediaType != null && !mediaType.equals("")) {
                if ("picture".equals(mediaType) && imagePaths.size() > 1)
                    video.setVisibility(View.GONE);
            }

            album.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(context, AlbumActivity.class);
                    Bundle bundle = new Bundle();
                    // The album receives the current picks without placeholders, and its result
                    // replaces imagePaths entirely under request code 200.
                    bundle.putStringArrayList("dataList", filterDefaults(imagePaths));
                    bundle.putString("activityType", "BaoLiaoActivity");
                    bundle.putString("whoCalled", "picture");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 200);
                    dismiss();
                }
            });

            video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the album in video mode only when imagePaths holds at least one entry.
                    if (imagePaths.size() > 0) {
                        Intent intent = new Intent(context, AlbumActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("activityType", "BaoLiaoActivity");
                        bundle.putString("whoCalled", "video");
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 200);
                        dismiss();
                    }
                }
            });

            camera.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Each capture reuses one fixed file path. An old file is deleted, or the
                    // folders are created when none exists, so the camera writes a fresh file. The
                    // URI is kept in cameraUri for the code 100 result.
                    File file = new File(Environment.getExternalStorageDirectory() + "/newsapp/images/" + "temp.jpg");
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                    } else {
                        file.delete();
                    }
                    cameraUri = Uri.fromFile(file);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                    startActivityForResult(intent, 100);
                    dismiss();
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });

            backdrop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        // 去掉列表中占位的默认图
        private ArrayList<String> filterDefaults(ArrayList<String> dataList) {
            // For example, [a.jpg, camera_default] gives [a.jpg]. Any path containing "default"
            // anywhere is dropped too.
            ArrayList<String> result = new ArrayList<>();
            for (String imagePath : dataList) {
                if (!imagePath.contains("default")) {
                    result.add(imagePath);
                }
            }
            return result;
        }
    }


    /**
     * Requests the permission only when it is not yet granted. The answer arrives in
     * onRequestPermissionsResult with request code 1.
     */
    private void requestCameraPermission() {
        if (ActivityCompat.checkSelfPermission(this,
                                               Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Answers for other request codes are ignored. A denial only shows a toast, and the camera
        // button stays in the popup.
        if (requestCode != 1) return;
        if (grantResults.length > 0) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "您需要开启相机权限", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.interaction_submit;
    }

    @Override
    protected boolean isTitleBarVisible() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "新闻爆料";
    }

    /**
     * Returning false stops the swipe gesture from closing the screen, so leaving goes through the
     * back handling and its confirmation.
     */
    @Override
    public boolean canSwipeBack(float downX, float downY) {
        return false;
    }
}
