/*
 * Retrofit declarations for two multipart uploads that return the server reply as a MyPojo in an
 * RxJava Single. Both send AgentID, UserID and FranchiseCode as named text parts plus file
 * content; the paths are relative, so the Retrofit base URL supplies the host.
 */
package com.garvilia.printcapture.networks;

import com.garvilia.printcapture.reseponse.MyPojo;
import com.garvilia.printcapture.utils.AppConstant;

import io.reactivex.Single;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiInterface {

    @Multipart
    @POST(AppConstant.UPDATE_USER_IMAGE_URL)
    Single<MyPojo> updateProfileImage(@Part("AgentID") RequestBody AgentID,
                                             @Part("UserID") RequestBody UserID,
                                             @Part("FranchiseCode") RequestBody FranchiseCode,
                                             @Part MultipartBody.Part file);


    /**
     * Sends a whole list of file parts in one request, unlike the single-file upload above.
     */
    @Multipart
    @POST(AppConstant.UPDATE_FINGURE_GALLERY)
    Single<MyPojo> uploadFingers(@Part("AgentID") RequestBody AgentID,
                                         @Part("UserID") RequestBody UserID,
                                         @Part("FranchiseCode") RequestBody FranchiseCode,
                                         @Part ArrayList<MultipartBody.Part> files);

}
