/*
 * Declares two Retrofit GET calls that send the device locale as a query parameter and return a
 * wrapped Data payload, one for frames and one for stickers.
 */
package com.selravik.beauty.grid.frame.collage;

import com.selravik.beauty.grid.frame.collage.ui.model.Data;
import com.bazooka.networklibs.core.network.NetResponse;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

public interface AppService {

  @GET("APP_DG/APP/PhotoEditor/Frames/BeautyGridFrameCollage_SampleStudio_PhotoFrames.php")
  Call<NetResponse<Data>> getListPhotoFrames(
      @Query("locale") String locale);

  @GET("APP_DG/APP/PhotoEditor/Sticker/BeautyGridFrameCollage_SampleStudio_Stickers.php")
  Call<NetResponse<Data>> getListSticker(
      @Query("locale") String locale);
}
