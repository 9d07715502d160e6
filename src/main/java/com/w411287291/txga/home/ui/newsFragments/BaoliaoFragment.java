/*
 * Lets a user fill in a tip-off (title, content and phone) with attached pictures or videos, and
 * uploads it. The imagePaths list drives the grid. A "camera_default" placeholder at its end is
 * drawn as the add tile, and onActivityResult rebuilds the list from camera (100), album (200) and
 * delete (300) results. submitFeedback removes the placeholders, builds the request parameters and
 * starts SubmitTask. SubmitTask calls TipoffApi on a background thread while UploadProgressHandler
 * writes the upload percent onto the submit button. onSubmitResult then clears the form or
 * restores it and enables the inputs again.
 */
package com.w411287291.txga.home.ui.newsFragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.w411287291.txga.base.BaseFragment;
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

/**
 * Hosts the tip-off form. The Column read in readArguments supplies the region name, the region id
 * and the style index that chooses the group id on submit.
 */
public class BaoliaoFragment extends BaseFragment {

    /**
     * Holds "picture" or "video" once media has been chosen, and is null before that. It decides
     * which path a grid tap sends to the delete screen, and it is passed to the upload call.
     */
    private String mediaType;
    /**
     * The file Uri the camera app writes into. The popup's camera button sets it, and case 100 of
     * onActivityResult decodes from it, so it must be set before the camera returns.
     */
    private Uri cameraUri;
    @Bind(R.id.interaction_submit_gridview)
    GridView vGridView;//图片列表
    private ImageGridAdapter adapter;//图片列表适配器
    @Bind(R.id.interaction_submit_title)
    TextView  title_text;//标题
    private String title;
    private MaterialDialog progressDialog;
    /**
     * Filled in loadData from the logged-in account. Without an account the id is "0" with a
     * default nickname, and userIcon stays null.
     */
    private String userId, userName, userIcon;
    @Bind(R.id.btn_feedback_commit)
    Button submit;
    /**
     * Backs both the grid and the upload. It holds the chosen picture or video paths and, at the
     * end, the "camera_default" placeholder while fewer than 9 entries are held. It is public so
     * CancelListener can reach it.
     */
    public ArrayList<String> imagePaths = new ArrayList<String>();
    /**
     * File names passed to the upload together with imagePaths. They are appended on camera and
     * album results, and the placeholder's name is added whenever the placeholder is.
     */
    private ArrayList<String> imageNames = new ArrayList<String>();
    /**
     * Thumbnail paths for picked videos, indexed like imagePaths. The grid uses them in video
     * mode, and so does the delete preview.
     */
    public ArrayList<String> videoThumbnails = new ArrayList<String>();
    /**
     * The last list returned from AlbumActivity. onSubmitResult clears it after a successful
     * submit.
     */
    public ArrayList<String> dataList = new ArrayList<>();

    @Bind(R.id.interaction_submit_content)
    TextView content_text;
    private String content;
    @Bind(R.id.interaction_submit_phone)
    TextView phone_text;
    private String phone;
    @Bind(R.id.pic_description)
    TextView picDescription;
    private String location;
    private String device;
    @Bind(R.id.askgov_layout)
    ViewGroup parentView;

    Column column;
    /**
     * Receives upload progress messages with what = 1 from TipoffApi and shows the percent on the
     * submit button.
     */
    UploadProgressHandler progressHandler;
    /**
     * True while a SubmitTask is running. submitFeedback sets it and onSubmitResult clears it.
     */
    private boolean submitting;
    private static String[] cameraPermissions = new String[]{Manifest.permission.CAMERA};

