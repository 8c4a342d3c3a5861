/*
 * Checks the two confirm-dialog activities, which read their title, detail and button texts from
 * intent extras. The two-button dialog must return RESULT_OK with its own starting intent when
 * confirmed, and close with RESULT_CANCELED when cancelled. When there are no extras, it must fall
 * back to default button labels. The single-button dialog must ignore back presses and outside
 * touches and close only through its button.
 */
package com.yx.tqyj.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.yx.tqyj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyDialogActivityTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void confirmReturnsOkWithTheStartingIntentAndOutsideTouchesKeepIt() {
        // The "city" extra supplies the dialog title, and the other keys supply the detail line
        // and the two button labels.
        Intent intent = new Intent().putExtra("city", "删除城市").putExtra("detail", "确定删除北京吗？")
                .putExtra("cancel_text", "再想想").putExtra("sure_text", "删除");
        MyDialogActivity activity = Robolectric.buildActivity(MyDialogActivity.class, intent).setup().get();
        assertEquals("删除城市", text(activity, R.id.dialog_title));
        assertEquals("确定删除北京吗？", text(activity, R.id.dialog_detail));
        assertEquals("再想想", text(activity, R.id.cancel_btn));
        assertEquals("删除", text(activity, R.id.sure_btn));
        // The plain R.id.title view is not part of this layout.
        assertNull(activity.findViewById(R.id.title));

        // A touch outside the window must not close the dialog.
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.sure_btn).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result intent is the starting intent object itself, so the caller gets back whatever
        // extras it sent.
        assertSame(activity.getIntent(), shadowOf(activity).getResultIntent());
    }

    @Test
    public void defaultButtonTextsAndCancelJustCloses() {
        // An empty intent leaves both buttons with their default labels.
        MyDialogActivity activity = Robolectric.buildActivity(MyDialogActivity.class, new Intent()).setup().get();
        assertEquals("取消", text(activity, R.id.cancel_btn));
        assertEquals("确定", text(activity, R.id.sure_btn));
        activity.findViewById(R.id.cancel_btn).performClick();
        assertTrue(activity.isFinishing());
        // Cancel sets no result, so the default RESULT_CANCELED stays.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void singleButtonReturnsOkAndBackDoesNothing() {
        Intent intent = new Intent().putExtra("city", "提示").putExtra("detail", "定位失败").putExtra("sure_text", "知道了");
        // The single-button variant uses a different button id, dialog_sure_btn.
        MyDialogActivitySingle activity = Robolectric.buildActivity(MyDialogActivitySingle.class, intent).setup().get();
        assertEquals("提示", text(activity, R.id.dialog_title));
        assertEquals("知道了", text(activity, R.id.dialog_sure_btn));

        // Neither back nor an outside touch may close this variant; only its button can.
        activity.onBackPressed();
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.dialog_sure_btn).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
