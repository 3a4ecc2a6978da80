/*
 * Shows LockDialog for EMUI and checks that it picks that system's image and message, scales its
 * layout to the screen width, and closes on its button. The qualifiers fix a 720dp-wide mdpi
 * screen, where one dp is one pixel, so sizes compare directly as pixels.
 */
package com.mimeren.livewallpaper.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.ContextThemeWrapper;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimeren.livewallpaper.R;
import com.mimeren.livewallpaper.utils.SystemUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp-mdpi")
public class LockDialogTest {

    @Test
    public void showsTheRomsImageAndMessageScaledToTheScreen() {
        // The dialog is built on a context themed with AppTheme, not on the bare application
        // context.
        LockDialog dialog = new LockDialog(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme),
                SystemUtils.RunSystem.EMUI);
        dialog.show();

        ImageView image = dialog.findViewById(R.id.LockDialog_Image);
        TextView message = dialog.findViewById(R.id.LockDialog_Message);
        assertEquals(R.drawable.lock_huawei_emui, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.lock_huawei_emui), message.getText().toString());
        // Laid out for a 360dp screen, so a 720dp screen doubles the 96dp image and the 16dp padding.
        assertEquals(192, image.getLayoutParams().width);
        assertEquals(32, ((android.view.View) image.getParent()).getPaddingLeft());

        dialog.findViewById(R.id.LockDialog_Button).performClick();
        assertFalse(dialog.isShowing());
    }
}
