/*
 * Robolectric tests of the photo and video style screens a member reaches from their own homepage
 * in edit mode. Media are added by answering the system picker, then uploaded, ticked for the
 * homepage card, previewed and deleted. After each change the homepage is paused and resumed, and
 * the test checks that it reloads. The navigation and wait helpers come from PersonalHomepageTest,
 * and each test starts the backend and opens the homepage with its own phone number. The homepage
 * controller is kept for the whole test, so views captured early, such as the carousel, stay valid
 * across reloads.
 */
package com.ixlefen.ixlefen.home.fragment.me.centerpager;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;

import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import static com.ixlefen.ixlefen.home.fragment.me.centerpager.PersonalHomepageTest.click;
import static com.ixlefen.ixlefen.home.fragment.me.centerpager.PersonalHomepageTest.file;
import static com.ixlefen.ixlefen.home.fragment.me.centerpager.PersonalHomepageTest.request;
import static com.ixlefen.ixlefen.home.fragment.me.centerpager.PersonalHomepageTest.start;
import static com.ixlefen.ixlefen.home.fragment.me.centerpager.PersonalHomepageTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonaStyleActivityTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void settle() throws Exception {
        TestSupport.settle();
    }

    /** My homepage in edit mode, and the style menu that its photo row opens. */
    private static PersonaStyleActivity openStyleMenu(ActivityController<PersonalHomepage> pageCtl) {
        PersonalHomepage page = pageCtl.get();
        // The menu point opens a dialog, its btn_edit switches the page to edit mode, and then the
        // photo row opens the style menu.
        click(page, R.id.img_point);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_edit).performClick();
        click(page, R.id.iv_edit_photo);
        return start(page, PersonaStyleActivity.class).get();
    }

    /** Taps the add tile of the picked-media grid. */
    private static void tapAddTile(Activity a, int grid) {
        // Idles first so pending adapter updates and layout reach the RecyclerView;
        // findViewHolderForAdapterPosition returns null for an item not yet laid out.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) a.findViewById(grid);
        // The add tile is the last adapter position, after all picked items; the first test's
        // count of 3 after picking two files includes it.
        list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the system picker that the screen opened with these files. */
    private static void pick(Activity a, File... files) {
        shadowOf(Looper.getMainLooper()).idle();
        // receiveResult is given the same GET_CONTENT intent the screen started, so Robolectric
        // delivers the result with that request's code.
        Intent request = request(a, Intent.ACTION_GET_CONTENT);
        // files must hold at least one file: the first creates the ClipData with an empty label
        // and the rest are appended as items; the result carries only the clip, no data Uri.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        Intent result = new Intent();
        result.setClipData(clip);
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void photosAreAddedChosenForTheCardPreviewedAndDeleted() throws Exception {
        ActivityController<PersonalHomepage> pageCtl = PersonalHomepageTest.openMyHomepage("13800000201");
        final PersonalHomepage page = pageCtl.get();
        PersonaStyleActivity style = openStyleMenu(pageCtl);

        click(style, R.id.btn_add_photo_album);
        AddPhotoActivity add = start(style, AddPhotoActivity.class).get();
        tapAddTile(add, R.id.rv_add_photo);
        // The add tile opens a source dialog, and image_depot is the choice that leads to the
        // GET_CONTENT request that pick answers.
        ShadowDialog.getLatestDialog().findViewById(R.id.image_depot).performClick();
        pick(add, file("a.jpg"), file("b.jpg"));
        // Two picked files plus the add tile.
        assertEquals(3, ((RecyclerView) add.findViewById(R.id.rv_add_photo)).getAdapter().getItemCount());
        click(add, R.id.tv_finish);
        waitForToast("上传成功");

        // Resuming the homepage makes it load the album again; the carousel is the ViewPager that
        // is the rollpager view's first child.
        pageCtl.pause().resume();
        final ViewPager carousel = (ViewPager) ((ViewGroup) page.findViewById(R.id.rollpager)).getChildAt(0);
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return carousel.getAdapter() != null && carousel.getAdapter().getCount() == 2;
            }
        });
        // Once photos exist, ll_rollpager is shown.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_rollpager).getVisibility());

        click(style, R.id.btn_manage_photo_album);
        ManagePhotoActivity manage = start(style, ManagePhotoActivity.class).get();
        final GridView grid = (GridView) manage.findViewById(R.id.gridview);
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter() != null && grid.getAdapter().getCount() == 2;
            }
        });
        // untick the first photo: only the second stays on the card
        View first = grid.getAdapter().getView(0, null, grid);
        // rl_checktor toggles the tick; saving with tv_set_homepager_photo and reloading must take
        // the carousel from 2 pages to 1.
        first.findViewById(R.id.rl_checktor).performClick();
        click(manage, R.id.tv_set_homepager_photo);
        waitForToast("修改成功");
        pageCtl.pause().resume();
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return carousel.getAdapter().getCount() == 1;
            }
        });

        // Tapping the row itself rather than its tick area opens the preview, whose pager is
        // expected at item 200.
        first.performClick();
        PreviewPhotoActivity preview = start(manage, PreviewPhotoActivity.class).get();
        assertEquals(200, ((ViewPager) preview.findViewById(R.id.preview_pager)).getCurrentItem());

        // the ticked photo goes, also from the album that the screen loads again
        click(manage, R.id.tv_delect_user_photo);
        // First the open grid must drop to one photo, then a newly started manage screen, filled
        // by its own load, must show one too.
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter().getCount() == 1;
            }
        });
        click(style, R.id.btn_manage_photo_album);
        final GridView reloaded = (GridView) start(style, ManagePhotoActivity.class).get().findViewById(R.id.gridview);
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return reloaded.getAdapter() != null && reloaded.getAdapter().getCount() == 1;
            }
        });
    }

    @Test
    public void styleVideoIsUploadedWithItsFrameShownOnTheCardAndDeleted() throws Exception {
        ActivityController<PersonalHomepage> pageCtl = PersonalHomepageTest.openMyHomepage("13800000202");
        final PersonalHomepage page = pageCtl.get();
        PersonaStyleActivity style = openStyleMenu(pageCtl);

        click(style, R.id.btn_add_video);
        AddVideoActivity add = start(style, AddVideoActivity.class).get();
        // Unlike the photo screen, no source dialog is tapped here before pick answers the picker.
        tapAddTile(add, R.id.rv_add_video);
        File clip = file("clip.mp4");
        // Registers a 4×4 bitmap as the frame at time 1 for the clip's path in Robolectric's
        // retriever shadow; it is registered before pick hands the file to the screen.
        ShadowMediaMetadataRetriever.addFrame(clip.getAbsolutePath(), 1, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        pick(add, clip);
        click(add, R.id.tv_finish);
        waitForToast("视频上传成功");

        // The homepage shows no video until it is resumed and reloads; then jc_video must become
        // visible.
        assertEquals(View.GONE, page.findViewById(R.id.jc_video).getVisibility());
        pageCtl.pause().resume();
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return page.findViewById(R.id.jc_video).getVisibility() == View.VISIBLE;
            }
        });

        click(style, R.id.btn_manage_video);
        final ManageVideoActivity manage = start(style, ManageVideoActivity.class).get();
        // The delete button shows only once the manage screen has loaded the video, so the test
        // waits for it before tapping, then waits for jc_video to hide.
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return manage.findViewById(R.id.tv_delect_user_video).getVisibility() == View.VISIBLE;
            }
        });
        click(manage, R.id.tv_delect_user_video);
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return manage.findViewById(R.id.jc_video).getVisibility() == View.GONE;
            }
        });
    }

    @Test
    public void anEmptyUploadIsRefusedAndNoMoreThanSixPhotosAreTickedForTheCard() throws Exception {
        PersonaStyleActivity style = openStyleMenu(PersonalHomepageTest.openMyHomepage("13800000203"));
        click(style, R.id.btn_add_photo_album);
        AddPhotoActivity add = start(style, AddPhotoActivity.class).get();
        // Finishing with nothing picked is refused at once with a toast, so it is read without
        // waiting.
        click(add, R.id.tv_finish);
        assertEquals("没有选择图片", ShadowToast.getTextOfLatestToast());

        tapAddTile(add, R.id.rv_add_photo);
        ShadowDialog.getLatestDialog().findViewById(R.id.image_depot).performClick();
        // Seven files, one more than the tick limit the end of this test checks.
        File[] seven = new File[7];
        for (int i = 0; i < seven.length; i++) {
            seven[i] = file("p" + i + ".jpg");
        }
        pick(add, seven);
        click(add, R.id.tv_finish);
        waitForToast("上传成功");

        click(style, R.id.btn_manage_photo_album);
        ManagePhotoActivity manage = start(style, ManagePhotoActivity.class).get();
        final GridView grid = (GridView) manage.findViewById(R.id.gridview);
        // The manage grid lists all seven, so the upload itself takes more than six photos.
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter() != null && grid.getAdapter().getCount() == 7;
            }
        });
        View seventh = grid.getAdapter().getView(6, null, grid);
        // Ticking the seventh photo is refused with the limit toast, and its ck_checktor stays
        // unchecked.
        seventh.findViewById(R.id.rl_checktor).performClick();
        assertEquals("最多可选择六张图片", ShadowToast.getTextOfLatestToast());
        assertFalse(((CheckBox) seventh.findViewById(R.id.ck_checktor)).isChecked());
    }
}
