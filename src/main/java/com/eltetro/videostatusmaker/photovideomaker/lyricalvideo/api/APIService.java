/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Retrofit builds the implementation at
 * run time, and each method only returns a Call that does nothing until it is executed or
 * enqueued. Paths that begin with "/" resolve against the host of the base URL and replace any
 * path the base URL has. Methods taking @Url let the caller pass the whole address instead.
 * Replies are turned into Statuses, Result or jsonData by the converter that the Retrofit instance
 * carries.
 */
package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.api;

import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.model.Result;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.model.Statuses;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.model.jsonData;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface APIService {

    /**
     * There is no fixed path: the caller's url, absolute or relative to the base URL, decides what
     * is fetched.
     */
    @GET
    Call<Statuses> getVideo_CatList(@Url String url);

    /**
     * Sends the five values as an application/x-www-form-urlencoded body; Retrofit leaves out any
     * field whose String is null.
     */
    @FormUrlEncoded
    @POST("/eltetro/ApiLoginRegister.php")
    Call<Result> createUser (@Field("name") String name,
                             @Field("email") String email,
                             @Field("fbuserid") String fbuserid,
                             @Field("Profile") String profile,
                             @Field("type") int type);

    @Multipart
    @POST("/eltetro/ApiUpdateLoginDetail.php")
    Call<Result> updateProfile(@Part("userId") int userId,
                               @Part("name") RequestBody name,
                               @Part MultipartBody.Part image,
                               @Part("email") RequestBody email);


    @GET("/eltetro/ApiViewVideoList.php/{userId}")
    Call<Statuses> getVideo_Uploaded_By_User (@Query ("userId") int userId,@Query ("vidcat_id") int vidcat_id,@Query ("offset") int offset);

    @GET("/eltetro/ApiFavVideoList.php/{userId}")
    Call<Statuses> getVideo_favVideo_By_User (@Query ("userId") int userId,@Query ("isFavourite") String isFavourite,@Query ("offset") int offset);

    @GET
    Call<Statuses> getMusicList(@Url String url);

    @GET("/eltetro/ApiSerach.php/{userId}")
    Call<Statuses> getVideo_Uploaded_By_User_Serach (@Query ("userId") int userId,@Query("videoList_Name") String videoList_Name, @Query ("offset") int offset);

    @FormUrlEncoded
    @POST("/eltetro/ApiViewVideo.php")
    Call<jsonData> viewStories (@Field("userId") int userId
            , @Field("videoList_id") int videoList_id
    );

    @GET
    Call<Statuses> getSearchVideoNameList(@Url String url);

    @GET("/eltetro/ApiPaymentList.php/{offset}")
    Call<Statuses> getPayment_By_User (@Query("offset") int offset);

    @FormUrlEncoded
    @POST("/eltetro/ApiLikeVideo.php")
    Call<jsonData> likeStories (@Field("userId") int userId
            , @Field("videoList_id") int videoList_id
            , @Field("isLike") String isLike
    );

    @FormUrlEncoded
    @POST("/eltetro/ApiFavVideo.php")
    Call<jsonData> favStories (@Field("userId") int userId
            , @Field("videoList_id") int videoList_id
            , @Field("isFavourite") String isFavourite
    );
}
