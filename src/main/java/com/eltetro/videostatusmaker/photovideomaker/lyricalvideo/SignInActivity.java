/*
 * Shows a sign-in screen for Facebook and Google login. It turns the provider's profile into a
 * User, registers it with the backend through Retrofit, and stores the returned account in
 * SharedPreferences and in shared Utils fields. onCreate wires the views, creates the Facebook
 * callback manager and builds the Google API client. A Facebook success runs a Graph "me" request,
 * while a Google result arrives through onActivityResult; both paths set the type field (0
 * Facebook, 1 Google) just before sendData, which builds the User from it. After a good response,
 * the screen named in Utils.Activity_Name decides which pending like or favourite to replay and
 * which static views of other screens to update.
 */
package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.CommonClass.Utils;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.activity.ActivityVideoView;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.activity.VideoMainActivity;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.adapter.Categoriesvideolistadapter;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.adapter.TestRecyclerViewAdapterFavList;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.adapter.TestRecyclerViewAdapterVideoList;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.api.APIService;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.api.ApiClient;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.model.Result;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.model.User;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.model.jsonData;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Objects;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnConnectionFailedListener because GoogleSignIn passes this activity to
 * enableAutoManage as the failure listener.
 */
public class SignInActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {
    /**
     * Request code for the Google sign-in intent; onActivityResult parses a Google result only
     * when the returned code matches it.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * Static copies of the last Google profile; sendData reads them when type is 1.
     */
    public static String g_email;
    public static String g_name;
    public static String g_profile_img;
    private static final String TAG = "LoginActivity";
    /**
     * Static, so an id from a Facebook login in this process is still present when a later Google
     * sign-in reaches sendData.
     */
    public static String fbuserid;
    ImageView iv_back;
    private RelativeLayout relative_layout_facebook_login;
    private RelativeLayout relative_layout_google_login;
    private SignInButton sign_in_button_google;
    private TextView text_view_skip_login;
    LoginButton sign_in_button_facebook;
    CallbackManager callbackManager;
    /**
     * Chooses the User layout in sendData: 0 builds a Facebook user, 1 a Google user, and any
     * other value sends nothing.
     */
    int type = 0;
    /**
     * Filled by the Graph response; sendData joins the two names with a space and sends the
     * picture URL as the profile image.
     */
    private String fb_first_name, fb_last_name, fbprofileurl;

    @SuppressLint("LongLogTag")
    private void getResultGoogle(GoogleSignInResult googleSignInResult) {

        // Set before the success check, so even a failed Google result leaves type at 1.
        type = 1;

        // On a failed result nothing is sent and the activity stays open.
        if (googleSignInResult.isSuccess()) {
            GoogleSignInAccount acct = googleSignInResult.getSignInAccount();

            // Default avatar when the account has no photo
            String personPhotoUrl = "https://lh3.googleusercontent.com/-XdUIqdMkCWA/AAAAAAAAAAI/AAAAAAAAAAA/4252rscbv5M/photo.jpg";

            // Stay null when the account is missing, which makes g_name and g_email null as well.
            String g_display_name = null, g_email_id = null;
            if (acct != null) {
                if (acct.getPhotoUrl() != null) {
                    personPhotoUrl = acct.getPhotoUrl().toString();
                }
                g_display_name = acct.getDisplayName();
                g_email_id = acct.getEmail();
            }

            g_name = g_display_name;
            g_email = g_email_id;
            g_profile_img = personPhotoUrl;


            // The arguments are ignored by signUp; sendData reads g_name, g_email and
            // g_profile_img set just above.
            if (acct != null) {
                signUp(acct.getId(), acct.getId(), acct.getDisplayName(), "google", g_profile_img);

            }

            // Ends the Google session once its profile is copied; login state is then kept in
            // SharedPreferences by sendData.
            Auth.GoogleSignInApi.signOut(Utils.mGoogleApiClient);
        }
    }