    @Override
    protected void loadData(){
        Activity activity = getActivity();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        Bundle extras = activity.getIntent().getExtras();
        Account account = application.getAccountInfo();
        if (account != null) {
            userId = account.getMember().getUserid();
            userName = account.getMember().getNickname();
            userIcon = account.getMember().getHead();
        } else {
            userId = "0";
            userName = "手机用户";
        }
                // Appends the add tile on first load. With an empty list this gives a single tile
                // that opens the picker.
                if (imagePaths.size() < 9) {
            imagePaths.add("camera_default");
        }
        adapter.notifyDataSetChanged();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.baoliao_fragment;
    }
    @Override
    protected void initViewsAndEvents() {
        progressHandler = new UploadProgressHandler(this);
        adapter = new ImageGridAdapter(context, imagePaths);
        vGridView.setAdapter(adapter);
        bindListeners();
    }
    @Override
    protected void readArguments(Bundle bundle){
        column = (Column)bundle.getSerializable("column");
    }
    //从选择照片或视频的页面回调回来后，将图片和视频的路径添加到集合中，记录下类型，“照片”or“视频”
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled camera or album, leave every list
        // untouched.
        if (resultCode == Activity.RESULT_OK) {
            Log.e("Baoliao", "BBB-requestCode:" + requestCode);
            switch (requestCode) {
                //相机
                case 100:
                    mediaType = "picture";
                    // Without mounted external storage the photo is dropped and the grid stays as
                    // it was, though mediaType has already become "picture".
                    if (!(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)))
                        return;
                    Log.e("AAA", "AAA-camera-time-0:" + System.currentTimeMillis());
                    // Decodes the captured file with 400 and 400 passed to BitmapLoader, then
                    // saves a copy under a millisecond-timestamp name so that repeated shots keep
                    // separate files.
                    String cameraImagePath = ImageFileSaver.saveBitmap(BitmapLoader.decodeUri(getContext(),
                            cameraUri, 400, 400), System.currentTimeMillis() + ".jpg");
                    Log.e("AAA", "AAA-camera-time-1:" + System.currentTimeMillis());
                    Log.e("AAA", "AAA-camera-cameraImagePath:" + cameraImagePath);
                    Log.e("AAA", "AAA-camera-mDataList-0:" + imagePaths.size());
                    // Each entry that contains the placeholder removes the list's last element.
                    // The placeholder is always appended last, so this frees the end of the list
                    // for the new photo before the tile is added back.
                    for (int i = 0; i < imagePaths.size(); i++) {
                        String path = imagePaths.get(i);
                        if (path.contains("camera_default")) {
                            imagePaths.remove(imagePaths.size() - 1);
                        }
                    }
                    Log.e("AAA", "AAA-camera-mDataList-1:" + imagePaths.size());
                    imagePaths.add(cameraImagePath);
                    imageNames.add("CameraName.jpg");
                    // Example: 8 photos plus the new one give 9 entries, so no tile is added and
                    // the grid is full.
                    if (imagePaths.size() < 9) {
                        imagePaths.add("camera_default");
                        imageNames.add("camera_default");
                    }
                    adapter = new ImageGridAdapter(context, imagePaths, videoThumbnails);
                    vGridView.setAdapter(adapter);
                    break;
                //只要是图片或只要是视频或两者都要
                case 200:
                    // Album results carry mediaType and a Serializable dataList. Video results
                    // also carry videoThumbnails.
                    Bundle extras = data.getExtras();
                    mediaType = extras.getString("mediaType");
                    Log.e("AAA", "AAA-album-poro:" + mediaType);

                    // A picture pick replaces the whole grid with the returned list, because the
                    // album button handed AlbumActivity the current selection.
                    if ("picture".equals(mediaType)) {
                        dataList = (ArrayList<String>) extras.getSerializable("dataList");
                        if (dataList != null) {
                            Log.e("AAA", "AAAA---baoliao--inComingDataList:" + dataList.size());
                            imagePaths.clear();
                            for (int i = 0; i < dataList.size(); i++) {
                                String path = dataList.get(i);
                                imagePaths.add(path);
                                File tempFile = new File(path);
                                String imageName = tempFile.getName();
                                imageNames.add(imageName);
                            }
                            // Example: 3 returned paths give 3 entries plus the tile, while 9
                            // paths fill the grid with no tile.
                            if (imagePaths.size() < 9) {
                                imagePaths.add("camera_default");
                                imageNames.add("camera_default");
                            }
                            adapter = new ImageGridAdapter(context, imagePaths);
                            vGridView.setAdapter(adapter);
                        }
                    } else if ("video".equals(mediaType)) {
                        videoThumbnails = (ArrayList<String>) extras.getSerializable("videoThumbnails");
                        dataList = (ArrayList<String>) extras.getSerializable("dataList");
                        if (dataList != null) {
                            imagePaths.clear();
                            for (int i = 0; i < dataList.size(); i++) {
                                String path = dataList.get(i);
                                imagePaths.add(path);
                                File tempFile = new File(path);
                                String videoName = tempFile.getName();
                                imageNames.add(videoName);
                            }
                            adapter = new ImageGridAdapter(context, imagePaths, videoThumbnails);
                            vGridView.setAdapter(adapter);
                        }
                    }
                    // This also runs when dataList came back null, and then only refreshes the
                    // adapter already in place.
                    adapter.notifyDataSetChanged();
                    break;
                //删除图片或视频的按钮点击后返回此页面
                case 300:
                    // ImageDelActivity returns the tapped position and its mediaType. The -1 is
                    // only the fallback for a missing extra.
                    int position = data.getIntExtra("position", -1);
                    String deletedMediaType = data.getStringExtra("mediaType");
                    if (deletedMediaType.equals("picture")) {
                        imagePaths.remove(position);
                        Log.e("AAA", "AAA-remove-image-1->" + imagePaths.size());
                        // Adds the tile back unless it is still present. Example: deleting one of
                        // 9 photos leaves 8 entries and the tile returns.
                        if ((imagePaths.size() < 9) && (!imagePaths.contains("camera_default"))) {
                            imagePaths.add("camera_default");
                        }
                    } else if (deletedMediaType.equals("video"))//视频不能与图片在一组
                    {
                        // Deleting any video clears the whole video set and leaves only the add
                        // tile.
                        imagePaths.clear();
                        imagePaths.add("camera_default");
                    }
                    adapter = new ImageGridAdapter(context, imagePaths);
                    vGridView.setAdapter(adapter);
                    break;
                default:
                    break;
            }
        }
    }

    //提交表单
    private void submitFeedback() {
        // Copies the fields into members first, because validateInput checks these stored values
        // rather than the views.
        title = title_text.getText().toString().trim();
        content = content_text.getText().toString().trim();
        phone = phone_text.getText().toString().trim();
        device = DeviceUtil.getDeviceInfo(context);

        if (validateInput()) {//运行检查输入文字
            Log.e("AAA", "AAA-mDataList-size-0:" + imagePaths.size());
            Log.e("AAA", "AAA-mDataListName-size-0:" + imageNames.size());
            // Takes the placeholders out so that only real files reach the upload. onSubmitResult
            // puts the tile back afterwards.
            for (int i = 0; i < imagePaths.size(); i++) {
                String path = imagePaths.get(i);
                if (path.contains("camera_default")) {
                    imagePaths.remove(i);
                }
            }
            for (int i = 0; i < imageNames.size(); i++) {
                String name = imageNames.get(i);
                if (name.contains("camera_default")) {
                    imageNames.remove(i);
                }
            }
            Log.e("AAA", "AAA-mDataList-size-1:" + imagePaths.size());
            Log.e("AAA", "AAA-mDataListName-size-1:" + imageNames.size());
            //数据传递
            ArrayList<NameValuePair> params = new ArrayList<>();
            // Everything is sent as name/value pairs. Coordinates are added only when the
            // application holds a current location.
            String siteIdText = String.valueOf(ReaderApplication.siteId);
            params.add(new BasicNameValuePair("siteID", siteIdText));
            params.add(new BasicNameValuePair("userID", userId));
            params.add(new BasicNameValuePair("userName", userName));
            params.add(new BasicNameValuePair("userIcon", userIcon));
            params.add(new BasicNameValuePair("content", content));
            params.add(new BasicNameValuePair("topic", title));
            params.add(new BasicNameValuePair("regionName", column.getColumnName()));
            params.add(new BasicNameValuePair("regionId", column.getColumnStyle()));
            params.add(new BasicNameValuePair("location", location));
            if (application.currentLocation != null) {
                params.add(new BasicNameValuePair("longitude", "" + application.currentLocation.getLongitude()));
                params.add(new BasicNameValuePair("latitude", "" + application.currentLocation.getLatitude()));
            }
            params.add(new BasicNameValuePair("device", device));
            // The group id follows the column's style index: 5001 uses the disclose group, 317 the
            // ask-gov group, and any other index sends null.
            String groupId = null;
            if (5001 == column.getColumnStyleIndex()) {
                groupId = application.discloseGroupId;
            } else if (317 == column.getColumnStyleIndex()) {
                groupId = application.askGovGroupId;
            }
            params.add(new BasicNameValuePair("groupId", groupId));
            params.add(new BasicNameValuePair("contactNo", phone));
            // The button stays unclickable until onSubmitResult, which blocks a second submit
            // while one is running; the grid and fields stay as the upload reads them.
            submitting = true;
            submit.setClickable(false);
            content_text.setEnabled(false);
            vGridView.setEnabled(false);
            phone_text.setEnabled(false);
            // The parameter list is the task's single argument, which uploadInBackground reads as
            // params[0].
            new SubmitTask().execute(params);
        }
    }

    private void hideKeyboard(View v) {
        // Closes the soft keyboard tied to v's window. It is called before the picker or the
        // delete screen opens so the keyboard does not stay over them.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
    private boolean validateInput() {
        // The title is checked before the content, so only the first empty field is reported. The
        // phone field is optional.
        if (StringUtils.isBlank(title)) {
            Toast.makeText(context, "请输入标题", Toast.LENGTH_LONG).show();
            return false;
        } else if (StringUtils.isBlank(content)) {
            Toast.makeText(context, "请输入内容", Toast.LENGTH_LONG).show();
            return false;
        } else {
            return true;
        }
    }

    private void bindListeners() {

        // While a finger is down on the field, parents may not intercept, so the field scrolls its
        // own text instead of the page. Up or cancel hands scrolling back to the parents.
        // Returning false still lets the field handle the touch itself.
        title_text.setOnTouchListener(new View.OnTouchListener() {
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
        // The same touch handling as the title field, applied to the content field.
        content_text.setOnTouchListener(new View.OnTouchListener() {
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
        vGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                hideKeyboard(vGridView);
                // The last tile opens the picker only if it is a placeholder and the list does not
                // hold 10 entries. Any other tile opens the delete screen for that position.
                if (imagePaths.get(position).contains("default") && position == imagePaths.size() - 1 && imagePaths.size() - 1 != 9) {
                    // The popup shows itself inside its constructor, so no show call follows here.
                    ImagePickerPopup picker = new ImagePickerPopup(context);
                    picker.setOutsideTouchable(true);
                } else {
                    Intent intent = new Intent(context, ImageDelActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("mediaType", mediaType);
                    Log.e("AAA", "AAA----deleteiamgepath:" + imagePaths.get(position));
                    // The delete screen gets the picture path itself, or for videos the thumbnail
                    // at the same index.
                    if ("picture".equals(mediaType)) {
                        intent.putExtra("path", imagePaths.get(position));
                    } else if ("video".equals(mediaType)) {
                        intent.putExtra("path", videoThumbnails.get(position));
                    }
                    startActivityForResult(intent, 300);
                }
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitFeedback();
            }
        });
        submit.setClickable(true);
    }

//关闭progressDialog
    private void dismissProgressDialog() {
        // Does nothing when no dialog is showing. After dismissing, it nulls the field.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
//弹出popupWindow的类
    public class ImagePickerPopup extends PopupWindow {
        public ImagePickerPopup(final Context context) {
            View view = View.inflate(context, R.layout.see_select_images_popupwindow, null);
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.see_select_images_popupwindow_ll);

            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
            update();

            Button albumButton = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_1);
            Button videoButton = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_2);
            Button backdropButton = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_5);
            Button cancelButton = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_4);
            Button cameraButton = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_3);
            //如果当前已经选择的是图片，那么点击选择视频按钮只能消失
            if (mediaType != null && !mediaType.equals("")) {
                if ("picture".equals(mediaType)) {
                    if (imagePaths.size() > 1) {
                        videoButton.setVisibility(View.GONE);
                    }
                }
            }

            //取消按钮
            backdropButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });

            //选择图片
            albumButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    //前往访问相册
                    Intent intent = new Intent(context, AlbumActivity.class);
                    Bundle bundle = new Bundle();
                    // Gives the album only the real paths, and the returned dataList then replaces
                    // the grid in case 200.
                    ArrayList<String> selectedPaths = filterDefaults(imagePaths);
                    bundle.putStringArrayList("dataList", selectedPaths);
                    bundle.putString("activityType", "BaoLiaoActivity");
                    bundle.putString("whoCalled", "picture");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 200);
                    dismiss();
                }
            });
            //选择视频
            videoButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    //前往访问相册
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
            //拍照
            cameraButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The same temp path is reused for each shot. An existing file is deleted
                    // first, and otherwise its folders are created.
                    File file = new File(Environment.getExternalStorageDirectory() + "/examplepaper/images/temp.jpg");
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                    } else
                        file.delete();

                    cameraUri = Uri.fromFile(file);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                    startActivityForResult(intent, 100);
                    dismiss();
                }
            });
        }
        //创建一个新的 ArrayList 包含除“默认图片”以外的所有其他图片路径
        private ArrayList<String> filterDefaults(ArrayList<String> arrayList) {
            // Builds a new list without any entry whose text contains "default". The input list is
            // left unchanged.
            ArrayList<String> newArrayList = new ArrayList<String>();
            for (String s : arrayList) {
                if (!(s.contains("default"))) {
                    newArrayList.add(s);
                }
            }
            return newArrayList;
        }
    }

    //耗时任务单独作为一个类
    //AsyncTask<Params, Progress, Result>
    private class SubmitTask extends AsyncTask<ArrayList<NameValuePair>, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Boolean doInBackground(ArrayList<NameValuePair>... params) {
            return uploadInBackground(params);
        }
        @Override
        protected void onPostExecute(Boolean result) {
            onSubmitResult(result);
        }

        protected Boolean uploadInBackground(ArrayList<NameValuePair>... params) {
            // Reads the fragment's current imagePaths, imageNames and mediaType while it runs,
            // which is why submitFeedback disables the grid and fields first. Progress reaches the
            // UI through progressHandler.
            return TipoffApi.uploadTipoff(mediaType, progressHandler, application.serverUrl, params[0], imagePaths, imageNames, device, "" + ReaderApplication.siteId, "tipoff", userId);
        }
        /**
         * On success it clears the form and lists, resets the button label and puts back the add
         * tile; a failure puts back the add tile only. In either case the button and fields are
         * enabled again.
         */
        protected void onSubmitResult(Boolean result) {
            super.onPostExecute(result);
            dismissProgressDialog();
            if (result) {
                submitting = false;
                Toast.makeText(context, R.string.disclose_submit_success, Toast.LENGTH_LONG).show();
                title_text.setText("");
                content_text.setText("");
                phone_text.setText("");
                imagePaths.clear();
                videoThumbnails.clear();
                dataList.clear();

                adapter.notifyDataSetChanged();
                submit.setText("提交");
                // The list was cleared just above, so this always adds the tile.
                if (imagePaths.size() < 9)
                    imagePaths.add("camera_default");
            } else {
                Toast.makeText(context, "提交失败", Toast.LENGTH_LONG).show();
                // The add tile that submitFeedback took out comes back: in video mode only when no
                // video is held, otherwise while fewer than 9 pictures are.
                if ("video".equals(mediaType) ? imagePaths.isEmpty() : imagePaths.size() < 9)
                    imagePaths.add("camera_default");
                adapter.notifyDataSetChanged();
            }
            submitting = false;
            submit.setClickable(true);
            content_text.setEnabled(true);
            vGridView.setEnabled(true);
            phone_text.setEnabled(true);
        }

    }
    /**
     * Created on the main thread in initViewsAndEvents, so it handles its messages there and may
     * change views.
     */
    class UploadProgressHandler extends Handler {
        WeakReference<BaoliaoFragment> fragment;
        UploadProgressHandler(BaoliaoFragment fragment) {
            this.fragment = new WeakReference<BaoliaoFragment>(fragment);
        }
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The progress value arrives in the message bundle under "uploadProgress". For
                    // example, 45 sets the button label with 45%. At 100 the label stays unchanged
                    // until onSubmitResult resets it.
                    int progress = msg.getData().getInt("uploadProgress");
                    if (progress < 100) {
                        //小于100时才显示进度
                        submit.setText("提交" + progress + "%");
                    }
                    Log.e("AAA", "AAA-progress:" + progress);
                    break;

                default:
                    break;
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 is handled as the camera permission request. A denial shows a toast,
        // while an empty result array, as from a cancelled request, shows nothing.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getContext(), "您需要开启相机权限", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onFragmentStart() {
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onError(String error) {

    }

    @Override
    protected void onFragmentStop() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onRetry() {

    }
}
