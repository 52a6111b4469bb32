/*
 * Capture is left to the view; the picture bytes come back through handlePicture for the camera,
 * or through handleActivityResult for a gallery pick. The bytes are saved, sent to
 * checkSurroundings as Base64, and a passing photo is then sent to uploadPhoto. The view is told
 * to show the failure screen or the pass screen. Every error path ends in fail. view is the one
 * piece of shared state: detachView clears it and replies can still arrive later, so each reply
 * checks it before touching the screen.
 */
package com.cymezo.collect.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Base64;

import com.cymezo.collect.R;
import com.cymezo.collect.app.AppConfig;
import com.cymezo.collect.net.ApiService;
import com.cymezo.collect.net.ServiceFactory;
import com.cymezo.collect.util.UserSession;
import com.cymezo.collect.camera.contract.CameraContract;
import com.cymezo.collect.model.CheckSurroundings;
import com.cymezo.collect.model.MainSpecModel;
import com.cymezo.collect.model.Result;
import com.cymezo.collect.model.bean.SurroundingsResult;
import com.cymezo.collect.model.bean.UploadResultBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Capture flow for the spec in the screen's "spec" extra: the picture (from the camera, turned
 * upright, or from the gallery) is saved under AppConfig.OUTPUT_DIR, its surroundings are checked
 * by the server, and a photo that passes all seven checks is uploaded for the spec.
 */
public class CameraPresenter {

    /**
     * The only request code handleActivityResult acts on; results for any other request are
     * dropped.
     */
    static final int REQUEST_GALLERY = 1030;
    /**
     * Source codes for handlePicture. Only SOURCE_CAMERA makes save turn the picture.
     */
    static final int SOURCE_CAMERA = 0;
    static final int SOURCE_GALLERY = 1;

    private final CameraActivity activity;
    private final MainSpecModel.ResultBean spec;
    /**
     * Built once per presenter and used by both check and upload.
     */
    private final ApiService api = ServiceFactory.getInstance().create(ApiService.class);
    private CameraContract view;

    public CameraPresenter(CameraActivity activity) {
        this.activity = activity;
        // Without the extra, spec is null, and handlePicture then reports no picture instead of
        // starting a check.
        spec = activity.getIntent().getParcelableExtra("spec");
    }

    public void attachView(CameraContract view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public void takePicture() {
        view.capture();
    }

    public void switchCamera() {
        activity.mCameraView.switchCamera();
    }

    public void useGallery() {
        view.useGallery();
    }

    /**
     * Takes resultCode before requestCode, the order CameraActivity passes them in.
     */
    public void handleActivityResult(int resultCode, int requestCode, Intent data) {
        // A cancelled pick, another request, or a result without a content Uri all return without
        // a message.
        if (requestCode != REQUEST_GALLERY || resultCode != Activity.RESULT_OK
                || data == null || data.getData() == null) {
            return;
        }
        // The whole picked image is read into memory. If openInputStream gives null, the loop does
        // not run and an empty array goes on, which handlePicture treats as no picture.
        try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // The loop stops when read returns -1 at the end of the stream.
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            handlePicture(bytes.toByteArray(), SOURCE_GALLERY);
        } catch (IOException e) {
            fail(activity.getString(R.string.legacy_camera_no_picture));
        }
    }

    /**
     * source SOURCE_CAMERA is the camera, whose picture is turned by the view's degree; SOURCE_GALLERY is the gallery.
     */
    public void handlePicture(byte[] data, int source) {
        // With no view there is no degree to read and nothing to report to, so the picture is
        // dropped.
        if (view == null) return;
        // Null or empty data never reaches save. A gallery picture is saved with degree 0, so its
        // bytes are written unchanged.
        File file = data == null || data.length == 0 ? null
                : save(data, source == SOURCE_CAMERA ? view.getDegree() : 0);
        if (file == null || spec == null) {
            fail(activity.getString(R.string.legacy_camera_no_picture));
            return;
        }
        view.showLoading();
        check(file);
    }

