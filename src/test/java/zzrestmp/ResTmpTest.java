package zzrestmp;

import static org.junit.Assert.*;
import android.app.Application;
import android.view.*;
import android.widget.*;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.selravik.beauty.grid.frame.collage.R;

@RunWith(RobolectricTestRunner.class)
public class ResTmpTest {
  void chk(int layout, Object... idsTypes) {
    Application app = RuntimeEnvironment.getApplication();
    android.view.ContextThemeWrapper ctx = new android.view.ContextThemeWrapper(app, R.style.AppTheme);
    View v = LayoutInflater.from(ctx).inflate(layout, new FrameLayout(ctx), false);
    for (int i = 0; i < idsTypes.length; i += 2) {
      View c = v.findViewById((Integer) idsTypes[i]);
      assertNotNull(app.getResources().getResourceEntryName((Integer) idsTypes[i]), c);
      assertTrue(c.getClass() + " " + idsTypes[i + 1], ((Class<?>) idsTypes[i + 1]).isInstance(c));
    }
  }
  @Test public void all() throws Exception {
    chk(R.layout.activity_my_photo, R.id.pager_photo, ViewPager.class, R.id.image_back_gallery, ImageView.class, R.id.image_edit_photo, ImageView.class,
        R.id.image_share_photo, LinearLayout.class, R.id.image_set_wallpaper, LinearLayout.class, R.id.image_delete_photo, LinearLayout.class,
        R.id.linear_root_footer, LinearLayout.class, R.id.layoutAdmob, LinearLayout.class);
    chk(R.layout.activity_photo_frame, R.id.image_back, ImageView.class, R.id.text_action_bar_title, TextView.class, R.id.view_shadow_top_common, View.class,
        R.id.pager_frames, com.selravik.beauty.grid.frame.collage.ui.custom.NonSwipeableViewPager.class);
    chk(R.layout.activity_photo_gallery, R.id.layoutAdmob, LinearLayout.class, R.id.text_action_bar_title, TextView.class, R.id.image_back, ImageView.class, R.id.grid_gallery_photo, GridView.class);
    chk(R.layout.activity_saved_photo, R.id.text_action_bar_title, TextView.class, R.id.text_save_path, TextView.class, R.id.image_back, ImageView.class,
        R.id.image_right_ads, ImageView.class, R.id.view_shadow_top_common, View.class, R.id.image_share_photo, LinearLayout.class, R.id.image_set_wallpaper, LinearLayout.class,
        R.id.image_rate_app, LinearLayout.class, R.id.image_photo_saved, ImageView.class, R.id.linear_root_footer, LinearLayout.class, R.id.layoutAds, LinearLayout.class);
    chk(R.layout.activity_sticker, R.id.root_title_bar, RelativeLayout.class, R.id.image_back, ImageView.class, R.id.text_action_bar_title, TextView.class,
        R.id.pager_sticker, ViewPager.class, R.id.indicator_sticker, com.selravik.beauty.grid.frame.collage.ui.custom.TabIconIndicator.class, R.id.layoutAds, LinearLayout.class);
    chk(R.layout.fragment_frame_category, R.id.layout_ads_category_empty, LinearLayout.class, R.id.list_frame_category, ListView.class);
    chk(R.layout.fragment_list_frames, R.id.grid_photo_Frames, GridView.class, R.id.layout_ads_photo_frames, LinearLayout.class);
    chk(R.layout.fragment_list_sticker, R.id.grid_sticker, GridView.class, R.id.layoutAdmob, LinearLayout.class);
    chk(R.layout.item_color, R.id.bgColor, ImageView.class);
    chk(R.layout.item_filter_mainactivity, R.id.image_frame, ImageView.class, R.id.image_selected, ImageView.class, R.id.image_icon_check, ImageView.class);
    chk(R.layout.item_frame_category, R.id.image_frame_cover, ImageView.class, R.id.text_category_name, TextView.class, R.id.layout_ads_category, LinearLayout.class, R.id.layout_title, LinearLayout.class);
    chk(R.layout.item_list_frame, R.id.image_thumb_frame, ImageView.class);
    chk(R.layout.item_list_layout, R.id.imageLayout, ImageView.class);
    chk(R.layout.item_menu_list_app, R.id.linear_root_item_left_menu, LinearLayout.class, R.id.title_app, TextView.class, R.id.icon_app, ImageView.class);
    chk(R.layout.item_sticker_photo, R.id.image_sticker, ImageView.class);
    chk(R.layout.layout_linearlayout);
    chk(R.layout.row_color, R.id.bgColor, View.class, R.id.btnCustomColor, ImageView.class);
    chk(R.layout.row_typeface, R.id.txt_name, TextView.class);
    Application app = RuntimeEnvironment.getApplication();
    assertEquals(8, app.getAssets().list("filter").length);
    assertEquals(12, app.getAssets().list("layout/9").length);
    assertEquals(3, app.getAssets().list("fonts").length);
    android.graphics.Typeface.createFromAsset(app.getAssets(), "fonts/" + app.getAssets().list("fonts")[0]);
    assertNotNull(android.graphics.BitmapFactory.decodeStream(app.getAssets().open("menu/txt_title.png")));
    File f = new File(app.getFilesDir(), "Temp/x.jpg"); f.getParentFile().mkdirs(); f.createNewFile();
    System.out.println("URI " + FileProvider.getUriForFile(app, "com.selravik.beauty.grid.frame.collage.fileprovider", f));
    assertNotNull(app.getResources().getDrawable(R.drawable.mylibsutil_bg_null));
    assertNotNull(app.getResources().openRawResource(R.drawable.trigger_ads));
    android.content.pm.ServiceInfo si = app.getPackageManager().getServiceInfo(new android.content.ComponentName(app,
        com.selravik.beauty.grid.frame.collage.ui.livewallpaper.MainLiveWallpaperService.class), android.content.pm.PackageManager.GET_META_DATA);
    System.out.println("SVC " + si.permission + " " + si.metaData);
  }
}
