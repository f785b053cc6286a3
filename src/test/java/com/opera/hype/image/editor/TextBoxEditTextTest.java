/*
 * With maxLines 2 on a multiline input, an edit that would add a third line is undone, and an edit
 * that stays on the second line is kept.
 */
package com.opera.hype.image.editor;

import static org.junit.Assert.assertEquals;

import android.util.AttributeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextBoxEditTextTest {

    @Test
    public void editPastTheLineLimitIsRolledBack() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.inputType, "textMultiLine")
                .addAttribute(android.R.attr.maxLines, "2")
                .build();
        TextBoxEditText box = new TextBoxEditText(RuntimeEnvironment.getApplication(), attrs);
        box.setText("a\nb");
        // "a\nb\nc" would be three lines, so the text returns to "a\nb".
        box.getText().append("\nc");
        assertEquals("a\nb", box.getText().toString());
        // Adding "c" to the second line keeps two lines, so the edit stays.
        box.getText().append("c");
        assertEquals("a\nbc", box.getText().toString());
    }
}