    /**
     * Writes the picture into AppConfig.OUTPUT_DIR as IMG_ plus the current time in milliseconds.
     * It returns null when the bytes cannot be decoded or any write fails, including when the
     * folder could not be made.
     */
    private File save(byte[] data, int degree) {
        File dir = new File(AppConfig.OUTPUT_DIR);
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (degree == 0) {
                out.write(data);
            } else {
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                // Bytes that BitmapFactory cannot decode give null, so the caller shows no
                // picture.
                if (bitmap == null) return null;
                Matrix matrix = new Matrix();
                matrix.postRotate(degree);
                // createBitmap fits the output to the turned bounds, so a 4000x3000 capture turned
                // by 90 becomes 3000x4000. It is then encoded again as JPEG at quality 95.
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true)
                        .compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The loading indicator started in handlePicture stays on through a passing check, because
     * upload's replies are the ones that hide it.
     */
    private void check(final File file) {
        CheckSurroundings body = new CheckSurroundings();
        try {
            body.setFile(Base64.encodeToString(readAll(file), Base64.NO_WRAP));
        } catch (IOException e) {
            fail(activity.getString(R.string.legacy_camera_no_picture));
            return;
        }
        api.checkSurroundings(body).enqueue(new Callback<SurroundingsResult<Result>>() {
            @Override
            public void onResponse(Call<SurroundingsResult<Result>> call, Response<SurroundingsResult<Result>> response) {
                SurroundingsResult<Result> reply = response.body();
                // A missing body, a code other than 200, or no result counts as a failure. The
                // server's own msg is shown when it has one.
                if (reply == null || reply.getCode() != 200 || reply.getResult() == null) {
                    fail(reply != null && reply.getMsg() != null ? reply.getMsg()
                            : activity.getString(R.string.msg_server_exception));
                } else if (passes(reply.getResult())) {
                    upload(file);
                } else if (view != null) {
                    view.hideLoading();
                    // The saved path and the check result go to the failure screen, with flag
                    // false.
                    view.navigateToFailure(spec, file.getPath(), reply.getResult(), false);
                }
            }

            @Override
            public void onFailure(Call<SurroundingsResult<Result>> call, Throwable t) {
                // A transport failure, such as no connection, shows the network message and not
                // the server one.
                fail(activity.getString(R.string.msg_net_work_exception));
            }
        });
    }

    /**
     * Only the value 1 passes, as DisplayFailureFragment shows it.
     */
    private static boolean passes(Result r) {
        // The seven scores are compared as strings. A null score fails, because "1".equals(null)
        // is false; a darkillum of "0" alone sends the photo to the failure screen.
        String[] scores = {r.getFacepose(), r.getEyegaze(), r.getEyeskew(), r.getShoulderskew(),
                r.getBfsimilarity(), r.getDarkillum(), r.getUnbalanceillum()};
        for (String score : scores) {
            if (!"1".equals(score)) return false;
        }
        return true;
    }

    /**
     * Sends three multipart parts: the spec id and the session's user id as text/plain, and the
     * saved JPEG as the "file" field.
     */
    private void upload(File file) {
        MediaType text = MediaType.parse("text/plain");
        RequestBody specId = RequestBody.Companion.create(String.valueOf(spec.getSpec_id()), text);
        RequestBody userId = RequestBody.Companion.create(new UserSession(activity).getUserId(), text);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.Companion.create(file, MediaType.parse("image/jpeg")));
        api.uploadPhoto(specId, userId, part).enqueue(new Callback<UploadResultBean>() {
            @Override
            public void onResponse(Call<UploadResultBean> call, Response<UploadResultBean> response) {
                UploadResultBean bean = response.body();
                // Unlike check, upload ignores the server's message and always shows the generic
                // server message.
                if (bean == null || bean.getCode() != 200) {
                    fail(activity.getString(R.string.msg_server_exception));
                } else if (view != null) {
                    view.hideLoading();
                    // The upload reply bean goes to the pass screen, with flag true.
                    view.navigateToPass(spec, bean, true);
                }
            }

            @Override
            public void onFailure(Call<UploadResultBean> call, Throwable t) {
                fail(activity.getString(R.string.msg_net_work_exception));
            }
        });
    }

    /**
     * Loading is hidden before the error shows, so a failed step never leaves the indicator
     * spinning.
     */
    private void fail(String message) {
        if (view == null) return;
        view.hideLoading();
        view.showError(message);
    }

    private static byte[] readAll(File file) throws IOException {
        // The buffer is sized from the file length, and the loop fills it until it is full or the
        // stream ends.
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int off = 0;
            for (int n; off < data.length && (n = in.read(data, off, data.length - off)) > 0; ) {
                off += n;
            }
        }
        return data;
    }
}
