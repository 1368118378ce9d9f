/*
 * Fills the form from the ymate_Pref values, lets the user pick a new image through a content
 * chooser, and on save sends a multipart request with the trimmed name, the optional image bytes
 * and the stored email for the stored user id. The reply decides everything: success overwrites
 * the preferences and the Utils shrd_ fields, refreshes VideoMainActivity's static drawer views
 * and closes the screen, while any failure leaves stored data as it was and keeps the form open.
 */
package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.CommonClass.Utils;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.R;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.api.APIService;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.api.ApiClient;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.model.Result;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.model.User;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Changes the signed-in user's name and photo through updateProfile, then stores the returned user
 * in ymate_Pref under the keys SignInActivity uses and shows it in the drawer.
 */
public class EditProfileActivity extends AppCompatActivity {

    /**
     * Opened in onCreate; save reads userId and email from it and, on success, overwrites all four
     * keys.
     */
    SharedPreferences pref;
    EditText edt_name;
    ImageView img_profile;
    ProgressBar progress_bar;
    /**
     * The picked photo; null keeps the current one (no image part is sent).
     */
    Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        pref = getSharedPreferences("ymate_Pref", MODE_PRIVATE);
        edt_name = findViewById(R.id.edt_name);
        img_profile = findViewById(R.id.img_profile);
        progress_bar = findViewById(R.id.progress_bar);
        edt_name.setText(pref.getString("name", ""));
        ((TextView) findViewById(R.id.txtemail)).setText(pref.getString("email", ""));
        Glide.with(this).load(pref.getString("profile_img", "")).into(img_profile);
        findViewById(R.id.btnback).setOnClickListener(v -> finish());
        // Request code 1 is what onActivityResult checks to recognise this chooser's result.
        findViewById(R.id.rel_photo).setOnClickListener(v ->
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1));
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without a Uri leaves imageUri, and so the current photo,
        // unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            imageUri = data.getData();
            img_profile.setImageURI(imageUri);
        }
    }

    private void save() {
        String name = edt_name.getText().toString().trim();
        // Trimming first means a name of only spaces counts as empty, and no request is sent.
        if (name.isEmpty()) {
            Toast.makeText(this, R.string.screens_name_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        MultipartBody.Part image = null;
        if (imageUri != null) {
            // The whole image is read into memory; try-with-resources closes the stream even when
            // a read throws.
            try (InputStream in = getContentResolver().openInputStream(imageUri)) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read returns -1 at the end of the stream; a
                // 20,000-byte image, for example, takes reads of 8192, 8192 and 3616 bytes.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
                image = MultipartBody.Part.createFormData("image", "profile.jpg", RequestBody.create(MediaType.parse("image/*"), bytes.toByteArray()));
            } catch (Exception e) {
                // A read failure shows the exception message and returns before the spinner
                // appears or any request is made.
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The spinner stays visible until one of the two callbacks hides it.
        progress_bar.setVisibility(View.VISIBLE);
        MediaType text = MediaType.parse("text/plain");
        APIService apiService = ApiClient.getClient().create(APIService.class);
        // The user id falls back to 0 when none is stored.
        apiService.updateProfile(pref.getInt("userId", 0), RequestBody.create(text, name), image,
                RequestBody.create(text, pref.getString("email", ""))).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                progress_bar.setVisibility(View.GONE);
                // A missing body, the server's error flag or a reply without a user all count as
                // failure, and nothing stored is touched.
                if (response.body() == null || response.body().getError() || response.body().getUser() == null) {
                    Toast.makeText(getApplicationContext(), R.string.screens_profile_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                User user = response.body().getUser();
                // apply writes the preferences in the background; the Utils fields below hold the
                // same values in memory for use right away.
                pref.edit().putInt("userId", user.getId()).putString("name", user.getName())
                        .putString("email", user.getEmail()).putString("profile_img", user.getProfile()).apply();
                Utils.shrd_userid = user.getId();
                Utils.shrd_name = user.getName();
                Utils.shrd_email = user.getEmail();
                Utils.shrd_profile_img = user.getProfile();
                // The drawer views are static fields of VideoMainActivity; when txtname is null
                // they are skipped and only the stored values change.
                if (VideoMainActivity.txtname != null) {
                    VideoMainActivity.txtname.setText(Utils.shrd_name);
                    Glide.with(getApplicationContext()).load(Utils.shrd_profile_img).into(VideoMainActivity.img_profile);
                }
                finish();
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                // On a network failure the form stays open with its input, so saving can be tried
                // again.
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