    /**
     * Builds an asynchronous Graph "me" request; the lambda runs when the response arrives, after
     * this method has returned.
     */
    private void getUserProfile(AccessToken currentAccessToken) {

        GraphRequest request = GraphRequest.newMeRequest(
                currentAccessToken,
                (object, response) -> {

                    // Set inside the callback so it is current at the moment sendData runs.
                    type = 0;
                    // object is null when the request fails, and getString throws on a missing
                    // field; both exceptions are caught, so sendData is skipped.
                    try {
                        String first_name = object.getString("first_name");
                        String last_name = object.getString("last_name");
                        String id = object.getString("id");
                        // The user id is inserted into the Graph picture path with type=normal to
                        // form the profile image URL.
                        String image_url = "https://graph.facebook.com/" + id + "/picture?type=normal";

                        fb_first_name = first_name;
                        fb_last_name = last_name;
                        fbprofileurl = image_url;

                        fbuserid = object.getString("id");

                        // Reached only when all three fields were read.
                        sendData();


                    } catch (JSONException | NullPointerException e) {
                        e.printStackTrace();
                    }
                });

        Bundle parameters = new Bundle();
        // Limits the response to the three fields read in the callback.
        parameters.putString("fields", "first_name,last_name,id");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Ends the Facebook session, then sets VideoMainActivity's static login icon and label from
     * Utils.shrd_name and Utils.shrd_email: both empty shows Login, both non-empty shows Logout,
     * and one empty with one set leaves them as they are.
     */
    public static void logout() {
        try {
            // Exceptions from the Facebook SDK are swallowed so the label update below still runs.
            LoginManager.getInstance().logOut();
        } catch (Exception e) {

        }

        if (Utils.shrd_name.equalsIgnoreCase("") && Utils.shrd_email.equalsIgnoreCase("")) {
            VideoMainActivity.loginimg.setImageResource(R.drawable.login);
            VideoMainActivity.login2.setText(R.string.Login);
        } else if (!Utils.shrd_name.equalsIgnoreCase("") && !Utils.shrd_email.equalsIgnoreCase("")) {
            VideoMainActivity.loginimg.setImageResource(R.drawable.logout);
            VideoMainActivity.login2.setText(R.string.Logout);
        }
    }

    /**
     * Signs out of Google asynchronously; the login icon and label are updated in the callback
     * only when the status code is 0, the success code of Google Play services.
     */
    public static void signOut() {
        try {
            Auth.GoogleSignInApi.signOut(Utils.mGoogleApiClient).setResultCallback(
                    new ResultCallback<Status>() {
                        @SuppressLint("LongLogTag")
                        @Override
                        public void onResult(Status status) {
                            if (status.getStatusCode() == 0) {
                                if (Utils.shrd_name.equalsIgnoreCase("") && Utils.shrd_email.equalsIgnoreCase("")) {
                                    VideoMainActivity.loginimg.setImageResource(R.drawable.login);
                                    VideoMainActivity.login2.setText(R.string.Login);
                                } else if (!Utils.shrd_name.equalsIgnoreCase("") && !Utils.shrd_email.equalsIgnoreCase("")) {
                                    VideoMainActivity.loginimg.setImageResource(R.drawable.logout);
                                    VideoMainActivity.login2.setText(R.string.Logout);
                                }
                            }
                        }
                    });
        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * If a Facebook token already exists, the profile is fetched at once, which registers the user
     * again without a button tap.
     */
    public void FacebookSignIn() {
        final boolean loggedOut = AccessToken.getCurrentAccessToken() == null;

        if (!loggedOut) {
            try {
                getUserProfile(AccessToken.getCurrentAccessToken());
            } catch (Exception e) {

            }
        }

        AccessTokenTracker accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(
                    AccessToken oldAccessToken,
                    AccessToken currentAccessToken) {

            }
        };

        accessTokenTracker.startTracking();

        // These permissions are requested when the Facebook login button starts its flow.
        sign_in_button_facebook.setReadPermissions(Arrays.asList("email", "public_profile"));
        // onCreate's registerCallback and onActivityResult both use this manager, so this method
        // must run before either of them.
        callbackManager = CallbackManager.Factory.create();

    }

    /**
     * Builds the client kept in Utils.mGoogleApiClient, which signIn, getResultGoogle and the
     * static signOut all use. enableAutoManage ties its connection to this activity's lifecycle
     * and reports failures to onConnectionFailed.
     */
    public void GoogleSignIn() {
        // requestEmail makes the account's getEmail return the address read in getResultGoogle.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified by gso.
        Utils.mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    /**
     * Replaces the Google button's label with a string resource; it relies on the button's first
     * child being a TextView, or the cast throws.
     */
    public void customView() {

        sign_in_button_google = findViewById(R.id.sign_in_button_google);
        sign_in_button_google.setSize(SignInButton.SIZE_STANDARD);
        TextView tv = (TextView) sign_in_button_google.getChildAt(0);
        tv.setText(getResources().getString(R.string.login_gg_text));
    }


    /**
     * Must run after initView, because the listeners are set on the fields it looks up. The
     * Facebook row forwards taps to the LoginButton through performClick, so the SDK flow and the
     * callback registered in onCreate handle them.
     */
    public void initAction() {

        relative_layout_facebook_login.setOnClickListener(view -> sign_in_button_facebook.performClick());
        relative_layout_google_login.setOnClickListener(view -> signIn());
        sign_in_button_google.setOnClickListener(view -> signIn());

        text_view_skip_login.setOnClickListener(view -> {

        });

        // A view keeps only its last click listener, so tapping skip closes the activity.
        text_view_skip_login.setOnClickListener(view -> finish());

    }

    /**
     * Must run before initAction, customView and FacebookSignIn, which all use these fields.
     */
    public void initView() {

        relative_layout_facebook_login = findViewById(R.id.relative_layout_facebook_login);
        relative_layout_google_login = findViewById(R.id.relative_layout_google_login);
        sign_in_button_google = findViewById(R.id.sign_in_button_google);
        sign_in_button_facebook = findViewById(R.id.sign_in_button_facebook);
        text_view_skip_login = findViewById(R.id.text_view_skip_login);
    }

    /**
     * A Google result is parsed only for RC_SIGN_IN; every result is then handed to the Facebook
     * callback manager, which sends Facebook login results to the callback registered in onCreate.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RC_SIGN_IN) {
            // requireNonNull turns a missing result into an immediate NullPointerException instead
            // of a failure inside getResultGoogle.
            GoogleSignInResult result = Objects.requireNonNull(Auth.GoogleSignInApi.getSignInResultFromIntent(data));
            getResultGoogle(result);
        }

        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Connection failures of the auto-managed Google client end here and are ignored.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fb_login_new);

        printKeyHash();

        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(view -> finish());

        // Stretches the activity window to full width and height.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Order matters: initView finds the views, initAction and customView use them,
        // FacebookSignIn creates callbackManager for registerCallback below, and GoogleSignIn
        // builds the client that signIn needs.
        initView();
        initAction();
        customView();
        FacebookSignIn();
        GoogleSignIn();


        // On success the token is checked again and the profile fetched; cancel and error do
        // nothing, so the user stays on this screen.
        sign_in_button_facebook.registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {

                        final boolean loggedOut = AccessToken.getCurrentAccessToken() == null;

                        if (!loggedOut) {
                            try {
                                getUserProfile(AccessToken.getCurrentAccessToken());

                            } catch (Exception e) {

                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException exception) {

                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Computes a SHA digest of each signing certificate; a missing package or algorithm is only
     * printed.
     */
    public void printKeyHash() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());

            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a User from type and posts it with createUser; the callback stores the returned
     * account and replays the action that asked for login.
     */
    @SuppressLint("LongLogTag")
    public void sendData() {

        APIService apiService = ApiClient.getClient().create(APIService.class);

        User user = null;
        Call<Result> call = null;

        // Facebook users get the first and last names joined by a space, the placeholder email
        // "Mail Not Used" and type code 0; Google users get their name and email, the Facebook id
        // or "FB Not Used", and type code 1.
        if (type == 0) {
            user = new User(fb_first_name + " " + fb_last_name, "Mail Not Used", fbuserid, fbprofileurl, 0);
        } else if (type == 1) {
            user = new User(g_name, g_email, fbuserid == null ? "FB Not Used" : fbuserid, g_profile_img, 1);
        }

        // For any type other than 0 or 1, user and call stay null and no request is made.
        if (user != null) {

            call = apiService.createUser(user.getName(), user.getEmail(), user.getFbuserid(), user.getProfile(), user.getType());
        }

        if (call != null) {
            call.enqueue(new Callback<Result>() {
                @SuppressLint("LongLogTag")
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {

                    // Only a non-null body with a false error flag is stored; otherwise nothing
                    // changes and the activity stays open.
                    if (response.body() != null && !response.body().getError()) {

                        //store login data

                        Utils.sharedpreferences = getSharedPreferences("ymate_Pref", MODE_PRIVATE);

                        // apply writes to disk asynchronously, but the in-memory values are
                        // visible at once, so the reads just below return what was put here.
                        Utils.editor = Utils.sharedpreferences.edit();
                        Utils.editor.putInt("userId", response.body().getUser().getId());
                        Utils.editor.putString("name", response.body().getUser().getName());
                        Utils.editor.putString("email", response.body().getUser().getEmail());
                        Utils.editor.putString("profile_img", response.body().getUser().getProfile());
                        Utils.editor.apply();

                        // Copied into Utils statics so other screens read the login state without
                        // opening the preferences.
                        Utils.shrd_userid = Utils.sharedpreferences.getInt("userId", 0);

                        Utils.shrd_name = Utils.sharedpreferences.getString("name", "");

                        Utils.shrd_email = Utils.sharedpreferences.getString("email", "");

                        Utils.shrd_profile_img = Utils.sharedpreferences.getString("profile_img", "");

                        // Utils.Activity_Name names the screen that opened sign-in; each branch
                        // replays the like or favourite that needed a login and then finishes.
                        if (Utils.Activity_Name.equalsIgnoreCase("VideoMainActivity")) {
                            Utils.Activity_refresh = 1;

                            // "Mail Not Used" is the placeholder sent for Facebook users, so the
                            // email line is hidden instead of showing it.
                            if (!Utils.shrd_email.equalsIgnoreCase("Mail Not Used")) {
                                VideoMainActivity.txtemail.setText(Utils.shrd_email);
                            } else {
                                VideoMainActivity.txtemail.setText("");
                                VideoMainActivity.txtemail.setVisibility(View.GONE);
                            }

                            VideoMainActivity.txtname.setText(Utils.shrd_name);
                            Glide
                                    .with(SignInActivity.this)
                                    .load(Utils.shrd_profile_img)
                                    .into(VideoMainActivity.img_profile);


                            // A flag of "true" calls the unlike or unfavourite method and "false"
                            // calls the like or favourite one; any other value replays nothing.
                            if (Utils.Activity_play_like_fav_main.equalsIgnoreCase("Like")) {
                                if (TestRecyclerViewAdapterVideoList.islike_tf.equalsIgnoreCase("true")) {
                                    TestRecyclerViewAdapterVideoList.userunLike(TestRecyclerViewAdapterVideoList.videoList_id, TestRecyclerViewAdapterVideoList.islike);

                                } else if (TestRecyclerViewAdapterVideoList.islike_tf.equalsIgnoreCase("false")) {
                                    TestRecyclerViewAdapterVideoList.userLike(TestRecyclerViewAdapterVideoList.islike);
                                }
                            } else if (Utils.Activity_play_like_fav_main.equalsIgnoreCase("Fav")) {
                                if (TestRecyclerViewAdapterVideoList.isFav_tf.equalsIgnoreCase("true")) {
                                    TestRecyclerViewAdapterVideoList.userunFav(TestRecyclerViewAdapterVideoList.isFav);
                                } else if (TestRecyclerViewAdapterVideoList.isFav_tf.equalsIgnoreCase("false")) {
                                    TestRecyclerViewAdapterVideoList.userFav(TestRecyclerViewAdapterVideoList.isFav);
                                }
                            }

                            Intent intent = new Intent(getApplicationContext(), VideoMainActivity.class);
                            // CLEAR_TOP brings an existing VideoMainActivity to the front and
                            // removes the activities above it.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        } else if (Utils.Activity_Name.equalsIgnoreCase("ActivityVideoView")) {

                            // Sets the player's flag to "true" and calls its like or favourite
                            // method; this branch always adds, never removes.
                            if (Utils.Activity_play_like_fav.equalsIgnoreCase("Like")) {
                                Utils.videoIsLike = "true";
                                ActivityVideoView.activityVideoView.userLike(Utils.videoIsLike);
                            } else if (Utils.Activity_play_like_fav.equalsIgnoreCase("Fav")) {
                                Utils.videoIsFav = "true";
                                ActivityVideoView.activityVideoView.userFav(Utils.videoIsFav);
                            }
                            finish();
                        } else if (Utils.Activity_Name.equalsIgnoreCase("RecentStoryView_UserWise")) {
                            // The row at Categoriesvideolistadapter.pos in the filtered list is
                            // updated before the server call; a like raises its count by one, so 5
                            // likes become 6.
                            jsonData row = Categoriesvideolistadapter.contentsListFiltered.get(Categoriesvideolistadapter.pos);
                            if (Utils.Activity_play_like_fav_main.equalsIgnoreCase("Like")) {
                                row.setLiked(Categoriesvideolistadapter.islike);
                                row.setLikes(row.getLikes() + 1);
                                Categoriesvideolistadapter.userLike(Categoriesvideolistadapter.islike);
                            } else if (Utils.Activity_play_like_fav_main.equalsIgnoreCase("Fav")) {
                                row.setFavourites(Categoriesvideolistadapter.isFav);
                                Categoriesvideolistadapter.userFav(Categoriesvideolistadapter.isFav);
                            }
                            finish();
                        } else if (Utils.Activity_Name.equalsIgnoreCase("FavoriteActivity")) {
                            // The action and its direction come from Activity_play_like_fav_online
                            // and the FavList flags, while the video id and values passed come
                            // from TestRecyclerViewAdapterVideoList.
                            Utils.Activity_refresh = 1;
                            if (Utils.Activity_play_like_fav_online.equalsIgnoreCase("Like")) {
                                if (TestRecyclerViewAdapterFavList.islike_Favtf.equalsIgnoreCase("true")) {
                                    TestRecyclerViewAdapterFavList.userunLike(TestRecyclerViewAdapterVideoList.videoList_id, TestRecyclerViewAdapterVideoList.islike);

                                } else if (TestRecyclerViewAdapterFavList.islike_Favtf.equalsIgnoreCase("false")) {
                                    TestRecyclerViewAdapterFavList.userLike(TestRecyclerViewAdapterVideoList.videoList_id, TestRecyclerViewAdapterVideoList.islike);
                                }
                            } else if (Utils.Activity_play_like_fav_online.equalsIgnoreCase("Fav")) {
                                if (TestRecyclerViewAdapterFavList.isFav_Favtf.equalsIgnoreCase("true")) {
                                    TestRecyclerViewAdapterFavList.userunFav(TestRecyclerViewAdapterVideoList.videoList_id, TestRecyclerViewAdapterVideoList.isFav);

                                } else if (TestRecyclerViewAdapterFavList.isFav_Favtf.equalsIgnoreCase("false")) {
                                    TestRecyclerViewAdapterFavList.userFav(TestRecyclerViewAdapterVideoList.videoList_id, TestRecyclerViewAdapterVideoList.isFav);
                                }
                            }
                            finish();
                        }

                        // Runs after every stored response, including branches that already called
                        // finish, and writes to VideoMainActivity's static views.
                        if (Utils.shrd_name.equalsIgnoreCase("") && Utils.shrd_email.equalsIgnoreCase("")) {
                            VideoMainActivity.loginimg.setImageResource(R.drawable.login);
                            VideoMainActivity.login2.setText(R.string.Login);
                        } else if (!Utils.shrd_name.equalsIgnoreCase("") && !Utils.shrd_email.equalsIgnoreCase("")) {
                            VideoMainActivity.loginimg.setImageResource(R.drawable.logout);
                            VideoMainActivity.login2.setText(R.string.Logout);
                        }
                    }

                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    // A network or parse failure shows the throwable's message in a long toast;
                    // nothing is stored.
                    Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Launches the Google account picker; the result comes back to onActivityResult under
     * RC_SIGN_IN, so GoogleSignIn must have built the client first.
     */
    public void signIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(Utils.mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    // The arguments are not used; the account data is read from the fields set before.
    public void signUp(String email, String pass, String fname, String type, String img) {

        // Relies on type being 1 and on the g_ fields set by getResultGoogle just before this
        // call.
        sendData();
    }

}
