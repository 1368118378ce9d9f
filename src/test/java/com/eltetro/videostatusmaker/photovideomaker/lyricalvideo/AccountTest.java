/*
 * Robolectric tests that drive the app's account flows end to end against the local AppServer that
 * AppHost starts. Each step builds the next activity from the intent the previous screen queued
 * (getNextStartedActivity) and waits on background work with AppHost.idleUntil. A result is
 * checked in three places: the ymate_Pref preferences, the static views and lists of
 * VideoMainActivity, FragmentDrawer and Utils, and the server's own records read back through api
 * and video. setUp clears the Facebook token and profile so each test begins signed out. Emails
 * and ids built from System.nanoTime give each test its own users, because the tests share one
 * server.
 */
package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.Signature;
import android.net.Uri;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.CommonClass.Utils;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.activity.ActivityVideoView;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.activity.EditProfileActivity;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.activity.FavoriteActivity;

import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.activity.RecentStoryView_UserWise;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.activity.SplashActivity;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.activity.VideoMainActivity;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.fragments.FragmentDrawer;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.model.jsonData;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import appserver.AppServer;

// Sign in, log out, like/favourite/view, favourites, edit profile.
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * A non-empty profile photo for signedIn and the Google account, so the drawer gets an image
     * rather than the letter drawable.
     */
    private static final String PHOTO = "https://example.com/photo.jpg";

    /**
     * Gives the base URL for api and lets a test switch the server's failure mode.
     */
    private AppServer server;
    /**
     * The preferences where sign-in keeps userId, name, email and profile_img; tests both seed it
     * and assert on it.
     */
    private SharedPreferences store;

    @Before
    public void setUp() {
        server = AppHost.start();
        // 0 is normal serving; the favourites test switches to 500 and back, and resetting here
        // keeps a failed test's setting from reaching the next one.
        server.setFailure(0);
        Context app = RuntimeEnvironment.getApplication();
        // Written before any activity starts, so the launch in home() already sees app_conditions
        // as true.
        app.getSharedPreferences("mplt20", Context.MODE_PRIVATE).edit().putBoolean("app_conditions", true).apply();
        store = app.getSharedPreferences("ymate_Pref", Context.MODE_PRIVATE);
        // No Facebook token and no Graph profile: a Facebook button tap finds no session unless a
        // test sets both first.
        AccessToken.setCurrentAccessToken(null);
        GraphRequest.me = null;
        // An installed app is signed; SignInActivity reads its signature.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{new Signature("0102")};
    }

    @Test
    public void drawerLoginWithGoogleStoresTheUserAndShowsItInTheDrawer() {
        ActivityController<VideoMainActivity> home = home();
        // A category visited first sets Utils.Activity_Name, which SignInActivity reads; back on home, home's holds.
        row(home.get(), R.id.rv, 0).findViewById(R.id.img_vidcat).performClick();
        home.pause();
        Robolectric.buildActivity(RecentStoryView_UserWise.class, shadowOf(home.get()).getNextStartedActivity()).setup().get().finish();
        home.resume();
        // Signed out, login2 starts SignInActivity, and googleSignIn picks that intent up.
        VideoMainActivity.login2.performClick();
        // A new email each run makes the server register a fresh user rather than find an old one.
        String email = "ann" + System.nanoTime() + "@example.com";
        Activity signIn = googleSignIn(shadowOf(home.get()).getNextStartedActivity(), new GoogleSignInAccount("g1", "Ann Lee", email, null));
        // Signing in is finished only once the server has answered the registration, so this waits
        // for the activity to finish.
        assertTrue(AppHost.idleUntil(signIn::isFinishing, 5000));

        // The server's record for the email: the stored userId and profile_img must be its id and
        // Profile.
        JsonObject user = api("ApiLoginRegister.php?type=1&email=" + email).getAsJsonObject("user");
        assertEquals(user.get("id").getAsInt(), store.getInt("userId", 0));
        assertEquals("Ann Lee", store.getString("name", ""));
        assertEquals(email, store.getString("email", ""));
        assertEquals(user.get("Profile").getAsString(), store.getString("profile_img", ""));
        // On success SignInActivity starts home again, and building that intent refills the static
        // drawer views.
        Robolectric.buildActivity(VideoMainActivity.class, shadowOf(signIn).getNextStartedActivity()).setup();
        assertEquals("Ann Lee", VideoMainActivity.txtname.getText().toString());
        assertEquals(email, VideoMainActivity.txtemail.getText().toString());
        assertEquals("Logout", VideoMainActivity.login2.getText().toString());
    }

    @Test
    public void likeTapWhileSignedOutSignsInWithFacebookAndTheLikeCompletes() throws Exception {
        VideoMainActivity home = home().get();
        // userId 0 reads the catalogue with no user, giving the like count before the tap.
        int likes = video(0, "Rose Garden").get("likes").getAsInt();
        // Signed out, the like tap starts SignInActivity instead of liking.
        row(home, R.id.rv_allstories, 0).findViewById(R.id.img_like).performClick();
        Activity signIn = Robolectric.buildActivity(SignInActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        String fbId = "fb" + System.nanoTime();
        // Token and Graph profile are both set before the tap, so the Facebook login finds a
        // session and reads this id and name.
        AccessToken.setCurrentAccessToken(new AccessToken("token", "app", fbId));
        GraphRequest.me = new JSONObject().put("id", fbId).put("first_name", "Bo").put("last_name", "Chan");
        signIn.findViewById(R.id.relative_layout_facebook_login).performClick();
        assertTrue(AppHost.idleUntil(signIn::isFinishing, 5000));

        assertEquals("Bo Chan", store.getString("name", ""));
        // Facebook gives no email, so a fixed text is stored instead, and the drawer shows an
        // empty email line for it.
        assertEquals("Mail Not Used", store.getString("email", ""));
        assertEquals("https://graph.facebook.com/" + fbId + "/picture?type=normal", store.getString("profile_img", ""));
        int userId = store.getInt("userId", 0);
        VideoMainActivity again = Robolectric.buildActivity(VideoMainActivity.class, shadowOf(signIn).getNextStartedActivity()).setup().get();
        assertEquals("Bo Chan", VideoMainActivity.txtname.getText().toString());
        assertEquals("", VideoMainActivity.txtemail.getText().toString());
        RecyclerView grid = again.findViewById(R.id.rv_allstories);
        // Page 1 is reloaded for the new user; 4 rows is a full first page.
        assertTrue(AppHost.idleUntil(() -> grid.getChildCount() == 4, 5000));
        View row = row(again, R.id.rv_allstories, 0);
        // The like asked for before the sign-in was applied afterwards: the icon is filled, the
        // count is one higher and the server has isLike for the user.
        assertEquals(R.drawable.ic_like, resId(((ImageView) row.findViewById(R.id.img_like)).getDrawable()));
        assertEquals(String.valueOf(likes + 1), ((TextView) row.findViewById(R.id.txt_like)).getText().toString());
        assertEquals("true", video(userId, "Rose Garden").get("isLike").getAsString());
    }

    @Test
    public void favouriteTapOnACategoryRowWhileSignedOutSignsInAndTheFavouriteCompletes() {
        ActivityController<VideoMainActivity> home = home();
        // Row 1 of the category list opens a category whose grid has 3 videos.
        row(home.get(), R.id.rv, 1).findViewById(R.id.img_vidcat).performClick();
        home.pause();
        ActivityController<RecentStoryView_UserWise> category = Robolectric.buildActivity(RecentStoryView_UserWise.class, shadowOf(home.get()).getNextStartedActivity()).setup();
        RecyclerView grid = category.get().findViewById(R.id.rv_allstories);
        assertTrue(AppHost.idleUntil(() -> grid.getChildCount() == 3, 5000));
        // Signed out, the favourite tap starts sign-in, and the favourite goes through after it.
        row(category.get(), R.id.rv_allstories, 0).findViewById(R.id.img_fav).performClick();
        category.pause();
        String email = "cy" + System.nanoTime() + "@example.com";
        Activity signIn = googleSignIn(shadowOf(category.get()).getNextStartedActivity(), new GoogleSignInAccount("g2", "Cy", email, null));
        assertTrue(AppHost.idleUntil(signIn::isFinishing, 5000));
        category.resume();
        // After the resume the icon already shows the favourite; the server record follows
        // asynchronously, hence the wait below.
        assertEquals(R.drawable.ic_fav, resId(((ImageView) row(category.get(), R.id.rv_allstories, 0).findViewById(R.id.img_fav)).getDrawable()));
        assertTrue(AppHost.idleUntil(() -> video(store.getInt("userId", 0), "Birthday Balloons").get("isFavourite").getAsBoolean(), 5000));
    }

    @Test
    public void skipBackAndACancelledPickerLeaveTheUserSignedOut() {
        // Built without an intent, so no screen asked for the sign-in.
        Activity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        signIn.findViewById(R.id.relative_layout_google_login).performClick();
        // A cancelled Google picker leaves the screen open and stores nothing.
        shadowOf(signIn).receiveResult(shadowOf(signIn).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        // setUp left no Facebook token, so this tap, once idle, does not finish the screen either.
        signIn.findViewById(R.id.relative_layout_facebook_login).performClick();
        AppHost.idle();
        assertFalse(signIn.isFinishing());
        signIn.findViewById(R.id.text_view_skip_login).performClick();
        assertTrue(signIn.isFinishing());
        Activity again = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // A fresh screen, because the first one is already finishing after the skip.
        again.findViewById(R.id.iv_back).performClick();
        assertTrue(again.isFinishing());
        // None of the three exits stored a user.
        assertFalse(store.contains("userId"));
    }

    @Test
    public void logoutFromTheDrawerForgetsTheUserAndReloadsPageOne() {
        // An empty photo makes the drawer fall back to the letter drawable.
        String email = signedIn("Dee", "");
        // Recorded on the server before home loads, so page 1 arrives with video 1 already liked.
        api("ApiLikeVideo.php?userId=" + store.getInt("userId", 0) + "&videoList_id=1&isLike=true");
        VideoMainActivity home = home().get();
        // No photo: the drawer shows the name's letter.
        assertTrue(VideoMainActivity.img_profile.getDrawable() instanceof TextDrawable);
        assertEquals(email, VideoMainActivity.txtemail.getText().toString());
        assertEquals("true", Utils.home_frg_finalarr.get(0).isLiked());
        NestedScrollView scroller = home.findViewById(R.id.nestedscroll);
        // Scrolling to the end of the content loads page 2: 4 rows from page 1 plus 3 gives the 7
        // waited for.
        scroller.scrollTo(0, scroller.getChildAt(0).getHeight());
        assertTrue(AppHost.idleUntil(() -> Utils.home_frg_finalarr.size() == 7, 5000));

        VideoMainActivity.login2.performClick();
        // Logout removes all four keys at once.
        assertFalse(store.contains("userId") || store.contains("name") || store.contains("email") || store.contains("profile_img"));
        AppHost.idle();
        assertEquals("", VideoMainActivity.txtname.getText().toString());
        assertEquals("", VideoMainActivity.txtemail.getText().toString());
        assertEquals("Login", VideoMainActivity.login2.getText().toString());
        // The result is not asserted here; the waits and asserts that follow check that the list
        // was reloaded without a user.
        AppHost.idleUntil(() -> "false".equals(Utils.home_frg_finalarr.get(0).isLiked()), 5000);
        // Only page 1's 4 rows remain after the reload.
        assertEquals(4, Utils.home_frg_finalarr.size());
        assertEquals(R.drawable.ic_unlike, resId(((ImageView) row(home, R.id.rv_allstories, 0).findViewById(R.id.img_like)).getDrawable()));
        // paging goes on from page 2 again
        scroller.scrollTo(0, 0);
        scroller.scrollTo(0, scroller.getChildAt(0).getHeight());
        assertTrue(AppHost.idleUntil(() -> Utils.home_frg_finalarr.size() == 7, 5000));
    }

    @Test
    public void likeAndFavouriteOnGridAndCategoryRowsAreRecordedPerUserAndASecondTapUndoes() {
        signedIn("Eve", PHOTO);
        ActivityController<VideoMainActivity> home = home();
        // Home's row 1 must be Heart Beats, because toggleRow reads the server record by that
        // name.
        toggleRow(home.get(), 1, "Heart Beats");
        // The category at row 1, whose grid has 3 videos.
        row(home.get(), R.id.rv, 1).findViewById(R.id.img_vidcat).performClick();
        home.pause();
        Activity category = Robolectric.buildActivity(RecentStoryView_UserWise.class, shadowOf(home.get()).getNextStartedActivity()).setup().get();
        RecyclerView grid = category.findViewById(R.id.rv_allstories);
        assertTrue(AppHost.idleUntil(() -> grid.getChildCount() == 3, 5000));
        toggleRow(category, 1, "Cake Time");
    }

    @Test
    public void templateLikeSignsInThenLikeFavouriteAndViewsAreRecordedAndUndoneAndHomeShowsTheUser() {
        ActivityController<VideoMainActivity> home = home();
        // Views before the template is opened, for the count check further down.
        int views = video(0, "Forever Yours").get("views").getAsInt();
        // The thumbnail opens ActivityVideoView for the video in home's row 2.
        row(home.get(), R.id.rv_allstories, 2).findViewById(R.id.image_thumbnail).performClick();
        home.pause();
        ActivityController<ActivityVideoView> template = Robolectric.buildActivity(ActivityVideoView.class, shadowOf(home.get()).getNextStartedActivity()).setup();
        View like = template.get().findViewById(R.id.play_like);
        View fav = template.get().findViewById(R.id.play_fav);
        // Signed out, the template's like starts sign-in, and the like is applied on the resume
        // after it.
        like.performClick();
        template.pause();
        String email = "flo" + System.nanoTime() + "@example.com";
        Activity signIn = googleSignIn(shadowOf(template.get()).getNextStartedActivity(), new GoogleSignInAccount("g3", "Flo", email, PHOTO));
        assertTrue(AppHost.idleUntil(signIn::isFinishing, 5000));
        template.resume();
        int userId = store.getInt("userId", 0);
        // The like control shows its state through its background, not an image drawable.
        assertEquals(R.drawable.ic_like, resId(like.getBackground()));
        assertTrue(AppHost.idleUntil(() -> video(userId, "Forever Yours").get("isLike").getAsBoolean(), 5000));

        // the next tap undoes the like
        like.performClick();
        fav.performClick();
        assertEquals(R.drawable.ic_unlike, resId(like.getBackground()));
        assertEquals(R.drawable.ic_fav, resId(fav.getBackground()));
        assertTrue(AppHost.idleUntil(() -> {
            JsonObject now = video(userId, "Forever Yours");
            return !now.get("isLike").getAsBoolean() && now.get("isFavourite").getAsBoolean();
        }, 5000));
        fav.performClick();
        assertEquals(R.drawable.ic_unfav, resId(fav.getBackground()));
        assertTrue(AppHost.idleUntil(() -> {
            JsonObject now = video(userId, "Forever Yours");
            // The views must have grown by exactly 2 since the count was read before the template
            // was opened.
            return !now.get("isFavourite").getAsBoolean() && now.get("views").getAsInt() == views + 2;
        }, 5000));
        // Home's row follows: the flags, and the views once the server has counted them.
        jsonData homeRow = Utils.home_frg_finalarr.get(2);
        // Home's list holds the same jsonData that the template changed, so its flags are already
        // back to false.
        assertEquals("false", homeRow.isLiked());
        assertEquals("false", homeRow.isFavourites());
        assertTrue(AppHost.idleUntil(() -> homeRow.getViews() == views + 2, 5000));

        // back on home, the drawer shows the user
        template.get().finish();
        home.resume();
        assertEquals("Flo", VideoMainActivity.txtname.getText().toString());
        assertEquals(email, VideoMainActivity.txtemail.getText().toString());
        assertEquals(View.VISIBLE, FragmentDrawer.rel_edit_profile.getVisibility());
        assertEquals("Logout", VideoMainActivity.login2.getText().toString());
    }

    @Test
    public void favouritesAreEmptySignedOutThenPagedForTheUserAndUndoneThere() {
        VideoMainActivity home = home().get();
        Activity favourites = favourites(home);
        // Signed out, the favourites screen shows its no-data view.
        assertTrue(AppHost.idleUntil(() -> favourites.findViewById(R.id.txtno_data).getVisibility() == View.VISIBLE, 5000));
        // a server error: the spinner stops
        server.setFailure(500);
        Activity failed = favourites(home);
        // With every response failing, the spinner must still be hidden.
        assertTrue(AppHost.idleUntil(() -> failed.findViewById(R.id.progress_bar).getVisibility() == View.GONE, 5000));
        server.setFailure(0);

        signedIn("Gus", PHOTO);
        int userId = store.getInt("userId", 0);
        // Five favourites, one more than the 4 rows of a first page.
        for (int id = 1; id <= 5; id++) {
            api("ApiFavVideo.php?userId=" + userId + "&videoList_id=" + id + "&isFavourite=true");
        }
        // Video 2 is also liked, so its favourites row starts with a filled like.
        api("ApiLikeVideo.php?userId=" + userId + "&videoList_id=2&isLike=true");
        Activity mine = favourites(home().get());
        RecyclerView grid = mine.findViewById(R.id.rv_allstories);
        assertTrue(AppHost.idleUntil(() -> grid.getChildCount() == 4, 5000));
        NestedScrollView scroller = mine.findViewById(R.id.nestedscroll);
        // The content height minus the viewport height is the last scroll position, which asks for
        // page 2.
        scroller.scrollTo(0, scroller.getChildAt(0).getMeasuredHeight() - scroller.getMeasuredHeight());
        // a retry while that page is on its way asks for nothing more
        mine.findViewById(R.id.cv_try_again).performClick();
        // 4 from page 1 plus the 1 left over gives 5; the retry added no duplicate rows.
        assertTrue(AppHost.idleUntil(() -> grid.getAdapter().getItemCount() == 5, 5000));

        // Row 1 is the liked video, so this tap undoes the like.
        row(mine, R.id.rv_allstories, 1).findViewById(R.id.img_like).performClick();
        // Undoing the favourite takes Rose Garden out of this list at once: 5 rows become 4.
        row(mine, R.id.rv_allstories, 0).findViewById(R.id.img_fav).performClick();
        assertEquals(4, grid.getAdapter().getItemCount());
        assertTrue(AppHost.idleUntil(() -> !video(userId, "Rose Garden").get("isFavourite").getAsBoolean()
                && !video(userId, "Heart Beats").get("isLike").getAsBoolean(), 5000));

        // A template opened from here, after one of another size opened from home: it shows and
        // changes this video, in this list, and takes its size
        Utils.videoId = 1;
        Utils.videoIsFav = "false";
        Utils.newWidth = 720;
        Utils.newHeight = 1280;
        // Row 3 is the last of the 4; the template must change this very object.
        jsonData last = ((FavoriteActivity) mine).home_frgfav_finalarr.get(3);
        row(mine, R.id.rv_allstories, 3).findViewById(R.id.image_thumbnail).performClick();
        ActivityVideoView template = Robolectric.buildActivity(ActivityVideoView.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        assertEquals(R.drawable.ic_fav, resId(template.findViewById(R.id.play_fav).getBackground()));
        // The template replaced the 720 by 1280 seeded above with its own 360 by 640.
        assertEquals(360, Utils.newWidth);
        assertEquals(640, Utils.newHeight);
        template.findViewById(R.id.play_like).performClick();
        // The like changed the favourites list's own jsonData, and Utils.videoName was set to this
        // row's name.
        assertEquals("true", last.isLiked());
        assertEquals(last.getVideoList_Name(), Utils.videoName);
        assertTrue(AppHost.idleUntil(() -> video(userId, last.getVideoList_Name()).get("isLike").getAsBoolean(), 5000));
    }

    @Test
    public void editProfileSendsNameAndPhotoAndTheStoreAndDrawerFollow() throws Exception {
        String email = signedIn("Hal", PHOTO);
        VideoMainActivity home = home().get();
        // img_profile_edit is a static drawer view; it starts EditProfileActivity.
        VideoMainActivity.img_profile_edit.performClick();
        Activity edit = Robolectric.buildActivity(EditProfileActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.edt_name)).setText("Hal Jones");
        // The photo row starts a picker, answered below with a picked image.
        edit.findViewById(R.id.rel_photo).performClick();
        // A picked image: the test hands over its bytes.
        Uri photo = Uri.parse("android.resource://" + edit.getPackageName() + "/" + R.drawable.img_placeholder);
        byte[] bytes = "a new photo".getBytes(StandardCharsets.UTF_8);
        shadowOf(edit.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(bytes));
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(photo));
        edit.findViewById(R.id.btn_save).performClick();
        // The screen finishes only after the server accepts the name and photo.
        assertTrue(AppHost.idleUntil(edit::isFinishing, 5000));

        JsonObject user = api("ApiLoginRegister.php?type=1&email=" + email).getAsJsonObject("user");
        assertEquals("Hal Jones", user.get("name").getAsString());
        // The server's new Profile URL must serve exactly the uploaded bytes.
        try (InputStream in = new URL(user.get("Profile").getAsString()).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
        assertEquals("Hal Jones", store.getString("name", ""));
        assertEquals(user.get("Profile").getAsString(), store.getString("profile_img", ""));
        assertEquals("Hal Jones", VideoMainActivity.txtname.getText().toString());
    }

    @Test
    public void editProfileRefusesAnEmptyNameAndReportsTheServersErrorForAnUnknownUser() {
        // An id the server does not know, so the save gets an error back.
        store.edit().putInt("userId", 99999).putString("name", "Ivy").putString("email", "ivy@example.com").apply();
        Activity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        EditText name = edit.findViewById(R.id.edt_name);
        // An empty name is refused with a toast before any request is sent.
        name.setText("");
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast());
        name.setText("Ivy Two");
        edit.findViewById(R.id.btn_save).performClick();
        // The server's error shows as a toast, the screen stays open and the stored name keeps its
        // old value.
        assertTrue(AppHost.idleUntil(() -> "Profile could not be updated".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(edit.isFinishing());
        assertEquals("Ivy", store.getString("name", ""));
    }

    /** Like and favourite on a grid row reach the server for the user, icons and count follow; second taps undo them. */
    private void toggleRow(Activity activity, int position, String name) {
        int userId = store.getInt("userId", 0);
        // The server's count before the taps, since the local count and the server's must both
        // move from it.
        int likes = video(userId, name).get("likes").getAsInt();
        View row = row(activity, R.id.rv_allstories, position);
        ImageView like = row.findViewById(R.id.img_like);
        ImageView fav = row.findViewById(R.id.img_fav);
        TextView count = row.findViewById(R.id.txt_like);
        // The icons and the count change at once, before the server has answered, so they are
        // checked without waiting.
        like.performClick();
        fav.performClick();
        assertEquals(R.drawable.ic_like, resId(like.getDrawable()));
        assertEquals(R.drawable.ic_fav, resId(fav.getDrawable()));
        // With 3 likes before, the row shows 4 now and 3 again after the second tap.
        assertEquals(String.valueOf(likes + 1), count.getText().toString());
        // The server must have both flags for this user, and one like more.
        assertTrue(AppHost.idleUntil(() -> {
            JsonObject now = video(userId, name);
            return now.get("isLike").getAsBoolean() && now.get("isFavourite").getAsBoolean() && now.get("likes").getAsInt() == likes + 1;
        }, 5000));
        // Second taps undo both, locally and then on the server.
        like.performClick();
        fav.performClick();
        assertEquals(R.drawable.ic_unlike, resId(like.getDrawable()));
        assertEquals(R.drawable.ic_unfav, resId(fav.getDrawable()));
        assertEquals(String.valueOf(likes), count.getText().toString());
        assertTrue(AppHost.idleUntil(() -> {
            JsonObject now = video(userId, name);
            return !now.get("isLike").getAsBoolean() && !now.get("isFavourite").getAsBoolean() && now.get("likes").getAsInt() == likes;
        }, 5000));
    }

    /** The drawer's Favourite item, and the screen it opens. */
    private static Activity favourites(VideoMainActivity home) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.favourite, 0);
        // The menu action queues FavoriteActivity, which is built from that intent.
        return Robolectric.buildActivity(FavoriteActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** A user that the server knows, stored as SignInActivity stores it, so the app starts signed in; gives the email. */
    private String signedIn(String name, String photo) {
        // Lower-cased name plus nanoTime gives an email that has not been registered before.
        String email = name.toLowerCase() + System.nanoTime() + "@example.com";
        // type=1 with a name and an email registers the user; the photo is URL-encoded because a
        // URL contains ':' and '/', and an empty photo stays empty.
        JsonObject user = api("ApiLoginRegister.php?type=1&name=" + name + "&email=" + email + "&Profile=" + URLEncoder.encode(photo, StandardCharsets.UTF_8)).getAsJsonObject("user");
        // The same four keys sign-in writes; apply updates the in-memory preferences at once, so
        // an activity started next reads them.
        store.edit().putInt("userId", user.get("id").getAsInt()).putString("name", name).putString("email", email)
                .putString("profile_img", user.get("Profile").getAsString()).apply();
        return email;
    }

    /** Signs in on the SignInActivity that the intent starts with the Google account that the picker hands back. */
    private Activity googleSignIn(Intent intent, GoogleSignInAccount account) {
        Activity signIn = Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
        signIn.findViewById(R.id.relative_layout_google_login).performClick();
        // The account's intent comes back as the picker's OK result.
        shadowOf(signIn).receiveResult(shadowOf(signIn).getNextStartedActivity(), Activity.RESULT_OK, account.toIntent());
        return signIn;
    }

    private static int resId(Drawable drawable) {
        // The drawable resource the drawable was created from, so icons are compared by resource
        // id.
        return shadowOf(drawable).getCreatedFromResId();
    }

    /** The launcher, then home once its grid shows page 1. */
    private ActivityController<VideoMainActivity> home() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The launcher finishes once its start-up work is done; it gets a longer limit than the
        // other waits.
        assertTrue(AppHost.idleUntil(splash::isFinishing, 20000));
        // Home is built from the intent the launcher queued.
        ActivityController<VideoMainActivity> home = Robolectric.buildActivity(VideoMainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        RecyclerView grid = home.get().findViewById(R.id.rv_allstories);
        // A full first page is 4 rows.
        assertTrue(AppHost.idleUntil(() -> grid.getChildCount() == 4, 20000));
        return home;
    }

    /** The item view at an adapter position of a list. */
    private static View row(Activity activity, int listId, int position) {
        // Idling first lets pending loads and layout bind the rows; a position that is not laid
        // out has no holder, and the call then throws.
        AppHost.idle();
        return ((RecyclerView) activity.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** A catalogue video as the server shows it to the user. */
    private JsonObject video(int userId, String name) {
        // Spaces become '+' for the query, and the first search result is taken; userId 0, as used
        // before sign-in, reads it without a user.
        return api("ApiSerach.php?userId=" + userId + "&videoList_Name=" + name.replace(' ', '+')).getAsJsonArray("videoList").get(0).getAsJsonObject();
    }

    /** A GET of an API page of the server replacement, as JSON. */
    private JsonObject api(String pageAndQuery) {
        // Every API page sits under eltetro/ on the server's base URL.
        try (InputStream in = new URL(server.getBaseUrl() + "eltetro/" + pageAndQuery).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            // Unchecked, so the lambdas given to idleUntil can call api.
            throw new IllegalStateException(e);
        }
    }
}
